package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * Adds no methods, so implementers get only what SyvaNoView declares.
 */
public interface StateView extends SyvaNoView {
}

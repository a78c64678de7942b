/*
 * Adds no methods; implementers get only what SyvaNoView declares.
 */
package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

public interface HintView extends SyvaNoView {
}

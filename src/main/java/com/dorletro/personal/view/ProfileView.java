package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * No methods of its own; only the SyvaNoView contract applies to implementers.
 */
public interface ProfileView extends SyvaNoView {
}

package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * Declares nothing; it serves only as a SyvaNoView type for implementers.
 */
public interface BlankView extends SyvaNoView {
}

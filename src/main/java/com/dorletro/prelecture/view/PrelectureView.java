package com.dorletro.prelecture.view;

import com.dorletro.common.SyvaNoView;

/**
 * Marker view for this screen; it adds nothing beyond SyvaNoView.
 */
public interface PrelectureView extends SyvaNoView{



}

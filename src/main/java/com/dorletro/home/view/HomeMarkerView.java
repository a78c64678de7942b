package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * Declares no methods of its own; only the SyvaNoView contract applies.
 */
public interface HomeMarkerView extends SyvaNoView {
}

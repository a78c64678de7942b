package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * Declares nothing of its own; only SyvaNoView methods are available here.
 */
public interface LoadingView extends SyvaNoView {
}

package com.dorletro.platform.mvp.view;

/**
 * Base of the classroom module's MVP views.
 */
public interface BaseView {
}

package com.dorletro.personal.view;

/**
 * Adds tip, error and success messages on top of word detail display.
 */
public interface TipView extends WordDetailBaseView {

    void showTip(String msg);

    void showError(String msg);

    void showSuccess(String msg);
}

/*
 * Calls a view offers its presenter: a loading dialog, toasts by resource or text, and its
 * Context.
 */
package com.syvaNo.mvp;

import android.content.Context;
import android.support.annotation.StringRes;

public interface BaseView2 {

    void showLoadingDialog();
    void showToast(@StringRes int resId);

    void showToast(String text);
    void cancelLoadingDialog();

    Context getContext();
}

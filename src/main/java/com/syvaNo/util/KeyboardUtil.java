package com.syvaNo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeyboardUtil {

    /**
     * Told the soft keyboard's height in pixels whenever it changes; 0 means hidden.
     */
    public interface OnKeyboardHeightListener {
        void onKeyboardHeightChanged(int keyboardHeight);
    }

    public static void showKeyboard(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard of the activity the context belongs to (its focused view, else its
     * window). A context that is not an Activity does nothing.
     */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(Context context) {
        hideKeyboard(context);
    }

    public static void hide(View view) {
        hideKeyboard(view);
    }

    /**
     * Watches the activity's content for the keyboard: the part of the window hidden below the
     * visible frame counts as keyboard height. The listener is called only when that height
     * changes.
     */
    public static void observeKeyboard(Activity activity, final OnKeyboardHeightListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int hidden = root.getRootView().getHeight() - rect.bottom;
                // A small inset is the navigation bar, not a keyboard.
                int keyboardHeight = hidden > root.getRootView().getHeight() / 5 ? hidden : 0;
                if (keyboardHeight != lastHeight) {
                    lastHeight = keyboardHeight;
                    listener.onKeyboardHeightChanged(keyboardHeight);
                }
            }
        });
    }

    public static void observeKeyboardHeight(Activity activity, OnKeyboardHeightListener listener) {
        observeKeyboard(activity, listener);
    }

    public static void addKeyboardListener(Activity activity, OnKeyboardHeightListener listener) {
        observeKeyboard(activity, listener);
    }
}

package com.dorletro.platform.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorletro.platform.callback.KeyboardHeightObserver;

/**
 * Measures the soft keyboard with an invisible, zero-width popup that resizes with the keyboard:
 * the keyboard height is the screen height less the bottom of the popup's visible area. Changes
 * go to the observer together with the screen orientation.
 */
public class KeyboardHeightProviderPopupWindow extends PopupWindow {

    private final Activity mActivity;
    private final View mPopupView;
    private final View mParentView;

    private KeyboardHeightObserver mObserver;

    private int mLastKeyboardHeight = -1;

    public KeyboardHeightProviderPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        mPopupView = new View(activity);
        setContentView(mPopupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        mParentView = activity.findViewById(android.R.id.content);
        mPopupView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * Shows the measuring popup once the activity's content has a window. Call after the content
     * view is set, e.g. from a posted runnable.
     */
    public void start() {
        if (!isShowing() && mParentView != null && mParentView.getWindowToken() != null) {
            try {
                showAtLocation(mParentView, Gravity.NO_GRAVITY, 0, 0);
            } catch (Exception e) {
                // A window that is going away cannot host the popup; nothing is measured then.
            }
        }
    }

    public void close() {
        mObserver = null;
        mPopupView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        mObserver = observer;
    }

    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handleOnGlobalLayout();
        }
    };

    private void handleOnGlobalLayout() {
        Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        mPopupView.getWindowVisibleDisplayFrame(rect);

        int keyboardHeight = Math.max(0, screenSize.y - rect.bottom);
        if (keyboardHeight == mLastKeyboardHeight) {
            return;
        }
        mLastKeyboardHeight = keyboardHeight;
        if (mObserver != null) {
            mObserver.onKeyboardHeightChanged(keyboardHeight, getScreenOrientation());
        }
    }

    private int getScreenOrientation() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }
}

/*
 * Base for dialog fragments whose content comes from a subclass layout, built one of two ways
 * depending on getType(). In DIALOG mode, the default, onCreateDialog inflates the layout into a
 * new Dialog with the transparent_dialog style. In VIEW mode, onCreateView inflates it as the
 * fragment view instead. Either way the layout ends up in mView, the findbyIdFinished hook runs,
 * and setAttribute applies the window options; onStart then sizes the window and applies the
 * status bar and dim options. The overridable getters act as the configuration, and show, dismiss
 * and onDismiss keep mIsShowing up to date.
 */
package com.syvaNo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.base.R;
import com.syvaNo.util.Logger;

import java.util.Objects;

/**
 * 自定义样式的Dialog
 *
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener {

    //dialog would be a view
    public final int VIEW = 1001;
    //dialog would be a dialog
    public final int DIALOG = 1002;

    /**
     * Simple name of the runtime subclass, so log lines name the concrete dialog.
     */
    public final String TAG;

    private boolean mIsShowing;
    /**
     * Read only when setAttribute runs, so calling setIsCanceledOnTouchOutside after the dialog is
     * built does not change the current dialog.
     */
    private boolean mIsCanceledOnTouchOutside = false;

    /**
     * Inflated layout in both modes; null until onCreateDialog or onCreateView runs, and onStart
     * and subclasses look up views in it.
     */
    public View mView;
    /**
     * Assigned only on the DIALOG path.
     */
    private Dialog mDialog;

    public BaseDialogFragment() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Because the instance is retained, fields such as mView and a subclass's listeners
        // survive when the activity is recreated.
        super.onCreate(savedInstanceState);
        //设置该Fragment中的dialog在屏幕旋转后不会消失
        setRetainInstance(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getType() == VIEW) {
            // With a non-null container as root, LayoutInflater attaches the layout to it and
            // returns the container; with a null container it returns the inflated layout itself.
            mView = inflater.inflate(getLayoutId(), container);
            findbyIdFinished();
            // In VIEW mode setAttribute skips setContentView, because the fragment view supplies
            // the content of the dialog returned by getDialog().
            setAttribute(getDialog());
            return mView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getType() == DIALOG) {
            // A null root means the inflater applies no layout params from a parent; the view is
            // attached later through setContentView inside setAttribute, so findbyIdFinished runs
            // before it is in any window.
            mView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
            findbyIdFinished();
            // requireNonNull makes this throw when the fragment is not attached to an activity.
            mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.transparent_dialog);
            setAttribute(mDialog);
            return mDialog;
        }
        // Any other type, including VIEW, gets the framework's plain Dialog.
        return super.onCreateDialog(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onStart() {
        super.onStart();
        // Width is always the display width; for example, on a 1080x2340 display with
        // getIsFullScreenHeight true this ends in setLayout(1080, 2340).
        if (getIsFullScreen()){
            //设置大小
            DisplayMetrics metrics = new DisplayMetrics();
            Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ViewGroup.MarginLayoutParams MPparams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            int height;
            // Otherwise the height already held in the window attributes is reused, which may be a
            // layout constant such as WRAP_CONTENT rather than pixels.
            if (getIsFullScreenHeight()) {
                //全屏高度
                height = metrics.heightPixels;
            } else {
                //布局高度
                height = Objects.requireNonNull(getDialog().getWindow()).getAttributes().height;
            }
            Log.d(TAG, "height = " + height);
            Objects.requireNonNull(getDialog().getWindow()).setLayout(metrics.widthPixels, height);
        }

        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (getIsFullStatusBar()) {
                // FLAG_LAYOUT_IN_SCREEN lets the window lay out over the whole screen area, status
                // bar included.
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            if (getIsBackgroudTransparent()) {
                params.dimAmount = 0.0f;
            }
            // setAttributes makes the window apply the edited parameters, including the zero
            // dimAmount.
            window.setAttributes(params);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setAttribute(Dialog dialog) {
        // A null argument falls back to the fragment's current dialog.
        if (dialog == null) {
            dialog = getDialog();
        }
        // requestWindowFeature has to run before content is set, which is why it comes ahead of
        // setContentView below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background and shape show.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        setCancelable(getIsCancelable());
        dialog.setCanceledOnTouchOutside(getIsCanceledOnTouchOutside());
        // The default getAnimationStyle value 0 sets no custom window animation.
        dialog.getWindow().getAttributes().windowAnimations = getAnimationStyle();
        if (getType() == DIALOG) {
            dialog.setContentView(mView);
        }
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.gravity = getGravity();
        dialog.getWindow().setAttributes(attr);

    }


    /**
     * 显示dialog
     *
     * @param manager this dialog managed by manager
     */
    public void show(FragmentManager manager) {
        // A null manager is ignored silently and mIsShowing is left unchanged.
        if (manager != null) {
            try {
                FragmentTransaction tran = manager.beginTransaction();
                // If this instance is already added, it is removed and the removal is executed
                // synchronously, so that the same instance can be added again.
                if (isAdded()) {
                    manager.beginTransaction().remove(this).commit();
                    manager.executePendingTransactions();
                }
                // The tag is the current time in milliseconds, so each show uses a different tag.
                tran.add(this, String.valueOf(System.currentTimeMillis()));
                Logger.log(TAG, "dialog " + getDialog());
                // commitAllowingStateLoss does not throw after the activity has saved its state;
                // the commit runs asynchronously.
                tran.commitAllowingStateLoss();
                // Set as soon as the transaction is committed, before the window is actually on
                // screen.
                mIsShowing = true;
            } catch (Exception e) {
                // Any failure is only logged, and mIsShowing keeps its previous value.
                Logger.log(TAG, "show dialog e = " + e);
            }
        }
    }

    @Override
    public void dismiss() {
        // If super.dismiss throws, the exception is dropped and mIsShowing stays as it was.
        try {
            super.dismiss();
            mIsShowing = false;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including back presses and outside touches that bypass
        // dismiss().
        mIsShowing = false;
    }

    public boolean isShowing() {
        // This is set by show(), dismiss() and onDismiss() in this class.
        return mIsShowing;
    }

    // ----------------------------------------------------------------------------------
    // dialog window setting
    //  --------------------------------------------------------------------------------

    /**
     * Controls whether the dialog is cancelable.
     * <br>passed to {@link #setCancelable(boolean)}
     */
    public boolean getIsCancelable() {
        // The default false is passed to setCancelable in setAttribute; subclasses return true to
        // allow cancelling.
        return false;
    }


    /**
     * <br>set by {@link #setIsCanceledOnTouchOutside(boolean)}
     */
    public boolean getIsCanceledOnTouchOutside() {
        return mIsCanceledOnTouchOutside;
    }

    public void setIsCanceledOnTouchOutside(boolean IsCanceledOnTouchOutside) {
        this.mIsCanceledOnTouchOutside = IsCanceledOnTouchOutside;
    }

    /**
     * set dialog gravity
     */
    public int getGravity() {
        // Written into the window attributes' gravity in setAttribute.
        return Gravity.CENTER;
    }

    /**
     * @return layout resource id
     */
    public abstract int getLayoutId();

    /**
     * 已完成findbyId操作
     */
    public void findbyIdFinished() {
    }

    /**
     * set dialog window animation style
     */
    public int getAnimationStyle() {
        return 0;
    }

    /**
     * @return current dialog type is [{@link #VIEW} or {@link #DIALOG}]
     */
    public int getType() {
        // The default DIALOG sends creation through onCreateDialog.
        return DIALOG;
    }


    /**
     * is show full screen
     */
    public boolean getIsFullScreen() {
        // Read in onStart each time the fragment starts, together with the flags below.
        return false;
    }

    /**
     * set true to use the screen height when {@link #getIsFullScreen()} is true,
     * false to keep the window's own height
     */
    public boolean getIsFullScreenHeight() {
        return false;
    }

    /**
     * set true to lay the window out over the status bar
     */
    public boolean getIsFullStatusBar() {
        return false;
    }

    /**
     * set true to remove the dim behind the dialog
     */
    public boolean getIsBackgroudTransparent() {
        return false;
    }

    public View getMyView() {
        return mView;
    }
}

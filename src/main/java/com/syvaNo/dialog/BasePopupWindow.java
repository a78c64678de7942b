package com.syvaNo.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.R;

/**
 * 自定义样式的PopupWindow
 *
 * 打开弹窗操作
 */
public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    public final String TAG = getClass().getSimpleName();

    /**
     * buildIn animations
     *
     * @see #getAnimationIn()
     */
    private final int ANIMATION_IN = com.base.R.anim.alpha_in;
    /**
     * buildIn animations
     *
     * @see #getAnimationOut()
     */
    private final int ANIMATION_OUT = R.anim.alpha_out;

    /**
     * animation int ids ( for has customer animation / or other default animation )
     *
     * @see #getAnimationIn()
     * @see #getAnimationOut()
     */
    private int mAnimationIn, mAnimationOut;
    private View mTargetView;
    private View[] mViews;
    private int[] mLocaltion;
    private WindowManager.LayoutParams params;

    public Context mContext;
    public View mView;

    /**
     * targetView must be non-null, because its context is what inflates the layout.
     */
    public BasePopupWindow(View targetView, View... views) {
        mTargetView = targetView;
        mViews = views;
        if (mTargetView != null) {
            mContext = mTargetView.getContext();
        }
        // getLayoutId() and init() run inside this constructor, before subclass fields are
        // initialised. Overrides must not depend on those fields.
        mView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        setContentView(mView);

        // A freshly inflated view is unmeasured and reports width 0, so 0 != -1 selects
        // WRAP_CONTENT.
        setWidth(mView.getWidth() != -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        setFocusable(true);
        //点击外部区域自动消失
        setOutsideTouchable(true);
        //关闭是调用
        setOnDismissListener(this);
        //触发背景
        setBackgroundDrawable(new BitmapDrawable());
        // 输入法弹出时调整窗口大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A value of 0 or less from the overrides selects the built-in alpha animations.
        mAnimationIn = getAnimationIn() > 0 ? getAnimationIn() : ANIMATION_IN;
        mAnimationOut = getAnimationOut() > 0 ? getAnimationOut() : ANIMATION_OUT;
        // The window animation style is applied only for a positive resource id.
        if (getDialogAnimation()>0) {
            setAnimationStyle(getDialogAnimation());
        }

        init();
    }

    public void show() {
        // This is a no-op while already showing.
        if (!isShowing()) {
            if (windowAlpha()) {
                // This requires mContext to be a FragmentActivity. An alpha of 0.2 dims the whole
                // activity window until onDismiss restores 1.0.
                params = ((FragmentActivity) mContext).getWindow().getAttributes();
                params.alpha = 0.2f;
                ((FragmentActivity) mContext).getWindow().setAttributes(params);
            } else {
                if (mViews != null) {
                    for (View view : mViews) {
                        Animation animation = AnimationUtils.loadAnimation(mContext, mAnimationIn);
                        view.startAnimation(animation);
                    }
                }
            }
            // The target's screen location is measured once and cached, so later moves of the
            // target are not picked up.
            if (mTargetView != null && mLocaltion == null) {
                mLocaltion = new int[2];
                mTargetView.getLocationOnScreen(mLocaltion);
            }

            // The subclass must actually display the window here, for example at the given
            // location.
            show(mTargetView, mViews, mLocaltion);
        }
    }

    /**
     * shows the window for the target view at its screen location
     */
    public abstract void show(View targetView, View[] views, int[] location);

    @Override
    public void onDismiss() {
        // windowAlpha() must return the same value as it did in show(), since params is assigned
        // only there.
        if (windowAlpha()) {
            params.alpha = 1.0f;
            ((Activity) mContext).getWindow().setAttributes(params);
        } else {
            if (mViews != null) {
                for (View view : mViews) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, mAnimationOut);
                    view.startAnimation(animation);
                }
            }
        }
        // The subclass hook runs after the window alpha is restored or the out-animations have
        // started.
        dismiss(mTargetView, mViews);
    }

    /**
     * called after the window was dismissed
     */
    public abstract void dismiss(View targetView, View... views);

    /**
     * custom init
     */
    public abstract void init();

    /**
     * set layout resId
     *
     */
    public abstract int getLayoutId();


    /**
     * -----------------------------------------------------------------------------------
     * param setting below
     * -----------------------------------------------------------------------------------
     */

    public int getAnimationIn() {
        return 0;
    }


    public int getAnimationOut() {
        return 0;
    }


    public int getDialogAnimation() {
        return 0;
    }


    /**
     * whether the activity window alpha is changed
     *
     * true: the window is dimmed, no animationIn / animationOut on the views
     * false: the views are animated
     *
     * <br>{@link #show()} #{@link #onDismiss()}
     */
    public boolean windowAlpha() {
        return false;
    }


    /**
     * sets the right compound drawable of a TextView, e.g. an arrow
     * <br> resDrawbleRight the drawableRight to set
     */
    public void setArrowByTextView(View targetView, int resDrawbleRight) {
        // A null target or a non-TextView is ignored. Passing 0 for the other sides clears any
        // left, top and bottom drawables.
        if (targetView == null) {
            return;
        }
        if (targetView instanceof TextView) {
            TextView text = (TextView) targetView;
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, resDrawbleRight, 0);
        }
    }
}

/*
 * Plays a one-shot like animation: showLike adds the view to the given parent, scales it from 0.3
 * past 1.2 back to 1 while it fades out, and the end listener removes it from whatever parent it
 * has. One instance can be reused, because each call cancels the running set and detaches the view
 * before adding it again.
 */
package com.dorletro.platform.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorletro.platform.R;

/**
 * The heart shown when the teacher gives a like: it grows in the middle of the courseware, fades
 * out and removes itself.
 */
public class LikeView extends ImageView {

    private static final long DURATION = 1500L;

    private AnimatorSet mAnimatorSet;

    public LikeView(Context context) {
        super(context);
        setImageResource(R.drawable.heart_pink_deep);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Plays the like over parent. A like still playing is restarted.
     */
    public void showLike(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        if (mAnimatorSet != null) {
            // Cancelling also runs the old set's end listener, which detaches the view; the parent
            // check below handles a view that is still attached anyway.
            mAnimatorSet.cancel();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // 80 dp rounded to pixels, e.g. 240 px at density 3.
        int size = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
        // Only a RelativeLayout parent can centre the heart; other parents get plain size params
        // and place it by their own rules.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(this, params);
        } else {
            parent.addView(this, new ViewGroup.LayoutParams(size, size));
        }
        // Brought to the front so it draws above siblings already in the parent.
        bringToFront();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.3f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.3f, 1.2f, 1f);
        // Alpha keyframes 1, 1, 0: fully opaque for the first half (750 ms), then fading out over
        // the second half.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f, 0f);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(scaleX, scaleY, alpha);
        mAnimatorSet.setDuration(DURATION);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(LikeView.this);
                }
            }
        });
        mAnimatorSet.start();
    }
}

/*
 * Builds a horizontal row of five equal star ImageViews once in the constructor; each setRating
 * call then turns the score into a count of half stars and picks a full, half or empty picture for
 * every star from how many halves remain for it.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorletro.platform.R;

/**
 * Five stars showing a score out of 5 in half steps: 3.7 shows three full stars, one half star
 * and one empty star.
 */
public class RatingBarLinearLayout extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private final ImageView[] mStars = new ImageView[STAR_COUNT];

    public RatingBarLinearLayout(Context context) {
        this(context, null);
    }

    public RatingBarLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBarLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The star is 16dp converted to pixels, rounded by adding 0.5 before truncating; at
        // density 2.0 this gives 32 px stars with 4 px gaps on their right.
        int size = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        int margin = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, margin, 0);
            addView(star, params);
            mStars[i] = star;
        }
        // Shows five empty stars until a score is set.
        setRating(0f);
    }

    /**
     * null counts as 0; values outside 0..5 are clamped.
     */
    public void setRating(Float rating) {
        // Clamped first so the half count stays within 0..10: 6.2 becomes 5 and -1 becomes 0.
        float value = rating == null ? 0f : Math.max(0f, Math.min(STAR_COUNT, rating));
        // Rounded to the nearest half star.
        int halves = Math.round(value * 2);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Halves left for star i after the stars before it take two each; for 3.7, 7.4 rounds
            // to 7, so star 3 gets 1 (half) and star 4 gets -1 (empty).
            int starHalves = halves - i * 2;
            int resId;
            if (starHalves >= 2) {
                resId = R.drawable.full_star;
            } else if (starHalves == 1) {
                resId = R.drawable.halfstar;
            } else {
                resId = R.drawable.empty_star;
            }
            mStars[i].setImageResource(resId);
        }
    }
}

/*
 * Shows gender as a coloured sign in a text view. setGender sets text, colour and visibility
 * together, so callers pass only the enum; any value other than MALE or FEMALE, null included,
 * clears the text and hides the view.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.dorletro.platform.model.GenderEnum;

/**
 * Small gender mark beside an avatar: the male or female sign in blue or pink. An unknown gender
 * hides the mark.
 */
public class GenderIconView extends AppCompatTextView {

    private static final String MALE_SIGN = "\u2642";
    private static final String FEMALE_SIGN = "\u2640";
    private static final int MALE_COLOR = Color.parseColor("#4A90E2");
    private static final int FEMALE_COLOR = Color.parseColor("#F66B88");

    public GenderIconView(Context context) {
        this(context, null);
    }

    public GenderIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenderIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    /**
     * Each branch sets visibility itself, so a view hidden for an unknown gender shows again when
     * it is later given a known one.
     */
    public void setGender(GenderEnum gender) {
        if (gender == GenderEnum.MALE) {
            setText(MALE_SIGN);
            setTextColor(MALE_COLOR);
            setVisibility(VISIBLE);
        } else if (gender == GenderEnum.FEMALE) {
            setText(FEMALE_SIGN);
            setTextColor(FEMALE_COLOR);
            setVisibility(VISIBLE);
        } else {
            setText("");
            setVisibility(GONE);
        }
    }
}

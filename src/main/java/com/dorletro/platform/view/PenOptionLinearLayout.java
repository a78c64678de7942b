/*
 * Builds its options in code as text views, each tagged with what it picks: a PenOptionEnum for
 * pen or eraser, a colour string, or a Float size. One click handler sorts by the tag's type,
 * passes the pick to the SDK manager callback and records colour and size in the public fields.
 * setSwitchScreenOrientation does nothing until params are set, and it lays the bar out
 * horizontally in portrait and vertically in landscape.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platform.platform.publics.CallbackManager;

/**
 * Pen bar over the courseware: pen or eraser, pen colour and pen size. Picks are sent to the SDK
 * manager; selectColor and selectPenSize keep the current choice. In the phone classroom the bar
 * moves between the portrait and the landscape container when the screen turns.
 */
public class PenOptionLinearLayout extends LinearLayout implements View.OnClickListener {
    private static final String[] COLORS = {"#FF0000", "#0000FF", "#00AA00", "#000000"};
    /**
     * Labels show sizes rounded up: 1.5 shows as "2", 3 as "3", 6 as "6".
     */
    private static final float[] SIZES = {1.5f, 3f, 6f};

    public String selectColor = COLORS[0];
    /**
     * Start at the first colour and size and change only on clicks that reach the callback.
     */
    public float selectPenSize = SIZES[0];

    private SwitchScreenOrientationParamsModel mSwitchScreenOrientationParams;

    public PenOptionLinearLayout(Context context) {
        this(context, null);
    }

    public PenOptionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        addOption("\u270E", PenOptionEnum.PEN);
        addOption("\u232B", PenOptionEnum.ERASER);
        for (String color : COLORS) {
            addOption("\u25CF", color).setTextColor(Color.parseColor(color));
        }
        for (float size : SIZES) {
            // The float is boxed into a Float tag, which is the type onClick tests for sizes.
            addOption(String.valueOf((int) Math.ceil(size)), size);
        }
    }

    private TextView addOption(String text, Object tag) {
        TextView option = new TextView(getContext());
        option.setGravity(Gravity.CENTER);
        option.setText(text);
        option.setTag(tag);
        // Padding is in raw pixels, not dp.
        option.setPadding(16, 8, 16, 8);
        option.setOnClickListener(this);
        addView(option, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return option;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // With no callback the click is ignored entirely, and the selected colour and size stay as
        // they were.
        if (CallbackManager.getInstance().SDKManagerCallback == null) {
            return;
        }
        if (tag instanceof PenOptionEnum) {
            CallbackManager.getInstance().SDKManagerCallback.onPenOption((PenOptionEnum) tag);
        } else if (tag instanceof String) {
            selectColor = (String) tag;
            CallbackManager.getInstance().SDKManagerCallback.onChangePenColor(selectColor);
        } else if (tag instanceof Float) {
            selectPenSize = (Float) tag;
            CallbackManager.getInstance().SDKManagerCallback.onChangePenSize(selectPenSize);
        }
    }

    public void setSwitchScreenOrientationParams(SwitchScreenOrientationParamsModel switchScreenOrientationParams) {
        mSwitchScreenOrientationParams = switchScreenOrientationParams;
    }

    /**
     * Stored only in params already set; before setSwitchScreenOrientationParams the index is
     * dropped.
     */
    public void setLandscapeIndex(int landscapeIndex) {
        if (mSwitchScreenOrientationParams != null) {
            mSwitchScreenOrientationParams.landscapeIndex = landscapeIndex;
        }
    }

    /**
     * Moves the bar into the container for the current orientation (nothing without params).
     */
    public void setSwitchScreenOrientation() {
        if (mSwitchScreenOrientationParams == null) {
            return;
        }
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup target = portrait ? mSwitchScreenOrientationParams.portraitViewGroup : mSwitchScreenOrientationParams.landscapeViewGroup;
        ViewGroup.LayoutParams params = portrait ? mSwitchScreenOrientationParams.portraitParams : mSwitchScreenOrientationParams.landscapeParams;
        int index = portrait ? mSwitchScreenOrientationParams.portraitIndex : mSwitchScreenOrientationParams.landscapeIndex;
        // Already in the target container: nothing moves and the orientation is not changed
        // either.
        if (target == null || target == getParent()) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setOrientation(portrait ? HORIZONTAL : VERTICAL);
        // An out-of-range index appends: index 5 in a container with 3 children, or -1, becomes 3.
        if (index < 0 || index > target.getChildCount()) {
            index = target.getChildCount();
        }
        // Without params the target's default layout params are used.
        if (params != null) {
            target.addView(this, index, params);
        } else {
            target.addView(this, index);
        }
    }
}

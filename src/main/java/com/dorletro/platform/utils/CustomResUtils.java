package com.dorletro.platform.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.dorletro.platform.R;

/**
 * Shared look of the classroom: the default avatar and the selected state of the icon-font
 * buttons (selected icons take the main color, others white).
 */
public class CustomResUtils {

    /**
     * Picture shown while an avatar loads or when a user has none.
     */
    public static int getDefaultAvaterResId() {
        return R.drawable.normal_header;
    }

    /**
     * Sets the selected state and its color. A non-empty unicode also replaces the icon glyph;
     * null or "" keeps the current one.
     */
    public static void setIconSelected(TextView textView, boolean selected, String unicode) {
        if (textView == null) {
            return;
        }
        textView.setSelected(selected);
        if (!TextUtils.isEmpty(unicode)) {
            textView.setText(unicode);
        }
        textView.setTextColor(textView.getContext().getResources()
                .getColor(selected ? R.color.color_main : R.color.white));
    }
}

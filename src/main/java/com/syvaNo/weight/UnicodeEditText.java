package com.syvaNo.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.syvaNo.base.AppConfig;

/**
 * EditText in the app's icon font (AppConfig.typeface, loaded by the Application), so text can mix
 * plain characters with icon glyphs written as unicode escapes. Without a loaded font the system
 * font stays.
 */
public class UnicodeEditText extends AppCompatEditText {

    public UnicodeEditText(Context context) {
        super(context);
        init();
    }

    public UnicodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnicodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (AppConfig.typeface != null) {
            setTypeface(AppConfig.typeface);
        }
    }
}

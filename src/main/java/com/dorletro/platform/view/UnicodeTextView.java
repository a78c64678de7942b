package com.dorletro.platform.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text with the icon font (assets/fonts/lksfont.ttf), so the classroom's
 * icon buttons are written as unicode characters.
 */
public class UnicodeTextView extends TextView {
    private static final String FONT_PATH = "fonts/lksfont.ttf";
    private static Typeface sTypeface;

    public UnicodeTextView(Context context) {
        this(context, null);
    }

    public UnicodeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnicodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = getIconTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private static Typeface getIconTypeface(Context context) {
        if (sTypeface == null) {
            try {
                sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
            } catch (Exception e) {
                // Without the font the characters show in the default face.
                sTypeface = null;
            }
        }
        return sTypeface;
    }
}

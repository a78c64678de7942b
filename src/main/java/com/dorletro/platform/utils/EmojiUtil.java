package com.dorletro.platform.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.widget.EditText;

import com.dorletro.platform.R;
import com.dorletro.platform.model.EmojiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji of the chat panel. An emoji is sent as its Unicode character, so every platform and
 * every client shows it; in the input box and the chat list it is drawn with its picture.
 */
public class EmojiUtil {

    private static final String[] EMOJI_TEXTS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D",
            "\uD83D\uDE2E", "\uD83D\uDE22", "\uD83D\uDC4D", "\uD83D\uDC4F"
    };

    private static final int[] EMOJI_RES_IDS = {
            R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04,
            R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08
    };

    /**
     * The emoji panel's list. All platforms share one set, since emoji travel as plain text.
     */
    public static List<EmojiModel> getEmojiModelList(Context context, int platformType) {
        List<EmojiModel> list = new ArrayList<>();
        for (int i = 0; i < EMOJI_TEXTS.length; i++) {
            list.add(new EmojiModel(EMOJI_TEXTS[i], EMOJI_RES_IDS[i]));
        }
        return list;
    }

    /**
     * text with every known emoji drawn as its picture, sized to about the text height. Returns
     * null for empty text.
     */
    public static SpannableString getEmojiSpannableString(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        // 20dp, about the height of the chat text.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < EMOJI_TEXTS.length; i++) {
            String emoji = EMOJI_TEXTS[i];
            int index = text.indexOf(emoji);
            while (index >= 0) {
                Drawable drawable = context.getResources().getDrawable(EMOJI_RES_IDS[i]);
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                            index, index + emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index = text.indexOf(emoji, index + emoji.length());
            }
        }
        return spannableString;
    }

    /**
     * Deletes what lies just before the cursor: a whole span (emoji or mention) when the cursor
     * is at its end, otherwise one character (both halves of a surrogate pair). A selection is
     * deleted as a whole.
     */
    public static void deleteInputOne(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        if (editable == null || editable.length() == 0) {
            return;
        }
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        if (selectionStart < 0) {
            selectionStart = editable.length();
            selectionEnd = selectionStart;
        }
        if (selectionStart != selectionEnd) {
            editable.delete(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));
            return;
        }
        if (selectionStart == 0) {
            return;
        }
        ReplacementSpan[] spans = editable.getSpans(selectionStart, selectionStart, ReplacementSpan.class);
        for (ReplacementSpan span : spans) {
            if (editable.getSpanEnd(span) == selectionStart) {
                int spanStart = editable.getSpanStart(span);
                editable.removeSpan(span);
                editable.delete(spanStart, selectionStart);
                return;
            }
        }
        int deleteStart = selectionStart - 1;
        if (deleteStart > 0 && Character.isLowSurrogate(editable.charAt(deleteStart))
                && Character.isHighSurrogate(editable.charAt(deleteStart - 1))) {
            deleteStart--;
        }
        editable.delete(deleteStart, selectionStart);
    }
}

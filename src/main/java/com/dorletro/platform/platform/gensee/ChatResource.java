package com.dorletro.platform.platform.gensee;

import android.content.Context;
import android.text.TextUtils;

/**
 * Builds the rich-text form of an outgoing Gensee chat message: the escaped text in a span, which
 * the receiving side strips again.
 */
public class ChatResource {
    private static Context sContext;

    public static void initChatResource(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static String convertToSendRichText(String text) {
        if (text == null) {
            return null;
        }
        return "<span>" + TextUtils.htmlEncode(text) + "</span>";
    }
}

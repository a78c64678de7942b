package com.dorletro.common;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The app's load-more footer: the classic footer whose "no more data" text can be set, so it
 * follows the app's language.
 */
public class RefreshFooter extends ClassicsFooter {

    public RefreshFooter(Context context) {
        super(context);
    }

    /**
     * Text shown once the list reports it has no more data.
     */
    public RefreshFooter setTextNothing(String textNothing) {
        mTextNothing = textNothing;
        if (mNoMoreData) {
            show(mTextNothing, false);
        }
        return this;
    }
}

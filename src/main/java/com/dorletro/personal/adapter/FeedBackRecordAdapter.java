/*
 * A generic adapter that inflates feed_back_record_layout for each item of any type T; convert
 * leaves each row exactly as inflated and binds no data.
 */
package com.dorletro.personal.adapter;

import android.content.Context;

import com.dorletro.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

public class FeedBackRecordAdapter<T> extends CommonAdapter<T> {

    public FeedBackRecordAdapter(Context context, List<T> data) {
        super(context, R.layout.feed_back_record_layout, data);
    }

    @Override
    public void convert(ViewHolder holder, T o, int i) {

    }
}

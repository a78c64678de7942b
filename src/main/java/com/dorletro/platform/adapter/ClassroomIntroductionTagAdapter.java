package com.dorletro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.weight.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of the introduction page (teacher labels, course labels, words), one
 * item_classroom_introduction_tag per text.
 */
public class ClassroomIntroductionTagAdapter extends TagAdapter<String> {

    private final Context mContext;

    public ClassroomIntroductionTagAdapter(Context context, List<String> datas) {
        super(datas);
        mContext = context;
    }

    /**
     * Replaces the tags and rebuilds the layout. null clears them.
     */
    public void setDatas(List<String> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<String>();
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, String text) {
        TextView textView = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.item_classroom_introduction_tag, parent, false);
        textView.setText(text);
        return textView;
    }
}

/*
 * Fills each item_emoji cell of a grid with its EmojiModel's picture and sets the model's text as
 * the content description, so accessibility services read the emoji as text.
 */
package com.dorletro.platform.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.platform.R;
import com.dorletro.platform.model.EmojiModel;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The emoji panel's grid: one picture per emoji (item_emoji rows).
 */
public class EmojiGridAdapter extends CommonAdapter<EmojiModel> {

    public EmojiGridAdapter(Context context, List<EmojiModel> list) {
        super(context, R.layout.item_emoji, list);
    }

    @Override
    public void convert(ViewHolder holder, EmojiModel emojiModel, int position) {
        // Null entries are skipped.
        if (emojiModel == null) {
            return;
        }
        ImageView imageView = holder.getView(R.id.iv_emoji);
        imageView.setImageResource(emojiModel.resId);
        imageView.setContentDescription(emojiModel.text);
    }
}

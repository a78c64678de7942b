/*
 * Lists history words, putting each HistoryWordBean's word in wordTv and its getCnDefinition text,
 * flattened onto one line, in cnDefinitionTv. convert casts the raw item and delegates to bind.
 */
package com.dorletro.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.HistoryWordBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

public class WordsHistoryAdapter extends CommonAdapter {

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, Object o, int i) {
        bind(holder, (HistoryWordBean) o,i);
    }
    public WordsHistoryAdapter(Context context, List<HistoryWordBean> data) {
        super(context, R.layout.word_history_item_layout, data);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ViewHolder holder, HistoryWordBean data, int position) {

        TextView wordTv = (TextView)holder.getView(R.id.wordTv);
        TextView cnDefinitionTv = (TextView) holder.getView(R.id.cnDefinitionTv);

        // The + "" concatenation shows a null word as the text "null".
        wordTv.setText(data.getWord()+"");
        String cnDefinition = data.getCnDefinition();

        // When the definition is empty, cnDefinitionTv is cleared.
        if(!TextUtils.isEmpty(cnDefinition)){
            // Each newline becomes two spaces, so "a\nb" shows as "a  b" on a single line.
            cnDefinitionTv.setText(cnDefinition.replaceAll("\n","  "));
        } else {
            cnDefinitionTv.setText("");
        }
    }
}

/*
 * Shows one example sentence: the English text with vocab-tagged words recolored, its translation,
 * and a button that opens ReadActivity with the plain sentence. setData builds both forms from the
 * same annotation string. The click listener reads sentence at click time, so it sends whatever
 * setData last stored.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorletro.R;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.personal.ReadActivity;
import com.syvaNo.util.DensityUtil;

public class WordExampleView extends RelativeLayout {

    @BindView(R.id.recodingTv)
    ImageView recodingTv;
    @BindView(R.id.exampleEnTv)
    TextView exampleEnTv;
    @BindView(R.id.exampleCnTv)
    TextView exampleCnTv;
    private String sentence;

    public WordExampleView(Context context, WordDetailBean.DataBean.ExamplesBean bean) {
        super(context);
        init(context);
        setData(bean);
    }

    public WordExampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WordExampleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.word_example_item_layout, this);
        ButterKnife.bind(this, this);
        recodingTv.setOnClickListener(v -> {
            Intent mIntent = new Intent(getContext(), ReadActivity.class);
            mIntent.putExtra("type", 3);
            mIntent.putExtra("content", sentence + "");
            getContext().startActivity(mIntent);
        });
    }

    @SuppressLint("SetTextI18n")
    private void setData(WordDetailBean.DataBean.ExamplesBean bean) {
        // A null bean leaves the texts as the layout set them and leaves sentence unset.
        if (bean == null) return;
        // handleStr swaps vocab tags for font tags, so "I <vocab>run</vocab>" becomes "I <font
        // color='…'>run</font>", and Html.fromHtml renders that as colored text.
        exampleEnTv.setText(Html.fromHtml(handleStr(bean.getAnnotation()) + ""));
        exampleCnTv.setText(bean.getTranslation() + "");
        sentence = getSentence(bean.getAnnotation() + "");

    }

    private String getSentence(String text) {
        String temp = text.replaceAll("<vocab>", "");
        temp = temp.replaceAll("</vocab>", "");
        return temp;
    }

    /**
     * 处理带标签内容突出显示问题
     */
    private String handleStr(String temp) {
        temp = temp.replaceAll("<vocab>", "<font color='" + DensityUtil.getHexColor(getContext(), R.color.yellow_ffaa00) + "'>");
        temp = temp.replaceAll("</vocab>", "</font>");
        return temp;
    }

    public void noRecording(boolean need) {
        // Passing false does nothing, so this never makes the button visible again.
        if (need) recodingTv.setVisibility(GONE);
    }

}

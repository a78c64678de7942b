/*
 * Shows one evaluation item as a row. It inflates a layout into itself and binds its views, then
 * fills a title, a star score, a text label chosen from the score and, when the item has a
 * comment, the comment text. Only the item constructor fills data; the XML constructors leave the
 * row empty until setData is called.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorletro.R;
import com.dorletro.bean.EvaluationDataBean;

public class StudentEvaluationStarContentView extends RelativeLayout {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.starView)
    EvaluationStarView starView;
    @BindView(R.id.contentTv)
    TextView commentTv;
    @BindView(R.id.evaluationTv)
    TextView evaluationTv;

    public StudentEvaluationStarContentView(Context context, EvaluationDataBean.DataBean.EvaluationListBean item) {
        super(context);
        initView(context);
        setData(item, context);
    }

    public StudentEvaluationStarContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StudentEvaluationStarContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.student_evaluation_star_item_view_layout, this);
        // Binding must follow inflation, because the bound views are the inflated children.
        ButterKnife.bind(this);
    }

    @SuppressLint("SetTextI18n")
    public void setData(EvaluationDataBean.DataBean.EvaluationListBean bean, Context context) {
        titleTv.setText(bean.getEvaluationItemCName());
        starView.setScore(bean.getItemScore());
        String evaluation = "";
        // Scores 0 and 1 share a label, and any score outside 0 to 5 leaves the label empty.
        switch (bean.getItemScore()) {
            case 1:
            case 0:
                evaluation = "很差";
                break;
            case 2:
                evaluation = "较差";
                break;
            case 3:
                evaluation = "一般";
                break;
            case 4:
                evaluation = "很好";
                break;
            case 5:
                evaluation = "非常好";
                break;
        }
        evaluationTv.setText(evaluation);
        // The comment view is only ever made visible here and never hidden, so otherwise its
        // visibility comes from the layout.
        if (bean.isComment()) {
            commentTv.setText("" + bean.getEvaluationItemImpression());
            commentTv.setVisibility(VISIBLE);
        }
    }
}

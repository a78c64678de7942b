/*
 * Presents one rateable evaluation item that the user scores with stars and, for low scores,
 * explains in a text box. Star clicks and text edits write into the item bean passed in, then
 * notify an OnStarClickListener so a parent can re-check the whole form. getEvaluationResult
 * copies the bean and the current text into an EvaluationItemSubmitBean for submission. Only the
 * constructor taking a bean wires these listeners.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorletro.R;
import com.dorletro.bean.EvaluationItemDataBean;
import com.dorletro.bean.EvaluationItemSubmitBean;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class EvaluationStarItemView extends LinearLayout {


    private UnicodeTextView titleTv;
    private EvaluationStarTextView starView;
    private UnicodeEditText inputEt;
    private UnicodeTextView numTv;
    private UnicodeTextView stateTv;

    private EvaluationItemDataBean.DataBean.EvaluationItemBean bean;

    private OnStarClickListener listener;

    /**
     * Labels for scores 1 to 5 in order; score n uses index n - 1.
     */
    private int[] stringResId = new int[]{R.string.very_poor, R.string.worse, R.string.general, R.string.well, R.string.very_good};

    public EvaluationStarItemView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluationStarItemView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EvaluationStarItemView(Context context, EvaluationItemDataBean.DataBean.EvaluationItemBean bean) {
        super(context);
        initView(context);
        setData(context,bean);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.evaluation_star_list_item_layout, this);
        titleTv = (UnicodeTextView) findViewById(R.id.titleTv);
        starView = (EvaluationStarTextView) findViewById(R.id.starView);
        inputEt = (UnicodeEditText) findViewById(R.id.inputEt);
        numTv = (UnicodeTextView) findViewById(R.id.numTv);
        stateTv = (UnicodeTextView) findViewById(R.id.stateTv);
    }


    private void setData(Context context,EvaluationItemDataBean.DataBean.EvaluationItemBean bean) {
        this.bean = bean;
        // Required items get the is_required string appended to the name.
        titleTv.setText(bean.getCName()+(bean.isIsRequired()?DensityUtil.getString(context,R.string.is_required):""));

        starView.setClickable(true);
        // The bean is updated before the listener fires, so the parent reads the new score;
        // handScore then refreshes the label and the input box.
        starView.setOnStarClickListener(score -> {
            bean.setItemScore(score);
            if (listener != null ) listener.onEvluationChange();
            handScore(score);
        });

        setEvent();
    }

    private void setEvent() {

        //输入框
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                int length = s.length();
                // Shows the length against 300, e.g. 12 characters gives "12/300".
                numTv.setText((TextUtils.isEmpty(s)?0:length)+"/300");
                if (bean != null) {
                    // The raw text is stored as badImpression on every change.
                    bean.setBadImpression(s);
                }

                if (listener != null ) listener.onEvluationChange();
            }
        });
    }

    /*
    * 分值数处理
    * */
    private void handScore(int score) {
        //刷新分数描述
        if (score > 0 && score <= stringResId.length) {
            // Only scores 1 to 5 reach here, so e.g. score 4 reads stringResId[3], R.string.well;
            // any other score keeps the previous label.
            stateTv.setText(stringResId[score - 1]);
        }

        // The text box and its counter show only for scores of 2 or below on non-platform items;
        // e.g. score 2 on a non-platform item shows both, and score 3 hides both.
        inputEt.setVisibility(score <= 2&&!bean.isPlatform() ? VISIBLE : GONE);
        numTv.setVisibility(score > 2||bean.isPlatform() ? GONE : VISIBLE);
    }

    /*
    * 获得当前评价结果
    * */
    public EvaluationItemSubmitBean getEvaluationResult() {
        EvaluationItemSubmitBean resultBean = new EvaluationItemSubmitBean();
        // Without a bean, an empty submit bean is returned.
        if (bean == null) return resultBean;
        resultBean.setEvaluationItemId(bean.getEvaluationItemId());
        resultBean.setItemScore(bean.getItemScore());
        resultBean.setBadImpression(bean.getBadImpression());
        resultBean.setEvaluationType(bean.getEvaluationType());

        // impression comes from the trimmed current box text, while badImpression holds the
        // untrimmed text saved on each edit.
        String s = inputEt.getText().toString().trim();
        resultBean.setImpression(TextUtils.isEmpty(s)?"":s);
        return resultBean;
    }

    /*
    * 设置每一项评价回调
    * */
    public void setOnStarClickListener(OnStarClickListener listener) {
        this.listener = listener;
    }

    //评价监听
    public interface OnStarClickListener {
        void onEvluationChange();
    }
}

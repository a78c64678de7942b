/*
 * Renders one teacher evaluation item as a title, an optional star score and an optional comment
 * with its own translation control. A click on the translation button sends the impression text
 * through IOnTranslationClickListenter and shows a loading image. The result comes back through
 * onTranslationResult, which either shows the translated text or restores the button and shows a
 * failure toast. EvaluationItemView creates these rows, sets their listener and routes results to
 * them by source text.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.EvaluationDataBean;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

public class EvaluationStarContentView extends RelativeLayout {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.starView)
    EvaluationStarView starView;
    @BindView(R.id.contentTv)
    TextView commentTv;
    @BindView(R.id.translationBtn)
    Button translationBtn;
    @BindView(R.id.translationTv)
    TextView translationTv;
    @BindView(R.id.translationIv)
    ImageView translationIv;
    @BindView(R.id.transitionLayout)
    ViewGroup transitionLayout;

    /**
     * Comment text, set only for comment items; otherwise it stays null, and translation clicks
     * then do nothing.
     */
    private String impression;

    private IOnTranslationClickListenter onTranslationClickListenter;


    /**
     * Code constructor; the XML constructors inflate and bind but leave setData to the caller.
     */
    public EvaluationStarContentView(Context context, EvaluationDataBean.DataBean.EvaluationListBean bean) {
        super(context);
        initView(context);
        setData(bean, context);
    }

    public EvaluationStarContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluationStarContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.evaluation_star_item_view_layout, this);
        ButterKnife.bind(this);
        new ImageLoadBuilder(context).loadResource(R.drawable.loading).setImageView(translationIv).into();
    }

    /*
    * 数据源填充
    * */
    @SuppressLint("SetTextI18n")
    public void setData(EvaluationDataBean.DataBean.EvaluationListBean bean, Context context) {
        titleTv.setText(bean.getEvaluationItemCName());

        // The score is passed to starView even when isScore hides it.
        starView.setVisibility(bean.isScore() ? VISIBLE : GONE);
        starView.setScore(bean.getItemScore());

        //评论项
        if (bean.isComment()) {
            impression = bean.getEvaluationItemImpression();
            // A null impression shows as the text "null" because of the empty-string
            // concatenation.
            commentTv.setText("" + impression);
            transitionLayout.setVisibility(VISIBLE);
        }
    }

    @OnClick(R.id.translationBtn)
    public void translation(View v) {
        if (!TextUtils.isEmpty(impression)) {
            translationBtn.setVisibility(GONE);
            translationIv.setVisibility(VISIBLE);
            if (onTranslationClickListenter != null) onTranslationClickListenter.onTranslation(impression);
        }
    }

    @SuppressLint("SetTextI18n")
    public void onTranslationResult(String src, String translationS) {
        // Results for any other text are ignored, so one listener can pass every result along
        // without each row tracking its own requests.
        if(impression.equals(src)){

            // An empty translation counts as a failure: the button returns so the user can retry,
            // and the loading image is hidden.
            if(TextUtils.isEmpty(translationS)){
                translationBtn.setVisibility(VISIBLE);
                translationIv.setVisibility(GONE);
                ToastUtils.getInstance().showToast("翻译失败");
                return;
            }

            translationBtn.setVisibility(GONE);
            translationIv.setVisibility(GONE);
            translationTv.setVisibility(VISIBLE);
            translationTv.setText(""+translationS);
        }
    }

    //翻译点击回调接口
    public interface IOnTranslationClickListenter{
        void onTranslation(String src);
    }
    public void setOnTranslationClickListenter(IOnTranslationClickListenter onTranslationClickListenter) {
        this.onTranslationClickListenter = onTranslationClickListenter;
    }
}

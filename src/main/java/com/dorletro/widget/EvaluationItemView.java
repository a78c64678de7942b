/*
 * Shows one evaluation record as a teacher section and a student section, filling avatars, names,
 * times, comments and reward from an EvaluationDataBean.DataBean. It adds one
 * EvaluationStarContentView per teacher item and one StudentEvaluationStarContentView per student
 * item. Translation is routed outward: the teacher-comment button and each teacher row's button
 * report their source text through the single IOnTranslationClickListenter. The caller later
 * passes the result back to onTranslationResult, which matches it against teacherComment or
 * against the rows remembered in viewMap. The listener must be set before a click for a request to
 * leave this view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.EvaluationDataBean;
import com.dorletro.utils.ImageUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.HashMap;
import java.util.Map;

public class EvaluationItemView extends RelativeLayout {

    @BindView(R.id.teacherIv)
    ImageView teacherIv;
    @BindView(R.id.teacherNameTv)
    TextView teacherNameTv;
    @BindView(R.id.teacherTimeTv)
    TextView teacherTimeTv;
    @BindView(R.id.teacherEvaluationLayout)
    LinearLayout teacherEvaluationLayout;
    @BindView(R.id.contentTv)
    TextView teacherCommentTv;
    @BindView(R.id.teacherCommentLayout)
    ViewGroup teacherCommentLayout;
    @BindView(R.id.translationBtn)
    Button translationBtn;
    @BindView(R.id.translationTv)
    TextView translationTv;
    @BindView(R.id.translationIv)
    ImageView translationIv;
    @BindView(R.id.studentIv)
    ImageView studentIv;
    @BindView(R.id.studentNameTv)
    TextView studentNameTv;
    @BindView(R.id.studentTimeTv)
    TextView studentTimeTv;
    @BindView(R.id.studentEvaluationLayout)
    LinearLayout studentEvaluationLayout;
    @BindView(R.id.rewardTv)
    TextView rewardTv;
    @BindView(R.id.rewardCountTv)
    TextView rewardCountTv;
    @BindView(R.id.studentCommentTv)
    TextView studentCommentTv;

    /**
     * Maps source text from a teacher row's translation click to that row, so onTranslationResult
     * can hand the result back; an entry is removed once its result arrives, and rows with
     * identical text share one key, the later click taking the slot.
     */
    private Map<String, EvaluationStarContentView> viewMap = new HashMap<>();//翻译回调

    /**
     * Teacher's overall comment from the last setData; when it is empty or null, the translation
     * button is hidden and translation clicks do nothing.
     */
    private String teacherComment;

    private IOnTranslationClickListenter onTranslationClickListenter;//回调监听

    public EvaluationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Used when building the view in code; the XML constructors only inflate and bind, leaving
     * setData to the owner.
     */
    public EvaluationItemView(Context context, EvaluationDataBean.DataBean bean) {
        super(context);
        initView(context);
        setData(bean, context);
    }

    /**
     * Inflation must come before ButterKnife.bind, since binding looks the annotated ids up among
     * the inflated children and throws if one is absent.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.evaluation_item_layout, this);
        ButterKnife.bind(this);
        new ImageLoadBuilder(context).loadResource(R.drawable.loading).setImageView(translationIv).setCacheEnabled(true).into();
    }

    @SuppressLint("SetTextI18n")
    public void setData(EvaluationDataBean.DataBean bean, Context context) {
        // A null bean leaves the inflated layout untouched.
        if (bean == null) return;
        ImageUtil.defaultImageRelace(bean.getTeacherPhoto(), teacherIv, context, true);
        ImageUtil.defaultImageRelace(bean.getStudentPhoto(), studentIv, context, true);
        // Concatenating with an empty string turns a null name into the text "null" rather than
        // passing null to setText.
        teacherNameTv.setText("" + bean.getTeacherEName());
        studentNameTv.setText("" + bean.getStudentEName());
        teacherTimeTv.setText(TextUtils.isEmpty(bean.getTeacherCreateTime()) ? "" : bean.getTeacherCreateTime());
        studentTimeTv.setText(TextUtils.isEmpty(bean.getStudentCreateTime()) ? "" : bean.getStudentCreateTime());
        studentTimeTv.setVisibility(TextUtils.isEmpty(bean.getStudentCreateTime()) ? GONE : VISIBLE);
        teacherComment = bean.getTeacherComment();
        // With a comment, only its text is set. With none, the button is hidden and the item list
        // decides the rest: no items shows the empty-evaluation message and hides the time, while
        // items present hide the whole comment block and keep the time visible.
        if (!TextUtils.isEmpty(teacherComment)) {
            teacherCommentTv.setText(teacherComment);
        } else {
            //隐藏翻译按钮
            translationBtn.setVisibility(GONE);
            teacherTimeTv.setVisibility(VISIBLE);
            if (bean.getTeacherEvaluationList()==null||bean.getTeacherEvaluationList().size() == 0) {
                teacherCommentTv.setText(R.string.evaluation_teacher_empty);
                teacherTimeTv.setVisibility(GONE);
            } else {
                teacherCommentLayout.setVisibility(GONE);
            }

        }

        //显示学生综合评论
        if (!TextUtils.isEmpty(bean.getStudentComment())) {
            studentCommentTv.setText(bean.getStudentComment());
        } else {
            studentCommentTv.setText(R.string.evaluation_noScore);
            // The no-score text stays visible only when the student list is null or empty; with
            // student items the comment line is hidden instead.
            if(bean.getStudentEvaluationList()!=null&&bean.getStudentEvaluationList().size()>0){
                studentCommentTv.setVisibility(GONE);
            }
        }


        //显示奖励信息
        if (bean.getStudentReward() > 0) {
            rewardTv.setVisibility(VISIBLE);
            rewardCountTv.setText((bean.getStudentReward() + "U"));
        }

        //动态添加学生老师各项评价信息
        if (bean.getTeacherEvaluationList() != null) {
            for (EvaluationDataBean.DataBean.EvaluationListBean item : bean.getTeacherEvaluationList()) {
                EvaluationStarContentView view = new EvaluationStarContentView(context, item);
                teacherEvaluationLayout.addView(view);
                //翻译回调监听
                view.setOnTranslationClickListenter(text -> {
                    viewMap.put(text, view);
                    if (onTranslationClickListenter != null)
                        onTranslationClickListenter.onTranslation(text);
                });
            }
        }

        if (bean.getStudentEvaluationList() != null) {
            for (EvaluationDataBean.DataBean.EvaluationListBean item : bean.getStudentEvaluationList()) {
                StudentEvaluationStarContentView view = new StudentEvaluationStarContentView(context, item);
                studentEvaluationLayout.addView(view);
            }
        }

    }


    @OnClick(R.id.translationBtn)
    public void translation(View v) {

        // With no comment the click does nothing; otherwise the button is swapped for the loading
        // image until onTranslationResult arrives.
        if (!TextUtils.isEmpty(teacherComment)) {
            translationBtn.setVisibility(GONE);
            translationIv.setVisibility(VISIBLE);
            if (onTranslationClickListenter != null) onTranslationClickListenter.onTranslation(teacherComment);
        }

    }


    /**
     * 返回翻译结果
     *
     * @param src          翻译语句
     * @param translationS 翻译后语句
     */
    @SuppressLint("SetTextI18n")
    public void onTranslationResult(String src, String translationS) {
        // The teacher comment takes precedence: a source equal to it fills translationTv, any
        // other source is looked up in viewMap and passed to that row, and unknown sources are
        // ignored.
        if (!TextUtils.isEmpty(teacherComment) && teacherComment.equals(src)) {
            translationBtn.setVisibility(GONE);
            translationIv.setVisibility(GONE);
            translationTv.setVisibility(VISIBLE);
            translationTv.setText("" + translationS);
        } else {
            EvaluationStarContentView contentView = viewMap.get(src);
            if (contentView != null) {
                contentView.onTranslationResult(src, translationS);
                // Removing the entry means a repeated result for the same text is dropped unless
                // the row is clicked again.
                viewMap.remove(src);
            }
        }
    }


    public void setOnTranslationClickListenter(IOnTranslationClickListenter onTranslationClickListenter) {
        this.onTranslationClickListenter = onTranslationClickListenter;
    }

    //翻译点击回调接口
    public interface IOnTranslationClickListenter {
        void onTranslation(String src);
    }
}

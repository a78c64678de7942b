/*
 * Shows a classroom's teacher and course details from a ClassroomEnterModel: teacher photo, name,
 * rating and introduction, course introduction, a grammar list joined into lines, and three tag
 * flows of teacher labels, course labels and words. The model is handed in through
 * setClassroomEnterModel before init runs; init binds every view from mView and then fills the
 * views from the model's Info. updateCourseInfo and updateTeacherInfo later refill the course half
 * or the teacher half from a new model, reusing the same views, so they rely on init having bound
 * them first. Each tag flow keeps one adapter that is created on first data and afterwards only
 * given new lists.
 */
package com.dorletro.platform.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.adapter.ClassroomIntroductionTagAdapter;
import com.dorletro.platform.fragment.base.BaseFragment;
import com.dorletro.platform.manager.ImageLoadManager;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.utils.CustomResUtils;
import com.dorletro.platform.view.RatingBarLinearLayout;
import com.syvaNo.weight.TagFlowLayout;

@SuppressLint("ValidFragment")
public class IntroductionFragment extends BaseFragment {

    /**
     * Source of all displayed values; replaced by each update call, and init stops right after
     * binding views if it is still null.
     */
    private ClassroomEnterModel mClassroomEnterModel;
    /**
     * One tag adapter per tag flow; each stays null until its list first arrives, then is kept and
     * fed new data through setDatas so the flow layout keeps the same adapter.
     */
    private ClassroomIntroductionTagAdapter mTeacherTagAdapter;
    private ClassroomIntroductionTagAdapter mWoldTagAdapter;
    private ClassroomIntroductionTagAdapter mcourseTagAdapter;
    ImageView iv_avater;

    TextView tv_teacher_name;

    RatingBarLinearLayout ratingBarLinearLayout;

    TagFlowLayout tagFlowLayout_teacher;

    TextView tv_introduction_teacher;

    TagFlowLayout tagFlowLayout_classroom;

    TextView tv_introduction_classroom;

    TextView tv_introduction_grammar;

    TagFlowLayout tagFlowLayout_word;

    /**
     * Must be called before init for the first render to show data; calling it later only stores
     * the model.
     */
    public void setClassroomEnterModel(ClassroomEnterModel classroomEnterModel){
        mClassroomEnterModel = classroomEnterModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduction;
    }

    @Override
    public void init() {

        iv_avater = (ImageView) mView.findViewById(R.id.iv_avater);
        tv_teacher_name = (TextView) mView.findViewById(R.id.tv_teacher_name);
        ratingBarLinearLayout = (RatingBarLinearLayout) mView.findViewById(R.id.ratingBarLinearLayout);
        tagFlowLayout_teacher = (TagFlowLayout) mView.findViewById(R.id.tagFlowLayout_teacher);
        tv_introduction_teacher = (TextView) mView.findViewById(R.id.tv_introduction_teacher);
        tagFlowLayout_classroom = (TagFlowLayout) mView.findViewById(R.id.tagFlowLayout_classroom);
        tv_introduction_classroom = (TextView) mView.findViewById(R.id.tv_introduction_classroom);
        tv_introduction_grammar = (TextView) mView.findViewById(R.id.tv_introduction_grammar);
        tagFlowLayout_word = (TagFlowLayout) mView.findViewById(R.id.tagFlowLayout_word);

        // Views are bound before this check so the update methods can still use them when no model
        // was set.
        if(mClassroomEnterModel == null)
            return;

        if(mClassroomEnterModel.Info != null) {

            ImageLoadManager.loadCircleImage(mClassroomEnterModel.Info.TeacherPhoto, iv_avater, CustomResUtils.getDefaultAvaterResId());
            tv_teacher_name.setText(mClassroomEnterModel.Info.TeacherEName);
            // A null score skips setRating, leaving the bar as it was.
            if(mClassroomEnterModel.Info.TeacherAverageScore != null)
                ratingBarLinearLayout.setRating(mClassroomEnterModel.Info.TeacherAverageScore);
            tv_introduction_teacher.setText(mClassroomEnterModel.Info.TeacherIntroduction);

            // A null or empty course introduction keeps whatever text the view already has.
            if (!TextUtils.isEmpty(mClassroomEnterModel.Info.CourseIntroduction)) {
                tv_introduction_classroom.setText(mClassroomEnterModel.Info.CourseIntroduction);
            }

            if (mClassroomEnterModel.Info.CourseGrammar != null) {
                // Each grammar entry becomes one line, so entries A and B give "A\nB\n". An empty
                // list yields an empty string, and a list with one null element yields "null\n"
                // through string concatenation; both cases leave the view's text unchanged.
                StringBuffer course_grammar = new StringBuffer();
                for (int i = 0; i < mClassroomEnterModel.Info.CourseGrammar.size(); i++) {
                    course_grammar.append(mClassroomEnterModel.Info.CourseGrammar.get(i) + "\n");
                }

                if(!TextUtils.isEmpty(course_grammar.toString()) && ! course_grammar.toString().equals("null\n")){
                    tv_introduction_grammar.setText(course_grammar);
                }
            }

            if(mClassroomEnterModel.Info.TeacherLabels != null){
                // The first labels create the adapter and attach it; later labels only replace its
                // data. Unlike the course tags, the teacher flow's visibility is not changed when
                // labels are null.
                if (mTeacherTagAdapter == null) {
                    mTeacherTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.TeacherLabels);
                    tagFlowLayout_teacher.setAdapter(mTeacherTagAdapter);
                } else {
                    mTeacherTagAdapter.setDatas(mClassroomEnterModel.Info.TeacherLabels);
                }
            }

            if(mClassroomEnterModel.Info.CourseLabels != null) {
                if (mcourseTagAdapter == null) {
                    mcourseTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.CourseLabels);
                    tagFlowLayout_classroom.setAdapter(mcourseTagAdapter);
                } else {
                    mcourseTagAdapter.setDatas(mClassroomEnterModel.Info.CourseLabels);
                }
                // Course tags are shown only when a label list exists and hidden otherwise, so a
                // model without labels hides the tags left from an earlier model.
                tagFlowLayout_classroom.setVisibility(View.VISIBLE);
            }else{
                tagFlowLayout_classroom.setVisibility(View.GONE);
            }
            if(mClassroomEnterModel.Info.Words != null){
                if (mWoldTagAdapter == null) {
                    mWoldTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.Words);
                    tagFlowLayout_word.setAdapter(mWoldTagAdapter);
                } else {
                    mWoldTagAdapter.setDatas(mClassroomEnterModel.Info.Words);
                }
            }

        }else{
            // With no Info the avatar falls back to the default resource and every other view
            // keeps its layout default.
            iv_avater.setImageResource(CustomResUtils.getDefaultAvaterResId());
        }
    }

    /**
     * 动态修改带drawableleft的textview的dwawableleft背景色
     */
    private void changeTagThemeColor(TextView tv, int color){
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is
        // the left drawable; it must be a GradientDrawable for the cast to succeed.
        Drawable[] drawables = tv.getCompoundDrawables();
        if(drawables != null && drawables.length > 0){
            GradientDrawable gradientDrawable = (GradientDrawable) drawables[0];
            gradientDrawable.setColor(color);
        }
    }

    /**
     * 更新课程信息
     */
    public void updateCourseInfo(ClassroomEnterModel classroomEnterModel){

        // The model is stored even when it is null or lacks Info, in which case nothing is
        // redrawn.
        mClassroomEnterModel = classroomEnterModel;

        if (mClassroomEnterModel == null || mClassroomEnterModel.Info == null)
            return;

        // Mirrors the course part of init: grammar lines with the same empty and single-null rule,
        // course tags with their visibility rule, the course introduction, and the word tags.
        if (mClassroomEnterModel.Info.CourseGrammar != null) {
            StringBuffer course_grammar = new StringBuffer();
            for (int i = 0; i < mClassroomEnterModel.Info.CourseGrammar.size(); i++) {
                course_grammar.append(mClassroomEnterModel.Info.CourseGrammar.get(i) + "\n");
            }

            if(!TextUtils.isEmpty(course_grammar.toString()) && ! course_grammar.toString().equals("null\n")){
                tv_introduction_grammar.setText(course_grammar);
            }
        }

        if(mClassroomEnterModel.Info.CourseLabels != null) {
            if (mcourseTagAdapter == null) {
                mcourseTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.CourseLabels);
                tagFlowLayout_classroom.setAdapter(mcourseTagAdapter);
            } else {
                mcourseTagAdapter.setDatas(mClassroomEnterModel.Info.CourseLabels);
            }
            tagFlowLayout_classroom.setVisibility(View.VISIBLE);
        }else{
            tagFlowLayout_classroom.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(mClassroomEnterModel.Info.CourseIntroduction)) {
            tv_introduction_classroom.setText(mClassroomEnterModel.Info.CourseIntroduction);
        }


        if(mClassroomEnterModel.Info.Words != null){
            if (mWoldTagAdapter == null) {
                mWoldTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.Words);
                tagFlowLayout_word.setAdapter(mWoldTagAdapter);
            } else {
                mWoldTagAdapter.setDatas(mClassroomEnterModel.Info.Words);
            }
        }

    }


    /**
     * 更新老师信息
     */
    public void updateTeacherInfo(ClassroomEnterModel classroomEnterModel){

        // As in updateCourseInfo, the stored model is replaced before the null check.
        mClassroomEnterModel = classroomEnterModel;
        if(mClassroomEnterModel == null || mClassroomEnterModel.Info == null)
            return;

        if(mClassroomEnterModel.Info.TeacherAverageScore != null)
            ratingBarLinearLayout.setRating(mClassroomEnterModel.Info.TeacherAverageScore);

        ImageLoadManager.loadCircleImage(mClassroomEnterModel.Info.TeacherPhoto, iv_avater, CustomResUtils.getDefaultAvaterResId());
        tv_teacher_name.setText(mClassroomEnterModel.Info.TeacherEName);
        tv_introduction_teacher.setText(mClassroomEnterModel.Info.TeacherIntroduction);

        if(mClassroomEnterModel.Info.TeacherLabels != null){
            if (mTeacherTagAdapter == null) {
                mTeacherTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.TeacherLabels);
                tagFlowLayout_teacher.setAdapter(mTeacherTagAdapter);
            } else {
                mTeacherTagAdapter.setDatas(mClassroomEnterModel.Info.TeacherLabels);
            }
        }


        // Word tags are refreshed here as well as in updateCourseInfo, so either update shows the
        // newest word list.
        if(mClassroomEnterModel.Info.Words != null){
            if (mWoldTagAdapter == null) {
                mWoldTagAdapter = new ClassroomIntroductionTagAdapter(getContext(), mClassroomEnterModel.Info.Words);
                tagFlowLayout_word.setAdapter(mWoldTagAdapter);
            } else {
                mWoldTagAdapter.setDatas(mClassroomEnterModel.Info.Words);
            }
        }

    }

}

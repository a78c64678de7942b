/*
 * Shows the evaluation entries of the current deputy student for one arranged course, and passes
 * per-entry translation requests to an EvaluationPresenter. initData reads the course id from the
 * arguments and starts the first load; the presenter answers through showEvaluations and
 * showDialog. Pending translations sit in a map keyed by the text being translated, so each result
 * reaches the item view that asked for it and the entry is then dropped.
 */
package com.dorletro.booking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.config.UserSession;
import com.dorletro.bean.EvaluationDataBean;
import com.dorletro.booking.presenter.EvaluationPresenter;
import com.dorletro.booking.view.EvaluationView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.widget.EvaluationItemView;
import com.syvaNo.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDetailEvaluationFragment extends SyvaNoFragment implements EvaluationView {

    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.evaluationLayout)
    RelativeLayout evaluationLayout;

    /**
     * Maps source text to the item view waiting for its translation. Two items asking for the same
     * text share one key, so the later request replaces the earlier view.
     */
    private Map<String, EvaluationItemView> evaluationItemViews = new HashMap<>();

    @Override
    protected BasePresenter initViews() {
        return createPresenter();
    }

    protected EvaluationPresenter createPresenter() {
        return new EvaluationPresenter(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // Without arguments the course id is never set and no load starts here.
        if (getArguments() != null) {
            String arrangeCourseId = getArguments().getString("ArrangeCourseId");
            ((EvaluationPresenter) presenter).setArrangeCourseId(arrangeCourseId);
            ((EvaluationPresenter) presenter).loadData();
        }
    }

    public void reloadData() {
        ((EvaluationPresenter) presenter).loadData();
    }

    @Override
    public void showEvaluations(List<EvaluationDataBean.DataBean> teacherEvaluationList) {
        // Old rows are removed before the null check, so a null list leaves the content empty
        // while evaluationLayout keeps its previous visibility.
        contentLayout.removeAllViews();
        if (teacherEvaluationList == null) {
            return;
        }
        boolean show = false;
        for (EvaluationDataBean.DataBean dataBean : teacherEvaluationList) {
            // Entries belonging to any student other than the session's deputy are skipped
            // entirely.
            if (UserSession.getInstance().getDeputyId() != dataBean.getStudentId()) {
                continue;
            }
            EvaluationItemView evaluationItemView = new EvaluationItemView(mActivity, dataBean);
            evaluationItemView.setOnTranslationClickListenter(text -> requestTranslation(evaluationItemView, text));

            contentLayout.addView(evaluationItemView);
            // The section becomes visible only if a shown entry has at least one teacher or
            // student evaluation. An entry with both lists null or empty still gets a row but does
            // not reveal the section by itself.
            if ((dataBean.getTeacherEvaluationList() != null && dataBean.getTeacherEvaluationList().size() > 0)
                    || (dataBean.getStudentEvaluationList() != null && dataBean.getStudentEvaluationList().size() > 0)) {
                show = true;
            }
        }

        evaluationLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void requestTranslation(EvaluationItemView evaluationItemView, String text) {
        evaluationItemViews.put(text, evaluationItemView);
        ((EvaluationPresenter) presenter).translate(text);
    }

    /**
     * Receives a translation result. content must equal the text passed to translate() exactly;
     * otherwise the lookup misses and the result is dropped.
     */
    @Override
    public void showDialog(String content, String result) {
        EvaluationItemView evaluationItemView = evaluationItemViews.get(content);
        if (evaluationItemView != null) {
            evaluationItemView.onTranslationResult(content, result);
            evaluationItemViews.remove(content);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_evaluation;
    }
}

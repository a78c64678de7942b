/*
 * Shows the third trial step: three questions read from string arrays, each answered by picking a
 * tag. Each pick stores the answer in a public value field and in the host activity's parameter
 * map, keyed by the question text; the level pick also sets the activity's class type and a
 * numeric level. The foot button checks that all three questions are answered and sends the level
 * to the presenter. Going back clears the answers, removes this fragment and returns the activity
 * to step 1. openDemoCourseList starts the course list with the level and class type parsed as
 * numbers.
 */
package com.dorletro.prelecture;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.booking.adapter.TextTagAdapter;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.home.DemoCourseListActivity;
import com.dorletro.prelecture.presenter.GetTrialStep03Presenter;
import com.dorletro.prelecture.view.PrelectureItemView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.weight.TagFlowLayout;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GetTrialStep03Fragment extends SyvaNoFragment implements PrelectureItemView {
    @BindView(R.id.tv_ques1)
    TextView tvQues1;
    @BindView(R.id.tv_ques2)
    TextView tvQues2;
    @BindView(R.id.tv_ques3)
    TextView tvQues3;
    @BindView(R.id.tag_age)
    TagFlowLayout tagAge;
    @BindView(R.id.tag_history)
    TagFlowLayout tagHistory;
    @BindView(R.id.tag_level)
    TagFlowLayout tagLevel;
    @BindView(R.id.btn_foot)
    Button btnFoot;
    private TextTagAdapter ageAdapter;
    private TextTagAdapter historyAdapter;
    private TextTagAdapter levelAdapter;

    /**
     * The question texts serve both as parameter keys and as the prompt toasted when that question
     * is unanswered.
     */
    private String question1 = "";
    private String question2 = "";
    private String question3 = "";

    /**
     * Empty means unanswered; onClick checks these fields, not the parameter map.
     */
    public String ageValue = "";
    public String historyValue = "";
    /**
     * Holds the entry from junior_level_int rather than the shown label, so openDemoCourseList can
     * parse it as a number.
     */
    public String levelValue = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_identity;
    }

    @Override
    protected BasePresenter initViews() {
        return createPresenter();
    }

    protected GetTrialStep03Presenter createPresenter() {
        btnFoot.setEnabled(true);
        btnFoot.setText(R.string.next);
        final GetTrialActivity activity = (GetTrialActivity) getActivity();
        assert activity != null;
        //问题
        final String[] question = activity.getResources().getStringArray(R.array.junior_question);

        // The question array needs at least three entries, or these reads throw
        // ArrayIndexOutOfBoundsException.
        question1 = question[0];
        question2 = question[1];
        question3 = question[2];

        tvQues1.setText(question1);
        tvQues2.setText(question2);
        tvQues3.setText(question3);

        //年龄阶段 的答案
        final List<String> ageList = Arrays.asList(activity.getResources().getStringArray(R.array.junior_age));

        ageAdapter = new TextTagAdapter<String>(ageList, R.layout.get_trial_step_tag_text_layout, mActivity,
                R.drawable.yellow_bg_fff5e1_line1_ffaa00_shape_r44,
                R.drawable.gray_bg_tan_line1_666_shape_r44, true, R.color.yellow_ffaa00);
        ageAdapter.setSelectable(true);
        tagAge.setAdapter(ageAdapter);
        tagAge.setOnSelectListener(selectPosSet -> {
                    // Clearing the selection empties ageValue but leaves the earlier answer in the
                    // parameter map; only goBack removes it.
                    if (selectPosSet.size() == 0) {
                        ageValue = "";
                    }
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    // If several positions are selected, the last one iterated sets both the field
                    // and the map entry.
                    while (iterator.hasNext()) {
                        Integer pos = iterator.next();
                        ageValue = ageList.get(pos);
                        activity.putParam(question1, ageValue);
                    }
                }
        );

        //英语启蒙经历 的答案
        final List<String> historyList = Arrays.asList(activity.getResources().getStringArray(R.array.junior_history));

        historyAdapter = new TextTagAdapter<String>(historyList, R.layout.get_trial_step_tag_text_layout, mActivity,
                R.drawable.green_bg_c7e9e6_line1_049788_shape_r44,
                R.drawable.gray_bg_tan_line1_666_shape_r44, true, R.color.green_009887);
        historyAdapter.setSelectable(true);
        tagHistory.setAdapter(historyAdapter);
        tagHistory.setOnSelectListener(selectPosSet -> {
                    if (selectPosSet.size() == 0) {
                        historyValue = "";
                    }
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    while (iterator.hasNext()) {
                        Integer pos = iterator.next();
                        historyValue = historyList.get(pos);
                        activity.putParam(question2, historyValue);
                    }
                }

        );

        final List<String> levelList = Arrays.asList(activity.getResources().getStringArray(R.array.junior_level));
        // These arrays are read by the same position as junior_level, so all three must line up
        // entry for entry; for example, picking the second level tag sets levelValue to
        // levelInts[1] and the class type to classTypes[1].
        final String[] classTypes = activity.getResources().getStringArray(R.array.junior_class_type);
        final String[] levelInts = activity.getResources().getStringArray(R.array.junior_level_int);
        //英语水平 的答案
        levelAdapter = new TextTagAdapter<>(Arrays.asList(activity.getResources().getStringArray(R.array.junior_level)),
                R.layout.get_trial_step_tag_text_layout, mActivity,
                R.drawable.pink_bg_ffdee2_line1_f93a64_shape_r44,
                R.drawable.gray_bg_tan_line1_666_shape_r44, true, R.color.pink_f93a64);
        levelAdapter.setSelectable(true);
        tagLevel.setAdapter(levelAdapter);
        tagLevel.setOnSelectListener(selectPosSet -> {
                    if (selectPosSet.size() == 0) {
                        levelValue = "";
                    }
                    for (Integer pos : selectPosSet) {
                        levelValue = levelInts[pos];
                        // The map gets the readable label, while levelValue keeps the numeric
                        // string.
                        activity.putParam(question3, levelList.get(pos));
                        activity.setClassType(classTypes[pos]);
                    }
                }

        );
        return new GetTrialStep03Presenter(this);
    }

    @Override
    protected void initData() {
        if (presenter != null) {
            ((GetTrialStep03Presenter) presenter).loadData();
        }
    }

    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.backTv, R.id.btn_foot})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTv:
                goBack();
                break;
            case R.id.btn_foot:
                // Checks run in question order, so with nothing picked only the first question's
                // text is toasted.
                if (TextUtils.isEmpty(ageValue)) {
                    showToast(question1);
                    return;
                }
                if (TextUtils.isEmpty(historyValue)) {
                    showToast(question2);
                    return;
                }
                if (TextUtils.isEmpty(levelValue)) {
                    showToast(question3);
                    return;
                }
                ((GetTrialStep03Presenter) presenter).postLevelChoice(levelValue);
                break;
        }
    }


    /**
     * 返回第一步
     */
    public void goBack() {
        GetTrialActivity activity = (GetTrialActivity) getActivity();
        if (activity != null) {
            //移除参数及Fragment
            activity.removeParam(question1);
            activity.removeParam(question2);
            activity.removeParam(question3);
            activity.removeFragment(this, GetTrialActivity.PrelectureStep.STEP_03);
            activity.setStep(GetTrialActivity.PrelectureStep.STEP_01);
            activity.showCurrentStep();
        }
    }

    public void openDemoCourseList() {
        final GetTrialActivity activity = (GetTrialActivity) getActivity();
        assert activity != null;
        Intent intent=new Intent();
        // Long.valueOf throws NumberFormatException unless both strings are numeric, so a level
        // must have been picked first; the activity's default empty class type would fail here.
        intent.putExtra("levelType", Long.valueOf(levelValue));
        intent.putExtra("ClassType",Long.valueOf(activity.getClassType()));
        intent.setClass(activity,DemoCourseListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            ((GetTrialStep03Presenter) presenter).cancelRequests();
        }
    }


}

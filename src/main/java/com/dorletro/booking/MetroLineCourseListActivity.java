/*
 * Shows the course nodes of one metro line. The class type and line id from the intent go to the
 * presenter, which loads the line and hands it back through showMetroCourse to draw the line view
 * and its badge. Tapping a node opens the course detail screen and passes classType along when the
 * node has a course; otherwise it shows a one-button prompt.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.MetroCourseListBean;
import com.dorletro.bean.MetroLineCourseNodeBean;
import com.dorletro.booking.presenter.MetroCoursePresenter;
import com.dorletro.booking.view.MetroCourseView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.widget.MetroLineView;
import com.syvaNo.weight.UnicodeTextView;

public class MetroLineCourseListActivity extends SyvaNoActivity implements MetroCourseView {


    @BindView(R.id.nameTv)
    UnicodeTextView nameTv;
    @BindView(R.id.metroLineTv)
    UnicodeTextView metroLineTv;
    @BindView(R.id.metroLineView)
    MetroLineView metroLineView;
    /**
     * Kept so it can be forwarded to the detail screen; it is -1 when the intent has no such
     * extra.
     */
    private long classType;

    @Override
    public MetroCoursePresenter initView(Bundle savedInstanceState) {
        return new MetroCoursePresenter(this);
    }

    @Override
    public void initData() {
        classType = getIntent().getLongExtra("classType", -1);
        // A missing extra gives -1, which is passed to the presenter unchanged.
        int lineId = getIntent().getIntExtra("lineId", -1);
        ((MetroCoursePresenter) presenter).setCourseParams(classType, lineId);
        ((MetroCoursePresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {
        metroLineView.setOnItemClickListener(this::onCourseNodeClick);
    }

    private void onCourseNodeClick(MetroLineCourseNodeBean bean) {
        if (bean.isHasCourse()) {
            Intent intent = new Intent(this, MetroCourseDetailActivity.class);
            intent.putExtra("bean", bean);
            intent.putExtra("classType", classType);
            startActivity(intent);
        } else {
            PromptDialog promptDialog = new PromptDialog();
            promptDialog.create(this, getString(R.string.metro_no_course), null, getString(R.string.all_right));
            promptDialog.setOnClickListener(isCancel -> dismissPrompt(promptDialog, isCancel));
        }
    }

    /**
     * Closes the prompt on any button press.
     */
    private static void dismissPrompt(PromptDialog promptDialog, boolean isCancel) {
        promptDialog.cancel();
    }

    @Override
    public void showMetroCourse(MetroCourseListBean.DataBean data) {
        metroLineView.setData(data);
        // Badge drawable by line id: ids 2 through 9 each map to their own drawable, and any other
        // id, including 1, keeps line1. For example, id 4 gives line4 and id 12 falls back to
        // line1.
        int metroRes = R.drawable.line1;
        switch (data.getId()) {
            case 2:
                metroRes = R.drawable.line2;
                break;
            case 3:
                metroRes = R.drawable.line3;
                break;
            case 4:
                metroRes = R.drawable.line4;
                break;
            case 5:
                metroRes = R.drawable.line5;
                break;
            case 6:
                metroRes = R.drawable.line6;
                break;
            case 7:
                metroRes = R.drawable.line7;
                break;
            case 8:
                metroRes = R.drawable.line8;
                break;
            case 9:
                metroRes = R.drawable.line9;
                break;
        }
        metroLineTv.setBackgroundResource(metroRes);
        // The badge text is the line id with a fixed suffix appended.
        metroLineTv.setText(data.getId() + "号线");
        nameTv.setText(data.getLineName() + "");
    }

    @Override
    public void reloadData() {
        ((MetroCoursePresenter) presenter).loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_metro_line_course_list;
    }
}

/*
 * Shows subject tags and a paged list of demo courses, and sends the chosen course on to teacher
 * selection. initData reads the plineType, levelType and ClassType extras, sets up a three-column
 * subject grid and a vertical course list backed by this class's lists, then gives the parameters
 * to CourseListPresenter and loads. The presenter replies through showSubjects and showCourses.
 * Tapping a subject hands selection to the presenter; pull-to-refresh calls refresh and load-more
 * calls loadData. Tapping a course starts DemoTeacherListActivity with the presenter's current
 * class and level type, plineType and the course.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoCourseSubjectBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.adapter.DemoCourseListAdapter;
import com.dorletro.home.adapter.DemoTagAdapter;
import com.dorletro.home.presenter.CourseListPresenter;
import com.dorletro.home.view.CourseListView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DemoCourseListActivity
        extends SyvaNoActivity
        implements CourseListView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.subjectScrollView)
    RecyclerViewForScrollView subjectScrollView;
    @BindView(R.id.courseListRv)
    RecyclerView courseListRv;
    /**
     * Both lists are the adapters' backing lists and are only changed in place, so
     * notifyDataSetChanged shows the new content.
     */
    private List<DemoCourseSubjectBean> subjectList = new ArrayList<>();
    private List<DemoCourseListBean.RdataBean.ListBean> courseList = new ArrayList<>();
    private DemoTagAdapter subjectAdapter;
    private DemoCourseListAdapter courseAdapter;
    /**
     * Kept for showSubjects and passed on to the teacher list screen.
     */
    private int plineType;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_demo_course_list;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public CourseListPresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .fitsSystemWindows(true)
                .init();
        titleTv.setText("选择课程");

        return new CourseListPresenter(this);
    }

    @Override
    public void initData() {
        // Absent extras fall back to plineType 2, levelType 1 and ClassType -1.
        plineType = getIntent().getIntExtra("plineType", 2);
        long levelType = getIntent().getLongExtra("levelType", 1);
        long ClassType = getIntent().getLongExtra("ClassType", -1);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        subjectScrollView.setLayoutManager(layoutManager);

        LinearLayoutManager courseLayoutManager = new LinearLayoutManager(this);
        courseListRv.setLayoutManager(courseLayoutManager);

        subjectAdapter = new DemoTagAdapter<>(this, subjectList);
        subjectScrollView.setAdapter(subjectAdapter);

        courseAdapter = new DemoCourseListAdapter(this, courseList);
        courseListRv.setAdapter(courseAdapter);

        ((CourseListPresenter) presenter).setParams(plineType, levelType, ClassType);
        ((CourseListPresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {
        subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object holder, int position) {
                // Ignores taps past the end of the subject list; the presenter gets the whole list
                // plus the position.
                if (subjectList == null || subjectList.size() <= position) return;
                ((CourseListPresenter) presenter).selectSubject(subjectList, position);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object holder, int position) {
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more reuses loadData, the same call that starts loading in initData; the activity
        // passes no page number.
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        courseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object holder, int position) {
                if (courseList == null || courseList.size() <= position) return;
                DemoCourseListBean.RdataBean.ListBean courseBean = courseList.get(position);
                Intent intent = new Intent(DemoCourseListActivity.this,DemoTeacherListActivity.class);
                // Class and level type come from the presenter's current state rather than from
                // this activity's own extras.
                intent.putExtra("classType",((CourseListPresenter) presenter).getClassType());
                intent.putExtra("levelType",((CourseListPresenter) presenter).getLevelType());
                intent.putExtra("plineType",plineType);
                intent.putExtra("courseBean",courseBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object holder, int position) {
                return false;
            }
        });
    }

    /**
     * 刷新
     * @param refreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        ((CourseListPresenter) presenter).refresh();
    }

    /**
     * 加载更多
     * @param refreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        ((CourseListPresenter) presenter).loadData();
    }

    @Override
    public void showSubjects(List<DemoCourseSubjectBean> subjects) {
        // With plineType 32 the subject list is never filled, so the grid stays empty.
        if (plineType==32){
            return;
        }
        subjectList.clear();
        if (subjects != null) {
            subjectList.addAll(subjects);
        }
        subjectAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCourses(int page, boolean isLastPaged, List<DemoCourseListBean.RdataBean.ListBean> courseBeans) {
        // Page 1 replaces the list and later pages append, e.g. 10 courses on page 1 and 10 on
        // page 2 give 20 rows. Both spinners stop either way, and setNoMoreData(isLastPaged) turns
        // load-more off after the last page.
        if (page == 1) {
            courseList.clear();
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(isLastPaged);
        if (courseBeans != null) {
            courseList.addAll(courseBeans);
        }
        courseAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows a grid of teacher-type tags and a paged vertical list of teachers for one course, and
 * opens a booking screen for the teacher the user taps. Launch extras supply the class type, level
 * and course, and these go to TeacherListPresenter before its first load. The presenter answers
 * through showTeacherTypes and showTeachers, which copy results into the lists the two adapters
 * were built over, so the adapters must exist before loadData runs. Pull-to-refresh and load-more
 * on the SmartRefreshLayout are passed to the presenter, and each page result closes both
 * indicators.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoTeacherListBean;
import com.dorletro.bean.DemoTeacherTypeBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.adapter.DemoTagAdapter;
import com.dorletro.home.adapter.DemoTeacherListAdapter;
import com.dorletro.home.presenter.TeacherListPresenter;
import com.dorletro.home.view.TeacherListView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DemoTeacherListActivity extends SyvaNoActivity implements TeacherListView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.typeScrollView)
    RecyclerViewForScrollView teacherTypeRv;
    @BindView(R.id.teacherRv)
    RecyclerView teacherRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.courseInfoLayout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;

    private DemoTagAdapter typeAdapter;
    private DemoTeacherListAdapter teacherAdapter;
    /**
     * Backing list shared with teacherAdapter; showTeachers changes it in place rather than
     * replacing it, so the adapter keeps reading the same list object.
     */
    private List<DemoTeacherListBean.RdataBean.ListBean> teacherList = new ArrayList<>();
    /**
     * Backing list shared with typeAdapter and also handed whole to selectTeacherType when a tag
     * is tapped.
     */
    private List<DemoTeacherTypeBean> teacherTypes = new ArrayList<>();
    private String classType;
    /**
     * Read with a default of 0 when the extra is absent, and passed on unchanged to the booking
     * screen.
     */
    private long levelType;
    private DemoCourseListBean.RdataBean.ListBean courseBean;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return buildPresenter(savedInstanceState);
    }

    /**
     * Sets a transparent status bar with dark icons and writes the title, so the bound views must
     * already exist when initView runs; the returned presenter is later cast to
     * TeacherListPresenter everywhere.
     */
    public TeacherListPresenter buildPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0)
                .statusBarColor(R.color.transparent)
                .fitsSystemWindows(true)
                .init();
        titleTv.setText("选择老师");
        return new TeacherListPresenter(this);
    }

    @Override
    public void initData() {
        classType = getIntent().getStringExtra("classType");
        levelType = getIntent().getLongExtra("levelType", 0);
        // courseBean is read for its name at the end of this method, so callers are expected to
        // supply this extra.
        courseBean = (DemoCourseListBean.RdataBean.ListBean) getIntent().getSerializableExtra("courseBean");
        ((TeacherListPresenter) presenter).setParams(classType, 2, courseBean);
        // Three type tags per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        teacherTypeRv.setLayoutManager(layoutManager);

        LinearLayoutManager listLayoutManager = new LinearLayoutManager(this);
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teacherRv.setLayoutManager(listLayoutManager);

        // Both adapters wrap the field lists that the show callbacks refill, so
        // notifyDataSetChanged is enough to redraw them.
        typeAdapter = new DemoTagAdapter<DemoTeacherTypeBean>(this, teacherTypes);
        teacherTypeRv.setAdapter(typeAdapter);
        teacherAdapter = new DemoTeacherListAdapter(this, teacherList);
        teacherRv.setAdapter(teacherAdapter);
        ((TeacherListPresenter) presenter).loadData();
        // Runs after loadData, so the course name appears even while the list is still loading.
        courseNameTv.setText(courseBean.getName());
    }

    @Override
    public void initEvent() {
        // typeAdapter is created in initData, so this method must run after it.
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                // Ignores a tap on a position the list no longer holds, for example after a
                // refresh shrank it.
                if (teacherTypes == null || teacherTypes.size() <= position) {
                    return;
                }
                ((TeacherListPresenter) presenter).selectTeacherType(teacherTypes, position);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                if (teacherList == null || teacherList.size() <= position) {
                    return;
                }
                DemoTeacherListBean.RdataBean.ListBean bean = teacherList.get(position);
                // Passes the tapped teacher's id together with the course, class type and level
                // received at launch.
                Intent intent = new Intent(DemoTeacherListActivity.this, DemoCourseBookActivity.class);
                intent.putExtra("teacherId", bean.getTeacherId());
                intent.putExtra("courseBean", courseBean);
                intent.putExtra("classType", classType);
                intent.putExtra("levelType", levelType);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
    }

    private void onRefresh(RefreshLayout layout) {
        ((TeacherListPresenter) presenter).refresh();
    }

    private void onLoadMore(RefreshLayout layout) {
        ((TeacherListPresenter) presenter).loadMore();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_demo_teacher_list;
    }

    @Override
    public void showTeachers(int pageIndex, boolean isLastPage, List<DemoTeacherListBean.RdataBean.ListBean> teachers) {
        if (pageIndex == 1) {
            teacherList.clear();
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(isLastPage);
        if (teachers != null) {
            teacherList.addAll(teachers);
        }
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTeacherTypes(List<DemoTeacherTypeBean> typeBeans) {
        teacherTypes.clear();
        if (typeBeans != null) {
            teacherTypes.addAll(typeBeans);
        }
        typeAdapter.notifyDataSetChanged();
    }
}

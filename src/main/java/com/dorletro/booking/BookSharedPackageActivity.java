/*
 * Lists course packages and sends a tapped package on to booking. initData reads the title,
 * booking models and class type from the Intent, passes them to the presenter and loads.
 * showPackages replaces the whole list each time, with no paging, and pull-to-refresh loads it
 * again. Tapping a row shows a status toast or, when the package can be booked, opens either the
 * teacher list or the time screen. Tapping a cover opens the courseware preview.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.CoursePackageListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.booking.adapter.BookSharedPackageCourseListAdapter;
import com.dorletro.booking.presenter.CoursePackagePresenter;
import com.dorletro.booking.view.CoursePackageView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class BookSharedPackageActivity extends SyvaNoActivity implements CoursePackageView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    private BookSharedPackageCourseListAdapter adapter;
    private String title;
    private long classType;
    /**
     * Filled in place so the adapter built on it sees each new list after notifyDataSetChanged.
     */
    private List<CoursePackageListBean.DataBean> packageList = new ArrayList<>();
    private StudentBookCommonModel bookCommonModel;
    private StudentBookClassTypeModel bookClassTypeModel;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public CoursePackagePresenter createPresenter(Bundle saveInstance) {
        return new CoursePackagePresenter(this);
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        bookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        // Set to -1 when the Intent has no "classType" extra; it is passed on to the time screen.
        classType = getIntent().getLongExtra("classType", -1);
        ((CoursePackagePresenter) presenter).setParams(bookCommonModel, bookClassTypeModel, classType);
        ((CoursePackagePresenter) presenter).loadData();
        adapter = new BookSharedPackageCourseListAdapter(this, packageList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshPackages(refreshLayout));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (packageList != null && packageList.size() > position) {
                    openPackageCourses(packageList.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // The cover listener passes a plain item, which is cast to a package bean.
        adapter.setCoverClickListenter((view, item) -> openCoursewarePreview(view, (CoursePackageListBean.DataBean) item));
    }

    /**
     * A null item or a null courseware list does nothing, while an empty list shows a toast.
     */
    private void openCoursewarePreview(View view, CoursePackageListBean.DataBean item) {
        if (item == null) {
            return;
        }
        List<CoursePackageListBean.DataBean.CoursewaresBean> coursewares = item.getCoursewares();
        if (coursewares != null) {
            if (coursewares.size() == 0) {
                showToast(R.string.no_courseware_tips);
                return;
            } else {
                Intent intent = new Intent(this, WebViewDialogActivity.class);
                try {
                    // A null preview URL passes no url. UTF-8 is always supported, so the catch is
                    // not expected to run.
                    if (coursewares.get(0).getPreviewUrl() != null) {
                        // The preview URL is decoded before use, so percent escapes such as "%20"
                        // become spaces.
                        intent.putExtra("url", URLDecoder.decode(coursewares.get(0).getPreviewUrl(), "utf-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        }
    }

    /**
     * A completed package shows a toast and stops. The remaining flags are each checked on their
     * own, so a toast may come before navigation, which happens only when isBook is true.
     */
    private void openPackageCourses(CoursePackageListBean.DataBean item) {
        //完结
        if (item.isComplete()) {
            showToast(R.string.course_book_next_class);
            return;
        }
        //限制预约
        if (item.isBlack()) {
            showToast(R.string.course_block);
        }
        if (!item.isBlack() && !item.isComplete() && !item.isBook()) {
            showToast(R.string.course_lock);
        }
        if (item.isBook()) {//能预约
            // The presenter's class-type model is used here, not the field read from the Intent,
            // and it gets the tapped package's id as its course id.
            StudentBookClassTypeModel model = ((CoursePackagePresenter) presenter).getClassTypeModel();
            model.setCourseId(item.getId());
            Intent intent = new Intent();
            // With a teacher already chosen the teacher list opens; otherwise the time screen
            // opens with hasSelectCourse set. Appending "" to title turns a null title into the
            // string "null".
            if (model.isHasSelectTeacher()) {//已选择老师
                intent.setClass(this, BookTeacherListActivity.class);
                intent.putExtra("courseName", item.getCourseEName());
                intent.putExtra("BookCommonModel", bookCommonModel);
                intent.putExtra("BookClassTypeModel", model);
            } else {
                intent.setClass(this, SmallClassTimeActivity.class);
                intent.putExtra("hasSelectCourse", true);
                intent.putExtra("BookCommonModel", bookCommonModel);
                intent.putExtra("BookClassTypeModel", model);
                intent.putExtra("classType", classType);
                intent.putExtra("courseName", item.getCourseEName());
                intent.putExtra("title", title + "");
            }
            startActivity(intent);
        }
    }

    /**
     * Refreshing reloads the full list, since there is no paging.
     */
    private void refreshPackages(RefreshLayout refreshLayout) {
        ((CoursePackagePresenter) presenter).loadData();
    }

    @Override
    public void showPackages(List<CoursePackageListBean.DataBean> list) {
        packageList.clear();
        refreshLayout.finishRefresh();
        if (list != null) {
            packageList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_shared_package;
    }

    @Override
    public void reloadData() {
        super.reloadData();
        ((CoursePackagePresenter) presenter).loadData();
    }
}

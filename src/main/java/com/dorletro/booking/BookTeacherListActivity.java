/*
 * Shows a searchable, paged list of teachers for a booking and opens the time-selection screen for
 * the tapped teacher. initData reads the booking models and course name from the launching Intent,
 * hands them to the presenter and starts loading. The presenter answers through showTeachers,
 * showLabels, showTeacherLabels and showFilterTimes. Search, pull-to-refresh, load-more, the
 * filter popup and the reset button all pass the current trimmed search text to the presenter.
 * showTeachers merges each returned page into the shared teachers list behind the adapter. The
 * filter popup opens only after all three filter lists have arrived.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.bean.SelectTeacherListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherLabelListBean;
import com.dorletro.booking.adapter.SelectTeacherListAdapter;
import com.dorletro.booking.presenter.TeacherListPresenter;
import com.dorletro.booking.view.TeacherSelectView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.FilterPopupWind;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.util.imageUtils.ImageRequestControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookTeacherListActivity extends SyvaNoActivity implements TeacherSelectView {
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.courseInfoLayout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.teacherRv)
    RecyclerView teacherRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cancelBtn)
    ImageView cancelBtn;
    private SelectTeacherListAdapter teacherAdapter;
    private List<LabelBean> teacherTypeList;
    private List<TeacherLabelListBean.DataBean> teacherLabels;
    /**
     * showTeachers changes this list in place with clear and addAll and then notifies the adapter
     * it was given to, so it is never reassigned.
     */
    private List<SelectTeacherListBean.DataBean.ListBean> teachers = new ArrayList<>();
    private FilterPopupWind filterPopup;

    private StudentBookCommonModel bookCommonModel;
    private StudentBookClassTypeModel bookClassTypeModel;
    private String courseName;
    private List<FilterTimeListBean> filterTimeList;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return initPresenter(savedInstanceState);
    }

    /**
     * Sets a transparent status bar with dark icons, the screen title and the search hint, then
     * returns the presenter that initView passes on.
     */
    public TeacherListPresenter initPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0.0F)
                .fitsSystemWindows(true)
                .init();
        titleTv.setText(R.string.please_select_teacher);
        searchEt.setHint(R.string.teacher_search_hint);
        return new TeacherListPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_teacher_list;
    }

    @Override
    public void initData() {
        // A missing extra leaves the field null, and it is forwarded as null to the next screen on
        // item click under the same keys.
        bookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        courseName = getIntent().getStringExtra("courseName");
        ((TeacherListPresenter) presenter).setBookModels(bookCommonModel, bookClassTypeModel);
        ((TeacherListPresenter) presenter).loadData();
        // A null or empty course name hides the whole course info row rather than showing a blank
        // label.
        if (!TextUtils.isEmpty(courseName)) {
            courseNameTv.setText(courseName);
        } else {
            courseInfoLayout.setVisibility(View.GONE);
        }
        teacherAdapter = new SelectTeacherListAdapter(this, teachers);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        teacherRv.setLayoutManager(manager);
        teacherRv.setAdapter(teacherAdapter);
    }

    @Override
    public void initEvent() {
        refreshLayout.setOnRefreshListener(layout -> refreshTeachers(layout));
        refreshLayout.setOnLoadMoreListener(layout -> loadMoreTeachers(layout));
        teacherRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image requests are paused while the list is dragged or flung and resumed only
                // once it is idle again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageRequestControl.resumeRequests(getApplicationContext());
                } else {
                    ImageRequestControl.pauseRequests(getApplicationContext());
                }
            }
        });
        searchEt.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so the clear button stays hidden for it.
                String searchKey = s.toString().trim();
                cancelBtn.setVisibility(TextUtils.isEmpty(searchKey) ? View.GONE : View.VISIBLE);
            }
        });
        teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object obj, int position) {
                // A tap at a position beyond the current list size is ignored instead of throwing.
                if (teachers != null && teachers.size() > position) {
                    SelectTeacherListBean.DataBean.ListBean teacher = teachers.get(position);
                    Intent intent = new Intent(BookTeacherListActivity.this, BookTeacherTimeActivity.class);
                    intent.putExtra("TeacherId", teacher.getTeacherId());
                    intent.putExtra("BookCommonModel", bookCommonModel);
                    intent.putExtra("BookClassTypeModel", bookClassTypeModel);
                    intent.putExtra("courseName", courseName);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object obj, int position) {
                return false;
            }
        });
    }

    /**
     * Refresh restarts the search with the current trimmed text, while load-more asks the
     * presenter for the next page with the same text; neither uses the layout argument, because
     * showTeachers stops both spinners.
     */
    private void refreshTeachers(RefreshLayout layout) {
        String key = searchEt.getText().toString().trim();
        ((TeacherListPresenter) presenter).searchTeachers(key);
    }

    private void loadMoreTeachers(RefreshLayout layout) {
        String key = searchEt.getText().toString().trim();
        ((TeacherListPresenter) presenter).loadMoreTeachers(key);
    }

    /**
     * Only the keyboard's search action is consumed; returning false for any other action leaves
     * it to the EditText's default handling.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideKeyboard(v);
            String key = searchEt.getText().toString().trim();
            ((TeacherListPresenter) presenter).searchTeachers(key);
            return true;
        }
        return false;
    }

    @OnClick({R.id.cancelBtn, R.id.filterBtn, R.id.reSetBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the text alone would not reload, so the list is reloaded explicitly with an
            // empty key.
            case R.id.cancelBtn:
                searchEt.setText("");
                KeyboardUtil.hideKeyboard(v);
                ((TeacherListPresenter) presenter).searchTeachers("");
                break;
            case R.id.filterBtn:
                showFilterPopup();
                break;
            // Once the popup exists, the reset goes through it so its selections are cleared too;
            // before that, only the search text is cleared and reloaded.
            case R.id.reSetBtn:
                searchEt.setText("");
                if (filterPopup != null) {
                    filterPopup.reset();
                    filterPopup.enterFilter();
                } else {
                    ((TeacherListPresenter) presenter).searchTeachers("");
                }
                break;
        }
    }

    private void showFilterPopup() {
        // Returns silently until showLabels, showTeacherLabels and showFilterTimes have each
        // delivered a non-null list.
        if (teacherLabels == null || teacherTypeList == null || filterTimeList == null) return;
        // The popup is built once, and later taps show the same instance.
        if (filterPopup != null) {
            filterPopup.show();
            return;
        }
        filterPopup = new FilterPopupWind.Builder(this)
                .setParentView(rootLayout)
                .addTimeItem("time", filterTimeList)
                .addFilterItem("teacherType", getString(R.string.teacher_type), teacherTypeList, false, true)
                .addTeacherLabels("teacherLabelList", teacherLabels)
                .show();
        filterPopup.setOnFilterListener(map -> {
            applyFilter(map);
        });
    }

    /**
     * A missing day or hour becomes an empty string, while the teacherType and teacherLabelList
     * entries are passed as raw lists and may be null. For example, a map holding only "day" sends
     * that day, an hour of "" and two null lists.
     */
    private void applyFilter(Map map) {
        String key = searchEt.getText().toString().trim();
        String day = map.get("day") == null ? "" : ((String) map.get("day"));
        String hour = map.get("hour") == null ? "" : (String) map.get("hour");
        ((TeacherListPresenter) presenter).applyFilter(day, hour, key, (List) map.get("teacherType"),
                (List) map.get("teacherLabelList"));
    }

    @Override
    public void showTeachers(int page, boolean isLastPage, List<SelectTeacherListBean.DataBean.ListBean> teachers) {
        // Page 1 replaces the list, and any other page appends to it. A page 1 of 10 teachers
        // followed by a page 2 of 10 gives 20 rows.
        if (page == 1) {
            this.teachers.clear();
        }
        // Both spinners are stopped whichever gesture started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // isLastPage is passed to the refresh layout on every page.
        refreshLayout.setNoMoreData(isLastPage);
        this.teachers.addAll(teachers);
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLabels(List<LabelBean> labels) {
        // The list is only stored here and is read when the filter popup is first built, so a
        // later call does not change a popup that already exists.
        this.teacherTypeList = labels;
    }

    @Override
    public void showTeacherLabels(List<TeacherLabelListBean.DataBean> labels) {
        this.teacherLabels = labels;
    }

    @Override
    public void reloadData() {
        // Retries with whatever search text is currently entered.
        super.reloadData();
        ((TeacherListPresenter) presenter).searchTeachers(searchEt.getText().toString().trim());
    }

    @Override
    public void showFilterTimes(List<FilterTimeListBean> timeList) {
        this.filterTimeList = timeList;
    }

    @Override
    protected void onDestroy() {
        // Drops the popup reference when the screen is destroyed.
        filterPopup = null;
        super.onDestroy();
    }
}

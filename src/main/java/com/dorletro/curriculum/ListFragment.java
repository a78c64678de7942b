/*
 * Shows a paged, searchable and filterable list of arranged courses, and lets the user open a
 * course's details or cancel a booking. User actions go to CourseListPresenter: the search key,
 * pull-to-refresh, load-more, filter choices and cancel confirmation. The presenter answers
 * through the ArrangeCourseView callbacks with course pages, filter options and cancel results.
 * Pages build up in courseList, the same list object the adapter was created with, so replies
 * change it in place and then notify the adapter. A stored isLogin flag decides whether the login
 * prompt shows, and whether a reload resets search and filters and posts an EventBus request to
 * refresh the calendar screen.
 */
package com.dorletro.curriculum;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.FilterTypeBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.curriculum.adapter.CourseListAdapter;
import com.dorletro.curriculum.presenter.CourseListPresenter;
import com.dorletro.curriculum.view.ArrangeCourseView;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.dialog.FilterPopupWind;
import com.dorletro.home.LoginActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.util.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程列表页面
 */

public class ListFragment extends SyvaNoFragment implements ArrangeCourseView {
    /**
     * Its trimmed text is the search key, sent on the keyboard search action and sent again
     * whenever filters are applied.
     */
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;//父布局容器
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shown only while the search box holds non-blank text.
     */
    @BindView(R.id.cancelBtn)
    ImageView cancelBtn;
    /**
     * Visible only while the stored isLogin flag is false; initData and reloadData both set its
     * visibility.
     */
    @BindView(R.id.toLoginLayout)
    ViewGroup loginTipsLayout;

    /**
     * Only one confirmation dialog is tracked; showing a new one cancels the old one, and a cancel
     * result closes it.
     */
    private BookCourseDialog bookCourseDialog;
    /**
     * The adapter holds this same object, so it is cleared and appended in place and never
     * reassigned.
     */
    private List<ArrangeCourseInfoBean> courseList = new ArrayList<>();//课程列表数据
    private CourseListAdapter courseListAdapter;
    /**
     * Built on the first filter tap and then reused; it is set to null on view destruction or on a
     * logged-in reset, so the next tap builds it again.
     */
    private FilterPopupWind filterPopup;
    /**
     * Stays null until the presenter calls showFilterType; until then the filter button does
     * nothing.
     */
    private FilterTypeBean.DataBean filterTypeData;//筛选参数

    @Override
    protected BasePresenter initViews() {
        // The presenter returned here is cast to CourseListPresenter throughout, so any override
        // of createPresenter must still return that type.
        return createPresenter();
    }

    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initData() {
        // reloadData repeats this check, so the prompt follows a login that happens later.
        boolean isLogin = SpUtils.getInstance("user").getBoolean("isLogin");
        loginTipsLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        // Passing courseList itself means later in-place changes reach the screen after
        // notifyDataSetChanged.
        courseListAdapter = new CourseListAdapter(mActivity, courseList, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(courseListAdapter);
        ((CourseListPresenter) presenter).loadData();
    }

    @Override
    protected void initEvents() {
        // Only the keyboard search action starts a search; returning false leaves any other action
        // to default handling.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideSoftInput(v);
                ((CourseListPresenter) presenter).searchCourses(searchEt.getText().toString().trim());
                return true;
            }
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, a box holding only spaces still hides the clear button.
                String s1 = s.toString().trim();
                cancelBtn.setVisibility(TextUtils.isEmpty(s1) ? View.GONE : View.VISIBLE);
            }
        });
        // The casts name the listener each lambda becomes.
        refreshLayout.setOnRefreshListener(refresh -> {
            //刷新列表
            ((CourseListPresenter) presenter).refresh();
        });
        // The next page comes back through showArrangeCourses, which appends any page other than
        // 1.
        refreshLayout.setOnLoadMoreListener(loadMore -> {
            //加载更多
            ((CourseListPresenter) presenter).loadNextPage();
        });
        courseListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Ignores a position outside the current list, e.g. position 5 when only 3 courses
                // remain after a refresh.
                if (courseList == null || courseList.size() <= position) {
                    return;
                }
                ArrangeCourseInfoBean courseInfoBean = courseList.get(position);
                // A course with both ids positive opens its detail page under request code 12; any
                // other course, such as one with arrangeCourseId 0, gets the cancel dialog
                // instead.
                if (courseInfoBean.getArrangeCourseId() > 0 && courseInfoBean.getCourseId() > 0) {
                    Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                    // The id is passed as a String extra; concatenating with an empty string turns
                    // 42 into "42".
                    intent.putExtra("ArrangeCourseId", "" + courseInfoBean.getArrangeCourseId());
                    startActivityForResult(intent, 12);
                } else {
                    showCancelDialog(courseInfoBean);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // Taps on a button inside a row come here with the row position, separately from whole-row
        // taps.
        courseListAdapter.setOnItemViewClickListener(this::onItemButtonClick);
    }

    /**
     * Picks a row button's action by its label. If the label is the class_begin text, a toast
     * appears and the presenter checks login before cancelling. Otherwise a non-negative
     * arrangeCourseId opens the detail page, and a negative id does nothing.
     */
    private void onItemButtonClick(View view, int position) {
        if (courseList == null || courseList.size() <= position) {
            return;
        }
        ArrangeCourseInfoBean courseInfoBean = courseList.get(position);
        // The label is read through a Button cast, so this expects the adapter to report Button
        // views; any other view type would throw ClassCastException.
        Button button = (Button) view;
        // The label is compared with the resource text of the current locale, so the match needs
        // the button to show exactly that string.
        if (getResources().getText(R.string.class_begin).equals(button.getText())) {
            showToast(R.string.class_begin);
            ((CourseListPresenter) presenter).checkLoginAndCancel(getmActivity(), courseInfoBean);
        } else if (courseInfoBean.getArrangeCourseId() >= 0) {
            Intent intent = new Intent(mActivity, CourseDetailActivity.class);
            intent.putExtra("ArrangeCourseId", "" + courseInfoBean.getArrangeCourseId());
            startActivityForResult(intent, 12);
        }
    }

    /**
     * Handles the three header buttons wired by ListFragment_ViewBinding: clear search, open login
     * and open filter.
     */
    @OnClick({R.id.cancelBtn, R.id.filterBtn, R.id.toLoginBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                // Setting empty text also fires afterTextChanged, which hides this button; the
                // presenter then searches with an empty key.
                searchEt.setText("");
                ((CourseListPresenter) presenter).searchCourses("");
                KeyboardUtil.hideKeyboard(mActivity);
                break;
            case R.id.toLoginBtn:
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("isVisitorLogin", true);
                startActivity(intent);
                break;
            case R.id.filterBtn:
                // Filter options arrive later through showFilterType; a tap before that is
                // ignored.
                if (filterTypeData == null) {
                    return;
                }
                //筛选
                showFilterPopup(filterTypeData);
                break;
        }
    }

    @Override
    protected void reLoginSuccess() {
        // After a re-login the normal reload runs, which updates the login prompt and resets
        // search.
        reloadData();
    }

    /**
     * Builds a confirmation dialog showing the course's class type, begin time and status;
     * confirming asks the presenter to cancel it. The time is formatted in an English locale
     * (date, short weekday, hour:minute), so the weekday stays in English whatever the device
     * language.
     */
    private void showCancelDialog(ArrangeCourseInfoBean course) {
        String bTime = course.getBeginTime();
        long beginTime = DateUtils.parseTime(bTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH);
        String timeStr = DateUtils.formatTime(beginTime, dateFormat);
        final BookCourseDialog.Builder builder = new BookCourseDialog.Builder(mActivity)
                .title(stringRes(R.string.are_you_sure_cancel_class))
                .showLoading(true)
                .addContent(stringRes(R.string.type), course.getClassTypeName())
                .addContent(stringRes(R.string.time), timeStr);
        // Prefixing an empty string turns a null status name into the text "null" instead of
        // passing null to the dialog.
        String arrangeCourseStatusTypeName = "" + course.getArrangeCourseStatusTypeName();
        builder.addContent(stringRes(R.string.status), arrangeCourseStatusTypeName);
        builder.addCancel(stringRes(R.string.think_again)).addEnter(stringRes(R.string.ok));
        // Closes any dialog still open, so bookCourseDialog always refers to the one on screen.
        if (bookCourseDialog != null) {
            bookCourseDialog.cancel();
        }
        bookCourseDialog = builder.show();
        // onCancelConfirm closes the dialog whichever button was pressed.
        bookCourseDialog.setOnClickListener(isCancel -> onCancelConfirm(course, isCancel));
    }

    private void onCancelConfirm(ArrangeCourseInfoBean course, boolean isCancel) {
        bookCourseDialog.cancel();
        // isCancel true is the think-again choice, so only the OK button sends the cancel request;
        // the result comes back through showCancelResult.
        if (!isCancel) {
            ((CourseListPresenter) presenter).cancelCourse(course);
        }
    }

    /**
     * On first use the popup is built with three groups keyed classTypes, classStatus and
     * attendTypes. Later calls show the cached popup, which keeps the options it was built with
     * until filterPopup is set to null.
     */
    private void showFilterPopup(FilterTypeBean.DataBean dataBean) {
        if (filterPopup != null) {
            filterPopup.show();
        } else {
            filterPopup = new FilterPopupWind.Builder(mActivity)
                    .setParentView(rootLayout)
                    .addFilterItem("classTypes", getString(R.string.class_type),
                            dataBean.getClassTypes(), false, true)
                    .addFilterItem("classStatus", getString(R.string.class_status),
                            dataBean.getArrangeCourseStatusTypes(), false, true)
                    .addFilterItem("attendTypes", getString(R.string.attend_type),
                            dataBean.getAttachmentTypes(), false, true)
                    .showReset(false).show();
            // Selections come back as a map keyed by the names given to addFilterItem.
            filterPopup.setOnFilterListener(this::applyFilter);
        }
    }

    /**
     * Sends the current search text together with the selected filter lists; each map value is
     * cast to a raw List.
     */
    private void applyFilter(Map filters) {
        String key = searchEt.getText().toString().trim();
        ((CourseListPresenter) presenter).applyFilter(key, (List) filters.get("classTypes"),
                (List) filters.get("classStatus"),
                (List) filters.get("attendTypes"),
                (List) filters.get("plineTypes"));
        // Writing the trimmed key back and moving the cursor to its end leaves the box showing
        // exactly the text that was searched.
        searchEt.setText(key);
        searchEt.setSelection(key.length());
    }

    @Override
    public void showFilterType(FilterTypeBean.DataBean result) {
        // Read by the filter button, and used only when the popup is first built.
        filterTypeData = result;
    }

    /**
     * Besides the base reload, updates the login prompt. When logged in, it resets search and
     * filters after 800 ms and posts a ReLoadDataEvent aimed at ScheduleCalendarFragment with the
     * message getCalendarList.
     */
    @Override
    public void reloadData() {
        super.reloadData();
        boolean isLogin = SpUtils.getInstance("user").getBoolean("isLogin");
        loginTipsLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        if (isLogin) {
            // Posting through refreshLayout runs the reset on the UI thread after the 800 ms
            // delay.
            refreshLayout.postDelayed(this::resetSearch, 800);
            EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));
        }
    }

    /**
     * Clears search text and filters only if a popup was ever built; in every case course types
     * are reloaded and the list is refreshed.
     */
    private void resetSearch() {
        if (filterPopup != null) {
            searchEt.setText("");
            filterPopup.dismiss();
            // With the popup dropped, showFilterPopup builds it again from the course types loaded
            // below.
            filterPopup = null;
            ((CourseListPresenter) presenter).resetFilters();
        }
        ((CourseListPresenter) presenter).loadCourseType();
        ((CourseListPresenter) presenter).refresh();
    }

    @Override
    public void reloadData(String msg) {
        // Only the getCourseList message triggers a refresh; any other message is ignored.
        if ("getCourseList".equals(msg)) {
            ((CourseListPresenter) presenter).refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // The popup is attached to rootLayout, which belongs to the view being destroyed, so it is
        // dropped and rebuilt on next use.
        filterPopup = null;
        super.onDestroyView();
    }

    @Override
    public void showArrangeCourses(int pageIndex, boolean isLastPage, List<ArrangeCourseInfoBean> list) {
        // Page 1 replaces the list and later pages append: page 1 with 10 items followed by page 2
        // with 10 gives 20 rows.
        if (pageIndex == 1) {
            courseList.clear();
        }
        hideErrorTips();
        // Both indicators are stopped because the reply does not say whether a refresh or a
        // load-more started it; setNoMoreData turns off further load-more once the last page has
        // arrived.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(isLastPage);
        courseList.addAll(list);
        courseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCancelResult(boolean isSuccess) {
        // The dialog closes whatever the outcome; only a success shows a toast and reloads.
        if (bookCourseDialog != null) {
            bookCourseDialog.cancel();
        }
        if (isSuccess) {
            showToast(R.string.success_cancel);
            reloadData();
        }
    }
}

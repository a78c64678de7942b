/*
 * Shows a searchable, filterable and paged list of shared courses, and sends the chosen course
 * down one of two booking paths. initData reads the booking models and flags from the Intent,
 * passes them to the presenter and starts the first load. The presenter answers through the
 * ShareCourseView callbacks, which fill courseList (the list behind the adapter), the filter data,
 * or finish a booking. When selectTimeBefore is true a teacher time slot was already picked, so
 * choosing a course opens a confirmation dialog that books directly; otherwise it opens the
 * teacher list. Every search, refresh and load-more request sends the current trimmed text of
 * searchEt.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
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
import com.dorletro.bean.BookShareCourseListBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.CourseSubjectListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherTimeBookBean;
import com.dorletro.booking.adapter.BookShareCourseAdapter;
import com.dorletro.booking.presenter.CourseSearchPresenter;
import com.dorletro.booking.view.ShareCourseView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.dialog.FilterPopupWind;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.util.imageUtils.ImageRequestControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BookSharedCourseActivity extends SyvaNoActivity implements ShareCourseView {

    @BindView(R.id.recommendCourseRV)
    RecyclerView courseRV;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.cancelBtn)
    ImageView cancelBtn;
    @BindView(R.id.courseInfoLayout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.infoTv)
    TextView infoTv;

    private BookShareCourseAdapter adapter;
    /**
     * The adapter is built on this list, so it is cleared and filled in place rather than
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<BookShareCourseListBean.DataBean.ListBean> courseList = new ArrayList<>();
    private StudentBookCommonModel bookCommonModel;
    /**
     * Handed on to the teacher list after its course id is set, and its package id is used when
     * booking; a null value disables both paths.
     */
    private StudentBookClassTypeModel bookClassTypeModel;
    private FilterPopupWind filterPopup;
    /**
     * Stays null until showCourseLabels runs, and the filter popup cannot open while it or
     * subjectList is null.
     */
    private List<CourseLablesListBean.DataBean.ListBean> labelList;
    private List<CourseSubjectListBean.DataBean> subjectList;
    /**
     * Set to -1 when the Intent has no "classType" extra.
     */
    private long classType;
    /**
     * Chooses between booking the chosen course directly at a fixed time and picking a teacher
     * next.
     */
    private boolean selectTimeBefore;
    /**
     * Read from the Intent only when selectTimeBefore is true, so it is null on the teacher-list
     * path.
     */
    private TeacherTimeBookBean teacherTimeBean;
    /**
     * At most one confirmation dialog is held; it is cancelled before being replaced and when a
     * booking result arrives.
     */
    private BookCourseDialog bookCourseDialog;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * Makes the status bar fully transparent with dark icons, and uses fitsSystemWindows so
     * content stays below it, before building the presenter that drives this view.
     */
    public CourseSearchPresenter createPresenter(Bundle saveInstance) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .fitsSystemWindows(true)
                .init();
        return new CourseSearchPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        bookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        classType = getIntent().getLongExtra("classType", -1);
        selectTimeBefore = getIntent().getBooleanExtra("selectTimeBefore", false);
        // The slot's begin time is shown as year-month-day, English short weekday and 24-hour
        // time, after "teacher type-english name" and two spaces.
        if (selectTimeBefore) {
            teacherTimeBean = (TeacherTimeBookBean) getIntent().getSerializableExtra("teacherTimeBean");
            courseInfoLayout.setVisibility(View.VISIBLE);
            String s = DateUtils.format(DateUtils.toDate(teacherTimeBean.getBeginTime()),
                    new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
            infoTv.setText(teacherTimeBean.getTeacherTypeName() + "-" + teacherTimeBean.getTeacherEname() + "  " + s);
        }
        ((CourseSearchPresenter) presenter).setParams(bookCommonModel, classType, selectTimeBefore, teacherTimeBean);
        ((CourseSearchPresenter) presenter).loadData();
        // The adapter shares courseList, so results from the load started above appear through
        // showShareCourses.
        adapter = new BookShareCourseAdapter(this, courseList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        courseRV.setLayoutManager(manager);
        courseRV.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // Pull-to-refresh re-runs the search from the first page, and load-more asks for the next
        // page, both with the current search text.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshCourseList(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreCourses(refreshLayout));
        // Image loading is paused while the list scrolls or flings and resumed once it is idle,
        // which keeps scrolling smooth.
        courseRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageRequestControl.resumeRequests(BookSharedCourseActivity.this.getApplicationContext());
                } else {
                    ImageRequestControl.pauseRequests(BookSharedCourseActivity.this.getApplicationContext());
                }
            }
        });
        // A click on a child view inside a row opens that course's courseware, while a click on
        // the row itself is handled below.
        adapter.setOnItemViewClickListener((view, position) -> openCourseware(view, position));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The bounds check ignores a position that no longer exists in the list, for
                // example after a refresh has shortened it.
                if (courseList != null && courseList.size() > position) {
                    BookShareCourseListBean.DataBean.ListBean listBean = courseList.get(position);
                    if (selectTimeBefore) {
                        showConfirmDialog(listBean);
                    } else {
                        openTeacherList(listBean);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        searchEt.setOnEditorActionListener((v, actionId, event) -> handleSearchAction(v, actionId, event));
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only when the trimmed text is non-empty, so input made
                // only of spaces keeps it hidden.
                String str = s.toString().trim();
                cancelBtn.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Only the trimmed search text goes to the presenter; no page number is passed from here.
     */
    private void loadMoreCourses(RefreshLayout refresh) {
        ((CourseSearchPresenter) presenter).loadMoreCourses(searchEt.getText().toString().trim());
    }

    private void refreshCourseList(RefreshLayout refresh) {
        ((CourseSearchPresenter) presenter).searchCourses(searchEt.getText().toString().trim());
    }

    /**
     * Opens the file path of the first courseware in WebViewDialogActivity, which slides up from
     * the bottom, and shows a toast when the course has no courseware.
     */
    private void openCourseware(View view, int position) {
        if (courseList != null && courseList.size() > position) {
            List<BookShareCourseListBean.DataBean.ListBean.CoursewaresBean> coursewares = courseList.get(position).getCoursewares();
            if (coursewares == null || coursewares.size() == 0) {
                showToast(R.string.no_courseware_tips);
                return;
            }
            Intent intent = new Intent(this, WebViewDialogActivity.class);
            try {
                // A null path passes no url. UTF-8 is supported on every Java platform, so the
                // catch is not expected to run.
                if (coursewares.get(0).getFilePath() != null) {
                    // URLDecoder turns percent escapes and plus signs back into characters, so
                    // "a%20b+c" becomes "a b c".
                    intent.putExtra("url", URLDecoder.decode(coursewares.get(0).getFilePath(), "utf-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        }
    }

    /**
     * Only the keyboard's search action is consumed; any other action returns false and keeps the
     * editor's default handling.
     */
    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideKeyboard(v);
            ((CourseSearchPresenter) presenter).searchCourses(searchEt.getText().toString().trim());
            return true;
        }
        return false;
    }

    @OnClick({R.id.filterBtn, R.id.cancelBtn, R.id.skipBtn, R.id.reSetBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset clears the text. With a popup, its selections are reset and enterFilter is
            // called; with no popup there are no filters, so a plain search with empty text runs
            // instead.
            case R.id.reSetBtn:
                searchEt.setText("");
                if (filterPopup != null) {
                    filterPopup.reset();
                    filterPopup.enterFilter();
                } else {
                    ((CourseSearchPresenter) presenter).searchCourses("");
                }
                break;
            case R.id.skipBtn:
                // Skip does nothing on an empty list; otherwise it acts as if the first course had
                // been tapped.
                if (courseList.size() == 0) {
                    return;
                }
                if (selectTimeBefore) {
                    showConfirmDialog(courseList.get(0));
                } else {
                    openTeacherList(courseList.get(0));
                }
                break;
            // Clearing the search reloads the list with no search text.
            case R.id.cancelBtn:
                searchEt.setText("");
                KeyboardUtil.hideKeyboard(v);
                ((CourseSearchPresenter) presenter).searchCourses("");
                break;
            case R.id.filterBtn:
                showFilterPopup();
                break;
        }
    }

    private void showFilterPopup() {
        // Taps before the presenter has delivered both subjects and labels are ignored.
        if (labelList == null || subjectList == null) return;
        // The popup is built once and reused, so reopening it shows the earlier selections.
        if (filterPopup != null) {
            filterPopup.show();
        } else {
            // The keys "subjectList" and "labelList" must match those read in applyFilter and
            // passed to refreshData. The replace callback asks the presenter for more labels.
            filterPopup = new FilterPopupWind.Builder(this)
                    .setParentView(rootLayout)
                    .addFilterItem("subjectList", getString(R.string.course_theme), subjectList)
                    .addLabelsItem("labelList", getString(R.string.course_label), labelList, true, false)
                    .addLabelsReplaceListener(() -> requestLabelList())
                    .show();
            filterPopup.setOnFilterListener(map -> applyFilter(map));
        }
    }

    private void requestLabelList() {
        ((CourseSearchPresenter) presenter).loadMoreLabels();
    }

    /**
     * The map values are cast to List<String> without checks; a missing key yields null, which is
     * passed on as is.
     */
    private void applyFilter(Map map) {
        String text = searchEt.getText().toString().trim();
        List<String> subjectList = (List<String>) map.get("subjectList");
        List<String> labelList = (List<String>) map.get("labelList");
        ((CourseSearchPresenter) presenter).filterCourses(text, subjectList, labelList);
    }

    /**
     * Sets the course id on the shared class-type model before it is serialized into the Intent
     * for the teacher list.
     */
    private void openTeacherList(BookShareCourseListBean.DataBean.ListBean listBean) {
        if (bookClassTypeModel == null || listBean == null) return;
        bookClassTypeModel.setCourseId(listBean.getId());
        Intent intent = new Intent(this, BookTeacherListActivity.class);
        intent.putExtra("courseName", listBean.getName());
        intent.putExtra("BookCommonModel", bookCommonModel);
        intent.putExtra("BookClassTypeModel", bookClassTypeModel);
        startActivity(intent);
    }

    @Override
    public void showShareCourses(int page, boolean isLastPage, List<BookShareCourseListBean.DataBean.ListBean> list) {
        if (page == 1) {
            courseList.clear();
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(isLastPage);
        courseList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSubjects(List<CourseSubjectListBean.DataBean> list) {
        // Stored only; the popup is built from it the first time filtering opens.
        this.subjectList = list;
    }

    @Override
    public void showCourseLabels(List<CourseLablesListBean.DataBean.ListBean> list) {
        labelList = list;
        if (filterPopup != null) {
            filterPopup.refreshData("labelList", list);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_shared_course;
    }

    /**
     * A reload repeats the search with the current text.
     */
    @Override
    public void reloadData() {
        super.reloadData();
        ((CourseSearchPresenter) presenter).searchCourses(searchEt.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        // Drops the popup reference before the base class tears the activity down.
        filterPopup = null;
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        if (bookCourseDialog != null) {
            bookCourseDialog.cancel();
        }
        Intent intent = new Intent(this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "private_lesson");
        intent.putExtra("selectTimeBefore", selectTimeBefore);
        intent.putExtra("time", teacherTimeBean == null ? "" : teacherTimeBean.getBeginTime());
        startActivity(intent);
        finish();
        ((CourseSearchPresenter) presenter).notifyCalendarChanged();
    }

    @Override
    public void showErrorMessage(String msg) {
        if (bookCourseDialog != null) {
            bookCourseDialog.cancel();
        }
    }

    private void showConfirmDialog(BookShareCourseListBean.DataBean.ListBean listBean) {
        // Needs the chosen time slot; the dialog lists type, time, lesson (only when the course
        // has a name) and teacher, each with an icon.
        if (teacherTimeBean == null) return;
        String time = DateUtils.format(DateUtils.toDate(teacherTimeBean.getBeginTime()),
                new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), stringRes(R.string.private_lessons))
                .addIcon(R.drawable.bookable_type)
                .addContent(stringRes(R.string.time), time)
                .addIcon(R.drawable.bookable_time);
        if (!TextUtils.isEmpty(listBean.getName())) {
            builder.addContent(stringRes(R.string.lesson), listBean.getName())
                    .addIcon(R.drawable.bookable_class);
        }
        String teacherName = teacherTimeBean.getTeacherEname();
        String teacherType = teacherTimeBean.getTeacherTypeName();
        // With type "A" and name "B" the teacher row reads "A-B"; an empty type leaves the name
        // alone.
        if (!TextUtils.isEmpty(teacherType)) {
            teacherName = teacherType + "-" + teacherName;
        }
        builder.addContent(stringRes(R.string.teacher), teacherName)
                .addIcon(R.drawable.bookable_teacher);
        //思考一下按钮
        builder.addCancel(stringRes(R.string.think_again));
        //确认按钮
        builder.addEnter(stringRes(R.string.ok));
        // Cancelling first keeps only one dialog on screen.
        if (bookCourseDialog != null) {
            bookCourseDialog.cancel();
        }
        bookCourseDialog = builder.show();
        bookCourseDialog.setOnClickListener(isCancel -> confirmBooking(listBean, isCancel));
    }

    /**
     * The dialog closes for both buttons, and a booking is requested only on confirm, with package
     * id -1 when there is no class-type model.
     */
    private void confirmBooking(BookShareCourseListBean.DataBean.ListBean listBean, boolean isCancel) {
        bookCourseDialog.cancel();
        if (!isCancel) {
            long packageId = bookClassTypeModel == null ? -1 : bookClassTypeModel.getPackageId();
            ((CourseSearchPresenter) presenter).bookCourseWithTime(teacherTimeBean.getBeginTime(),
                    classType, teacherTimeBean.getTeacherId(),
                    packageId, listBean.getId());
        }
    }
}

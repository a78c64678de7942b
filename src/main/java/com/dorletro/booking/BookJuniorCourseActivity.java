/*
 * Shows the courses for one selected label and lets the student open a course's courseware or go
 * on to book it. initData reads the intent extras, hands them to the presenter and starts loading.
 * The view callbacks then run in turn: showLabels fills the single-choice label strip, selects the
 * first label and asks for that label's courses. showJuniorCourses rebuilds the expandable list
 * and opens its first group. A cover tap either opens a booking confirmation dialog (when
 * selectTimeBefore is set) or moves on to a teacher or time screen. showMessage and
 * showErrorMessage close that dialog, and showMessage also leaves for the success screen.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherTimeBookBean;
import com.dorletro.bean.UnitCourseBean;
import com.dorletro.booking.adapter.JuniorCourseListExpandableAdapter;
import com.dorletro.booking.adapter.LabelTagAdapter;
import com.dorletro.booking.presenter.CourseListPresenter;
import com.dorletro.booking.view.JuniorCourseView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.dialog.BookCourseDialog;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;
import com.syvaNo.weight.FlowLayout;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 初中预约 课程列表
 */

public class BookJuniorCourseActivity extends SyvaNoActivity implements JuniorCourseView {
    /**
     * Views bound by id through BookJuniorCourseActivity_ViewBinding, so each id must exist in
     * activity_book_junior_course.
     */
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.recyclerView)
    RecyclerViewForScrollView recyclerView;
    @BindView(R.id.courseInfoLayout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.infoTv)
    TextView infoTv;

    /**
     * Shared with tagAdapter and always cleared and refilled in place, so the adapter keeps the
     * same list and only needs notifyDataChanged.
     */
    private List<LabelBean> labels = new ArrayList<>();
    private LabelTagAdapter tagAdapter;
    private JuniorCourseListExpandableAdapter courseListAdapter;
    /**
     * Group rows for the course list; the same list object is handed to each adapter built in
     * initData and showJuniorCourses.
     */
    private List<UnitCourseBean> unitCourses = new ArrayList<>();
    /**
     * When true, teacherTimeBean is read, the info bar is shown, and a course tap asks for booking
     * confirmation instead of opening another screen.
     */
    private boolean selectTimeBefore;
    private TeacherTimeBookBean teacherTimeBean;
    /**
     * Holds at most one confirmation dialog; it is cancelled before a new one is shown and when
     * the presenter reports a result.
     */
    private BookCourseDialog courseDialog;
    private StudentBookCommonModel commonModel;
    private StudentBookClassTypeModel classTypeModel;
    /**
     * -1 when the intent carries no classType extra.
     */
    private long classType;
    private String pageTitle;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return buildPresenter(savedInstanceState);
    }

    /**
     * Sets a transparent status bar with dark icons before the presenter is created.
     */
    public CourseListPresenter buildPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0).fitsSystemWindows(true).init();
        return new CourseListPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        pageTitle = getIntent().getStringExtra("title");
        titleTv.setText(pageTitle);
        commonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        classTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        classType = getIntent().getLongExtra("classType", -1);
        selectTimeBefore = getIntent().getBooleanExtra("selectTimeBefore", false);
        // The teacherTimeBean extra must be present whenever this flag is set, because it is
        // dereferenced here without a null check.
        if (selectTimeBefore) {
            teacherTimeBean = (TeacherTimeBookBean) getIntent().getSerializableExtra("teacherTimeBean");
            courseInfoLayout.setVisibility(View.VISIBLE);

            // Gives the date, an English short weekday name and 24-hour time, with the weekday
            // independent of the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH);
            String time = DateUtils.formatTime(DateUtils.parseTime(teacherTimeBean.getBeginTime()), sdf);
            // Info line reads teacher type name, a dash, the English name, two spaces, then the
            // formatted start time.
            infoTv.setText(teacherTimeBean.getTeacherTypeName() + "-" + teacherTimeBean.getTeacherEname() + "  " + time);
        }

        ((CourseListPresenter) presenter).setParams(commonModel, classTypeModel, classType);
        ((CourseListPresenter) presenter).loadData();

        tagAdapter = new LabelTagAdapter(this, labels);
        flowLayout.setAdapter(tagAdapter);
        // Only one label can be selected, so getSelectedLabelValues returns at most one value.
        flowLayout.setMaxSelectCount(1);

        // Vertical scrolling is turned off in the layout manager, so the list never scrolls by
        // itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Turning off change animations stops changed rows from cross-fading when the adapter
        // reports item changes.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // First adapter over the still empty list; showJuniorCourses replaces it, which is why the
        // click listener is bound again there.
        courseListAdapter = new JuniorCourseListExpandableAdapter(BookJuniorCourseActivity.this, unitCourses);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(courseListAdapter);
        bindCourseListListener();

    }

    @Override
    public void initEvent() {
        flowLayout.setOnSelectListener(this::onTagSelectionChanged);
        flowLayout.setOnTagClickListener(this::onTagClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Clears the shown courses at once so the old label's courses do not stay visible, then loads
     * courses for the new selection.
     */
    private void onTagSelectionChanged(Set<Integer> selectPosSet) {
        unitCourses.clear();
        courseListAdapter.notifyDataSetChanged();
        ((CourseListPresenter) presenter).setCourseSubjectIds(getSelectedLabelValues());
        ((CourseListPresenter) presenter).loadCourseList();
    }

    /**
     * If nothing is selected when the click is handled, the clicked tag is selected again, so a
     * click does not leave the strip empty.
     */
    private boolean onTagClick(View view, int position, FlowLayout parent) {
        if (flowLayout.getSelectedList().size() <= 0) {
            tagAdapter.setSelectedList(position);
        }
        return false;
    }

    /**
     * Pull-to-refresh reloads the current label's courses; the spinner is stopped in
     * showJuniorCourses.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        ((CourseListPresenter) presenter).setCourseSubjectIds(getSelectedLabelValues());
        ((CourseListPresenter) presenter).loadCourseList();
    }

    /**
     * Must run after every new adapter is created, because the listener is held by the adapter
     * instance.
     */
    private void bindCourseListListener() {
        courseListAdapter.setItemClickListenter(new JuniorCourseListExpandableAdapter
                .OnCourseClickListener() {
            @Override
            public void onItemClick(JuniorCourseListBean.DataBean.CourseListBean courseListBean) {
                if (courseListBean != null) {
                    // A row tap opens only the first courseware file; rows with no coursewares do
                    // nothing.
                    if (courseListBean.getCoursewares() != null && courseListBean.getCoursewares().size() != 0) {
                        List<JuniorCourseListBean.DataBean.CourseListBean.CoursewaresBean> coursewarelist =
                                courseListBean.getCoursewares();
                        if (coursewarelist == null || coursewarelist.size() == 0) {
                            showToast(R.string.no_courseware_tips);
                            return;
                        }
                        String url;
                        Intent intentWebView = new Intent(BookJuniorCourseActivity.this,
                                WebViewDialogActivity.class);
                        try {
                            if (coursewarelist.get(0).getFilePath() != null) {
                                // The stored path is URL-decoded as UTF-8 before it is passed as
                                // the "url" extra.
                                url = URLDecoder.decode(coursewarelist.get(0).getFilePath(), "utf-8");
                                intentWebView.putExtra("url", url);
                            }
                        } catch (UnsupportedEncodingException e) {
                            // On a decoding failure, or when the path is null, the web view screen
                            // still starts, but without a "url" extra.
                            e.printStackTrace();
                        }
                        startActivity(intentWebView);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                }
            }

            @Override
            public void onCoverClick(JuniorCourseListBean.DataBean.CourseListBean courseListBean) {
                // Cover taps lead to the booking path, while row taps open courseware.
                onCourseClick(courseListBean);
            }
        });
    }

    /**
     * Checks run in order: a completed course shows a toast and stops. A blocked course shows a
     * toast but continues. A course with none of the three flags shows the lock toast. Only a
     * course with hasBook set goes on to booking.
     */
    private void onCourseClick(JuniorCourseListBean.DataBean.CourseListBean bookCourseBean) {
        if (bookCourseBean.isHasComplete()) {
            showToast(R.string.course_book_next_class);
            return;
        }
        if (bookCourseBean.isHasBlack()) {
            showToast(R.string.course_block);
        }
        if (!bookCourseBean.isHasBlack() && !bookCourseBean.isHasComplete() && !bookCourseBean.isHasBook()) {
            showToast(R.string.course_lock);
        }
        if (bookCourseBean.isHasBook()) {
            if (selectTimeBefore) {
                showBookDialog(bookCourseBean);
            } else {
                // Without a preselected time, the chosen course id is written into the presenter's
                // class type model, which is then passed on to the next screen.
                StudentBookClassTypeModel bookClassTypeModel = ((CourseListPresenter) presenter)
                        .getClassTypeModel();
                bookClassTypeModel.setCourseId(bookCourseBean.getId());

                Intent intent = new Intent();
                // hasSelectTeacher decides between picking a teacher first and picking a time slot
                // directly.
                if (bookClassTypeModel.isHasSelectTeacher()) {
                    intent.setClass(this, BookTeacherListActivity.class);
                    intent.putExtra("courseName", bookCourseBean.getName());
                    intent.putExtra("BookCommonModel", commonModel);
                    intent.putExtra("BookClassTypeModel", bookClassTypeModel);
                } else {
                    intent.setClass(this, SmallClassTimeActivity.class);
                    intent.putExtra("hasSelectCourse", true);
                    intent.putExtra("BookCommonModel", commonModel);
                    intent.putExtra("BookClassTypeModel", bookClassTypeModel);
                    intent.putExtra("classType", classType);
                    intent.putExtra("courseName", bookCourseBean.getName());
                    // Appending "" turns a missing title into the text "null" rather than a null
                    // extra.
                    intent.putExtra("title", pageTitle + "");
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Builds the confirmation rows in this order: type, time, lesson name (only when non-empty),
     * and teacher.
     */
    private void showBookDialog(JuniorCourseListBean.DataBean.CourseListBean bookCourseBean) {
        if (teacherTimeBean == null) return;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH);
        String time = DateUtils.formatTime(DateUtils.parseTime(teacherTimeBean.getBeginTime()), sdf);
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), stringRes(R.string.private_lessons))
                .addIcon(R.drawable.bookable_type)
                .addContent(stringRes(R.string.time), time)
                .addIcon(R.drawable.bookable_time);
        if (!TextUtils.isEmpty(bookCourseBean.getName())) {
            builder.addContent(stringRes(R.string.lesson), bookCourseBean.getName())
                    .addIcon(R.drawable.bookable_class);
        }
        builder.addContent(stringRes(R.string.teacher), teacherTimeBean.getTeacherTypeName() +
                "-" + teacherTimeBean.getTeacherEname())
                .addIcon(R.drawable.bookable_teacher);

        builder.addCancel(stringRes(R.string.think_again));
        builder.addEnter(stringRes(R.string.ok));
        // Closes any earlier dialog so repeated taps do not stack dialogs.
        if (courseDialog != null) {
            courseDialog.cancel();
        }
        courseDialog = builder.show();

        // The listener gets isCancel, so both buttons go through onBookConfirmed.
        courseDialog.setOnClickListener(isCancel -> onBookConfirmed(bookCourseBean, isCancel));
    }

    /**
     * The dialog is closed for both answers, and only a confirm calls the presenter.
     */
    private void onBookConfirmed(JuniorCourseListBean.DataBean.CourseListBean bookCourseBean, boolean isCancel) {
        courseDialog.cancel();
        if (!isCancel) {
            // Sends -1 as the package id when no class type model came with the intent.
            long packageId = classTypeModel == null ? -1 : classTypeModel.getPackageId();
            ((CourseListPresenter) presenter).bookCourseWithTime(teacherTimeBean.getBeginTime(),
                    classType, teacherTimeBean.getTeacherId(), packageId, bookCourseBean.getId());
        }
    }

    /**
     * Handled as a successful booking: opens the success screen with the start time (empty when no
     * time was chosen) and finishes this screen so Back does not return here.
     */
    @Override
    public void showMessage(String message) {
        if (courseDialog != null) {
            courseDialog.cancel();
        }
        Intent intent = new Intent(BookJuniorCourseActivity.this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "private_lesson");
        intent.putExtra("selectTimeBefore", selectTimeBefore);
        intent.putExtra("time", (teacherTimeBean == null) ? "" : teacherTimeBean.getBeginTime());
        startActivity(intent);
        finish();
    }

    /**
     * Only closes the dialog, so the user stays on the list after an error.
     */
    @Override
    public void showErrorMessage(String message) {
        if (courseDialog != null) {
            courseDialog.cancel();
        }
    }

    /**
     * Selects the first label by default and loads its courses; an empty or null list shows the
     * empty-state tips instead.
     */
    @Override
    public void showLabels(List<LabelBean> data) {
        labels.clear();
        if (data != null) {
            labels.addAll(data);
        }
        tagAdapter.notifyDataChanged();

        if (labels.size() > 0) {
            LabelBean defaultSelectItem = labels.get(0);
            tagAdapter.setSelectedList(0);

            ((CourseListPresenter) presenter).setCourseSubjectIds(getSelectedLabelValues());
            ((CourseListPresenter) presenter).loadCourseList();
            hideErrorTips();
        } else {
            showErrorTips(TipsType.empty, R.string.no_related_courses_found,false);
        }
    }

    /**
     * Maps selected positions to label values in label order; for example, labels A, B, C with
     * position 1 selected give a list holding only B's value.
     */
    private List<String> getSelectedLabelValues() {
        List<String> ids = new ArrayList<>();
        Set<Integer> selectedPosSet = flowLayout.getSelectedList();

        for (int i = 0; i < labels.size(); i++) {
            LabelBean label = labels.get(i);
            if (selectedPosSet.contains(i)) {
                ids.add(label.getValue());
            }
        }
        return ids;
    }

    /**
     * Each group title is the group type name followed by complete/total in full-width brackets;
     * for example, name "Unit 1", complete 2 and total 5 give "Unit 1（2/5）".
     */
    @Override
    public void showJuniorCourses(List<JuniorCourseListBean.DataBean> data) {
        unitCourses.clear();
        // Called for every result, so any running pull-to-refresh stops even when data is null.
        refreshLayout.finishRefresh();
        if(data != null) {
            for (JuniorCourseListBean.DataBean addedCourse : data) {
                String groupInfo = addedCourse.getCourseGroupTypeName()
                        + "（"
                        + addedCourse.getComplete() + "/" + addedCourse.getTotal()
                        + "）";
                UnitCourseBean unitCourse = new UnitCourseBean(
                        !TextUtils.isEmpty(addedCourse.getCourseGroupTypeName()),
                        groupInfo,addedCourse.getCourseList());
                unitCourses.add(unitCourse);
            }
        }
        // A fresh adapter replaces the old one on each result, and its click listener is bound
        // again on the next line.
        courseListAdapter = new JuniorCourseListExpandableAdapter(BookJuniorCourseActivity.this, unitCourses);
        recyclerView.setAdapter(courseListAdapter);
        bindCourseListListener();
        // Opens the first group unless the new adapter already shows it expanded.
        if (unitCourses.size() > 0 && !courseListAdapter.isExpandedAtPosition(0)) {
            courseListAdapter.toggleGroup(0);
        }
    }

    /**
     * A retry repeats the full load, starting again from the labels.
     */
    @Override
    public void reloadData() {
        super.reloadData();
        ((CourseListPresenter) presenter).loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_junior_course;
    }
}

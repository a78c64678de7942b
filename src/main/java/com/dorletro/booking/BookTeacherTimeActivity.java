/*
 * Shows one teacher's bookable hourly slots as a grid of date columns, and takes the user from
 * tapping a slot, through an optional course-type choice and a confirmation dialog, to a booking
 * request. initData reads the launch extras, hands them to BookTeacherTimePresenter and starts
 * loading. The presenter then calls back into showTeacherDetail, showTimeList, showCourseTypes,
 * showBookSuccess and showError. The header row of day views and the slot grid sit in two
 * horizontal scroll views that are linked to each other. Each date column is one fifth of the
 * screen wide.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherDetailBean;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.bean.TimeListBean;
import com.dorletro.booking.adapter.SelectTimeListAdapter;
import com.dorletro.booking.presenter.BookTeacherTimePresenter;
import com.dorletro.booking.view.TeacherDetailView;
import com.dorletro.common.Interface.AppBarStateChangeListener;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.dialog.SelectCourseWind;
import com.dorletro.widget.SyncHorizontalScrollView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 指定老师的课程预约界面
 */
public class BookTeacherTimeActivity extends SyvaNoActivity implements TeacherDetailView {
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.courseInfoLayout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.dayScrollView)
    SyncHorizontalScrollView dayScrollView;
    @BindView(R.id.dayLayout)
    LinearLayout dayLayout;
    @BindView(R.id.timeScrollView)
    SyncHorizontalScrollView timeScrollView;
    @BindView(R.id.timeGridView)
    RecyclerView timeGridView;
    @BindView(R.id.left_icon)
    ImageView leftIcon;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    private BookTeacherInfoFragment teacherInfoFragment;
    private SelectTimeListAdapter timeListAdapter;
    /**
     * Measured width of the header row of day views. It stays 0 until the posted measurement in
     * refreshTimeGrid runs, and updateArrowVisibility treats 0 as "not known yet".
     */
    private int dayLayoutWidth = 0;
    /**
     * Width of one date column, set in initData to a fifth of the screen width so that five days
     * fit across; a 1080px screen gives 216px.
     */
    private int dayColumnWidth;
    private SelectCourseWind courseWindow;
    private BookCourseDialog bookCourseDialog;

    private String courseName, teacherName;
    /**
     * When true, a slot tap goes straight to the presenter's selectTime instead of opening the
     * confirmation dialog, and bookingBean is read from the intent.
     */
    private boolean selectTimeBefore = false;
    private BookingCourseTypeBean bookingBean;
    /**
     * The adapter is built with this exact list instance, so refreshes must clear and refill it in
     * place rather than assign a new list.
     */
    private List<ClassTimeBean> classTimes = new ArrayList<>();
    private int teacherId;
    private StudentBookCommonModel bookCommonModel;
    private StudentBookClassTypeModel bookClassTypeModel;
    /**
     * Stays empty until teacher details arrive; once set, it becomes a prefix on the teacher name
     * shown in the confirmation dialog.
     */
    private String teacherType = "";

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return initPresenter(savedInstanceState);
    }

    public BookTeacherTimePresenter initPresenter(Bundle savedInstanceState) {
        // Makes the status bar transparent with dark icons, sets the title, and returns the
        // presenter that the later casts of presenter expect to be a BookTeacherTimePresenter.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)    //状态栏字体是深色，不写默认为亮色
                .statusBarAlpha(0f)
                .fitsSystemWindows(true).init();
        titleTv.setText(R.string.select_time);
        return new BookTeacherTimePresenter(this);
    }

    @Override
    public void initData() {
        // A missing TeacherId becomes -1. bookingBean is read only in the select-time-first flow
        // and stays null otherwise. The models reach the presenter before loadData is called.
        teacherId = getIntent().getIntExtra("TeacherId", -1);
        bookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        courseName = getIntent().getStringExtra("courseName");
        selectTimeBefore = getIntent().getBooleanExtra("selectTimeBefore", false);
        if (selectTimeBefore) {
            bookingBean = (BookingCourseTypeBean) getIntent().getSerializableExtra("bean");
        }
        ((BookTeacherTimePresenter) presenter).setBookModels(teacherId, bookCommonModel, bookClassTypeModel, selectTimeBefore, bookingBean);
        ((BookTeacherTimePresenter) presenter).loadData();
        // With no course name, the whole course row is hidden instead of showing an empty label.
        if (!TextUtils.isEmpty(courseName)) {
            courseNameTv.setText(courseName);
        } else {
            courseInfoLayout.setVisibility(View.GONE);
        }
        teacherInfoFragment = new BookTeacherInfoFragment();
        // commitAllowingStateLoss lets the fragment be added even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, teacherInfoFragment).commitAllowingStateLoss();
        dayColumnWidth = getResources().getDisplayMetrics().widthPixels / 5;
        // setSyncScrollView is called in both directions, so each scroll view is linked to the
        // other.
        dayScrollView.setSyncScrollView(timeScrollView);
        timeScrollView.setSyncScrollView(dayScrollView);
        timeListAdapter = new SelectTimeListAdapter(this, classTimes);
        timeGridView.setAdapter(timeListAdapter);
    }

    @Override
    public void initEvent() {
        // View.setOnScrollChangeListener needs API 23, so below that level the arrow icons keep
        // whatever visibility they start with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dayScrollView.setOnScrollChangeListener((View v, int scrollX, int scrollY,
                                                     int oldScrollX, int oldScrollY) -> updateArrowVisibility(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
        timeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // Guards against a position that is past the end of the list, for example after
                // the list was refreshed.
                if (classTimes == null || classTimes.size() <= position) {
                    return;
                }
                ClassTimeBean bean = classTimes.get(position);
                // 只有可预约的时间段才能点击
                if (bean.isRequirement()) {
                    bookTime(bean);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the in-between state, while the app bar is moving, sets setUnIntercept to
                // true; the expanded and collapsed states both set it to false.
                if (state == State.EXPANDED) {
                    //展开状态
                    timeScrollView.setUnIntercept(false);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    timeScrollView.setUnIntercept(false);
                } else {
                    //中间状态
                    timeScrollView.setUnIntercept(true);
                }
            }
        });
    }

    private void updateArrowVisibility(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The left arrow is hidden within 30px of the start. With 7 days at 216px the row is
        // 1512px wide and five columns cover 1080px, so the right arrow hides once scrollX exceeds
        // 1512 - 1080 - 30 = 402. While the width is still 0, the right arrow stays visible.
        leftIcon.setVisibility(scrollX < 30 ? View.GONE : View.VISIBLE);
        rightIcon.setVisibility(dayLayoutWidth > 0 && scrollX > dayLayoutWidth - dayColumnWidth * 5 - 30 ? View.GONE : View.VISIBLE);
    }

    private void bookTime(ClassTimeBean bean) {
        if (selectTimeBefore) {
            ((BookTeacherTimePresenter) presenter).selectTime(bean);
            return;
        }
        // The direct-booking flow needs the class type model; without it, a tap does nothing.
        if (bookClassTypeModel == null) {
            return;
        }
        // The hour is zero-padded and given zero minutes and seconds, so 9 gives "09:00:00". It is
        // then joined to the slot date and reformatted for display with English weekday names.
        String time = "" + (bean.getTime() < 10 ? ("0" + bean.getTime()) : bean.getTime()) + ":00:00";    //16:00:00
        String dateTime = bean.getDate() + " " + time;
        String timeStr = DateUtils.formatDate(DateUtils.parseDate(dateTime),
                new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH)
        );
        String teacherNameStr;
        // With a type name, the label becomes "type-name"; without one, it is just the English
        // name taken from the teacher details.
        if (TextUtils.isEmpty(teacherType)) {
            teacherNameStr = teacherName;
        } else {
            teacherNameStr = teacherType + "-" + teacherName;
        }
        //弹出确认框
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), stringRes(R.string.private_lessons))
                .addIcon(R.drawable.bookable_type)
                .addContent(stringRes(R.string.time), timeStr)
                .addIcon(R.drawable.bookable_time);
        // The course and teacher rows are added only when they have text, so the dialog shows two
        // to four rows.
        if (!TextUtils.isEmpty(courseName)) {
            builder.addContent(stringRes(R.string.lesson), courseName)
                    .addIcon(R.drawable.bookable_class);
        }
        if (!TextUtils.isEmpty(teacherNameStr)) {
            builder.addContent(stringRes(R.string.teacher), teacherNameStr)
                    .addIcon(R.drawable.bookable_teacher);
        }
        builder.addCancel(stringRes(R.string.think_again));
        builder.addEnter(stringRes(R.string.ok));
        // Any earlier confirmation dialog is cancelled first, so only one is open at a time.
        if (bookCourseDialog != null) {
            bookCourseDialog.cancel();
        }
        bookCourseDialog = builder.show();//显示确认框
        // The listener passes on the unformatted dateTime, not the display string timeStr, so
        // confirmBooking receives the date plus "HH:00:00".
        bookCourseDialog.setOnClickListener((boolean isCancel) -> onBookDialogResult(dateTime, isCancel));
    }

    private void onBookDialogResult(String dateTime, boolean isCancel) {
        // Either button closes the dialog; only the confirm button sends the booking to the
        // presenter.
        bookCourseDialog.cancel();
        if (!isCancel) {
            ((BookTeacherTimePresenter) presenter).confirmBooking(dateTime);
        }
    }

    /*老师信息-----------------*/
    @Override
    public void showTeacherDetail(TeacherDetailBean.DataBean teacher) {
        // If the fragment is null, teacherType and teacherName are left unchanged too. Otherwise
        // the teacher fields are copied into a TeacherInfoBean for the fragment.
        if (teacherInfoFragment != null) {
            teacherType = teacher.getTeacherTypeName();
            TeacherInfoBean teacherInfo = new TeacherInfoBean();
            teacherInfo.setCName(teacher.getCName());
            teacherInfo.setEName(teacher.getEName());
            teacherInfo.setTeacherTypeName(teacher.getTeacherTypeName());
            teacherInfo.setIntroduction(teacher.getIntroduction());
            teacherInfo.setIntroVoice(teacher.getIntroVoice());
            teacherInfo.setFavorite(teacher.isHasFollow());
            teacherInfo.setLabels(teacher.getLabelList());
            teacherInfo.setLevelTypeName(teacher.getTeacherLevelTypeName());
            teacherInfo.setPhoto(teacher.getPhoto());
            teacherInfo.setUserId(teacher.getTeacherId());
            teacherInfo.setScore(teacher.getEvaluationScore());
            teacherInfo.setTeachClassTypeList(teacher.getTeachClassTypeList());
            teacherInfo.setTeachingCertificateList(teacher.getTeachingCertificateList());
            // The English name is what bookTime later shows as the teacher.
            teacherName = teacher.getEName();
            teacherInfoFragment.showTeacherInfo(teacherInfo);
        }
    }

    /*课程时间-----------------*/
    @Override
    public void showTimeList(TimeListBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        List<TimeListBean.DataBean.DateListBean> dateList = dataBean.getDateList();
        // There is one column per date. A null or empty list falls back to 1, because
        // GridLayoutManager rejects a span count below 1.
        int columnCount = dateList == null || dateList.isEmpty() ? 1 : dateList.size();
        // The grid's own horizontal scrolling is turned off; sideways movement comes from the
        // enclosing timeScrollView instead.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        timeGridView.setLayoutManager(layoutManager);
        // The header and slot list are rebuilt from the presenter's lists after the new span count
        // is in place.
        refreshTimeGrid();
    }

    /*课程类型-----------------*/
    @Override
    public void showCourseTypes(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> courseTypes, ClassTimeBean selectedItem) {
        // No course types shows a toast, exactly one is booked right away, and more than one opens
        // a picker popup.
        if (courseTypes == null || courseTypes.size() == 0) {
            showToast("暂无可教学课程");
        } else if (courseTypes.size() == 1) {
            ((BookTeacherTimePresenter) presenter).checkAndBook(courseTypes.get(0));
        } else if (courseTypes.size() > 1) {
            //弹出选择框
            if (courseWindow != null) {
                courseWindow.dismiss();
            }
            courseWindow = new SelectCourseWind.Builder(this)
                    .setParentView(rootLayout)
                    .setCourseTypeList(courseTypes)
                    .show();
            // The selection listener is attached to the popup that has just been shown; any
            // earlier popup was dismissed above.
            courseWindow.addOnSelectListener((typeListBean) -> onCourseTypeSelected(typeListBean));
        }
    }

    /**
     * Books the picked type first, then closes the popup.
     */
    private void onCourseTypeSelected(BookingCourseTypeBean.DataBean.ClassTypeInfoListBean typeListBean) {
        //选择课程类型
        ((BookTeacherTimePresenter) presenter).checkAndBook(typeListBean);
        //关闭
        courseWindow.dismiss();
    }

    private void refreshTimeGrid() {
        // The header is rebuilt from scratch, one view per date in the presenter's date list, so
        // repeated refreshes do not stack columns.
        dayLayout.removeAllViews();
        List<TimeListBean.DataBean.DateListBean> dateList = ((BookTeacherTimePresenter) presenter).getDateList();
        for (int i = 0; i < dateList.size(); i++) {
            View dayView = createDayView(dateList.get(i));
            dayLayout.addView(dayView);
        }
        // getWidth is still 0 until layout has run, so the width is read in a posted task after
        // the new day views are measured.
        dayLayout.post(() -> updateDayLayoutWidth());
        classTimes.clear();
        List<ClassTimeBean> courseTimes = ((BookTeacherTimePresenter) presenter).getClassTimeList();
        if (courseTimes != null) {
            classTimes.addAll(courseTimes);
        }
        //设置课程时间列表
        timeListAdapter.notifyDataSetChanged();
    }

    private void updateDayLayoutWidth() {
        dayLayoutWidth = dayLayout.getWidth();
    }

    @SuppressLint("SetTextI18n")
    private View createDayView(TimeListBean.DataBean.DateListBean dateListBean) {
        // Each day view gets the same dayColumnWidth, so header columns line up with the grid
        // columns below.
        View dayView = LayoutInflater.from(getContext()).inflate(R.layout.time_day_layout, null);
        TextView weekDayTv = dayView.findViewById(R.id.weekDayTv);
        TextView dayTv = dayView.findViewById(R.id.dayTv);
        ViewGroup.LayoutParams layoutParams = dayTv.getLayoutParams();
        layoutParams.width = dayColumnWidth;
        dayTv.setLayoutParams(layoutParams);
        dayTv.setText("" + dateListBean.getDay());      //23
        weekDayTv.setText("" + dateListBean.getWeek()); //周日
        return dayView;
    }

    /*课程提示-----------------*/
    @Override
    public void showBookSuccess(String time) {
        // On success, any open dialog is closed, the success screen opens with a fixed
        // private_lesson type, and this activity finishes so Back does not return to it.
        if (bookCourseDialog != null) {
            bookCourseDialog.cancel();
        }
        Intent intent = new Intent(BookTeacherTimeActivity.this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "private_lesson");
        intent.putExtra("selectTimeBefore", false);
        intent.putExtra("time", time);
        startActivity(intent);
        finish();
    }

    @Override
    public void showError(String error) {
        // An error only closes the confirmation dialog; nothing else is shown from here.
        if (bookCourseDialog != null) {
            bookCourseDialog.cancel();
        }
    }

    @Override
    public void reloadData() {
        ((BookTeacherTimePresenter) presenter).loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_teacher_time;
    }
}

/*
 * Lets the user pick a free time slot for a chosen course and teacher, confirm it in a dialog, and
 * move on to a success screen. initData reads the teacher id, class type, level type and course
 * from the launching Intent, hands them to TeacherTimePresenter, attaches a TeacherInfoFragment
 * and starts loading. The presenter answers through the TeacherScheduleView callbacks, which fill
 * the teacher card and the slot grid and report booking success or failure. Selecting a day tab
 * reloads slots for that day, and confirming the dialog asks the presenter to check and book the
 * tapped slot. The teacher name fields set in showTeacherInfo feed both the dialog and the success
 * screen.
 */
package com.dorletro.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoTeacherInfoBean;
import com.dorletro.bean.DemoTeacherTimeBean;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.booking.TeacherInfoFragment;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.home.adapter.DemoTeacherTimeAdapter;
import com.dorletro.home.presenter.TeacherTimePresenter;
import com.dorletro.home.view.TeacherScheduleView;
import com.dorletro.utils.Util;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DemoCourseBookActivity
        extends SyvaNoActivity
        implements TeacherScheduleView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.dayTabLayout)
    TabLayout dayTabLayout;
    @BindView(R.id.timeRv)
    RecyclerViewForScrollView timeRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the "courseBean" extra in initData; it is dereferenced without a null check in
     * initData, in showBookDialog's lesson row and in showBookSuccess, so the launching Intent
     * must carry it.
     */
    private DemoCourseListBean.RdataBean.ListBean courseBean;
    /**
     * Shared with timeAdapter as its backing list; showTimeSlots refills this same instance, so
     * the adapter sees new slots after notifyDataSetChanged.
     */
    private List<DemoTeacherTimeBean.RdataBean.TimeListBean> timeList = new ArrayList<>();
    private DemoTeacherTimeAdapter timeAdapter;
    private TeacherInfoFragment teacherFragment;
    /**
     * At most one dialog is kept here; showBookDialog cancels the previous one before replacing
     * it.
     */
    private BookCourseDialog bookDialog;
    /**
     * Both stay null until showTeacherInfo runs; until then the dialog has no teacher row.
     */
    private String teacherName;
    private String teacherTypeName;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_demo_course_book;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * Sets a transparent status bar with dark icons and the screen title, then returns the
     * presenter bound to this view; initView returns it as the activity's presenter.
     */
    public TeacherTimePresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .statusBarColor(R.color.transparent)
                .fitsSystemWindows(true)
                .init();
        titleTv.setText("选择时间");

        return new TeacherTimePresenter(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        // Absent extras fall back to teacherId 0 and levelType 0.
        int teacherId = getIntent().getIntExtra("teacherId", 0);
        String classType = getIntent().getStringExtra("classType");
        long levelType = getIntent().getLongExtra("levelType", 0);
        courseBean = (DemoCourseListBean.RdataBean.ListBean) getIntent().getSerializableExtra("courseBean");
        ((TeacherTimePresenter) presenter).setBookingParams(teacherId, classType, levelType, courseBean);
        // The booking parameters are passed to the presenter before loadData, so the first load
        // uses them.
        teacherFragment = new TeacherInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTypeName", false);
        teacherFragment.setArguments(bundle);
        // commitAllowingStateLoss still commits if the activity state has already been saved,
        // where commit would throw an IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, teacherFragment).commitAllowingStateLoss();
        ((TeacherTimePresenter) presenter).loadData();

        courseNameTv.setText("" + courseBean.getName());

        // Tab positions 0, 1 and 2 are used directly as the day index in the listener set up in
        // initEvent.
        dayTabLayout.addTab(dayTabLayout.newTab().setText(R.string.today));
        dayTabLayout.addTab(dayTabLayout.newTab().setText(R.string.tomorrow));
        dayTabLayout.addTab(dayTabLayout.newTab().setText(R.string.afterTomorrow));

        // Slots are laid out five per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        timeRv.setLayoutManager(layoutManager);
        timeAdapter = new DemoTeacherTimeAdapter(this, timeList);
        timeRv.setAdapter(timeAdapter);
    }

    @Override
    public void initEvent() {
        // Only selection of a new tab reloads; onTabReselected is empty, so tapping the current
        // tab again does nothing.
        dayTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                int dayIndex = 0;
                // Positions 0 to 2 map to the same day index, e.g. the third tab gives
                // loadTeacherTime(2); any other position falls back to 0.
                switch (index) {
                    case 0:
                        dayIndex = 0;
                        break;

                    case 1:
                        dayIndex = 1;
                        break;

                    case 2:
                        dayIndex = 2;
                        break;
                }
                ((TeacherTimePresenter) presenter).loadTeacherTime(dayIndex);
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Pull-to-refresh hands off to the presenter's refresh.
        refreshLayout.setOnRefreshListener(this::onRefresh);

        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object holder, int position) {
                // Ignores positions past the end of the list, e.g. a tap that arrives after the
                // list was refilled with fewer slots.
                if (timeList == null || timeList.size() <= position) return;
                DemoTeacherTimeBean.RdataBean.TimeListBean timeListBean = timeList.get(position);
                // Only free slots open the booking dialog; taps on taken slots are ignored.
                if (timeListBean.isIsFree()) {
                    showBookDialog(timeListBean);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object holder, int position) {
                return false;
            }
        });
    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        ((TeacherTimePresenter) presenter).refresh();
    }

    /**
     * 显示预约对话框
     */
    private void showBookDialog(DemoTeacherTimeBean.RdataBean.TimeListBean timeListBean) {
        // Parses the slot value as "yyyy-MM-dd HH:mm" and re-renders it with an English
        // abbreviated weekday between the date and the time.
        String bookTimeText = DateUtils.formatDate(DateUtils.parseDate(timeListBean.getValue(), "yyyy-MM-dd HH:mm"),
                new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        // Each addContent row is followed by the addIcon for that row; the type row shows an empty
        // value when courseBean is null.
        BookCourseDialog.Builder builder = new BookCourseDialog
                .Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), courseBean == null ? "" : (""+courseBean.getClassTypeName()))
                .addIcon(R.drawable.bookable_type)
                .addContent(stringRes(R.string.time), bookTimeText)
                .addIcon(R.drawable.bookable_time);
        // The lesson row is added only when the course has a non-empty name.
        if (!TextUtils.isEmpty(courseBean.getName())){
            builder.addContent(stringRes(R.string.lesson), courseBean.getName()).addIcon(R.drawable.bookable_class);
        }
        // Shows "type-name" when a teacher type name exists and the bare name otherwise, e.g. type
        // "A" and name "B" give "A-B".
        if (!TextUtils.isEmpty(teacherName)){
            builder.addContent(stringRes(R.string.teacher),
                    (TextUtils.isEmpty(teacherTypeName) ? "" : teacherTypeName + "-") + teacherName)
                    .addIcon(R.drawable.bookable_teacher);
        }
        builder.addCancel(stringRes(R.string.think_again))
                .addEnter(stringRes(R.string.ok));
        // Cancelling the old dialog first keeps only one open, since the field is about to be
        // overwritten.
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        bookDialog = builder.show();
        // The lambda captures this slot, so confirming books the slot that was tapped even if the
        // list has changed since.
        bookDialog.setOnClickListener(isCancel -> onBookDialogResult(timeListBean, isCancel));
    }

    /**
     * 处理预约对话框的结果，未取消时提交预约
     *
     * @param timeListBean
     * @param isCancel
     */
    private void onBookDialogResult(DemoTeacherTimeBean.RdataBean.TimeListBean timeListBean, boolean isCancel) {
        // The dialog closes on either button; only confirmation goes on to booking.
        bookDialog.cancel();
        if (isCancel) return;
        ((TeacherTimePresenter) presenter).checkStatusThenConfirm(timeListBean.getValue());
    }


    @Override
    public void showTeacherInfo(DemoTeacherInfoBean.RdataBean data) {
        // Nothing is bound, and the name fields stay unset, if the fragment was never created.
        if (teacherFragment == null) return;
        TeacherInfoBean entity = new TeacherInfoBean();
        // Both name fields get the same text: the English name, prefixed by the type name and a
        // hyphen when one exists.
        if (TextUtils.isEmpty(data.getTeacherTypeName())) {
            entity.setCName(data.getEName());
            entity.setEName(data.getEName());
        } else {
            entity.setCName(data.getTeacherTypeName() + "-" + data.getEName());
            entity.setEName(data.getTeacherTypeName() + "-" + data.getEName());
        }
        entity.setIntroduction(data.getIntroduction());
        entity.setIntroVoice(data.getIntroVoice());
        entity.setFavorite(data.isIsFavorite());
        List<String> labelList = new ArrayList<>();
        // Flattens labels to their display names; getLabels() must not return null or the loop
        // throws.
        for (DemoTeacherInfoBean.RdataBean.LabelsBean label : data.getLabels()) {
            labelList.add(label.getDisplayName());
        }
        entity.setLabels(labelList);
        entity.setLevelTypeName(data.getLevelTypeName());
        entity.setPhoto(data.getPhoto());
        entity.setUserId(data.getTeacherId());
        entity.setScore(data.getEvalutionScore());
        // The raw name and type are kept apart so the dialog and the success screen can compose
        // "type-name" themselves.
        teacherName = data.getEName();
        teacherTypeName = data.getTeacherTypeName();
        teacherFragment.bindTeacherInfo(entity);
    }

    @Override
    public void showTimeSlots(List<DemoTeacherTimeBean.RdataBean.TimeListBean> timeSlots) {
        // Clears and refills in place rather than replacing the list, because timeAdapter holds
        // this instance; a null result counts as empty and shows the no-slot tip.
        timeList.clear();
        if (timeSlots != null) {
            timeList.addAll(timeSlots);
        }
        if (timeList.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_time_can_book);
        } else {
            hideErrorTips();
        }
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Closes any dialog and opens the success screen with the booking time, course name and the
     * composed teacher label. It then asks Util.closeActivity to close the teacher list and course
     * list screens, and finishes itself.
     */
    @Override
    public void showBookSuccess(String bookingTime) {
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        Intent intent = new Intent(this,DemoBookSuccessActivity.class);
        intent.putExtra("time",bookingTime);
        intent.putExtra("courseName",courseBean.getName());
        intent.putExtra("teacherName",(TextUtils.isEmpty(teacherTypeName)?"":teacherTypeName+"-")+teacherName);
        startActivity(intent);
        Util.closeActivity(DemoTeacherListActivity.class);
        Util.closeActivity(DemoCourseListActivity.class);
        finish();

    }

    @Override
    public void showBookFailed(String code) {
        // Closes the dialog and shows a failure toast.
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        showToast("订课失败！");
    }
}

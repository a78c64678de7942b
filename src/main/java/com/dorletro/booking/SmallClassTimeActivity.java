/*
 * Shows a small-class booking grid: a row of day headers above a grid of hour slots, both filled
 * from TimeTablePresenter2. initData reads the booking models, class type and course name from the
 * launching intent, hands them to the presenter and starts the load. The presenter answers through
 * showTime, which sets one grid column per date and rebuilds the day row and the slot list.
 * Tapping an open slot shows a confirmation dialog whose confirm button asks the presenter to
 * book. showMessage and showErrorMessage close that dialog, and a successful booking opens a
 * success screen.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TimeListBean;
import com.dorletro.booking.presenter.TimeTablePresenter2;
import com.dorletro.booking.adapter.SelectTimeListAdapter;
import com.dorletro.booking.view.TimeView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.widget.SyncHorizontalScrollView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SmallClassTimeActivity extends SyvaNoActivity implements TimeView {

    @BindView(R.id.timeGridView)
    RecyclerViewForScrollView timeGridView;
    @BindView(R.id.timeScrollView)
    SyncHorizontalScrollView timeScrollView;
    @BindView(R.id.dayScrollView)
    SyncHorizontalScrollView dayScrollView;
    @BindView(R.id.dayLayout)
    LinearLayout dayLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.left_icon)
    ImageView leftIcon;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.recommendBtn)
    Button  recommendBtn;
    @BindView(R.id.courseInfoLayout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.courseNameTv)
    TextView  courseNameTv;
    @BindView(R.id.dayTv)
    TextView dayTv;
    private SelectTimeListAdapter timeListAdapter;
    private String pageTitle;
    /**
     * Backing list of the slot adapter; it is cleared and refilled in place, so the adapter built
     * on it keeps seeing the current slots.
     */
    private List<ClassTimeBean> classTimeList = new ArrayList<>();
    private StudentBookClassTypeModel classTypeModel;
    private StudentBookCommonModel commonModel;
    /**
     * Stays -1 when the intent has no "classType" extra; it is passed unchanged to the presenter,
     * to the recommend screen and to the booking call.
     */
    private long classType = -1;
    /**
     * Pixel width of one day column, a fifth of the screen, so five days fit across; a 1080 px
     * wide screen gives 216 px.
     */
    private int dayWidth;
    private String courseName;
    /**
     * Zero until the day row has been laid out; updateScrollArrows treats zero as unknown and
     * keeps the right arrow visible.
     */
    private int dayLayoutWidth=0;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_small_class_time;
    }

    @Override
    public BasePresenter initView(Bundle bundle) {
        return createPresenter(bundle);
    }

    public TimeTablePresenter2 createPresenter(Bundle bundle) {
        return new TimeTablePresenter2(this);
    }

    @Override
    public void initData() {
        pageTitle = getIntent().getStringExtra("title");
        courseName = getIntent().getStringExtra("courseName");
        titleTv.setText(pageTitle);
        commonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        classTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        // Chooses which matching tip the booking dialog shows, and whether the course id from
        // classTypeModel is sent with a booking.
        hasSelectCourse = getIntent().getBooleanExtra("hasSelectCourse",false);
        classType = getIntent().getLongExtra("classType", -1);

        ((TimeTablePresenter2) presenter).setParams(commonModel, classTypeModel, classType);
        if(!TextUtils.isEmpty(courseName)){
            courseNameTv.setText(courseName);
            courseInfoLayout.setVisibility(View.VISIBLE);
        }else {
            courseInfoLayout.setVisibility(View.GONE);
        }
        ((TimeTablePresenter2) presenter).loadData();

        timeListAdapter = new SelectTimeListAdapter(this, classTimeList);
        timeGridView.setAdapter(timeListAdapter);
        // Set before showTime runs createDayView, which gives each day's date text this width.
        dayWidth = getResources().getDisplayMetrics().widthPixels / 5;
        //同步两个ScrollView
        dayScrollView.setSyncScrollView(timeScrollView);
        timeScrollView.setSyncScrollView(dayScrollView);

    }

    @Override
    public void initEvent() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the arrows
        // keep their initial visibility.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            dayScrollView.setOnScrollChangeListener((view, x, y,oldx,oldy) -> updateScrollArrows(view,  x, y,oldx,oldy));
        }
        timeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object object, int pos) {
                // Ignores a position the current list no longer holds, for example a tap that
                // lands while the list is being refilled.
                if (classTimeList == null || classTimeList.size() <= pos) return;
                ClassTimeBean time = classTimeList.get(pos);
                // Only slots that are not yet booked and whose isRequirement flag is set open the
                // booking dialog.
                if (time.isBook() || !time.isRequirement()) return;
                showBookDialog(time);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object object, int pos) {
                return false;
            }
        });
        recommendBtn.setOnClickListener(v->{
            openRecommendCourse(v);
        });
    }

    /**
     * Hides the left arrow within 30 px of the start. It hides the right arrow once x passes
     * dayLayoutWidth minus five day widths minus 30. With a 1512 px row and 216 px days the limit
     * is 1512 - 1080 - 30 = 402.
     */
    private void updateScrollArrows(View view,int x,int y,int oldx,int oldy){
        leftIcon.setVisibility(x<30?View.GONE:View.VISIBLE);
        rightIcon.setVisibility(dayLayoutWidth>0&&x>dayLayoutWidth-dayWidth*5-30?View.GONE:View.VISIBLE);
    }

    /**
     * Passes the same common model and class type on, with isRecommend false and an empty title in
     * place of a null one.
     */
    private void openRecommendCourse(View view){
        Intent intent=new Intent(this,RecommendCourseActivity.class);
        intent.putExtra("BookCommonModel", commonModel);
        intent.putExtra("classType", classType);
        intent.putExtra("isRecommend", false);
        intent.putExtra("title", TextUtils.isEmpty(pageTitle)?"":pageTitle);
        startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    private View createDayView(TimeListBean.DataBean.DateListBean bean) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.time_day_layout, null);
        TextView weekDayTv = rootView.findViewById(R.id.weekDayTv);
        TextView dayTv = rootView.findViewById(R.id.dayTv);
        ViewGroup.LayoutParams params = dayTv.getLayoutParams();
        params.width = dayWidth;
        dayTv.setLayoutParams(params);
        dayTv.setText(bean.getDay() + "");
        weekDayTv.setText(bean.getWeek() + "");
        return rootView;
    }

    private void showBookDialog(ClassTimeBean bean) {
        // Zero-pads the hour, so 9 becomes "09:00" and 14 becomes "14:00". It then parses it with
        // the slot date and reformats it with an English short weekday for display.
        String time = (bean.getTime() < 10 ? "0" : "") + bean.getTime() + ":00";
        Date date = DateUtils.parseDate(bean.getDate() + " " + time, "yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH);
        String dateStr = DateUtils.formatDate(date,sdf);
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), stringRes(R.string.small_class)).addIcon(R.drawable.bookable_type)
                .addContent(stringRes(R.string.time), dateStr).addIcon(R.drawable.bookable_time);
        if(!TextUtils.isEmpty(courseName)){
            builder.addContent(stringRes(R.string.lesson),courseName).addIcon(R.drawable.bookable_class);
        }
        // The hasSelectCourse tip is added with an empty value, so it shows as a single line in
        // the dialog.
        builder.addContent(getString(hasSelectCourse?R.string.small_class_match_tips2: R.string.small_class_match_tips), "").addIcon(R.drawable.bookable_teacher)
                .addCancel(stringRes(R.string.think_again)).addEnter(stringRes(R.string.confirm_submission));
        // Closes any earlier dialog so courseDialog always refers to the one on screen.
        if (courseDialog != null) courseDialog.cancel();
        courseDialog = builder.show();
        // The padded hour string is passed along so the booked time is built from the same value
        // the dialog showed.
        courseDialog.setOnClickListener(isCancel -> onBookConfirm(bean, time, isCancel));
    }


    /**
     * Closes the dialog for either button and books only on confirm. For date D and time "09:00",
     * it sends "D 09:00:00". packageId is -1 without classTypeModel, and courseId is -1 unless
     * hasSelectCourse is set and the model exists.
     */
    private void onBookConfirm(ClassTimeBean bean, String time, boolean isCancel) {
        courseDialog.cancel();
        if (isCancel) return;
        String dateStr = bean.getDate() + " " + time + ":00";
        long packageId = classTypeModel == null ? -1 : classTypeModel.getPackageId();
        int courseId = hasSelectCourse&&classTypeModel!=null ? classTypeModel.getCourseId() : -1;
        ((TimeTablePresenter2) presenter).bookCourseWithTime(dateStr, classType, -1, packageId, courseId);
    }



    @SuppressLint("SetTextI18n")
    private void refreshDayAndTimeList() {
        dayLayout.removeAllViews();
        List<TimeListBean.DataBean.DateListBean> dateLIst = ((TimeTablePresenter2) presenter).getDateList();
        for (int i = 0; i < dateLIst.size(); i++) {
            View view = createDayView(dateLIst.get(i));
            dayLayout.addView(view);
        }
        // A range label like "start-end" in month-day form is written only for two or more dates;
        // otherwise dayTv keeps its earlier text.
        if(dateLIst.size()>1){
            String startDate= DateUtils.formatDateWithPattern(DateUtils.parseDate(dateLIst.get(0).getDate(), "yyyy-MM-dd"), "MM月dd日");
            String endDate= DateUtils.formatDateWithPattern(DateUtils.parseDate(dateLIst.get(dateLIst.size()-1).getDate(), "yyyy-MM-dd"),"MM月dd日");
            dayTv.setText(startDate+"-"+endDate);
        }

        // Posted so the width is read after the next layout pass has measured the newly added day
        // views; read directly, it would still hold the old width.
        dayLayout.post(()->{
            updateDayLayoutWidth();
        });
        classTimeList.clear();
        List<ClassTimeBean> list = ((TimeTablePresenter2) presenter).getClassTimeList();
        // A null slot list from the presenter leaves the grid empty rather than failing.
        if (list != null) {
            classTimeList.addAll(list);
        }
        timeListAdapter.notifyDataSetChanged();
    }

    private void updateDayLayoutWidth(){
        dayLayoutWidth=dayLayout.getWidth();
    }

    @Override
    public void showTime(TimeListBean.DataBean data) {
        // A null response leaves the current grid and header as they are.
        if (data == null) return;
        List<TimeListBean.DataBean.DateListBean> dateListBeans = data.getDateList();
        // A null or empty date list gives a single column.
        int spanCount = (dateListBeans == null || dateListBeans.isEmpty() ? 1 : dateListBeans.size());
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }//禁止recyclerview中的滚动事件
        };
        // Each response installs a new manager so the column count follows that response's number
        // of dates.
        timeGridView.setLayoutManager(manager);
        refreshDayAndTimeList();
    }

    /**
     * The one booking dialog kept open at a time; the booking success and error callbacks close
     * it.
     */
    private BookCourseDialog courseDialog;
    private boolean hasSelectCourse=false;
    @Override
    public void showMessage(String time) {
        if (courseDialog != null) courseDialog.cancel();
        Intent intent = new Intent(this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "small_class");
        intent.putExtra("time", time);
        startActivityForResult(intent, 12);
    }

    @Override
    public void showErrorMessage(String message) {
        if (courseDialog != null) courseDialog.cancel();
    }

    @Override
    protected void refresh() {
        reloadData();
    }

    @Override
    public void reloadData() {
        ((TimeTablePresenter2) presenter).loadData();
    }

}

/*
 * Lets the student pick a day and an hour for a new small class and book it. initData reads the
 * booking models, class type, recommended time span, selected day and title under the extra keys
 * that SmallClassSelectCourseActivity writes, hands them to the presenter and starts loading. The
 * presenter answers through showFilterTimeOptions for the day strip and showClassTimes for the
 * five-column hour grid. Tapping an open hour builds a confirmation dialog; confirming calls
 * bookCourseWithTime, and success opens BookSharedSuccessfulActivity with the booked time.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.booking.presenter.BookTimePresenter;
import com.dorletro.booking.adapter.SmallClassTimeAdapter;
import com.dorletro.booking.view.ClassTimeView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.widget.DayListView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择小班课时间
 */
public class SmallClassSelectTimeActivity extends SyvaNoActivity implements ClassTimeView
{
	@BindView(R.id.titleTv)
	TextView titleTv;
	@BindView(R.id.dayTv)
	TextView dayTv;
	@BindView(R.id.timeRv)
	RecyclerView timeRv;
	@BindView(R.id.dayListView)
	DayListView dayListView;
	
	/**
	 * At most one confirmation dialog is open at a time: showing a new one cancels the previous
	 * one, and every presenter reply closes it.
	 */
	private BookCourseDialog bookDialog;
	
	private StudentBookCommonModel commonModel;
	private StudentBookClassTypeModel classTypeModel;
	private long classType;
	
	private List<ClassTimeBean> timeList = new ArrayList<>();
	private SmallClassTimeAdapter timeAdapter;
	
	@Override
	public int getLayoutRes()
	{
		return R.layout.activity_small_class_booking_time;
	}
	
	@Override
	public BasePresenter initView(Bundle savedInstance)
	{
		return createPresenter(savedInstance);
	}
	
	public BookTimePresenter createPresenter(Bundle savedInstance)
	{
		//设置透明状态栏
		ImmersionBar.with(this)
				.statusBarDarkFont(true)
				.statusBarAlpha(0f)
				.fitsSystemWindows(true)
				.init();
		titleTv.setText("预订-小班课");
		return new BookTimePresenter(this);
	}
	
	@Override
	public void initData()
	{
		//上一个页面给的课程主题
		String title = getIntent().getStringExtra("title");
		titleTv.setText(title);
		//之前的页面给的资料与课程主题
		commonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
		classTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
		classType = getIntent().getLongExtra("classType", -1L);
		String selectDay = getIntent().getStringExtra("selectDay");
		Serializable space = getIntent().getSerializableExtra("timeSpace");
		RecomedSearchBean.DataBean recomedBean = null;
		// timeSpace is optional; when present it must be a RecomedSearchBean.DataBean, or the cast
		// throws.
		if (space != null) recomedBean = (RecomedSearchBean.DataBean) space;
		((BookTimePresenter) presenter).setParams(commonModel, classTypeModel, classType, recomedBean, selectDay);
		((BookTimePresenter) presenter).loadData();
		// The hour grid shows five slots per row.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
		timeRv.setLayoutManager(layoutManager);
		timeAdapter = new SmallClassTimeAdapter(this, timeList);
		timeRv.setAdapter(timeAdapter);
	}
	
	@Override
	public void initEvent()
	{
		// The day strip reports a position, which onDayChanged turns into the date value the
		// presenter loads.
		dayListView.setOnItemClickListener((item) -> {
			//时间轴变换调用
			onDayChanged(item);
		});
		timeAdapter.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position)
			{
				if (timeList == null || timeList.size() <= position) return;
				ClassTimeBean bean = timeList.get(position);
				//之前预约和不是匹配课的时间不可点击
				if (bean.isBook() || !bean.isRequirement()) return;
				showBookDialog(bean);
			}
			
			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position)
			{
				return false;
			}
		});
	}
	
	private void onDayChanged(int position)
	{
		List<FilterTimeListBean> dayBeans = dayListView.getDayList();
		// Positions outside the current day list are ignored.
		if (dayBeans == null || dayBeans.size() <= position) return;
		FilterTimeListBean bean = dayBeans.get(position);
		((BookTimePresenter) presenter).selectDate(bean.getValue());
	}
	
	private void showBookDialog(ClassTimeBean bean)
	{
		//展示一下弹框
		String detailTime = "";
		// Hours below 10 get a leading zero so the string matches HH:mm; for example, time 9
		// becomes 09:00 and 14 becomes 14:00.
		if (bean.getTime() < 10)
		{
			detailTime += "0";
		}
		detailTime += (bean.getTime() + ":00");
		String hourAndMin = detailTime;
		//把 yyyy-MM-dd HH:mm 转换成 yyyy-MM-dd EEE HH:mm
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH);
		// The English locale keeps the weekday abbreviation independent of the device language.
		String time = DateUtils.format(DateUtils.parse(bean.getDate() + " " + detailTime, "yyyy-MM-dd HH:mm"), format);
		BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
				.title(stringRes(R.string.confirm_book_the_course))
				.showLoading(true)
				.addContent(stringRes(R.string.type), stringRes(R.string.small_class))
				.addIcon(R.drawable.bookable_type)
				.addContent(stringRes(R.string.time), time)
				.addIcon(R.drawable.bookable_time);
		builder.addContent(getString(R.string.small_class_match_tips3), "")
				.addIcon(R.drawable.bookable_class);
		
		//时间下面添加一个提示信息
		String teacherTips = getString(R.string.small_class_match_tips2);
		
		builder.addContent(teacherTips, "")
				.addIcon(R.drawable.bookable_teacher)
				.addCancel(stringRes(R.string.think_again));
		builder.addEnter(stringRes(R.string.confirm_submission));
		
		// Cancelling the previous dialog keeps only one listener live, and the new lambda captures
		// this slot's bean and hour string.
		if (bookDialog != null)
		{
			bookDialog.cancel();
		}
		bookDialog = builder.show();
		bookDialog.setOnClickListener((cancel) -> {
			onBookConfirmed(bean, hourAndMin, cancel);
		});
	}
	
	/**
	 * The dialog closes for both buttons, and only confirm books. The appointment string appends
	 * seconds, so a 09:00 slot becomes the date followed by 09:00:00. packageId falls back to -1
	 * when no class type model was passed.
	 */
	private void onBookConfirmed(ClassTimeBean bean, String hourAndMin, boolean cancel)
	{
		bookDialog.cancel();
		if (!cancel)
		{
			String appointmentTime = bean.getDate() + " " + hourAndMin + ":00";
			long packageId;
			if(classTypeModel == null) packageId = -1;
			else packageId = classTypeModel.getPackageId();
			((BookTimePresenter) presenter).bookCourseWithTime(appointmentTime, classType, -1, packageId, -1);
		}
	}
	
	/**
	 * Replaces the grid contents. An empty or null result shows the no-time tip with its image;
	 * otherwise any previous tip is hidden.
	 */
	@Override
	public void showClassTimes(List<ClassTimeBean> timeBeans)
	{
		timeList.clear();
		if (timeBeans != null) timeList.addAll(timeBeans);
		timeAdapter.notifyDataSetChanged();
		if (timeList.size() == 0)
			showErrorTips(TipsType.error, R.string.no_time_can_book_2, true,
					R.drawable.no_time, 125f, 153.5f);
		else hideErrorTips();
	}
	
	@SuppressLint("SetTextI18n")
	@Override
	public void showFilterTimeOptions(List<FilterTimeListBean> timeBeans, String selectValue, String firstDate, String lastDate)
	{
		dayTv.setText(firstDate + " - " + lastDate);
		dayListView.setData(timeBeans, selectValue);
	}
	
	/**
	 * The success message is forwarded as the time extra to the result screen, which opens with
	 * request code 12. classType is sent there as the string small_class, not as the long used
	 * elsewhere.
	 */
	@Override
	public void showMessage(String message)
	{
		if (bookDialog != null) bookDialog.cancel();
		Intent intent = new Intent(this, BookSharedSuccessfulActivity.class);
		intent.putExtra("classType", "small_class");
		intent.putExtra("time", message);
		startActivityForResult(intent, 12);
	}
	
	/**
	 * On failure this only closes the dialog.
	 */
	@Override
	public void showErrorMessage(String message)
	{
		if (bookDialog != null) bookDialog.cancel();
	}
}

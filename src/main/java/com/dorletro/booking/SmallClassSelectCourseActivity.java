/*
 * Lists bookable small-class courses for a chosen theme and lets the student search, page, filter
 * and book them, or open the time-picking screen to create a new class. initData reads the booking
 * models and class type from intent extras and hands the class type to the presenter. The create
 * buttons forward the models and class type unchanged to SmallClassSelectTimeActivity. The
 * presenter is driven by the refresh, load-more, search and filter callbacks, and it answers
 * through the CourseFilterView methods at the end. Those methods fill courseList, cache the filter
 * option lists and build or refresh the filter popup. initData must run before initEvent, because
 * initEvent registers listeners on the adapter that initData creates.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.SubjectListBean;
import com.dorletro.bean.TagBean;
import com.dorletro.booking.presenter.CourseSearchPresenter2;
import com.dorletro.booking.adapter.BookingCourseAdapter;
import com.dorletro.booking.view.CourseFilterView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.dialog.FilterPopupWind;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.KeyboardUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择小班课课程
 */
public class SmallClassSelectCourseActivity extends SyvaNoActivity implements CourseFilterView
{
	@BindView(R.id.titleTv)
	TextView titleTv;
	@BindView(R.id.searchEt)
	EditText searchEt;
	@BindView(R.id.recommendCourseRV)
	RecyclerView courseRV;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.rootLayout)
	View rootLayout;
	@BindView(R.id.cancelBtn)
	ImageView cancelBtn;
	@BindView(R.id.createBtn)
	Button createBtn;
	
	/**
	 * Backing list shared with the adapter. showCourseResults clears and refills it in place, so
	 * the adapter keeps the same reference, and the click handlers index into it by position.
	 */
	private List<ArrangeCourseInfoBean> courseList = new ArrayList<>();
	private BookingCourseAdapter adapter;
	private String title;
	/**
	 * The three filter option lists stay null until the presenter delivers them, and
	 * showFilterPopup does nothing while any of them is still null.
	 */
	private List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> subjectList;
	private List<CourseLablesListBean.DataBean.ListBean> labelList;
	private List<FilterTimeListBean> timeList;
	/**
	 * Built on the first filter tap and reused after that; later option updates are pushed into it
	 * with refreshData.
	 */
	private FilterPopupWind filterPopup;
	
	/**
	 * 预约会用到的对象
	 */
	private StudentBookCommonModel commonModel;
	private StudentBookClassTypeModel classTypeModel;
	/**
	 * Read as a long extra, with -1 when absent. It is passed to the presenter and forwarded to
	 * the time screen.
	 */
	private long classType;
	
	@Override
	public int getLayoutRes()
	{
		return R.layout.activity_small_class_select_course;
	}
	
	@Override
	public BasePresenter initView(Bundle savedInstance)
	{
		return createPresenter(savedInstance);
	}
	
	/**
	 * Applies the transparent, dark-icon status bar and a fixed title, then returns the presenter;
	 * the casts of presenter elsewhere in this class assume this type.
	 */
	public CourseSearchPresenter2 createPresenter(Bundle savedInstance)
	{
		//设置透明状态栏
		ImmersionBar.with(this)
				.statusBarDarkFont(true)
				.statusBarAlpha(0f)
				.fitsSystemWindows(true)
				.init();
		titleTv.setText("预订-小班课");
		return new CourseSearchPresenter2(this);
	}
	
	@Override
	public void initData()
	{
		//之前的页面给的课程主题
		title = getIntent().getStringExtra("title");
		// Replaces the fixed title set in createPresenter with the theme passed by the previous
		// screen; onClick also forwards this title to the time screen.
		titleTv.setText(title);
		commonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
		classTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
		classType = getIntent().getLongExtra("classType", -1L);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		courseRV.setLayoutManager(layoutManager);
		adapter = new BookingCourseAdapter(this, courseList);
		courseRV.setAdapter(adapter);
		//设置classType
		((CourseSearchPresenter2) presenter).setClassType(classType);
		((CourseSearchPresenter2) presenter).loadData();
	}
	
	@Override
	public void initEvent()
	{
		// Pull-to-refresh and load-more both read the current trimmed search text, so paging stays
		// within the active search.
		refreshLayout.setOnRefreshListener(layout -> {
			String searchKey = searchEt.getText().toString().trim();
			((CourseSearchPresenter2) presenter).refresh(searchKey);
		});
		refreshLayout.setOnLoadMoreListener(layout -> {
			//加载更多
			String searchKey = searchEt.getText().toString().trim();
			((CourseSearchPresenter2) presenter).loadMore(searchKey);
		});
		// Only the keyboard's search action starts a new search; returning false for other actions
		// leaves them to default handling.
		searchEt.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH)
			{
				//隐藏键盘
				KeyboardUtil.hideKeyboard(v);
				String searchKey = searchEt.getText().toString().trim();
				((CourseSearchPresenter2) presenter).refresh(searchKey);
				return true;
			}
			return false;
		});
		searchEt.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			@Override
			public void afterTextChanged(Editable editable)
			{
				String searchKey = editable.toString().trim();
				// The clear button shows only while the trimmed text is non-empty, so
				// whitespace-only input keeps it hidden.
				cancelBtn.setVisibility(TextUtils.isEmpty(searchKey) ? View.GONE : View.VISIBLE);
			}
		});
		// Tapping a row opens the course detail screen; the size check drops taps whose position
		// no longer exists in courseList.
		adapter.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position)
			{
				if (courseList == null || courseList.size() <= position)
					return;
				ArrangeCourseInfoBean courseInfoBean = courseList.get(position);
				Intent intent = new Intent(SmallClassSelectCourseActivity.this, CourseDetailActivity.class);
				// The id is sent as a String built by concatenation, so the detail screen receives
				// a string extra.
				intent.putExtra("ArrangeCourseId", "" + courseInfoBean.getArrangeCourseId());
				startActivity(intent);
			}
			
			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position)
			{
				return false;
			}
		});
		adapter.setOnItemViewClickListener((View view, int position) -> {
		
		});
		// For child-view clicks, the book button opens the presenter's confirmation dialog with
		// the course details. Any other child view previews the first courseware in a web dialog,
		// or shows a toast when the course has none.
		adapter.setOnItemViewClickListener((View view, int position) -> {
			if (courseList == null || courseList.size() <= position)
				return;
			ArrangeCourseInfoBean courseInfoBean = courseList.get(position);
			if (view.getId() == R.id.btn_book)
			{
				String arrangeCourseId = "" + courseInfoBean.getArrangeCourseId();
				String classTypeName = courseInfoBean.getClassTypeName();
				String beginTime = courseInfoBean.getBeginTime();
				String courseName = courseInfoBean.getCourseEName();
				String teacherName = courseInfoBean.getTeacherEName();
				((CourseSearchPresenter2) presenter).showConfirmDialog(this, arrangeCourseId, classTypeName, beginTime, courseName, teacherName);
			}
			else
			{
				List<CoursewaresBean> coursewares = courseInfoBean.getCoursewares();
				if (coursewares == null || coursewares.size() == 0)
				{
					showToast(R.string.no_courseware_tips);
				}
				else
				{
					// The preview URL is percent-decoded as UTF-8 before it is passed, and the
					// dialog is opened with a slide-from-bottom animation.
					Intent intent = new Intent(this, WebViewDialogActivity.class);
					try
					{
						// A null preview URL passes no url, so decode never receives null.
						if (coursewares.get(0).getPreviewUrl() != null)
						{
							intent.putExtra("url", URLDecoder.decode(coursewares.get(0).getPreviewUrl(), "utf-8"));
						}
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
				}
			}
		});
	}
	
	@OnClick({R.id.filterBtn, R.id.createBtn, R.id.createNewBtn, R.id.cancelBtn})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Emptying the field also hides this button through the text watcher; the list then
			// reloads with an empty search key.
			case R.id.cancelBtn:
				searchEt.setText("");
				KeyboardUtil.hideKeyboard(v);
				((CourseSearchPresenter2) presenter).refresh("");
				break;
			case R.id.filterBtn:
				showFilterPopup();
				break;
			case R.id.createBtn:
			// Both create buttons open the time screen with the booking models, class type and
			// title received here. They also pass the presenter's recommended time span and its
			// selected search date.
			case R.id.createNewBtn:
				//创建一下
				Intent intent = new Intent(this, SmallClassSelectTimeActivity.class);
				intent.putExtra("BookCommonModel", commonModel);
				intent.putExtra("BookClassTypeModel", classTypeModel);
				intent.putExtra("classType", classType);
				intent.putExtra("timeSpace", ((CourseSearchPresenter2) presenter).getRecommendBean());
				//预约日期也传递下去
				intent.putExtra("selectDay", ((CourseSearchPresenter2) presenter).getSearchDate());
				intent.putExtra("title", title);
				startActivity(intent);
				break;
		}
	}
	
	private void showFilterPopup()
	{
		// The popup needs all three option lists, so taps before all of them have arrived are
		// ignored.
		if (labelList == null || subjectList == null || timeList == null) return;
		if (filterPopup != null)
		{
			filterPopup.show();
			return;
		}
		// subjectList and labelList are the keys that refreshData updates and that onFilterChanged
		// reads back; the time list is refreshed under the key time.
		FilterPopupWind.Builder builder = new FilterPopupWind.Builder(this)
				.setParentView(rootLayout)
				.addTimeItem("time", timeList)
				.addFilterItem("subjectList", getString(R.string.course_theme), subjectList)
				.addLabelsItem("labelList", getString(R.string.course_label), labelList, true, false)
				.addLabelsReplaceListener(() -> reloadFilterData())
				.addTypeSelectedListener((bean) -> onTypeSelected(bean));
		filterPopup = builder.show();
		filterPopup.setOnFilterListener((data) -> onFilterChanged(data));
	}
	
	/**
	 * Runs when the popup replaces its labels and asks the presenter for another page through
	 * loadNextPage.
	 */
	private void reloadFilterData()
	{
		//切换标签之后也要重新调用一次接口
		((CourseSearchPresenter2) presenter).loadNextPage();
	}
	
	/**
	 * The type value is a String local that shadows the long field classType. The field passed to
	 * the time screen therefore stays unchanged; only the subjects and bookable days are reloaded
	 * for the new type.
	 */
	private void onTypeSelected(TagBean bean)
	{
		String classType = bean.getValue();
		((CourseSearchPresenter2) presenter).loadSubjects(classType);
		((CourseSearchPresenter2) presenter).loadBookableDays(classType);
	}
	
	/**
	 * Combines the popup selection with the current search text. The list casts are unchecked, so
	 * the entries under these keys must be lists of strings.
	 */
	private void onFilterChanged(Map<String, Object> dataMaps)
	{
		String searchKey = searchEt.getText().toString().trim();
		List<String> subjects = (List<String>) dataMaps.get("subjectList");
		List<String> labels = (List<String>) dataMaps.get("labelList");
		Object dayInfo = dataMaps.get("day");
		Object hourInfo = dataMaps.get("hour");
		((CourseSearchPresenter2) presenter).applyFilter(searchKey, subjects, labels, dayInfo, hourInfo);
	}
	
	/**
	 * Page 1 replaces the list and later pages append to it; for example, page 1 with 10 items
	 * then page 2 with 10 leaves 20 rows. A null list still updates the no-more-data flag, and any
	 * result makes the create button visible again after clearSearchResults hid it.
	 */
	@Override
	public void showCourseResults(int page, boolean isLastPage, List<ArrangeCourseInfoBean> datas)
	{
		if (page == 1)
		{
			courseList.clear();
		}
		refreshLayout.setNoMoreData(isLastPage);
		if (datas != null)
			courseList.addAll(datas);
		adapter.notifyDataSetChanged();
		createBtn.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Each of these show methods caches its list for the first popup build. If the popup already
	 * exists, the new data is pushed into it under the matching key.
	 */
	@Override
	public void showCourseLabels(List<CourseLablesListBean.DataBean.ListBean> labels)
	{
		labelList = labels;
		if (filterPopup != null)
		{
			filterPopup.refreshData("labelList", labels);
		}
	}
	
	@Override
	public void showFilterTimes(List<FilterTimeListBean> data)
	{
		timeList = data;
		if (filterPopup != null)
		{
			filterPopup.refreshData("time", timeList);
		}
	}
	
	@Override
	public void showSubjectOptions(List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> datas)
	{
		subjectList = datas;
		if (filterPopup != null)
		{
			filterPopup.refreshData("subjectList", datas);
		}
	}
	
	/**
	 * Shows the empty-state tip and hides the create button until showCourseResults runs again.
	 */
	@Override
	public void clearSearchResults()
	{
		showErrorTips(TipsType.empty, R.string.small_class_no_course, false);
		createBtn.setVisibility(View.GONE);
	}
	
	/**
	 * Treated as a successful booking: the confirm dialog closes and a success toast appears.
	 * After 800 ms the list reloads with an empty search key, whatever text is still in the search
	 * field, and the calendar is notified.
	 */
	@Override
	public void showMessage(String message)
	{
		if (((CourseSearchPresenter2) presenter).confirmDialog != null)
		{
			((CourseSearchPresenter2) presenter).confirmDialog.cancel();
		}
		showToast("订课成功");
		refreshLayout.postDelayed(() -> {
			((CourseSearchPresenter2) presenter).refresh("");
			((CourseSearchPresenter2) presenter).notifyCalendarChanged();
		}, 800L);
	}
	
	/**
	 * Only closes the confirmation dialog; the message itself is not displayed here.
	 */
	@Override
	public void showErrorMessage(String message)
	{
		if (((CourseSearchPresenter2) presenter).confirmDialog != null)
		{
			((CourseSearchPresenter2) presenter).confirmDialog.cancel();
		}
	}
}

/*
 * Lists arranged courses for a class type, in recommended or plain mode, with keyword search,
 * pull-to-refresh, paging, a filter popup, booking and courseware preview. initData hands
 * classType and isRecommend to CourseListPresenter2 and starts loading. The presenter calls back
 * into the show methods, which keep the filter options in fields and append or replace pages in
 * the courses list the adapter shares. The filter popup is built from those stored options on
 * first use and then reused, and later option updates are pushed into it by key.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.SubjectListBean;
import com.dorletro.bean.TagBean;
import com.dorletro.booking.adapter.BookingCourseAdapter;
import com.dorletro.booking.presenter.CourseListPresenter2;
import com.dorletro.booking.view.CourseSearchView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.dialog.FilterPopupWind;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.util.imageUtils.ImageRequestControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendCourseActivity extends SyvaNoActivity implements CourseSearchView {
	@BindView(R.id.titleTv)
	TextView titleTv;
	@BindView(R.id.searchEt)
	EditText searchEt;
	@BindView(R.id.recommendCourseRV)
	RecyclerView recommendCourseRV;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.rootLayout)
	View rootLayout;
	@BindView(R.id.cancelBtn)
	ImageView cancelBtn;

	private BookingCourseAdapter adapter;
	private List<ArrangeCourseInfoBean> courses = new ArrayList<>();
	private List<RecomedSearchBean.DataBean.NameValueListBean> searchOptions;
	private List<FilterTimeListBean> timeOptions;
	private List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> subjects;
	private List<CourseLablesListBean.DataBean.ListBean> labels;
	private FilterPopupWind filterPopup;
	/**
	 * Defaults to true and decides whether the filter popup may offer a class type section.
	 */
	private boolean recommend = true;

	@Override
	public BasePresenter initView(Bundle savedInstanceState) {
		return createPresenter(savedInstanceState);
	}

	public CourseListPresenter2 createPresenter(Bundle savedInstanceState) {
		// Makes the status bar transparent with dark icons and keeps the content clear of system
		// bars.
		ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0f).fitsSystemWindows(true).init();
		return new CourseListPresenter2(this);
	}

	@Override
	public void initData() {
		long classType = getIntent().getLongExtra("classType", -1);
		recommend = getIntent().getBooleanExtra("isRecommend", true);
		String title = getIntent().getStringExtra("title");
		titleTv.setText(title);
		((CourseListPresenter2) presenter).setClassParams(classType, recommend);

		((CourseListPresenter2) presenter).loadData();

		// The adapter wraps the same courses list that showSearchResults fills, so changes appear
		// after notifyDataSetChanged.
		adapter = new BookingCourseAdapter(this, courses);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recommendCourseRV.setLayoutManager(layoutManager);
		recommendCourseRV.setAdapter(adapter);
	}

	/**
	 * A refresh keeps the current trimmed keyword, so pulling down reloads page one of the same
	 * search.
	 */
	private void onRefresh(RefreshLayout layout) {
		((CourseListPresenter2) presenter).refreshCourses(searchEt.getText().toString().trim());
	}

	@Override
	public void initEvent() {
		refreshLayout.setOnRefreshListener(this::onRefresh);
		refreshLayout.setOnLoadMoreListener(this::onLoadMore);
		recommendCourseRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				// Image loading is paused while the list moves and resumed once it stops, so a
				// fast fling does not queue loads for rows that only pass by.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					ImageRequestControl.resumeRequests(getApplicationContext());
				} else {
					ImageRequestControl.pauseRequests(getApplicationContext());
				}
			}
		});
		// Taps on views inside a row go to onItemChildClick; taps on the row itself open the
		// course detail below.
		adapter.setOnItemViewClickListener(this::onItemChildClick);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {
				if(courses != null && courses.size() > position ) {
					ArrangeCourseInfoBean bean = courses.get(position);
					Intent intent = new Intent(RecommendCourseActivity.this,CourseDetailActivity.class);
					// The id is sent as a string, for example 123 becomes "123".
					intent.putExtra("ArrangeCourseId", ""+bean.getArrangeCourseId());
					startActivity(intent);
				}
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				return false;
			}
		});
		searchEt.setOnEditorActionListener(this::onSearchAction);
		searchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String key = s.toString().trim();
				// The clear button shows only while the trimmed text is non-empty, so a box
				// holding only spaces hides it.
				cancelBtn.setVisibility(TextUtils.isEmpty(key) ?View.GONE:View.VISIBLE);
			}
		});
	}

	/**
	 * Asks for the next page with the current keyword; showSearchResults appends it.
	 */
	private void onLoadMore(RefreshLayout layout) {
		((CourseListPresenter2) presenter).loadMoreCourses(searchEt.getText().toString().trim());
	}

	private void onItemChildClick(View v, int position) {
		if (courses != null && courses.size() > position) {
			ArrangeCourseInfoBean bean = courses.get(position);
			// The book button opens the presenter's confirm dialog; any other child view is
			// treated as a request to preview the courseware.
			if (v.getId() == R.id.btn_book) {
				((CourseListPresenter2) presenter).showConfirmDialog(this, bean.getArrangeCourseId() + "", bean.getClassTypeName(), bean.getBeginTime(), bean.getCourseEName(), bean.getTeacherEName());
			} else {
				List<CoursewaresBean> coursewaresBeans = bean.getCoursewares();
				// A course without courseware shows a toast and opens nothing.
				if (coursewaresBeans == null || coursewaresBeans.size() == 0) {
					showToast(R.string.no_courseware_tips);
					return;
				}
				Intent intent = new Intent(this, WebViewDialogActivity.class);
				try {
					// Only the first courseware is previewed, and its URL is percent-decoded
					// first, so "%2F" becomes "/". With a null URL the dialog activity opens
					// without a url extra.
					if (coursewaresBeans.get(0).getPreviewUrl() != null) {
						intent.putExtra("url", URLDecoder.decode(coursewaresBeans.get(0).getPreviewUrl(), "utf-8"));
					}
				} catch (UnsupportedEncodingException e) {
					// If decoding fails, the trace is printed and the activity still opens without
					// the url.
					e.printStackTrace();
				}
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
			}
		}
	}

	private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
		// Only the search key is consumed; returning false leaves other editor actions to their
		// default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			KeyboardUtil.hide(v);
			((CourseListPresenter2) presenter).refreshCourses(searchEt.getText().toString().trim());
			return true;
		}
		return false;
	}

	@OnClick({R.id.cancelBtn, R.id.filterBtn})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.filterBtn:
				showFilterPopup();
				break;
			case R.id.cancelBtn:
				// Clears the box and refreshes with an empty keyword directly instead of reading
				// the field back.
				searchEt.setText("");
				KeyboardUtil.hide(view);
				((CourseListPresenter2) presenter).refreshCourses("");
				break;
		}
	}

	private void showFilterPopup() {
		// The popup cannot be built until times, subjects and labels have all arrived, so an
		// earlier tap does nothing.
		if (labels == null || subjects == null || timeOptions == null) {
			return;
		}
		// The popup is built once and then only shown again; option changes reach it through
		// refreshData.
		if (filterPopup != null) {
			filterPopup.show();
			return;
		}
		FilterPopupWind.Builder builder = new FilterPopupWind.Builder(this)
				.setParentView(rootLayout)
				.addTimeItem("time", timeOptions);
		// The class type section appears only in recommended mode with more than one option, so a
		// single option leaves it out.
		if (recommend && searchOptions != null && searchOptions.size() > 1) {
			builder.addTypesNotAll("classType",  getString(R.string.class_type),searchOptions, 2);
		}
		builder.addFilterItem("subjectList", getString(R.string.course_theme), subjects)
				.addLabelsItem("labelList", getString(R.string.course_label), labels, true, false)
				.addLabelsReplaceListener(this::onLabelsReplaced)
				.addTypeSelectedListener(this::onTypeSelected);
		// show both creates and displays the popup; the filter listener is attached right after.
		filterPopup = builder.show();
		filterPopup.setOnFilterListener(this::onFilterChanged);

	}

	private void onLabelsReplaced() {
		((CourseListPresenter2) presenter).loadMoreCourseLabels();
	}

	/**
	 * Choosing a class type reloads subjects and time filters for that value, and the answers
	 * reach the open popup through showSubjectOptions and showFilterTimes.
	 */
	private void onTypeSelected(TagBean tagBean) {
		((CourseListPresenter2) presenter).loadSubjects(tagBean.getValue());
		((CourseListPresenter2) presenter).loadTimeFilters(tagBean.getValue());
	}

	/**
	 * Reads the popup's result map: subjectList and labelList are cast to string lists, classType,
	 * day and hour are passed as raw objects, and the current keyword is kept.
	 */
	private void onFilterChanged(Map filterMap) {
		String key = searchEt.getText().toString().trim();
		((CourseListPresenter2) presenter).applyFilter(key, (List<String>) filterMap.get("subjectList"),
				(List<String>) filterMap.get("labelList"),
				filterMap.get("classType"), filterMap.get("day"), filterMap.get("hour"));
	}


	@Override
	public void showSearchResults(int pageNum, boolean isLastPage, List<ArrangeCourseInfoBean> results) {
		// Page 1 replaces the list and later pages append, for example page 2 adds its rows after
		// page 1. results is added as given, so it must not be null.
		if (pageNum == 1) {
			courses.clear();
		}
		// On the last page load-more is switched off, so no further page is requested.
		refreshLayout.setNoMoreData(isLastPage);
		courses.addAll(results);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showRecommendedSearch(List<RecomedSearchBean.DataBean.NameValueListBean> searchs) {
		searchOptions = searchs;
	}

	@Override
	public void showFilterTimes(List<FilterTimeListBean> times) {
		timeOptions = times;
		// If the popup already exists, its time section is refreshed in place by key.
		if (filterPopup != null) {
			filterPopup.refreshData("time", timeOptions);
		}
	}

	@Override
	public void showSubjectOptions(List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> subjects) {
		this.subjects = subjects;
		if (filterPopup != null) {
			filterPopup.refreshData("subjectList", subjects);
		}
	}

	@Override
	public void showCourseLabels(List<CourseLablesListBean.DataBean.ListBean> courseLables) {
		this.labels = courseLables;
		if (filterPopup != null) {
			filterPopup.refreshData("labelList", labels);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void reloadData() {
		// After the base reload, courses are refreshed with the current keyword.
		super.reloadData();
		((CourseListPresenter2) presenter).refreshCourses(searchEt.getText().toString().trim());
	}

	@Override
	protected void onDestroy() {
		// Dismisses the popup so it does not outlive the activity's window.
		if (filterPopup != null) {
			filterPopup.dismiss();
			filterPopup = null;
		}
		super.onDestroy();
	}

	@Override
	public void showMessage(String message) {
		// The confirm dialog may not exist yet, so it is checked before cancelling.
		if(((CourseListPresenter2) presenter).confirmDialog != null) {
			((CourseListPresenter2) presenter).confirmDialog.cancel();
		}
		showToast("\u8ba2\u8bfe\u6210\u529f");
		// The reset is posted 800 ms later on the refresh layout's UI thread, after the toast has
		// appeared.
		refreshLayout.postDelayed(this::resetSearch, 800);

	}
	/**
	 * Reloads with an empty keyword whatever the search box holds, and resets the presenter's
	 * label paging.
	 */
	private void resetSearch(){
		((CourseListPresenter2) presenter).refreshCourses("");
		((CourseListPresenter2) presenter).resetLabelPage();
	}

	@Override
	public void showErrorMessage(String message) {
		// An error only closes the confirm dialog; no message is shown here.
		if(((CourseListPresenter2) presenter).confirmDialog != null) {
			((CourseListPresenter2) presenter).confirmDialog.cancel();
		}
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_course_list_layout;
	}
}

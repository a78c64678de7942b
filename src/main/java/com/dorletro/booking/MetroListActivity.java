/*
 * Shows a vertical list of metro lines loaded through MetroLinePresenter and opens
 * MetroLineCourseListActivity for the tapped line. initView creates the presenter and sets the
 * title. initData then reads the classType extra, hands it to the presenter, attaches the adapter
 * to the shared lines list and starts the first load. The presenter answers through
 * showMetroLines, which refills that same list so the adapter sees the change. Pull-to-refresh and
 * reloadData both call loadData again.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.MetroLineListBean;
import com.dorletro.booking.adapter.MetroListAdapter;
import com.dorletro.booking.presenter.MetroLinePresenter;
import com.dorletro.booking.view.MetroLineView2;
import com.dorletro.common.SyvaNoActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MetroListActivity extends SyvaNoActivity implements MetroLineView2 {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.titleTv)
	TextView titleTv;

	private MetroListAdapter adapter;
	//班级类型
	private long classType = -1;

	/**
	 * Passed to the adapter as the same object, so it must be cleared and refilled in place rather
	 * than reassigned, or the adapter would keep showing the old list.
	 */
	private List<MetroLineListBean.DataBean.MetroLineBean> lines = new ArrayList<>();

	@Override
	public BasePresenter initView(Bundle savedInstanceState) {
		return createPresenter(savedInstanceState);
	}

	/**
	 * The title is set here because this runs from initView, after the views are bound.
	 */
	public MetroLinePresenter createPresenter(Bundle savedInstanceState) {
		titleTv.setText(R.string.metro);
		return new MetroLinePresenter(this);
	}

	@Override
	public void initData() {
		// The extra falls back to -1 when the caller sent none, and that value is passed on
		// unchanged to the presenter and to the next screen.
		classType = getIntent().getLongExtra("classType", -1);
		((MetroLinePresenter) presenter).setClassType(classType);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new MetroListAdapter(this, lines);
		recyclerView.setAdapter(adapter);
		((MetroLinePresenter) presenter).loadData();
	}

	@Override
	public void initEvent() {
		refreshLayout.setOnRefreshListener(this::onRefresh);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {
				// Ignores a position past the current list, for example a click that lands after a
				// reload has shrunk the list.
				if (lines.size() > position) {
					MetroLineListBean.DataBean.MetroLineBean metroLineBean = lines.get(position);
					Intent intent = new Intent(MetroListActivity.this, MetroLineCourseListActivity.class);
					intent.putExtra("classType", classType);
					// The next screen receives the same classType together with the tapped line's
					// id.
					intent.putExtra("lineId", metroLineBean.getId());
					startActivity(intent);
				}
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				// Returning false leaves long presses unhandled.
				return false;
			}
		});
	}

	private void onRefresh(RefreshLayout layout) {
		reloadData();
	}

	@Override
	public void showMetroLines(List<MetroLineListBean.DataBean.MetroLineBean> metroLineBeans) {
		// A null result from the presenter empties the list instead of leaving the old rows on
		// screen.
		lines.clear();
		if(metroLineBeans != null) {
			lines.addAll(metroLineBeans);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void reloadData() {
		((MetroLinePresenter) presenter).loadData();
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_metro_list;
	}
}

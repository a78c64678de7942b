/*
 * Hosts a CourseDetailMessageFragment in the contentFL container to show the messages of one
 * arranged course in its "more" mode. initView only styles the title and returns no presenter.
 * initData forwards the ArrangeCourseId extra to the fragment, together with isMore set to true
 * and a page size of 10.
 */
package com.dorletro.booking;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;

public class MoreArrangeMessageActivity extends SyvaNoActivity {
	@BindView(R.id.titleTv)
	TextView titleTv;

	@Override
	public BasePresenter initView(Bundle savedInstanceState) {
		titleTv.setText(R.string.more_message);
		titleTv.setBackgroundColor(DensityUtil.getColor(this, R.color.white));
		return null;
	}

	@Override
	public void initData() {
		// The value may be null if the caller sent no extra, and it is passed through to the
		// fragment unchanged.
		String arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
		CourseDetailMessageFragment fragment = new CourseDetailMessageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("ArrangeCourseId", arrangeCourseId);
		bundle.putBoolean("isMore", true);
		bundle.putInt("pageSize", 10);
		fragment.setArguments(bundle);
		// commitAllowingStateLoss lets the replace run even after state has been saved, at the
		// price that the change may be lost on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.contentFL, fragment).commitAllowingStateLoss();
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_more_arrange_message;
	}

	@Override
	public void initEvent() {

	}
}

/*
 * Lists the coursewares of a course as a vertical list, and opens a courseware's preview in a
 * dialog-style web page when tapped. initData reads a serialized "bean" argument, which may be an
 * arranged course or a metro-line course node, copies its coursewares into the shared list and
 * then builds the adapter over that list. initEvents adds the row click handler only if initData
 * created the adapter.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.bean.MetroLineCourseNodeBean;
import com.dorletro.booking.adapter.CoursewareListAdapter;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.WebViewDialogActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 课件列表
 */

public class CoursewareListFramgent extends SyvaNoFragment {
    @BindView(R.id.recyclerView)
    RecyclerViewForScrollView recyclerView;

    private CoursewareListAdapter adapter;
    private List<CoursewaresBean> coursewares = new ArrayList<>();

    @Override
    protected BasePresenter initViews() {
        // This screen uses no presenter.
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courseware_list_layout;
    }

    @Override
    protected void initData() {

        if (getArguments() != null) {

            // Any other type, or a missing value, leaves the list empty.
            Object object = getArguments().getSerializable("bean");
            if (object instanceof ArrangeCourseInfoBean) {
                addCoursewares(((ArrangeCourseInfoBean) object).getCoursewares());
            } else if (object instanceof MetroLineCourseNodeBean) {
                addCoursewares(((MetroLineCourseNodeBean) object).getCoursewares());
            }
            // The adapter is built after the list is filled, so addCoursewares' notify is skipped
            // on this first pass.
            adapter = new CoursewareListAdapter(mActivity, coursewares);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        }


    }

    @Override
    protected void initEvents() {
        // Without arguments no adapter exists, and rows never get a click handler.
        if (adapter == null) {
            return;
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Guards against a position beyond the list.
                if (coursewares != null && coursewares.size() > position) {
                    CoursewaresBean coursewaresBean = coursewares.get(position);
                    Intent intent = new Intent(mActivity, WebViewDialogActivity.class);
                    try {
                        // The preview URL is stored URL-encoded and is decoded before use; if it
                        // is null, the page opens with no url extra.
                        if (coursewaresBean.getPreviewUrl() != null) {
                            intent.putExtra("url", URLDecoder.decode(coursewaresBean.getPreviewUrl(), "utf-8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    // Slides the page in from the bottom to match the dialog style.
                    mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    public void addCoursewares(List<CoursewaresBean> coursewares) {
        // Appends rather than replaces, so calling it twice with the same list shows each item
        // twice; the list passed in must not be null.
        this.coursewares.addAll(coursewares);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEmptyData() {


    }
}

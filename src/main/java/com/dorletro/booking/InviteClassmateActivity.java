/*
 * Lets the user invite one classmate to a scheduled course. initData gives the course id to
 * ClassmatePresenter, starts loading and attaches the list adapter to the shared classmates list.
 * Tapping a row toggles it as the only selection, which updates selectedIds; the invite button
 * sends those ids to the presenter. After a successful invite the presenter calls clearClassmates,
 * which reloads the list, and showClassmates then resets the selection.
 */
package com.dorletro.booking;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.ClassmateBean;
import com.dorletro.booking.presenter.ClassmatePresenter;
import com.dorletro.booking.adapter.InviteClassmateAdapter;
import com.dorletro.booking.view.ClassmateView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class InviteClassmateActivity extends SyvaNoActivity implements ClassmateView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.btn_foot)
    Button enterBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Given to the adapter and refilled in place by showClassmates, so notifyDataSetChanged is
     * enough to redraw it.
     */
    private List<ClassmateBean> classmates = new ArrayList<>();
    /**
     * Holds at most one id, because a tap clears every other row's check before adding the tapped
     * one.
     */
    private List<Integer> selectedIds = new ArrayList<>();

    private InviteClassmateAdapter adapter;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public ClassmatePresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0f).fitsSystemWindows(true).init();
        enterBtn.setText(R.string.invite);
        enterBtn.setEnabled(true);
        return new ClassmatePresenter(this);
    }

    @Override
    public void initData() {
        String arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
        ((ClassmatePresenter) presenter).setArrangeCourseId(arrangeCourseId);
        ((ClassmatePresenter) presenter).loadData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new InviteClassmateAdapter(this, classmates);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        enterBtn.setOnClickListener(this::onEnterClick);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Stale positions beyond the current list are ignored.
                if (classmates == null || classmates.size() <= position) {
                    return;
                }
                // 点击切换选中状态
                ClassmateBean classmateBean = classmates.get(position);
                // Classmates who are already invited cannot be selected.
                if (classmateBean.isInvitation()) {
                    return;
                }
                // Single choice: the tapped row flips its check and every other row is unchecked,
                // e.g. tapping a checked row leaves nothing selected.
                for (int i = 0; i < classmates.size(); i++) {
                    ClassmateBean bean = classmates.get(i);
                    if (i == position) {
                        bean.setCheck(!bean.isCheck());
                    } else {
                        bean.setCheck(false);
                    }
                }
                selectedIds.clear();
                if (classmateBean.isCheck()) {
                    selectedIds.add(classmateBean.getId());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    // 邀请页面点击
    private void onEnterClick(View view) {
        // With no selection the button does nothing, so the presenter is never asked to invite an
        // empty list.
        if (selectedIds.size() == 0) {// 没有邀请对象
            return;
        }
        ((ClassmatePresenter) presenter).inviteClassmates(selectedIds);
    }

    @Override
    public void showClassmates(List<ClassmateBean> classmateBeans) {
        classmates.clear();
        // A new list invalidates the old selection, so the ids are cleared even if the same
        // classmates come back.
        selectedIds.clear();
        if (classmateBeans != null) {
            classmates.addAll(classmateBeans);
        }
        adapter.notifyDataSetChanged();
        // An empty list shows the empty tip and hides the invite button, so no invite can be
        // attempted.
        if (classmates.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_classmate_tips);
            enterBtn.setVisibility(View.GONE);
        } else {
            hideErrorTips();
            enterBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reloadData() {
        // Called when the user retries from an error tip; after the base handling it loads the
        // list again.
        super.reloadData();
        ((ClassmatePresenter) presenter).loadData();
    }

    @Override
    public void clearClassmates() {
        showToast(R.string.invite_success);
        showLoadingGif();
        // Posting with zero delay runs the reload on the main thread after the current work, once
        // the toast and loading indicator have been shown.
        titleTv.postDelayed(this::refreshData, 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_invite_classmate;
    }

    private void refreshData() {
        ((ClassmatePresenter) presenter).loadData();
    }
}

/*
 * Lists the user's study partners for one arranged course and lets the user pick at most one to
 * invite, or share an invite through a share-type picker. The course id comes from the launching
 * intent and goes to the presenter before its first load. Results come back through showPartners,
 * and a successful invite triggers clearPartners, which reloads after a short delay. The partners
 * list and selectedIds are shared by the item click handler, the footer button and showPartners,
 * and selectedIds holds zero or one id.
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
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.PartnerBean;
import com.dorletro.booking.adapter.InvitePartnerAdapter;
import com.dorletro.booking.presenter.InvitePartnerPresenter;
import com.dorletro.booking.view.PartnerView;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class InvitePartnerActivity extends SyvaNoActivity implements PartnerView, WeChatShareManager.ShareResultListener {
    @BindView(R.id.btn_foot)
    Button enterBtn;
    @BindView(R.id.entranceTv)
    TextView entranceTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter gets this list by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<PartnerBean> partners = new ArrayList<>();
    /**
     * Holds at most one partner id, because the click handler clears it before adding the checked
     * partner.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private InvitePartnerAdapter adapter;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;
    private String arrangeCourseId;

    @Override
    public InvitePartnerPresenter initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).
                statusBarDarkFont(true).
                statusBarAlpha(0).
                fitsSystemWindows(true).
                init();
        entranceTv.setText(R.string.invite_friends);
        enterBtn.setText(R.string.invite);
        enterBtn.setEnabled(true);
        entranceTv.setVisibility(View.VISIBLE);
        return new InvitePartnerPresenter(this);
    }

    @Override
    public void initData() {
        // The id goes to the presenter before loadData starts, and it is also kept here for the
        // share calls in shareInvite; a missing extra yields null.
        arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
        ((InvitePartnerPresenter) presenter).setArrangeCourseId(arrangeCourseId);
        ((InvitePartnerPresenter) presenter).loadData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InvitePartnerAdapter(this, partners);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // A position at or past the list size is ignored.
                if (!(partners == null) && !(partners.size() <= position)) {
                    PartnerBean model = partners.get(position);
                    // A partner already marked as invited can't be toggled.
                    if (model.isInvite()) {
                        return;
                    }
                    // Single-choice toggle: with three partners and index 0 checked, tapping index
                    // 2 unchecks 0 and checks 2, and tapping index 2 again unchecks it and leaves
                    // nothing checked.
                    for (int i = 0; i < partners.size(); i++) {
                        PartnerBean partnerBean = partners.get(i);
                        if (i == position) {
                            partnerBean.setCheck(!partnerBean.isCheck());
                        } else {
                            partnerBean.setCheck(false);
                        }
                    }
                    // Rebuilt from the tapped partner's new state, so it holds that id when the
                    // partner is checked and is empty when the tap unchecked it.
                    selectedIds.clear();
                    if (model.isCheck()) {
                        selectedIds.add(model.getId());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    @OnClick({R.id.btn_foot, R.id.entranceTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_foot:
                // With nothing chosen the footer button shows a toast and stops; otherwise the
                // one-element id list goes to the presenter.
                if (selectedIds == null || selectedIds.size() == 0) {
                    showToast("请选择学伴后再进行邀请~");
                    return;
                }
                ((InvitePartnerPresenter) presenter).inviteClassmates(selectedIds);
                break;
            case R.id.entranceTv:
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        new ShareTypeSelectWind()
                .setShareCircleTitle(getString(R.string.circle_of_friends))
                .show(rootLayout, this)
                .setOnSelectTypeListener(this::shareInvite);
    }

    /**
     * Both share types send the intent's course id to inviteFriends, with true for friend and
     * false for circle.
     */
    private void shareInvite(ShareTypeSelectWind.ShareType type) {
        switch (type) {
            case friend:
                ((InvitePartnerPresenter) presenter).inviteFriends(InvitePartnerActivity.this, arrangeCourseId, true);
                break;
            case circle:
                ((InvitePartnerPresenter) presenter).inviteFriends(InvitePartnerActivity.this, arrangeCourseId, false);
                break;
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        ((InvitePartnerPresenter) presenter).loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_invite_partner;
    }

    @Override
    public void showPartners(List<PartnerBean> partners) {
        // On a null or empty result the empty tips are shown and the invite button is hidden,
        // while this.partners keeps its earlier contents.
        if (partners == null || partners.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_partner_tips);
            enterBtn.setVisibility(View.GONE);
        } else {
            this.partners.clear();
            this.partners.addAll(partners);
            // The selection is cleared on each refresh, so a choice made before the reload is not
            // carried over to the new items.
            selectedIds.clear();
            adapter.notifyDataSetChanged();
            enterBtn.setVisibility(View.VISIBLE);
            hideErrorTips();
        }
    }

    /**
     * Runs after an invite succeeds: it shows a toast and a loading animation, then reloads the
     * list 800 ms later through a post on the button, which runs on the UI thread.
     */
    @Override
    public void clearPartners() {
        showToast(R.string.invite_success);
        showLoadingGif();
        enterBtn.postDelayed(this::reloadPartners, 800);
    }

    private void reloadPartners() {
        ((InvitePartnerPresenter) presenter).loadData();
    }

    @Override
    public void onShareResult(int code) {
        // Maps share result codes to toasts: 6000 and 6001 each have a message, 6002 shows
        // nothing, 6003 has its own message, and any other code falls to the default message.
        switch (code) {
            case 6000:
                showToast("分享成功");
                break;
            case 6001:
                showToast("分享失败，请重试");
                break;
            case 6002:
                break;
            case 6003:
                showToast("您未安装微信,请先安装");
                break;
            default:
                showToast("分享失败,请重试");
        }
    }
}

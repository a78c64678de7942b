/*
 * Shows the user's partner list with pull-to-refresh, paging and a delete action on each row, plus
 * a header entry that opens a share picker. The activity is both the PartnerView for a
 * PartnerPresenter and the listener for share results. initData, the refresh gestures, reloadData
 * and refresh all ask the presenter for data, and the pages come back through showPartners. A
 * delete goes to deletePartner and comes back through showPartner, which drops the row and
 * schedules a refresh. partnerList is shared with partnerAdapter and is only edited in place.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.PartnerBean;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.personal.adapter.PartnerListAdapter;
import com.dorletro.personal.presenter.PartnerPresenter;
import com.dorletro.personal.view.PartnerView;
import com.syvaNo.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPartnerActivity extends SyvaNoActivity implements WeChatShareManager.ShareResultListener ,PartnerView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.entranceTv)
    TextView entranceTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PartnerListAdapter partnerAdapter;
    /**
     * This is the same instance the adapter renders. clear, addAll and remove change it in place,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<PartnerBean> partnerList = new ArrayList<>();

    public PartnerPresenter initPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0f).fitsSystemWindows(true).init();
        entranceTv.setText(R.string.invite_partner);
        entranceTv.setVisibility(View.VISIBLE);
        titleTv.setText("\u6211\u7684\u5b66\u4f34");
        return new PartnerPresenter(this);
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return initPresenter(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_parent;
    }

    @Override
    public void onShareResult(int shareStatus) {
        // Any code other than the four listed falls into the default branch, which shows a generic
        // failure toast. 6002 deliberately shows nothing.
        switch (shareStatus) {
            case 6000: //分享成功
                showToast("\u5206\u4eab\u6210\u529f");
                break;
            case 6001://分享失败
                showToast("\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                break;
            case 6002:
                break;
            case 6003://未安装微信
                showToast("\u60a8\u672a\u5b89\u88c5\u5fae\u4fe1,\u8bf7\u5148\u5b89\u88c5");
                break;
            default:
                showToast("\u5206\u4eab\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                break;
        }
    }

    @Override
    public void initData() {
        ((PartnerPresenter) presenter).loadData();
        // initEvent registers the item listener on partnerAdapter, so this method has to create
        // the adapter first.
        partnerAdapter = new PartnerListAdapter(this, partnerList);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(partnerAdapter);
    }

    @Override
    public void initEvent() {
        // Both gestures only forward to the presenter. The rows and the no-more-data state come
        // back through showPartners.
        refreshLayout.setOnRefreshListener(layout -> refreshPartners(layout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMorePartners(refreshLayout));
        partnerAdapter.setOnItemClickListener(new PartnerListAdapter.PartnerItemListener() {
            @Override
            public void onItemClick(int position) {

            }
            @Override
            public void onDeleteClick(int position) {
                // Guards against a stale index. For example, position 3 with only 3 rows left
                // after an earlier delete returns early instead of making get throw.
                if (partnerList == null || partnerList.size() <= position) return;

                ((PartnerPresenter) presenter).deletePartner(partnerList.get(position));
            }
        });
    }

    //加载更多
    private void loadMorePartners(RefreshLayout refreshLayout) {
        ((PartnerPresenter) presenter).nextPage();
    }

    private void refreshPartners(RefreshLayout layout) {
        ((PartnerPresenter) presenter).loadData();
    }


    @OnClick(R.id.entranceTv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.entranceTv:
                showShareDialog();
                break;
        }
    }

    /**
     * 弹出分享弹窗
     */
    private void showShareDialog(){
        // The popup is anchored on rootLayout. show returns the object that the select listener is
        // set on, so the listener is attached after the popup is already displayed.
        new ShareTypeSelectWind()
                .setShareCircleTitle(getString(R.string.circle_of_friends))
                .show(rootLayout, this)
                .setOnSelectTypeListener(this::onShareTypeSelected);
    }

    /**
     * 分享方式
     */
    private void onShareTypeSelected(ShareTypeSelectWind.ShareType type){
        // shareImage gets true for the friend target and false for the circle target. Any other
        // ShareType value does nothing.
        switch (type){
            case friend:
                ((PartnerPresenter)presenter).shareImage(this,true);
                break;
            case circle:
                ((PartnerPresenter)presenter).shareImage(this,false);
                break;
        }
    }

    @Override
    public void showPartners(int pageIndex, boolean lastPage,List<PartnerBean> data) {
        // Page 1 replaces the whole list, for example after a pull-to-refresh, while later pages
        // are appended.
        if(pageIndex == 1){//第一页
            partnerList.clear();
        }

        refreshLayout.setNoMoreData(lastPage);
        // Load-more is switched back on with every result, and setNoMoreData on the line above
        // decides whether the footer reports the end of the list.
        refreshLayout.setEnableLoadMore(true);
        partnerList.addAll(data);
        partnerAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        super.reloadData();

        ((PartnerPresenter) presenter).loadData();
    }

    /**
     * Like reloadData, this restarts the list from its first page after the base class has done
     * its own refresh work.
     */
    @Override
    protected void refresh() {
        super.refresh();

        ((PartnerPresenter) presenter).loadData();
    }

    @Override
    public void showPartner(PartnerBean partnerBean) {
        if(partnerList == null)return;

        // List.remove matches by equals, so the row only disappears if the presenter passes back
        // the same or an equal PartnerBean.
        partnerList.remove(partnerBean);
        // The row vanishes immediately. The delayed refreshPartners call posted next then replaces
        // the local result with the presenter's data.
        partnerAdapter.notifyDataSetChanged();

        //500毫秒后重新刷新数据
        refreshLayout.postDelayed(()-> reloadPartners(), 500L);
    }

    /**
     * Runs from the refresh layout's message queue, which means it runs on the UI thread.
     */
    private void reloadPartners(){
        ((PartnerPresenter) presenter).refreshPartners();
    }
}

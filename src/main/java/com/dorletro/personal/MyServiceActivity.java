/*
 * Shows a vertical list of service contacts loaded by a MyServicePresenter and lets the user phone
 * one of them by tapping its row. initView creates the presenter and styles the status bar and
 * title on the way. initData attaches the adapter to the shared dataList and then asks the
 * presenter to load. The presenter answers through showServices, which refills that same list in
 * place. A tap checks the phone-call permission first, then opens a prompt dialog whose confirm
 * answer starts a direct call.
 */
package com.dorletro.personal;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.MyServiceBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.adapter.MyServiceListAdapter;
import com.dorletro.personal.presenter.MyServicePresenter;
import com.dorletro.personal.view.MyServiceView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class MyServiceActivity extends SyvaNoActivity implements MyServiceView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyServiceListAdapter adapter;
    /**
     * This is the one list instance the adapter holds; showServices clears and refills it rather
     * than replacing it, so the adapter keeps seeing the current items.
     */
    private List<MyServiceBean.DataBean> dataList = new ArrayList<>();

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public MyServicePresenter createPresenter(Bundle savedInstanceState) {
        // Makes the status bar transparent with dark icons; fitsSystemWindows keeps the content
        // from being drawn under it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0)
                .fitsSystemWindows(true)
                .init();
        titleTv.setText(R.string.my_service);
        return new MyServicePresenter(this);
    }

    @Override
    public void initData() {
        // initEvent registers the click listener on adapter, so adapter has to be created here
        // before that runs.
        adapter = new MyServiceListAdapter(MyServiceActivity.this, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ((MyServicePresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object itemData, int position) {
                // 处理拨打电话的业务逻辑
                if (!PermissionUtils.hasPermission(Manifest.permission.CALL_PHONE, MyServiceActivity.this)) {
                    PermissionUtils.create().permission(Manifest.permission.CALL_PHONE, 104)
                            .request(MyServiceActivity.this);
                } else {
                    // The bounds check skips a position that no longer exists because the list has
                    // since become shorter.
                    if (dataList != null && dataList.size() > position) {
                        String phone = dataList.get(position).getMobile();
                        showCallDialog(phone);
                    }
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object itemData, int position) {
                return false;
            }
        });

    }

    private void showCallDialog(final String phone) {
        PromptDialog callDialog = new PromptDialog();
        // Builds a prompt showing the number; the user's answer comes back through the listener
        // below as isCancel.
        callDialog.create(MyServiceActivity.this, null, phone, null,
                getString(R.string.call_phone));
        callDialog.setOnClickListener(isCancel -> callPhone(callDialog, phone, isCancel));
    }

    private void callPhone(PromptDialog callDialog, String phone, boolean isCancel) {
        // The dialog is closed for either answer; only a non-cancel answer places the call.
        callDialog.cancel();
        if (!isCancel) {
            // ACTION_CALL dials straight away without showing the dialer, which is why CALL_PHONE
            // is checked before the dialog is offered; for example, the number 123 becomes the URI
            // tel:123.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @Override
    public void showServices(List<MyServiceBean.DataBean> data) {
        // A null or empty result shows the no-service tip and leaves any rows already in dataList
        // untouched.
        if (data == null || data.size() == 0) {
            showErrorTips(TipsType.error, R.string.no_service_personnel,
                    false, R.drawable.no_service, 166.5f, 121f);
        } else {
            dataList.clear();
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
            hideErrorTips();
        }
    }

    @Override
    public void reloadData() {
        // After the base reload, the presenter is asked again and its result arrives through
        // showServices.
        super.reloadData();
        ((MyServicePresenter) presenter).loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_service;
    }
}

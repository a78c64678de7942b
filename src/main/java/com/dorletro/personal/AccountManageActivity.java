/*
 * Account settings screen. On start it shows the session's mobile number and marks WeChat or QQ as
 * bound when the session openId contains "wechat" or "qq". Either bind row opens
 * BindSettingActivity, and the cancel row opens AccountCancelRuleActivity. The sign-out button
 * shows a two-choice prompt. On confirm it releases login info through PlaceholderPresenter,
 * closes all activities, opens WelcomeActivity and posts InLoginEvent.
 */
package com.dorletro.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.config.UserSession;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.UserBean;
import com.dorletro.common.logincheck.InLoginEvent;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.home.WelcomeActivity;
import com.dorletro.personal.presenter.PlaceholderPresenter;
import com.dorletro.personal.view.StateView;
import com.dorletro.utils.Util;
import com.syvaNo.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("Registered")
public class AccountManageActivity extends SyvaNoActivity implements StateView {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_qq)
    TextView tvQq;


    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public PlaceholderPresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0)
                .fitsSystemWindows(true)//不使用侵入模式
                .init();
        // titleTv is used here, so the views must already be bound when initView calls
        // createPresenter.
        titleTv.setText(R.string.account_manage);
        return new PlaceholderPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_account_manage;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // The user data is read straight from UserSession, with no request through the presenter.
        UserBean userBean = UserSession.getInstance();
        // TextUtils.isEmpty also counts null as empty, so a missing number shows as an empty
        // string.
        tvPhoneNum.setText(TextUtils.isEmpty(userBean.getMobile()) ? "" : userBean.getMobile());
        showBindStatus(userBean);
    }

    /**
     * These are substring tests, so an openId containing both words marks both rows. A row that
     * does not match keeps the text and colour from its layout.
     */
    private void showBindStatus(UserBean userBean) {
        if (userBean.getOpenId().contains("wechat")) {
            tvWechat.setText(R.string.bound);
            tvWechat.setTextColor(getResources().getColor(R.color.gr_999));
        }
        if (userBean.getOpenId().contains("qq")) {
            tvQq.setText(R.string.bound);
            tvQq.setTextColor(getResources().getColor(R.color.gr_999));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ll_go_bind_wechat, R.id.ll_go_bind_qq, R.id.ll_account_cancel, R.id.signOutBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_go_bind_wechat:
            // Both bind rows fall through to the same BindSettingActivity.
            case R.id.ll_go_bind_qq:
                startActivity(new Intent(this, BindSettingActivity.class));
                break;
            case R.id.ll_account_cancel:
                startActivity(new Intent(this, AccountCancelRuleActivity.class));
                break;
            case R.id.signOutBtn:
                showSignOutDialog();
                break;
        }
    }

    private void showSignOutDialog() {
        PromptDialog promptDialog = new PromptDialog();
        // All four arguments are resource ids: the title, the message, the think_again label and
        // the ok label.
        promptDialog.create(this, R.string.system_reminder, R.string.sign_out_tips, R.string.think_again, R.string.ok);
        promptDialog.setOnClickListener(isCancel -> handleSignOutChoice(promptDialog, isCancel));
    }

    private void handleSignOutChoice(PromptDialog promptDialog, boolean isCancel) {
        // The dialog is closed first in every case, and only a choice that is not a cancel signs
        // the user out.
        promptDialog.cancel();
        if (!isCancel) {
            ((PlaceholderPresenter) presenter).loginInfoRelease();
            Util.closeAllActivity();
            startActivity(new Intent(this, WelcomeActivity.class));
            EventBus.getDefault().post(new InLoginEvent());
        }
    }

}

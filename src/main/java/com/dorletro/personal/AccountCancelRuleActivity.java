/*
 * Shows the account-cancellation rules. When the enter button is tapped, it asks ContractPresenter
 * to check for a valid contract. The presenter answers through one of two callbacks.
 * openAccountCancel opens AccountCancelActivity with the given mobile number. showValidContractTip
 * shows a prompt whose button only closes it.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.presenter.ContractPresenter;
import com.dorletro.personal.view.MessageView;
import com.syvaNo.mvp.BasePresenter;

public class AccountCancelRuleActivity extends SyvaNoActivity implements MessageView {
    @BindView(R.id.enterBtn)
    Button enterBtn;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public ContractPresenter createPresenter(Bundle savedInstanceState) {
        // The status bar is set up inside createPresenter, and therefore during initView. It uses
        // dark icons over a fully transparent bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0)
                .fitsSystemWindows(true)//不使用侵入模式
                .init();
        return new ContractPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_account_cancel_rule;
    }

    @Override
    public void initEvent() {
        // The click listener is attached here rather than through a binding annotation.
        enterBtn.setOnClickListener(view -> onEnterClick(view));
    }

    @Override
    public void initData() {

    }

    /**
     * 回调view层展示结果
     */
    @Override
    public void openAccountCancel(String mobile) {
        // mobile is passed on as the phone number, under the key that AccountCancelActivity reads.
        Intent intent = new Intent(this, AccountCancelActivity.class);
        intent.putExtra("phoneNumber", mobile);
        startActivity(intent);
    }

    private void onEnterClick(View v) {
        ((ContractPresenter) presenter).checkValidContract();
    }

    @Override
    public void showValidContractTip() {
        PromptDialog promptDialog = new PromptDialog();
        // The call passes the tip text, null for the third argument, and a single button label.
        promptDialog.create(this, getString(R.string.account_cancel_tips), null, "确定");
        promptDialog.setOnClickListener(isCancel -> dismissDialog(promptDialog, isCancel));
    }

    /**
     * Any choice only closes the dialog, and isCancel is not used.
     */
    private void dismissDialog(PromptDialog promptDialog, boolean isCancel) {
        promptDialog.cancel();
    }
}

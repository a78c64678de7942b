/*
 * When the screen opens, the presenter loads the binding state, and showBindState stores it in the
 * two flags and styles each button. A click reads its flag. If the account is bound, a
 * confirmation dialog leads to unBind with a platform code. If not, a loading dialog is shown and
 * authorize is called. The flags change only in showBindState, so the buttons reflect a bind or
 * unbind only once the presenter reports the new state through that method.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.presenter.AccountBindPresenter;
import com.dorletro.personal.view.SwitchView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeButtonView;

/**
 * Binds and unbinds the QQ and WeChat accounts. The current state comes from the presenter through
 * showBindState.
 */
public class BindSettingActivity extends SyvaNoActivity implements SwitchView {
    @BindView(R.id.qqBindBtn)
    UnicodeButtonView qqBindBtn;
    @BindView(R.id.wxBindBtn)
    UnicodeButtonView wxBindBtn;
    @BindView(R.id.titleTv)
    TextView titleTv;

    /**
     * These hold the last state reported by showBindState. A click binds when its flag is false and
     * asks to unbind when it is true.
     */
    private boolean wxBound = false;
    private boolean qqBound = false;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * Sets the screen title and returns a presenter that reports back to this activity as its
     * SwitchView.
     */
    public AccountBindPresenter createPresenter(Bundle savedInstanceState) {
        titleTv.setText(R.string.account_binding);
        return new AccountBindPresenter(this);
    }

    @Override
    public void initData() {
        ((AccountBindPresenter) presenter).loadData();
        // Both buttons stay disabled until showBindState reports the real state, so a click cannot
        // act on the default false flags.
        wxBindBtn.setEnabled(false);
        qqBindBtn.setEnabled(false);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind_setting;
    }

    @OnClick({R.id.backTv, R.id.wxBindBtn, R.id.qqBindBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.wxBindBtn:
                onWxBindClick();
                break;
            case R.id.qqBindBtn:
                onQqBindClick();

                break;
        }
    }

    private void onQqBindClick() {
        if (qqBound) {
            // A new dialog is made on each click. Its listener receives isCancel, and both
            // outcomes go to onQqUnbindConfirm.
            PromptDialog dialog = new PromptDialog();
            dialog.create(this, R.string.system_reminder, R.string.are_you_sure_unbind_qq, R.string.cancel, R.string.ok);
            dialog.setOnClickListener(isCancel -> onQqUnbindConfirm(dialog, isCancel));
        } else {
            // The loading dialog is shown before the request. At these call sites, authorize(true) is
            // for QQ and authorize(false) is for WeChat.
            showLoadingDialog();
            ((AccountBindPresenter) presenter).authorize(true);
        }
    }

    /**
     * The dialog is closed on either choice, and unBind runs only when the user confirmed. The
     * second argument is passed as an empty string.
     */
    private void onQqUnbindConfirm(PromptDialog dialog, boolean cancel) {
        dialog.cancel();
        if (!cancel) {
            // 101: QQ platform code
            ((AccountBindPresenter) presenter).unBind(101, "");
        }
    }

    /**
     * Works like onQqBindClick, but for WeChat: it reads wxBound and calls authorize(false).
     */
    private void onWxBindClick() {
        if (wxBound) {
            PromptDialog dialog = new PromptDialog();
            dialog.create(this, R.string.system_reminder, R.string.are_you_sure_unbind_wechat, R.string.cancel, R.string.ok);
            dialog.setOnClickListener(isCancel -> onWxUnbindConfirm(dialog, isCancel));
        } else {
            showLoadingDialog();
            ((AccountBindPresenter) presenter).authorize(false);
        }
    }

    /**
     * Works like onQqUnbindConfirm, but passes the WeChat platform code.
     */
    private void onWxUnbindConfirm(PromptDialog dialog, boolean cancel) {
        dialog.cancel();
        if (!cancel) {
            // 103: WeChat platform code
            ((AccountBindPresenter) presenter).unBind(103, "");
        }
    }

    /**
     * Re-enables both buttons and styles each one independently. A bound account gets the outlined
     * gray unbind look, and an unbound one gets the green bind look. For example, (true, false)
     * makes WeChat show unbind and QQ show bind, so the next WeChat click asks for confirmation.
     */
    @Override
    public void showBindState(boolean wxBound, boolean qqBound) {
        this.wxBound = wxBound;
        this.qqBound = qqBound;
        wxBindBtn.setEnabled(true);
        qqBindBtn.setEnabled(true);
        if (wxBound) {
            wxBindBtn.setBackgroundResource(R.drawable.gr_stroke_bg_shape_r2);
            wxBindBtn.setTextColor(DensityUtil.getColor(this, R.color.gr_666));
            wxBindBtn.setText(R.string.unbind);
        } else {
            wxBindBtn.setBackgroundResource(R.drawable.green_bg_normal_r4);
            wxBindBtn.setTextColor(DensityUtil.getColor(this, R.color.white));
            wxBindBtn.setText(R.string.bind);
        }
        if (qqBound) {
            qqBindBtn.setBackgroundResource(R.drawable.gr_stroke_bg_shape_r2);
            qqBindBtn.setTextColor(DensityUtil.getColor(this, R.color.gr_666));
            qqBindBtn.setText(R.string.unbind);
        } else {
            qqBindBtn.setBackgroundResource(R.drawable.green_bg_normal_r4);
            qqBindBtn.setTextColor(DensityUtil.getColor(this, R.color.white));
            qqBindBtn.setText(R.string.bind);
        }
    }
}

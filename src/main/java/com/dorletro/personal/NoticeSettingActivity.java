/*
 * Notification settings screen that stores a push on/off choice in the "setting" preferences under
 * closeJPush and mirrors it in the switch and in userTagTv. Turning the switch on clears the flag
 * and asks JPushManager to set the user id as alias, with a callback that updates the label on
 * success. Turning it off sets the flag and deletes the alias. permissionStateTv shows whether
 * system notifications are allowed; it is refreshed on every resume and every switch change, and
 * the callback is detached in onDestroy.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.jpush.JPushManager;
import com.dorletro.config.UserSession;
import com.syvaNo.base.AppConfig;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.SpUtils;
import com.syvaNo.weight.UnicodeTextView;

/**
 * 消息通知
 */
public class NoticeSettingActivity extends SyvaNoActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.switchBtn)
    Switch switchBtn;
    @BindView(R.id.permissionStateTv)
    UnicodeTextView permissionStateTv;
    @BindView(R.id.userTagTv)
    UnicodeTextView userTagTv;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.notice_settings);
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void initData() {
        // The stored flag is inverted: false, which is also the default when nothing was saved,
        // means push is on, so the switch starts checked.
        boolean closeJPush = SpUtils.getInstance("setting").getBoolean("closeJPush", false);
        switchBtn.setChecked(!closeJPush);
        if (closeJPush) {
            userTagTv.setText(R.string.no_set);
            userTagTv.setTextColor(DensityUtil.getColor(this, R.color.red2));
        } else {
            userTagTv.setText(R.string.has_been_set);
            userTagTv.setTextColor(DensityUtil.getColor(this, AppConfig.mainColor));
        }
    }

    private void updatePermissionState() {
        boolean enabled = JPushManager.getInstance().isNotificationEnabled();
        if (enabled) {
            permissionStateTv.setText(R.string.turned_on);
            permissionStateTv.setTextColor(DensityUtil.getColor(this, AppConfig.mainColor));
        } else {
            permissionStateTv.setText(R.string.closed);
            permissionStateTv.setTextColor(DensityUtil.getColor(this, R.color.red2));
        }
    }

    @Override
    public void initEvent() {
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The permission text comes from the system state, not from the switch value, and
                // is refreshed before the alias is changed.
                updatePermissionState();
                if (isChecked) {
                    enableJPushAlias();
                } else {
                    disableJPushAlias();
                }
            }

        });
    }

    private void enableJPushAlias() {
        SpUtils.getInstance("setting").put("closeJPush", false);
        // The label stays on "checking" until setAliasResult reports success; after a failed
        // attempt it stays on "checking".
        userTagTv.setText(R.string.checking);
        userTagTv.setTextColor(DensityUtil.getColor(this, AppConfig.mainColor));
        JPushManager.getInstance().setAlias(UserSession.getInstance().getUserId());
        JPushManager.getInstance().setCallback(new JPushManager.Callback() {

            @Override
            public void deleteAliasResult(boolean success) {

            }

            @Override
            public void setAliasResult(boolean success) {
                // Only the text changes here; the main color was already set above.
                if (success) {
                    userTagTv.setText(R.string.has_been_set);
                }
            }

            @Override
            public void getAliasResult(String alias) {

            }
        });

    }

    private void disableJPushAlias() {
        SpUtils.getInstance("setting").put("closeJPush", true);
        userTagTv.setText(R.string.no_set);
        userTagTv.setTextColor(DensityUtil.getColor(this, R.color.red2));
        // The label changes at once; unlike enabling, this path waits for no callback result.
        JPushManager.getInstance().deleteAlias();
    }

    @OnClick({R.id.backTv, R.id.permissionTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.permissionTv:
                // Opens the system notification settings only when notifications are off; when
                // they are on, the tap does nothing.
                if (!JPushManager.getInstance().isNotificationEnabled()) {
                    JPushManager.getInstance().openNotifySetting();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume makes a change made in the system settings show up as soon as
        // the user comes back.
        updatePermissionState();
    }

    @Override
    protected void onDestroy() {
        // JPushManager is a shared instance, so clearing the callback stops it from writing into
        // this destroyed screen's views.
        JPushManager.getInstance().setCallback(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_notice_setting;
    }
}

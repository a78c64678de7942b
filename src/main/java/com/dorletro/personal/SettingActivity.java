/*
 * A settings screen that shows version and time-zone information, toggles and tunes an
 * eye-protection color overlay, and routes taps to proxy sign-in, account management, notice
 * settings, agreement pages and sign-out. initView builds a TimeZonePresenter. initData fills
 * views from UserSession and the "setting" preferences and asks the presenter for data. initEvent
 * attaches the switch and seek-bar listeners. Overlay state lives in the eyeIsOpen and eyeProgress
 * preferences and takes effect by starting or stopping EyeService. Time-zone data reaches
 * showTimeZone, and a changed zone is saved and broadcast as reload events to three fragments.
 */
package com.dorletro.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.CallbackTimeEvent;
import com.dorletro.bean.CallbackTimeZoneBeanEvent;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.TimeZoneBean;
import com.dorletro.common.CenterClock;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.common.eye.EyeColorEvent;
import com.dorletro.common.eye.EyeService;
import com.dorletro.common.logincheck.InLoginEvent;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.UserSession;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.home.HomeFragment;
import com.dorletro.personal.presenter.TimeZonePresenter;
import com.dorletro.personal.view.TimeZoneView;
import com.dorletro.utils.Util;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends SyvaNoActivity implements TimeZoneView {

  @BindView(R.id.titleTv) TextView titleTv;
  @BindView(R.id.dateTv) TextView dateTv;
  @BindView(R.id.timeTv) TextView timeTv;
  @BindView(R.id.addressTv) TextView addressTv;
  @BindView(R.id.versionNameTv) TextView versionNameTv;
  @BindView(R.id.needUpdateTv) TextView needUpdateTv;
  @BindView(R.id.proxyLayout) RelativeLayout proxyLayout;
  @BindView(R.id.proxyTv) TextView proxyTv;
  @BindView(R.id.switchBtn) Switch switchBtn;
  @BindView(R.id.seekBar) SeekBar seekBar;
  @BindView(R.id.cancelTv) TextView cancelTv;
  @BindView(R.id.cancelLayout) ViewGroup cancelLayout;

  /**
   * Not read anywhere in this class.
   */
  private String defaultText = "";

  @Override
  public BasePresenter initView(Bundle savedInstanceState) {
    return createPresenter(savedInstanceState);
  }

  /**
   * Touches titleTv, so it relies on the bound views already being in place when initView runs.
   */
  public TimeZonePresenter createPresenter(Bundle savedInstanceState) {
    ImmersionBar.with(this)
        .statusBarDarkFont(true)
        .statusBarAlpha(0.0f)
        .fitsSystemWindows(true)
        .init();
    titleTv.setText(R.string.setting);
    titleTv.setBackgroundResource(R.color.white);
    return new TimeZonePresenter(this);
  }

  @Override
  @SuppressLint("SetTextI18n") public void initData() {
    versionNameTv.setText("v" + AppUtils.getVersionName());
    // The proxy sign-in row is shown for special or proxy users. The account-cancel row below is
    // hidden only for proxy users.
    if (isSpecialUser() || isProxyUser()) {
      proxyLayout.setVisibility(View.VISIBLE);
    } else {
      proxyLayout.setVisibility(View.GONE);
    }
    cancelLayout.setVisibility(isProxyUser() ? View.GONE : View.VISIBLE);
    ((TimeZonePresenter) presenter).loadData();
    // Restores the overlay switch and seek bar from the "setting" preferences. The defaults are
    // off and progress 50; the bar is hidden and disabled while the switch is off.
    boolean isOpen = SpUtils.getInstance("setting").getBoolean("eyeIsOpen", false);
    switchBtn.setChecked(isOpen);
    seekBar.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    seekBar.setEnabled(isOpen);
    int progress = SpUtils.getInstance("setting").getInt("eyeProgress", 50);
    seekBar.setProgress(progress);
    //获取时区数据
    ((TimeZonePresenter) presenter).loadTimeZone(false);
  }

  private boolean isProxyUser() {
    return UserSession.getInstance().isProxy();
  }

  /**
   * True when getUserType() shares at least one set bit with the fixed mask. A user type of 0
   * always yields false.
   */
  private boolean isSpecialUser() {
    int power = 13745;
    return (power & UserSession.getInstance().getUserType()) > 0;
  }

  @Override public void initEvent() {
    switchBtn.setOnCheckedChangeListener((compoundButton, isChecked) -> onEyeSwitchChanged(compoundButton, isChecked));

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Posts the overlay color live while the bar moves. The four values match the argb parts
        // built in setEyeOverlay: 0x33, 0xfa, 0xf9 and the computed value. With integer division,
        // progress 0 gives 255, 50 gives 255 - 12750/100 = 128, and 100 gives 0. Progress is not
        // saved here; applyEyeSetting and onBackPressed save it.
        EventBus.getDefault().post(new EyeColorEvent(51, 250, 249, 255 - progress * 255 / 100));
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
  }

  private void onEyeSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
    // Applies and persists the new state first, then shows or hides the bar to match.
    applyEyeSetting(isChecked);
    seekBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    seekBar.setEnabled(isChecked);
  }

  @OnClick({ R.id.proxyTv, R.id.cancelTv, R.id.signOutBtn, R.id.checkVersionTv, R.id.noticeSetTv,
      R.id.timeLayout, R.id.tv_user_agree, R.id.tv_privacy_agree }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.proxyTv:
        //代理登陆
        startProxySignIn();
        break;
      case R.id.cancelTv:
        //注销
        Intent intent = new Intent(this, AccountManageActivity.class);
        startActivity(intent);
        break;
      case R.id.checkVersionTv:
        showToast(R.string.curr_is_latest_version);
        break;
      case R.id.noticeSetTv:
        startActivity(new Intent(this, NoticeSettingActivity.class));
        break;
      case R.id.signOutBtn:
        showSignOutDialog();
        break;
      case R.id.timeLayout:
        // Passes true to the shared clock's refresh; the updated time comes back through the
        // CallbackTimeEvent subscriber.
        CenterClock.getInstance().refreshTime(true);
        break;
      case R.id.tv_user_agree:
        Intent intent1 = new Intent(this, WebViewDialogActivity.class);
        // WebViewDialogActivity reads the "url" and "title" extras. The two agreement entries
        // differ only in those values.
        intent1.putExtra("url", ApiUrls.userAgreementUrl);
        intent1.putExtra("title", "用户协议");
        startActivity(intent1);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        break;
      case R.id.tv_privacy_agree:
        Intent intent2 = new Intent(this, WebViewDialogActivity.class);
        intent2.putExtra("url", ApiUrls.privacyPolicyUrl);
        intent2.putExtra("title", "用户隐私权保护政策");
        startActivity(intent2);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        break;
      default:
        break;
    }
  }

  private void startProxySignIn() {
    Intent intent = new Intent(SettingActivity.this, ProxySignInActivity.class);
    // Started for a result, but onActivityResult acts only on 105, so this request code passes
    // straight to super.
    startActivityForResult(intent, 0x00E);
  }

  private void showSignOutDialog() {
    final PromptDialog dialog = new PromptDialog();
    dialog.create(SettingActivity.this, R.string.system_reminder, R.string.sign_out_tips,
        R.string.think_again, R.string.ok);
    dialog.setOnClickListener(isCancel -> {
      // The presenter releases login info before all activities close. MainActivity is then
      // relaunched with CLEAR_TOP|NEW_TASK, and InLoginEvent is posted last.
      dialog.cancel();
      // Sign-out runs only when isCancel is false. The dialog is dismissed either way.
      if (isCancel) return;
      ((TimeZonePresenter) presenter).loginInfoRelease();
      Util.closeAllActivity();//关闭所有界面
      Intent intent = new Intent(SettingActivity.this, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      EventBus.getDefault().post(new InLoginEvent());
    });
  }

  /**
   * Reads the current bar value, converts it as in the seek-bar listener (e.g. 30 gives 255 -
   * 7650/100 = 179), applies it, and saves both the on/off state and the raw progress.
   */
  private void applyEyeSetting(boolean eyeOn) {
    int value = seekBar.getProgress();
    int alpha = 255 - value * 255 / 100;
    setEyeOverlay(eyeOn, alpha);
    SpUtils.getInstance("setting").put("eyeIsOpen", eyeOn);
    SpUtils.getInstance("setting").putInt("eyeProgress", value);
  }

  /**
   * Any exception from building the color or starting or stopping the service is logged and
   * swallowed, so a failed toggle leaves the screen running.
   */
  public void setEyeOverlay(boolean show, @IntRange(from = 0, to = 255) int alpha) {
    try {
      // The computed value is the last argument of Color.argb; the first argument stays fixed at
      // 0x33.
      int color = Color.argb(0x33, 0xfa, 0xf9, alpha);
      if (show) {
        //判断版本是否在6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          //先判断是否有悬浮窗权限
          if (!Settings.canDrawOverlays(this)) {//没有权限
            //没有悬浮窗权限，申请权限
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 105);
          } else {
            Intent intent = new Intent(this, EyeService.class);
            intent.putExtra("color", color);
            startService(intent);
          }
        } else {
          // Below API 23 no runtime overlay check applies, so the service starts directly.
          Intent intent = new Intent(this, EyeService.class);
          intent.putExtra("color", color);
          startService(intent);
        }
      } else {
        stopService(new Intent(this, EyeService.class));
      }
    } catch (Exception e) {
      Log.e(TAG, "err：" + e.toString());
    }
  }

  @Override public int getLayoutRes() {
    return R.layout.activity_setting;
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // Saves the bar position on exit, since dragging alone only posts color events and does not
    // persist progress.
    SpUtils.getInstance("setting").putInt("eyeProgress", seekBar.getProgress());
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (requestCode == 105) {
      // Permission is re-read from Settings rather than taken from resultCode. The overlay is
      // applied only if it is now granted and the switch is still on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
        if (switchBtn.isChecked()) {
          applyEyeSetting(true);
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override @SuppressLint("SetTextI18n") public void showTimeZone(TimeZoneBean.DataBean bean) {
    // A null bean is ignored, leaving the previous time and address text in place.
    if (bean == null) return;
    timeTv.setText(bean.getLocalDate() + "|" + bean.getLocalWeek());
    addressTv.setText("" + bean.getLocalTimeZoneName());
    // Persists and broadcasts only when the zone value actually changed. This keeps repeated
    // deliveries of the same zone from reloading the list, calendar and home fragments each time.
    if (UserSession.getInstance().getTimeZoneValue() != bean.getTimeZoneValue()) {
      SpUtils.getInstance("user").put("TimeZoneValue", bean.getTimeZoneValue());
      SpUtils.getInstance("user").put("TimeZone", bean.getCurrTimeZoneName());
      UserSession.getInstance().setTimeZoneValue(bean.getTimeZoneValue());
      UserSession.getInstance().setTimeZone(bean.getCurrTimeZoneName());
      EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
      EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class));
      EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class));
    }
  }

  /**
   * EventBus picks between the two switchFragment methods by event type. This one formats the
   * local time, e.g. "09 : 05 : 03", on the main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) @SuppressLint("SetTextI18n") public void switchFragment(
      CallbackTimeEvent event) {
    long currentMillis = event.getLocalTime();
    dateTv.setText("" + DateUtils.format(currentMillis, "HH : mm : ss"));
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void switchFragment(CallbackTimeZoneBeanEvent event) {
    // Events carrying zone data take the same path as presenter results, including the null check
    // and change detection.
    showTimeZone(event.getBean());
  }
}

/*
 * Hosts the four bottom tabs (home, booking, schedule, personal), each backed by a fragment inside
 * frameLayout. initData creates and shows the home fragment. The other three are created on first
 * selection in onTabSelected, added hidden through addFragment, then made visible by showFragment,
 * which hides every other tracked fragment. Tabs switch on taps on the tab bar or on a
 * MainSwitchEvent posted on EventBus, and updateTabSelection keeps the highlights and status bar
 * style in step. The activity also starts the eye and login-check services on resume, shows update
 * and logout dialogs for MainPresenter, and exits on a double back press.
 */
package com.dorletro;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.booking.BookingFragment;
import com.dorletro.common.CenterClock;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.eye.EyeService;
import com.dorletro.common.logincheck.InLoginEvent;
import com.dorletro.common.logincheck.LoginCheckService;
import com.dorletro.common.logincheck.OutLoginEvent;
import com.dorletro.common.logincheck.RestartCheckEvent;
import com.dorletro.config.UserSession;
import com.dorletro.curriculum.CurriculumFragment;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.dialog.UpdateAppDialog;
import com.dorletro.home.HomeFragment;
import com.dorletro.home.presenter.MainPresenter;
import com.dorletro.home.view.HomeMarkerView;
import com.dorletro.personal.PersonalFragment;
import com.dorletro.utils.Util;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;
import com.syvaNo.util.PermissionUtils;
import com.syvaNo.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SyvaNoActivity implements HomeMarkerView {
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_home_select)
    ImageView ivHomeSelect;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.iv_book_select)
    ImageView ivBookSelect;
    @BindView(R.id.ll_book)
    LinearLayout llBook;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    @BindView(R.id.iv_schedule_select)
    ImageView ivScheduleSelect;
    @BindView(R.id.ll_schedule)
    LinearLayout llSchedule;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.iv_my_select)
    ImageView ivMySelect;
    @BindView(R.id.ll_my)
    LinearLayout llMy;
    @BindView(R.id.guideIv)
    ImageView guideIv;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    private HomeFragment homeFragment;
    private CurriculumFragment curriculumFragment;
    private BookingFragment bookingFragment;
    private PersonalFragment personalFragment;
    /**
     * Every fragment passed to addFragment, in the order added. showFragment walks this list to
     * decide what to show and hide.
     */
    private List<SyvaNoFragment> fragments = new ArrayList<>();
    /**
     * The tab fragment last chosen in onTabSelected. It is null until the first tab switch.
     */
    SyvaNoFragment currentFragment = null;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Tab fragments restored by the fragment manager are not tracked here; drop them so
            // initData starts from a fresh home fragment.
            removeRestoredFragments();
        }
        return this.createPresenter(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    /**
     * Marks the home tab as selected before the presenter exists, so the tab bar already matches
     * the home fragment that initData will show.
     */
    public MainPresenter createPresenter(Bundle savedInstanceState) {
        tvHome.setSelected(true);
        ivHomeSelect.setSelected(true);
        return new MainPresenter(this);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // Copies the session id into the shared userId string before the presenter loads anything.
        LksApplication.userId = "" + UserSession.getInstance().getId();
        ((MainPresenter) presenter).reset();
        ((MainPresenter) presenter).loadData();
        ((MainPresenter) presenter).checkUpdate();

        // Transparent status bar with fitsSystemWindows off, so the home content draws behind the
        // status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .fitsSystemWindows(false)
                .init();

        // Only home is created up front. Booking, schedule and personal are created lazily in
        // onTabSelected.
        homeFragment = new HomeFragment();
        addFragment(homeFragment);
        showFragment(homeFragment);
        // Records the current time, formatted by DateUtils, under lastLoginTime every time the
        // main screen sets up its data.
        SpUtils.getPrefs("user").putString("lastLoginTime", DateUtils.format(System.currentTimeMillis()));
    }

    @OnClick(R.id.guideIv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guideIv:
                guideIv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A forced update hides the close control and stays open after the link is opened.
     */
    @Override
    public void showUpdateDialog(boolean isForce, String updateContent, String downloadUrl) {
        UpdateAppDialog dialog = new UpdateAppDialog.Builder(this).needForceUpdate(isForce).showUpdateContent(updateContent).show();
        dialog.setOnClickListener(new UpdateAppDialog.IOnClickListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void onUpdate() {
                // An empty or null URL only skips opening the browser. A forced dialog still stays
                // open.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                }
                if (!isForce) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to result code 10001, whatever the request code. It shows a one-button
        // prompt that just closes itself.
        if (resultCode == 10001) {
            PromptDialog dialog = new PromptDialog();
            dialog.create(this, getString(R.string.prelecture_old_account_hint), null, getString(R.string.i_known));
            dialog.setOnClickListener(isCancel -> {
                dismissDialog(dialog, isCancel);
            });
        }
    }

    private static void dismissDialog(PromptDialog dialog, boolean isCancel) {
        dialog.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The eye service is started only when it is not already running, so each resume does not
        // start a second one.
        if (!Util.isServiceExisted(this, EyeService.class.getName())) {
            startEyeService();
        }
        boolean isLogin = SpUtils.getPrefs("user").getBoolean("isLogin");
        boolean isProxy = SpUtils.getPrefs("user").getBoolean("isProxy");
        // Logged in, but not as a proxy: (re)start the login check service directly. Otherwise
        // announce InLoginEvent to subscribers instead.
        if (isLogin && !isProxy) { //登录成功之后才启动
            restartCheckService(null);
        } else {
            EventBus.getDefault().post(new InLoginEvent());
        }
        refreshAfterSwitch();
        CenterClock.getInstance().refreshTime(false);
    }

    private void startEyeService() {
        // Needs both the overlay permission and the eyeIsOpen setting. If either is missing,
        // nothing starts.
        if (PermissionUtils.hasOverlayPermission(this) && SpUtils.getPrefs("setting").getBoolean("eyeIsOpen", false)) {
            Intent service = new Intent(this, EyeService.class);
            int progress = SpUtils.getPrefs("setting").getInt("eyeProgress", 50);
            // The stored progress runs from 0 to 100 (50 if unset) and lowers the blue channel.
            // For 50: 50 * 255 / 100 = 127 with integer division, so blue = 128. Alpha stays at
            // 51.
            int color = Color.argb(51, 250, 249, 255 - (progress * 255 / 100));
            service.putExtra("color", color);
            startService(service);
        }
    }


    /**
     * Each fragment gets its own transaction, shown if it is the target and hidden otherwise.
     * commitAllowingStateLoss keeps a switch after state has been saved from throwing. A fragment
     * not yet in the list is never shown.
     */
    private void showFragment(SyvaNoFragment fragment){
        for (int i=0;i<fragments.size();i++){
            SyvaNoFragment fragment1 = fragments.get(i);
            if (fragment1 == fragment ){
                getSupportFragmentManager().beginTransaction().show(fragment1).commitAllowingStateLoss();

            }else {
                getSupportFragmentManager().beginTransaction().hide(fragment1).commitAllowingStateLoss();
            }
        }
        refreshAfterSwitch();
    }
    private void addFragment(SyvaNoFragment fragment){
        // Adds and hides in one transaction, so a new tab fragment never appears before
        // showFragment chooses it.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,fragment).hide(fragment).commitAllowingStateLoss();
        fragments.add(fragment);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFragment(MainSwitchEvent event) {
        if (event == null)
            return;
        String name = event.getName();
        // Captured before onTabSelected creates the schedule fragment. A fragment made by this
        // call gets 300 ms to attach before selectTypeByName runs, and an existing one gets 10 ms.
        boolean isNewSchedule = curriculumFragment == null;
        // A name not listed here leaves the tabs as they are.
        switch (name){
            case "home":
                onTabSelected(R.id.ll_home);
                break;
            case "booking":
                onTabSelected(R.id.ll_book);
                break;
            case "calendar":
                onTabSelected(R.id.ll_schedule);
                // selectTypeByName is posted so it runs after onTabSelected returns, once the add/show
                // commits queued there have had a chance to run.
                llSchedule.postDelayed(() -> showCalendarTab(), isNewSchedule ? 300 : 10);
                break;
            case "curriculum":
                onTabSelected(R.id.ll_schedule);
                llSchedule.postDelayed(() -> showCurriculumTab(), isNewSchedule ? 300 : 10);
                break;
            case "personal":
                onTabSelected(R.id.ll_my);
                break;
        }
    }

    private void showCurriculumTab() {
        curriculumFragment.selectTypeByName("curriculum");
    }

    private void showCalendarTab() {
        curriculumFragment.selectTypeByName("calendar");
    }

    /**
     * Time of the previous back press, in milliseconds. It is 0 until the first press.
     */
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        final long currentTime = System.currentTimeMillis();
        // A second press within 2000 ms of the previous one exits. For example, presses at t and t
        // + 1500 finish, while presses at t and t + 2500 only show the toast again.
        if (currentTime - lastBackPressTime < 2000) {
            finish();
        } else {
            showToast("再按一次退出程序!");
        }
        // Updated on every press, including the one that exits, so each toast starts a fresh
        // 2-second window.
        lastBackPressTime = currentTime;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(OutLoginEvent event) {
        showLogoutPrompt(event.getmMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void restartCheckService(RestartCheckEvent event) {
        try {
            startService(new Intent(this, LoginCheckService.class));
        } catch (Exception e) {
            Logger.error("start service error");
        }
    }

    public void showLogoutPrompt(String msg) {
        // An empty or null message shows no dialog, and the logout does not go ahead.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        PromptDialog dialog = new PromptDialog();
        dialog.create(this, msg, null, DensityUtil.getString(this, R.string.ok));
        // The dialog cannot be dismissed by cancelling, so the user must press the button to
        // finish the logout.
        dialog.setCanceleable(false);
        dialog.setOnClickListener((isCancel -> {
            onLogoutConfirmed(dialog, isCancel);
        }));
    }

    private void onLogoutConfirmed(PromptDialog dialog, boolean isCancel) {
        // Order matters: login data is released before every activity closes, and only then is a
        // fresh MainActivity started.
        dialog.cancel();
        ((MainPresenter) presenter).loginInfoRelease();
        Util.closeAllActivity();
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TOP starts the new main screen in its own task after
        // closeAllActivity has finished the others.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void reLoginSuccess() {
        super.reLoginSuccess();
        ((MainPresenter) presenter).loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The shared clock is stopped before the base teardown. onResume refreshes it again on the
        // next resume.
        CenterClock.getInstance().stop();
        super.onDestroy();
    }

    @OnClick({R.id.ll_home, R.id.ll_book, R.id.ll_schedule, R.id.ll_my,})
    public void onViewClicked(View view) {
        onTabSelected(view.getId());
    }

    /**
     * Home is never created here, only set by initData, so it is assumed to exist. An id not in
     * the switch leaves currentFragment unchanged and just shows it again.
     */
    private void onTabSelected(int id) {
        switch (id) {
            case R.id.ll_home:
                currentFragment = homeFragment;
                updateTabSelection(R.id.ll_home);
                break;
            case R.id.ll_book:
                // Created and added only once. Later selections reuse the same instance, so its
                // state survives tab switches.
                if (bookingFragment == null) {
                    bookingFragment = new BookingFragment();
                    addFragment(bookingFragment);
                }
                currentFragment = bookingFragment;
                updateTabSelection(R.id.ll_book);
                break;
            case R.id.ll_schedule:
                if (curriculumFragment == null) {
                    curriculumFragment = new CurriculumFragment();
                    addFragment(curriculumFragment);
                }
                currentFragment = curriculumFragment;
                updateTabSelection(R.id.ll_schedule);
                break;
            case R.id.ll_my:
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    addFragment(personalFragment);
                }
                currentFragment = personalFragment;
                updateTabSelection(R.id.ll_my);
                break;
        }
        // Runs for every case, so the chosen fragment is shown and all other tracked fragments are
        // hidden.
        showFragment(currentFragment);
    }

    private void refreshAfterSwitch() {
    }

    private void updateTabSelection(int id) {
        // All four tabs are cleared first, so exactly one tab is highlighted when the switch below
        // matches an id.
        tvHome.setSelected(false);
        ivHomeSelect.setSelected(false);

        tvBook.setSelected(false);
        ivBookSelect.setSelected(false);

        tvSchedule.setSelected(false);
        ivScheduleSelect.setSelected(false);

        tvMy.setSelected(false);
        ivMySelect.setSelected(false);

        switch (id) {
            case R.id.ll_home:
                // Home and personal use light status bar text over a transparent color. Booking
                // and schedule use dark text with alpha 0.
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .statusBarColor(R.color.transparent)
                        .fitsSystemWindows(false)
                        .init();
                tvHome.setSelected(true);
                ivHomeSelect.setSelected(true);
                break;
            case R.id.ll_book:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .statusBarAlpha(0f)
                        .fitsSystemWindows(false)
                        .init();
                tvBook.setSelected(true);
                ivBookSelect.setSelected(true);
                break;
            case R.id.ll_schedule:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .statusBarAlpha(0f)
                        .fitsSystemWindows(false)
                        .init();
                tvSchedule.setSelected(true);
                ivScheduleSelect.setSelected(true);
                break;
            case R.id.ll_my:
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .statusBarColor(R.color.transparent)
                        .fitsSystemWindows(false)
                        .init();
                tvMy.setSelected(true);
                ivMySelect.setSelected(true);
                break;
        }
    }
}

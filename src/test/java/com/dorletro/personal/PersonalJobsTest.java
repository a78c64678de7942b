/*
 * Robolectric tests for the personal tab and the screens it opens. Each test signs a user of the
 * local server in and opens the screen under test. It taps views, then checks the texts, toasts,
 * started intents, stored preferences and the server's store. The user JsonObject returned by
 * SignedIn.as is the store's own row, so the asserts read the server's changes from it. The tests
 * also edit it and put values back (Target, HasValidContract, the deleted row), because the server
 * and its store last for the whole run. An action that reaches the server is followed by
 * AppHost.await, since the answer comes from another thread.
 */
package com.dorletro.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.config.ErrorMessages;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.SignedIn;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.syvaNo.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The personal tab and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    /**
     * Fails with a ClassCastException when the id is not a TextView, and with a
     * NullPointerException when the screen lacks it.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The main screen on its personal tab, once the profile has arrived. */
    private static Activity personalTab(JsonObject user) {
        // Needs a session set by SignedIn.as first, or the main screen has no user to load.
        Activity main = AppHost.mainScreen();
        main.findViewById(R.id.ll_my).performClick();
        AppHost.idle();
        String name = user.get("EName").getAsString();
        // The profile has arrived once the name matches the row's EName and the weekly tag shows
        // its "done/target" slash. await returns false after 5 s instead of failing, so a late
        // profile shows up as a failed assert further on.
        AppHost.await(() -> name.equals(text(main, R.id.userNameTv)) && text(main, R.id.tv_week_tag).contains("/"));
        return main;
    }

    /** Taps a view and starts the screen the tap asked for. */
    private static Activity open(Activity from, int id) {
        // Returns null when the tap started no screen, which lets callers assert on the type they
        // get.
        from.findViewById(id).performClick();
        AppHost.idle();
        return AppHost.next();
    }

    @Test
    public void personalTabShowsProfileProgressAndSavesTheWeeklyTarget() {
        JsonObject user = SignedIn.as("13800000001");
        Activity main = personalTab(user);
        // The expected total is the number of bookings the server holds for this user, counted
        // before the screen shows it.
        int booked = LocalServer.get().store().bookingsOf(user).size();
        AppHost.await(() -> text(main, R.id.tv_all).equals(String.valueOf(booked)));
        assertEquals(String.valueOf(booked), text(main, R.id.tv_all));
        assertEquals(user.get("LevelTypeName").getAsString(), text(main, R.id.tv_level));
        // The tag must end with "/" plus the row's Target, e.g. "1/3" for a target of 3.
        assertTrue(text(main, R.id.tv_week_tag), text(main, R.id.tv_week_tag).endsWith("/" + user.get("Target").getAsInt()));

        main.findViewById(R.id.ll_week_tag).performClick();
        AppHost.idle();
        // The tap on the weekly tag opens a dialog; the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_week_tag)).setText("4");
        dialog.findViewById(R.id.btn_save).performClick();
        AppHost.await(() -> text(main, R.id.tv_week_tag).endsWith("/4"));
        assertTrue(text(main, R.id.tv_week_tag).endsWith("/4"));
        // Read from the store's own row, so 4 here means the save reached the server.
        assertEquals(4, user.get("Target").getAsInt());
        // Puts back 3, the target weeklyTargetAboveFiveIsRefused expects to find unchanged.
        user.addProperty("Target", 3);
    }

    @Test
    public void personalTabEntriesOpenTheirScreens() {
        Activity main = personalTab(SignedIn.as("13800000001"));
        // Paired by index with screens below; both arrays hold 14 entries, so entry i of one must
        // match entry i of the other.
        int[] ids = {R.id.settingBtn, R.id.myCouponBtn, R.id.buyBtn, R.id.wordBookBtn, R.id.myServiceBtn,
                R.id.myTestBtn, R.id.myQRCodeBtn, R.id.btn_activity_center, R.id.userNameTv, R.id.photoIv,
                R.id.walletBtn, R.id.myHomePageTv, R.id.myOnlineBtn, R.id.myAdviceBtn};
        // The last five entries (photoIv, walletBtn, myHomePageTv, myOnlineBtn, myAdviceBtn) all
        // expect the web view screen.
        Class<?>[] screens = {SettingActivity.class, MyCouponActivity.class, ProductListActivity.class,
                WordActivity.class, MyServiceActivity.class, TestClassroomActivity.class, MyPartnerActivity.class,
                ActivityCenterActivity.class, PersonalInfoActivity.class, com.dorletro.common.WebViewActivity.class,
                com.dorletro.common.WebViewActivity.class, com.dorletro.common.WebViewActivity.class,
                com.dorletro.common.WebViewActivity.class, com.dorletro.common.WebViewActivity.class};
        // Collects every mismatch instead of stopping at the first, so one run lists all wrong
        // entries.
        StringBuilder wrong = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // The app ignores a second start of the same screen within 500 ms.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            main.findViewById(ids[i]).performClick();
            AppHost.idle();
            // Robolectric only records the intent without starting it, so main stays in front for
            // the next tap.
            Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
            if (started == null || !screens[i].getName().equals(started.getComponent().getClassName())) {
                // Each miss is written as "entryName=component ", e.g. "buyBtn=null " when the tap
                // started nothing.
                wrong.append(main.getResources().getResourceEntryName(ids[i])).append('=')
                        .append(started == null ? null : started.getComponent()).append(' ');
            }
        }
        // An empty string means every entry opened its expected screen; otherwise the message
        // names each one that did not.
        assertEquals("", wrong.toString());
    }

    @Test
    public void weeklyTargetAboveFiveIsRefused() {
        JsonObject user = SignedIn.as("13800000001");
        Activity main = personalTab(user);
        main.findViewById(R.id.ll_week_tag).performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_week_tag);
        // Letters typed on the keyboard don't go in; the field stays empty and saving asks for a target.
        press(field, KeyEvent.KEYCODE_A);
        press(field, KeyEvent.KEYCODE_X);
        assertEquals("", field.getText().toString());
        dialog.findViewById(R.id.btn_save).performClick();
        AppHost.idle();
        // An empty field is refused before any range check, and the dialog stays open.
        assertEquals("每周目标不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        press(field, KeyEvent.KEYCODE_6);
        assertEquals("6", field.getText().toString());
        dialog.findViewById(R.id.btn_save).performClick();
        AppHost.idle();
        // 6 passes the empty check but is above the limit of 5.
        assertEquals("周目标不能超过5哦~", ShadowToast.getTextOfLatestToast());
        // The refused save never reached the server: the row still holds the 3 the first test
        // restored.
        assertEquals(3, user.get("Target").getAsInt());
    }

    /** A key pressed and released on the keyboard while the field has focus. */
    private static void press(View field, int keyCode) {
        // Sends the down and the up halves so the field sees a whole key stroke.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void profileOpensFromTheNameAndTakesAPickedAvatar() {
        Activity main = personalTab(SignedIn.as("13800000001"));
        Activity info = open(main, R.id.userNameTv);
        assertTrue(info instanceof PersonalInfoActivity);
        info.findViewById(R.id.headLayout).performClick();
        AppHost.idle();
        // The avatar tap starts the image picker for a result, which the next lines answer.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new java.util.ArrayList<>();
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        // The test never reads this path; it checks only that the info screen stays open after
        // taking the result.
        item.path = "/sdcard/avatar.png";
        items.add(item);
        // receiveResult matches the recorded request and calls the screen's onActivityResult with
        // the picked items, as the picker would.
        shadowOf(info).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        AppHost.idle();
        assertFalse(info.isFinishing());
    }

    @Test
    public void settingsShowTimeZoneSwitchPushAndSignOut() {
        JsonObject user = SignedIn.as("13800000001");
        Activity main = personalTab(user);
        Activity setting = open(main, R.id.settingBtn);
        assertTrue(setting instanceof SettingActivity);
        // The time zone label is filled from the server's answer, so the test waits for it.
        AppHost.await(() -> user.get("TimeZone").getAsString().equals(text(setting, R.id.addressTv)));
        assertEquals(user.get("TimeZone").getAsString(), text(setting, R.id.addressTv));

        Activity notice = open(setting, R.id.noticeSetTv);
        assertTrue(notice instanceof NoticeSettingActivity);
        Switch push = notice.findViewById(R.id.switchBtn);
        assertTrue(push.isChecked());
        push.performClick();
        AppHost.idle();
        // The default passed is the opposite of the expected value, so a key that was never
        // written fails the assert.
        assertTrue(SpUtils.getInstance("setting").getBoolean("closeJPush", false));
        assertEquals(notice.getString(R.string.no_set), text(notice, R.id.userTagTv));
        push.performClick();
        AppHost.idle();
        // Likewise here the default true would fail the assert if switching back left the key
        // unwritten.
        assertFalse(SpUtils.getInstance("setting").getBoolean("closeJPush", true));

        setting.findViewById(R.id.signOutBtn).performClick();
        AppHost.idle();
        // Signing out asks for confirmation; enterBtn on the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
        AppHost.idle();
        assertFalse(SpUtils.getInstance("user").getBoolean("isLogin"));
    }

    @Test
    public void languageSettingChangesLocaleAndErrorMessages() {
        SignedIn.as("13800000001");
        // Started directly rather than through the personal tab, since only the language screen is
        // under test.
        Activity language = AppHost.start(new Intent(AppHost.app(), LanguageSettingActivity.class));
        language.findViewById(R.id.englishTv).performClick();
        AppHost.await(() -> language.getString(R.string.setting_success).equals(ShadowToast.getTextOfLatestToast()));
        // Choosing English stores 102, and choosing Chinese stores 101 further on.
        assertEquals(102, SpUtils.getInstance("setting").getInt("Language", 0));
        // Error messages follow the language: after the switch, code 2002 no longer maps to the
        // Chinese text.
        assertFalse("验证码错误".equals(ErrorMessages.getMessage(2002)));
        language.findViewById(R.id.chineseTv).performClick();
        AppHost.await(() -> SpUtils.getInstance("setting").getInt("Language", 0) == 101);
        assertEquals("验证码错误", ErrorMessages.getMessage(2002));
    }

    /** Settings, account management, the rules, and the cancel screen with the user's phone filled in. */
    private static Activity cancelScreen(JsonObject user) {
        // Without a contract in force the rules screen moves on to the cancel screen instead of
        // showing the contract dialog.
        user.addProperty("HasValidContract", false);
        Activity setting = open(personalTab(user), R.id.settingBtn);
        Activity manage = open(setting, R.id.cancelTv);
        assertTrue(manage instanceof AccountManageActivity);
        assertEquals(user.get("Mobile").getAsString(), text(manage, R.id.tv_phone_num));
        Activity rules = open(manage, R.id.ll_account_cancel);
        assertTrue(rules instanceof AccountCancelRuleActivity);
        rules.findViewById(R.id.enterBtn).performClick();
        // The rules screen asks the server before starting the cancel screen, so the test waits
        // for an intent to be recorded.
        AppHost.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null);
        Activity cancel = AppHost.next();
        // On failure the message carries the started screen, the last toast and the server's
        // unanswered requests.
        assertTrue(cancel + " " + ShadowToast.getTextOfLatestToast() + " " + LocalServer.get().misses(),
                cancel instanceof AccountCancelActivity);
        // The cancel screen arrives with the phone already filled in from the session.
        assertEquals(user.get("Mobile").getAsString(), text(cancel, R.id.numberEt));
        return cancel;
    }

    @Test
    public void accountIsClosedWithTheCodeSentToThePhone() {
        // Uses the second user because this test deletes its row from the store.
        JsonObject user = SignedIn.as("13800000002");
        String phone = user.get("Mobile").getAsString();
        try {
            Activity cancel = cancelScreen(user);
            cancel.findViewById(R.id.getCodeTv).performClick();
            // The code sent to the phone is read back from the local server, as the user would
            // read it from a text message.
            AppHost.await(() -> LocalServer.get().lastCode(phone) != null);
            ((EditText) cancel.findViewById(R.id.passwordEt)).setText(LocalServer.get().lastCode(phone));
            cancel.findViewById(R.id.nextBtn).performClick();
            // A closed account disappears from the store, which is the proof the close went
            // through.
            AppHost.await(() -> LocalServer.get().store().userByMobile(phone) == null);
            assertNull(LocalServer.get().store().userByMobile(phone));
            AppHost.await(() ->
                    cancel.getString(R.string.account_cancel_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(cancel.getString(R.string.account_cancel_success), ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when an assert fails: the row is restored with a contract in force and put
            // back into the users table, so later tests find the user.
            user.addProperty("HasValidContract", true);
            if (LocalServer.get().store().userByMobile(phone) == null) {
                LocalServer.get().store().table("users").add(user);
            }
        }
    }

    @Test
    public void accountCancelChecks() {
        JsonObject user = SignedIn.as("13800000002");
        String phone = user.get("Mobile").getAsString();
        // The earlier test may have deleted and re-added this user; cancelScreen sets
        // HasValidContract to false again before going through.
        Activity cancel = cancelScreen(user);
        // No code typed.
        cancel.findViewById(R.id.nextBtn).performClick();
        AppHost.idle();
        // With no code typed the screen asks for one before any request.
        assertEquals(cancel.getString(R.string.login_code_hint), ShadowToast.getTextOfLatestToast());
        // A wrong code.
        ((EditText) cancel.findViewById(R.id.passwordEt)).setText("000000x");
        cancel.findViewById(R.id.nextBtn).performClick();
        AppHost.await(() -> ErrorMessages.getMessage(2002).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ErrorMessages.getMessage(2002), ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the account in place.
        assertNotNull(LocalServer.get().store().userByMobile(phone));

        // A user with a contract in force is told so and stays on the rules.
        user.addProperty("HasValidContract", true);
        {
            Activity setting = open(personalTab(user), R.id.settingBtn);
            Activity rules = open(open(setting, R.id.cancelTv), R.id.ll_account_cancel);
            rules.findViewById(R.id.enterBtn).performClick();
            // With a contract in force the rules screen shows a dialog instead of starting the
            // cancel screen.
            AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            List<String> texts = new java.util.ArrayList<>();
            // Collects every text in the dialog's views so the failure message shows what was
            // shown instead.
            for (View v : AppHost.views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
                if (v instanceof TextView) {
                    texts.add(((TextView) v).getText().toString());
                }
            }
            assertTrue(texts.toString(), texts.contains(rules.getString(R.string.account_cancel_tips)));
            // No screen was started after the dialog.
            assertNull(AppHost.next());
        }
    }

    @Test
    public void couponsByTypeAndTheirInstructions() {
        Activity main = personalTab(SignedIn.as("13800000001"));
        Activity coupons = open(main, R.id.myCouponBtn);
        assertTrue(coupons instanceof MyCouponActivity);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        AppHost.await(() -> list.getAdapter().getItemCount() > 0);
        // The default coupon type holds exactly one coupon for this user.
        assertEquals(1, list.getAdapter().getItemCount());
        ((RadioButton) coupons.findViewById(R.id.dreamCardRb)).setChecked(true);
        // Checking the other type reloads the list, and the test waits for the code G200 to
        // appear.
        AppHost.await(() -> AppHost.visibleTexts(coupons).contains("G200"));
        assertTrue(AppHost.visibleTexts(coupons).toString(), AppHost.visibleTexts(coupons).contains("G200"));
        Activity intro = open(coupons, R.id.entranceTv);
        assertTrue(intro instanceof CouponIntroductionActivity);
    }

    @Test
    public void aGiftCardIsSharedToWeChat() {
        SignedIn.as("13800000001");
        Activity gifts = AppHost.start(new Intent(AppHost.app(), GiftCardActivity.class));
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        AppHost.await(() -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is laid out, so getChildAt(0) needs this
        // first.
        AppHost.layOut(list);
        list.getChildAt(0).performClick();
        AppHost.idle();
        // Tapping a card opens a share popup; the latest popup window is that one.
        android.widget.PopupWindow share = shadowOf(AppHost.app()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.shareToFriendsBtn).performClick();
        // The share stand-in has no WeChat on the device, and the screen says so.
        AppHost.await(() -> "您未安装微信,请先安装".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您未安装微信,请先安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uCoinsShowTheServerTotal() {
        JsonObject user = SignedIn.as("13800000001");
        Activity coins = AppHost.start(new Intent(AppHost.app(), MyUCoinActivity.class));
        // The row's UCoin is compared as text, so the screen must show it exactly as the server
        // sends it, e.g. "120" and not "120.0".
        String total = user.get("UCoin").getAsString();
        AppHost.await(() -> total.equals(text(coins, R.id.currNumTv)));
        assertEquals(total, text(coins, R.id.currNumTv));
        // These two screens are checked only for their titles, not for server data.
        Activity points = AppHost.start(new Intent(AppHost.app(), MyIntegralActivity.class));
        assertEquals(points.getString(R.string.my_scores), text(points, R.id.titleTv));
        Activity lessons = AppHost.start(new Intent(AppHost.app(), CumulativeLessonActivity.class));
        assertEquals(lessons.getString(R.string.cumulative_lesson), text(lessons, R.id.titleTv));
    }
}

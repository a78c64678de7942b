/*
 * Tests login, WeChat binding and password reset from the screens, checking toasts, the saved
 * login flag and the local server's user records. openLogin walks from the launched splash through
 * the welcome screen to the login screen. requestCode taps get-code, waits for the button's resend
 * countdown and reads the code the server keeps for the number; logIn combines them and returns
 * once a screen other than LoginCheckService is queued. Setup brings the server up, calls
 * Session.reset and grants READ_PHONE_STATE before each test.
 */
package com.dorletro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorletro.R;
import com.dorletro.config.ErrorMessages;
import com.dorletro.config.UserSession;
import com.dorletro.home.BindMobileActivity;
import com.dorletro.home.LoginActivity;
import com.dorletro.home.PasswordSetActivity;
import com.dorletro.home.ResetPasswordActivity;
import com.dorletro.personal.BindSettingActivity;
import com.dorletro.personal.ProxySignInActivity;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.Session;
import com.google.gson.JsonObject;
import com.syvaNo.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The account jobs, from the login screen the app's start leads to. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The number most tests use; WeChat binding and password reset look its user up by it
     * afterwards.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void startServer() {
        // Calling get() here makes sure the server exists before any screen sends a request.
        LocalServer.get();
        Session.reset();
        // The user allows reading the phone state when the app asks for it.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Splash, clip to its end, welcome, its login button: the login screen. */
    static Activity openLogin() {
        Activity splash = AppHost.launch();
        // Playing the splash clip to its end moves the app on to the welcome screen.
        AppHost.playClipsToEnd(splash);
        Activity welcome = AppHost.next();
        welcome.findViewById(R.id.btn_login_or_re).performClick();
        AppHost.idle();
        Activity login = AppHost.next();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // idle runs what the click posted, so the caller sees its effects on return.
        AppHost.idle();
    }

    /** Waits up to 5 s for the condition (HTTP answers arrive on OkHttp's thread); fails if it does not hold. */
    static void await(BooleanSupplier condition) {
        assertTrue("timed out", AppHost.await(condition));
    }

    /** Taps get-code and waits for the countdown that follows the server's answer; returns the code it keeps. */
    static String requestCode(Activity screen, String phone) {
        tap(screen, R.id.getCodeTv);
        android.widget.TextView button = screen.findViewById(R.id.getCodeTv);
        // The button's text turns into the resend countdown only after the server has answered, so
        // once it does the server holds a code for the number.
        await(() -> String.valueOf(button.getText()).startsWith("重新发送"));
        // The code is read from the server's record for the phone, so the test can type it without
        // receiving any message.
        return LocalServer.get().lastCode(phone);
    }

    /** Logs in with the phone and the SMS code sent to it; returns the login screen once it has started the next one. */
    static Activity logIn(String phone) {
        Activity login = openLogin();
        // The login button waits for both the number and the code.
        assertFalse(login.findViewById(R.id.loginBtn).isEnabled());
        type(login, R.id.userNameEt, phone);
        assertFalse(login.findViewById(R.id.loginBtn).isEnabled());
        type(login, R.id.codeEt, requestCode(login, phone));
        assertTrue(login.findViewById(R.id.loginBtn).isEnabled());
        tap(login, R.id.rb_agree);
        tap(login, R.id.loginBtn);
        // Waits for a queued start, skipping LoginCheckService; peek leaves the intent in the
        // queue for the caller to take.
        await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null
                && !shadowOf(AppHost.app()).peekNextStartedActivity().getComponent().getClassName().endsWith("LoginCheckService"));
        return login;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInWithSmsCodeLandsOnMainScreen() {
        // a number the server does not know yet: it becomes a visitor's account
        String phone = "13900000009";
        Activity login = logIn(phone);

        // The intent logIn left in the queue.
        Intent main = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("com.dorletro.MainActivity", main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(SpUtils.getInstance("user").getBoolean("isLogin"));
        assertEquals(phone, UserSession.getInstance().getMobile());
        // The id saved in the session finds a user through the store's token lookup.
        assertNotNull(LocalServer.get().store().userByToken(UserSession.getInstance().getUserId()));

        // the visitor's My tab shows its profile, and its settings lead to the proxy sign-in
        Activity screen = AppHost.start(main);
        tap(screen, R.id.ll_my);
        assertTrue(AppHost.awaitAnswers());
        assertTrue(screen.findViewById(R.id.photoIv).isShown());
        tap(screen, R.id.settingBtn);
        Activity setting = AppHost.next();
        // The proxy entry is shown for this new account.
        assertTrue(setting.findViewById(R.id.proxyLayout).isShown());
        tap(setting, R.id.proxyTv);
        assertTrue(AppHost.next() instanceof ProxySignInActivity);
    }

    @Test
    public void loginChecksNumberAndCode() {
        Activity login = openLogin();
        tap(login, R.id.getCodeTv);
        // Get-code with no number shows please_enter_mobile as a toast.
        assertEquals(login.getString(R.string.please_enter_mobile), lastToast());

        type(login, R.id.userNameEt, PHONE);
        // Picks a code that cannot match: if the server's code is 000000 it types 111111,
        // otherwise 000000.
        String wrong = requestCode(login, PHONE).equals("000000") ? "111111" : "000000";
        type(login, R.id.codeEt, wrong);
        tap(login, R.id.rb_agree);
        tap(login, R.id.loginBtn);
        // The toast must be ErrorMessages' text for code 2002, the answer a wrong code gets here.
        await(() -> ErrorMessages.getMessage(2002).equals(lastToast()));
        assertFalse(SpUtils.getInstance("user").getBoolean("isLogin"));
    }

    @Test
    public void weChatLoginReportsTheSignInServiceFailure() {
        Activity login = openLogin();
        tap(login, R.id.wxLoginTv);
        // The failure toast is checked right after the tap's idle, with no await.
        assertEquals(login.getString(R.string.authorization_failure), lastToast());
        assertFalse(SpUtils.getInstance("user").getBoolean("isLogin"));
    }

    @Test
    public void unknownWeChatAccountBindsAMobileNumber() {
        LoginActivity login = (LoginActivity) openLogin();
        // What the login presenter does when the server knows no user with this WeChat union id.
        login.openBindMobile(103, "wx-union-new");
        Activity bind = AppHost.next();
        assertTrue(bind instanceof BindMobileActivity);

        type(bind, R.id.numberEt, PHONE);
        type(bind, R.id.codeEt, requestCode(bind, PHONE));
        tap(bind, R.id.completeBtn);
        // The bind screen finishes itself once the server accepts the number and code.
        await(bind::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The union id is now on the user found by the phone number, and the login flag is set.
        assertEquals("wx-union-new", LocalServer.get().store().userByMobile(PHONE).get("WechatUnionId").getAsString());
        assertTrue(SpUtils.getInstance("user").getBoolean("isLogin"));
    }

    @Test
    public void bindSettingUnbindsWeChatOnTheServer() {
        // The user's record for 13800000002, read again below until its WechatUnionId turns empty.
        JsonObject user = LocalServer.get().store().userByMobile("13800000002");
        logIn("13800000002");
        // Personal tab, settings, account management, where the bound WeChat reads so, and its WeChat row.
        Activity main = AppHost.next();
        tap(main, R.id.ll_my);
        tap(main, R.id.settingBtn);
        Activity setting = AppHost.next();
        // cancelTv in settings opens account management.
        tap(setting, R.id.cancelTv);
        Activity manage = AppHost.next();
        assertEquals(manage.getString(R.string.bound),
                String.valueOf(((android.widget.TextView) manage.findViewById(R.id.tv_wechat)).getText()));
        tap(manage, R.id.ll_go_bind_wechat);
        Activity screen = AppHost.next();
        assertTrue(screen instanceof BindSettingActivity);
        // The bind button stays disabled until the binding state has been drawn.
        await(() -> screen.findViewById(R.id.wxBindBtn).isEnabled());
        assertEquals(screen.getString(R.string.unbind),
                String.valueOf(((android.widget.TextView) screen.findViewById(R.id.wxBindBtn)).getText()));

        tap(screen, R.id.wxBindBtn);
        // Confirms the dialog the unbind tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
        await(() -> user.get("WechatUnionId").getAsString().isEmpty());
        // The button's label moves away from unbind once the answer is drawn.
        await(() -> !screen.getString(R.string.unbind).equals(
                String.valueOf(((android.widget.TextView) screen.findViewById(R.id.wxBindBtn)).getText())));
    }

    @Test
    public void resetPasswordWithSmsCode() {
        Activity reset = AppHost.start(new Intent(AppHost.app(), ResetPasswordActivity.class));
        type(reset, R.id.numberEt, PHONE);
        // On this screen passwordEt takes the SMS code, as the login_code_hint toast in the next
        // test also shows.
        type(reset, R.id.passwordEt, requestCode(reset, PHONE));
        tap(reset, R.id.nextBtn);
        // Waits for the server to accept the code and the next screen to be queued.
        await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null);

        Activity set = AppHost.next();
        assertTrue(set instanceof PasswordSetActivity);
        type(set, R.id.passwordEt, "newpass9");
        tap(set, R.id.enterBtn);
        await(set::isFinishing);
        // The new password is on the user record found by PHONE.
        assertEquals("newpass9", LocalServer.get().store().userByMobile(PHONE).get("Password").getAsString());
    }

    @Test
    public void resetPasswordChecksItsFields() {
        Activity reset = AppHost.start(new Intent(AppHost.app(), ResetPasswordActivity.class));
        // Each tap with a field left empty shows that field's hint as a toast, in order: number
        // first, then code.
        tap(reset, R.id.nextBtn);
        assertEquals(reset.getString(R.string.login_username_hint), lastToast());
        type(reset, R.id.numberEt, PHONE);
        tap(reset, R.id.nextBtn);
        assertEquals(reset.getString(R.string.login_code_hint), lastToast());
        type(reset, R.id.passwordEt, "000000");
        tap(reset, R.id.nextBtn);
        // A code that does not match ends in ErrorMessages' text for 2002.
        await(() -> ErrorMessages.getMessage(2002).equals(lastToast()));

        // Started on its own, with its field empty, the set screen shows reset_password_tips.
        Activity set = AppHost.start(new Intent(AppHost.app(), PasswordSetActivity.class));
        tap(set, R.id.enterBtn);
        assertEquals(set.getString(R.string.reset_password_tips), lastToast());
    }
}

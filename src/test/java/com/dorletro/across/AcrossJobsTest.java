/*
 * Robolectric tests that drive the app's screens, services and broadcast receivers end to end
 * against the local server. They go through the AppHost helpers, which start activities, run the
 * main looper and wait for conditions. Each test signs in first; the @After step resets static
 * state that screens left open would otherwise carry into the next test. Robolectric does not run
 * services on its own, so startedService takes the intent the app queued and builds the service
 * from it. Network state, process importance and overlay permission are set through shadows before
 * the code under test reads them.
 */
package com.dorletro.across;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.NetErrorActivity;
import com.dorletro.common.WebViewActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.common.eye.EyeColorEvent;
import com.dorletro.common.eye.EyeService;
import com.dorletro.common.jpush.LksJPushReceiver;
import com.dorletro.common.logincheck.LoginCheckService;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ErrorMessages;
import com.dorletro.home.LoginActivity;
import com.dorletro.home.SplashActivity;
import com.dorletro.host.AppHost;
import com.dorletro.host.SignedIn;
import com.dorletro.personal.MyPartnerActivity;
import com.dorletro.personal.NoticeSettingActivity;
import com.dorletro.personal.SettingActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.syvaNo.util.SpUtils;

import cn.jpush.android.api.JPushInterface;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;

/**
 * Across the app: web screens and their JS bridge, WeChat share, push notifications, the eye-care
 * overlay, the logged-in-elsewhere check and network loss, against the local server. The services run as the main
 * screen starts them; other screens are started with the intents MainActivity and its tabs give them.
 */
@RunWith(RobolectricTestRunner.class)
public class AcrossJobsTest {
    /**
     * The account every test signs in as; one test also signs in with it again from outside the
     * app.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void signIn() {
        SignedIn.as(PHONE);
    }

    /**
     * Setting the static defaultInstance to null makes EventBus.getDefault build a new bus, which
     * drops every subscriber registered so far.
     */
    @After
    public void forgetScreensLeftOpen() throws ReflectiveOperationException {
        // The screens a test leaves open are never destroyed: they would stay on the process-wide event bus and
        // keep the error screen's static flag set for the next test.
        NetErrorActivity.isShow = false;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void webScreensLoadTheServedPageAndAnswerItsBridgeCalls() throws IOException {
        Activity web = AppHost.start(myHomePage());
        ShadowWebView page = shadowOf(webView(web));
        String token = SpUtils.getInstance("user").getString("UserId");
        // The profile page is loaded with the stored UserId as its token query parameter.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith(ApiUrls.profileUrl + "?token=" + token));
        // Fetches the same URL over HTTP to check that the served page itself sends the
        // profile-ready message through the bridge.
        assertTrue(get(page.getLastLoadedUrl()).contains("e.bridge.send({page:'profile',action:'ready'}"));
        assertBridgeAnswersThePage(webView(web));

        // The privacy link on the settings screen opens the policy in the dialog-style web screen.
        Activity settings = AppHost.start(new Intent(AppHost.app(), SettingActivity.class));
        settings.findViewById(R.id.tv_privacy_agree).performClick();
        AppHost.idle();
        Activity dialog = AppHost.next();
        assertTrue(dialog instanceof WebViewDialogActivity);
        assertEquals(ApiUrls.privacyPolicyUrl, shadowOf(webView(dialog)).getLastLoadedUrl());
        assertBridgeAnswersThePage(webView(dialog));
    }

    /** The page loads, the bridge goes in, the page sends its message and gets the app's answer back. */
    private static void assertBridgeAnswersThePage(BridgeWebView view) {
        ShadowWebView page = shadowOf(view);
        // Robolectric does not run the WebViewClient callbacks itself, so the test calls them. The
        // bridge script is evaluated into the page after the finish callback, as the next
        // assertion checks.
        page.getWebViewClient().onPageStarted(view, page.getLastLoadedUrl(), null);
        page.getWebViewClient().onPageFinished(view, page.getLastLoadedUrl());
        assertTrue(page.getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge={"));
        // The object the app registered under the AndroidJsBridge name stands in for the page's
        // script calling into the app.
        BridgeWebView.JsInterface bridge = (BridgeWebView.JsInterface) page.getJavascriptInterface("AndroidJsBridge");
        // The callback id cb_1_1 must come back unchanged in the response the app evaluates.
        bridge.send("", "{\"page\":\"profile\",\"action\":\"ready\"}", "cb_1_1");
        AppHost.idle();
        // The app's default handler answers, and the answer goes back as a call to the page's
        // _handleResponse with the same callback id.
        assertEquals("WebViewJavascriptBridge._handleResponse(\"cb_1_1\",\"DefaultHandler response data\");",
                page.getLastEvaluatedJavascript());
    }

    @Test
    public void sharingAnImageGoesToWeChatWhichIsNotOnTheDevice() {
        Activity partners = AppHost.start(new Intent(AppHost.app(), MyPartnerActivity.class));
        partners.findViewById(R.id.entranceTv).performClick();
        AppHost.idle();
        // The share choices appear in a popup, found as the latest one the app opened.
        PopupWindow choices = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(choices.isShowing());
        choices.getContentView().findViewById(R.id.shareToFriendsBtn).performClick();
        // The share result arrives later, so the test waits until a toast appears before checking.
        AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(choices.isShowing());
        // The toast must match, character for character, the text the app shows when the share
        // target is missing.
        assertEquals("\u60a8\u672a\u5b89\u88c5\u5fae\u4fe1,\u8bf7\u5148\u5b89\u88c5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationTapOpensTheScreenItsExtrasNameAndAliasResultsReachTheApp() {
        // The receiver looks at the importance of the app's process, and a cached process counts
        // as in the background.
        inBackground();
        String token = SpUtils.getInstance("user").getString("UserId");
        // The notification's extra JSON: OpenType Enter with a class id and the user's token asks
        // for that class's detail.
        Intent tap = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"OpenType\":\"Enter\",\"Params\":{\"ArrangeCourseId\":\"502\",\"Token\":\"" + token + "\"}}");
        new LksJPushReceiver().onReceive(AppHost.app(), tap);
        // From the background, a tap first brings up the splash screen, which passes the extras
        // on.
        Activity splash = AppHost.next();
        assertTrue(splash instanceof SplashActivity);
        // The splash screen goes on to the detail only once its clips have played.
        AppHost.playClipsToEnd(splash);
        Intent detail = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("502", detail.getStringExtra("ArrangeCourseId"));

        Activity notices = AppHost.start(new Intent(AppHost.app(), NoticeSettingActivity.class));
        android.widget.CompoundButton push = notices.findViewById(R.id.switchBtn);
        push.setChecked(false);
        AppHost.idle();
        // Switching push off leaves no alias set.
        assertNull(JPushInterface.getAlias());
        push.setChecked(true);
        // The label reads checking until the alias callback has run on the looper.
        assertEquals(notices.getString(R.string.checking), text(notices, R.id.userTagTv));
        AppHost.idle();
        assertEquals(notices.getString(R.string.has_been_set), text(notices, R.id.userTagTv));
        // The alias the app sets is the user's token.
        assertEquals(token, JPushInterface.getAlias());
    }

    @Test
    public void notificationWithNoExtraJsonOnlyBringsTheAppUpAndNoneWhileItIsShowing() {
        inBackground();
        // The intent has only an alert text and no EXTRA_EXTRA JSON, so there is no particular
        // screen to open.
        Intent plain = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra("cn.jpush.android.ALERT", "Hello");
        new LksJPushReceiver().onReceive(AppHost.app(), plain);
        Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getData());

        // Now the app's process is reported in the foreground, and the same tap starts nothing.
        ActivityManager.RunningAppProcessInfo shown = new ActivityManager.RunningAppProcessInfo(
                AppHost.app().getPackageName(), 1, null);
        shown.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(shown));
        new LksJPushReceiver().onReceive(AppHost.app(), plain);
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void eyeCareOverlayIsLaidAndRecoloured() {
        // The eye-care setting is turned on and the overlay permission granted before the main
        // screen starts the service.
        SpUtils.getInstance("setting").put("eyeIsOpen", true);
        ShadowSettings.setCanDrawOverlays(true);
        Activity main = AppHost.mainScreen();
        // The main screen asked for the eye service; it is built here from that intent.
        EyeService eye = (EyeService) startedService(EyeService.class).get();
        ShadowWindowManagerImpl windows = Shadow.extract(eye.getSystemService(Context.WINDOW_SERVICE));
        // The main screen's own window and the overlay over it.
        assertEquals(2, windows.getViews().size());
        // The second window added is the overlay, not the main screen's decor view.
        View overlay = windows.getViews().get(1);
        assertTrue(overlay != main.getWindow().getDecorView());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        // Default tint: alpha 51 of 255, which is 20% opacity.
        assertEquals(Color.argb(51, 250, 249, 128), ((ColorDrawable) overlay.getBackground()).getColor());

        // Posting an EyeColorEvent on the default bus reaches the running service, which recolours
        // the same overlay view before post returns.
        EventBus.getDefault().post(new EyeColorEvent(64, 255, 200, 0));
        assertEquals(Color.argb(64, 255, 200, 0), ((ColorDrawable) overlay.getBackground()).getColor());
    }

    @Test
    public void accountLoggedInElsewhereIsSentToLogin() throws IOException {
        Activity main = AppHost.mainScreen();
        // The check service the main screen started, built from its queued intent.
        LoginCheckService check = (LoginCheckService) startedService(LoginCheckService.class).get();
        // The same account logs in on another device.
        post(ApiUrls.signInUrl, "{\"Account\":\"" + PHONE + "\",\"Password\":\"abc123\",\"LoginType\":100}");

        // Cleared so that the await below sees only a dialog raised by this check.
        ShadowDialog.reset();
        // Runs one round of the service's timer task directly instead of waiting for the timer.
        check.new LoopTimerTask().run();
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null);
        // When it finds the session taken over, the service stops itself.
        assertTrue(shadowOf(check).isStoppedBySelf());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(ErrorMessages.accountLoggedElsewhere, text(prompt, R.id.contentTv));
        // Confirming the prompt signs the user out: isLogin becomes false, UserId becomes empty
        // and the old main screen finishes.
        prompt.findViewById(R.id.enterBtn).performClick();
        AppHost.idle();
        assertFalse(prompt.isShowing());
        assertTrue(main.isFinishing());
        assertFalse(SpUtils.getInstance("user").getBoolean("isLogin"));
        assertEquals("", SpUtils.getInstance("user").getString("UserId", ""));
        // A fresh main screen for a visitor, whose schedule tab leads to the login screen.
        Activity visitor = AppHost.next();
        // A new main screen is started in place of the finished one.
        assertTrue(visitor instanceof MainActivity);
        visitor.findViewById(R.id.ll_schedule).performClick();
        AppHost.idle();
        // As a visitor, the schedule tab shows a login button that leads to the login screen.
        visitor.findViewById(R.id.toLoginBtn).performClick();
        AppHost.idle();
        assertTrue(AppHost.next() instanceof LoginActivity);
    }

    @Test
    public void loginCheckIgnoresAnUnreachableServerAndAsksForARestartWhenTheSystemStopsIt() {
        AppHost.mainScreen();
        ServiceController<? extends Service> controller = startedService(LoginCheckService.class);
        LoginCheckService check = (LoginCheckService) controller.get();
        String url = ApiUrls.verifySignStateUrl;
        // Port 1 on the loopback address refuses the connection, so the request fails. The static
        // URL is restored in finally so that later tests reach the local server.
        ApiUrls.verifySignStateUrl = "http://127.0.0.1:1/passport/api/Shared/VerifySignState";
        try {
            check.new LoopTimerTask().run();
            // Gives the failed request time to come back and be handled.
            AppHost.sleepIdle(500);
        } finally {
            ApiUrls.verifySignStateUrl = url;
        }
        // A network failure must not stop the service.
        assertFalse(shadowOf(check).isStoppedBySelf());

        // The main screen starts the check again.
        controller.destroy();
        // Destroying the service, as the system would, lets the restart request run on the looper.
        AppHost.idle();
        // startedService throws unless a new start of the check was queued, so this call is itself
        // the assertion.
        startedService(LoginCheckService.class);
    }

    @Test
    public void losingTheNetworkShowsTheErrorScreenAndItsReturnReloads() {
        Activity web = AppHost.start(myHomePage());
        ShadowWebView page = shadowOf(webView(web));

        // Dropping the network makes the web screen start the error screen for a result.
        setNetwork(false);
        ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        // The error screen is started from the very intent the web screen asked for.
        Activity error = AppHost.start(request.intent);
        assertTrue(error instanceof NetErrorActivity);
        assertTrue(AppHost.visibleTexts(error).contains(error.getString(R.string.network_disconnect_tips)));
        // The refresh button stays hidden while the error screen only waits for the network.
        assertFalse(error.findViewById(R.id.refreshBtn).isShown());

        setNetwork(true);
        // Once the network is back, the error screen finishes on its own.
        assertTrue(error.isFinishing());
        // Its result is handed back to the web screen, which must reload the page exactly once.
        shadowOf(web).receiveResult(request.intent, shadowOf(error).getResultCode(), null);
        assertEquals(1, page.getReloadInvocations());
    }

    // ---- helpers ----

    /** The intent the personal tab's "my home page" gives the web screen. */
    private static Intent myHomePage() {
        // The same extras the tab uses: the URL, the title and the isWebpack flag.
        Intent intent = new Intent(AppHost.app(), WebViewActivity.class);
        intent.putExtra("url", ApiUrls.profileUrl);
        intent.putExtra("title", AppHost.app().getString(R.string.my_home_page));
        intent.putExtra("isWebpack", true);
        return intent;
    }

    private static BridgeWebView webView(Activity activity) {
        // Walks the window's whole view tree and returns the first BridgeWebView found.
        for (View view : AppHost.views(activity.getWindow().getDecorView())) {
            if (view instanceof BridgeWebView) {
                return (BridgeWebView) view;
            }
        }
        throw new AssertionError("no web view on " + activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The app is not on screen: its process runs in the background. */
    private static void inBackground() {
        // The importance cached places the app's only process in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                AppHost.app().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /** Runs the service the app asked for, as the system does. */
    private static ServiceController<? extends Service> startedService(Class<? extends Service> type) {
        // Each getNextStartedService call takes one queued intent, so intents for other services
        // met on the way are dropped.
        for (Intent intent = shadowOf(AppHost.app()).getNextStartedService(); intent != null;
             intent = shadowOf(AppHost.app()).getNextStartedService()) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                // create and then startCommand with flags 0 and start id 1, the way the system
                // would deliver the start.
                ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create()
                        .startCommand(0, 1);
                AppHost.idle();
                return controller;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The connection drops or returns, and the system says so. */
    private static void setNetwork(boolean connected) {
        // The shadow connectivity manager reports either a connected Wi-Fi network or none, and
        // the broadcast below tells registered receivers to read it again.
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connection there is no active network.
        shadowOf(cm).setActiveNetworkInfo(!connected ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
    }

    /**
     * Blocking GET that returns the response body as text.
     */
    private static String get(String url) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /**
     * Blocking POST of a JSON body; one test uses it to sign the same account in from outside the
     * app.
     */
    private static String post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().body().string();
    }

}

package com.dorletro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.dorletro.R;
import com.dorletro.home.LoginActivity;
import com.dorletro.home.SplashActivity;
import com.dorletro.home.WelcomeActivity;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.Session;
import com.dorletro.host.SignedIn;
import com.syvaNo.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start, from the launcher entry and from a demoapp:// link. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void startServer() {
        LocalServer.get();
        Session.reset();
    }

    @Test
    public void firstRunGoesThroughWelcomeToLogin() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        // The splash moves on to the next screen once its clip has played to the end.
        AppHost.playClipsToEnd(splash);

        Activity welcome = AppHost.next();
        assertTrue(welcome instanceof WelcomeActivity);
        welcome.findViewById(R.id.btn_login_or_re).performClick();
        AppHost.idle();

        Activity login = AppHost.next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(AppHost.visibleTexts(login).contains(login.getString(R.string.send_code)));
    }

    @Test
    public void splashClipThatFailsToPlayStillGoesOn() {
        Activity splash = AppHost.launch();
        // Fires the error listener of every VideoView in the splash's view tree, as a clip failing
        // to play would.
        for (View view : AppHost.views(splash.getWindow().getDecorView())) {
            if (view instanceof VideoView) {
                shadowOf((VideoView) view).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
        AppHost.idle();
        assertTrue(AppHost.next() instanceof WelcomeActivity);
    }

    @Test
    public void loggedInUserGoesOnThroughLoginToMainScreen() {
        // With a signed-in user the splash still leads to the login screen, which then starts the
        // main screen at once.
        SignedIn.as("13800000001");
        Activity splash = AppHost.launch();
        AppHost.playClipsToEnd(splash);

        Activity login = AppHost.next();
        assertTrue(login instanceof LoginActivity);
        Intent main = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("com.dorletro.MainActivity", main.getComponent().getClassName());
    }

    @Test
    public void linkWithEnterOpensCourseDetail() {
        // Only the login flag is set, not a full sign-in; the link still reaches the course page.
        SpUtils.getInstance("user").putBoolean("isLogin", true);
        // The link carries JSON after the scheme; its ArrangeCourseId 9001 must come out as the
        // intent extra of the same name.
        Activity splash = AppHost.openLink(
                "demoapp://{\"OpenType\":\"Enter\",\"Params\":{\"ArrangeCourseId\":\"9001\",\"Token\":\"t\"}}");
        AppHost.playClipsToEnd(splash);

        Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("com.dorletro.booking.CourseDetailActivity", started.getComponent().getClassName());
        assertEquals("9001", started.getStringExtra("ArrangeCourseId"));
    }

    @Test
    public void linkWithBrokenJsonStaysOnNormalPath() {
        // JSON cut off after its first field, so the start falls back to the welcome screen with
        // no course id.
        Activity splash = AppHost.openLink("demoapp://{\"OpenType\":\"Enter\",");
        AppHost.playClipsToEnd(splash);

        Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getStringExtra("ArrangeCourseId"));
    }
}

/*
 * Robolectric tests of the trial flow, which is opened from the home tab's "get now" badge, with
 * the local server's store read and written directly. Each test adds a new visitor and steers
 * which step the trial shows by setting fields in the progress object kept under the user's
 * "Register" key. It then taps through the steps and checks both the screen and the progress
 * fields written back into that object. The waiting helper comes from BookingFlowsTest. tapTag and
 * shownFoot search every view of the window by text or id, because the steps share one screen.
 */
package com.dorletro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.home.DemoCourseListActivity;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.SignedIn;
import com.dorletro.prelecture.GetTrialActivity;
import com.dorletro.stubserver.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The trial, from the home tab's "get now" to the demo lessons; then the checks its steps make. */
@RunWith(RobolectricTestRunner.class)
public class BookingTrialTest {
    /**
     * The local server's store, fetched before each test; visitor adds users to it and the payment
     * check reads its orders.
     */
    private Store store;

    @Before
    public void setUp() {
        store = LocalServer.get().store();
    }

    @Test
    public void trialAnswersLeadToTheDemoLessons() {
        // Each test uses its own phone number, so the two visitors never share a row.
        JsonObject user = visitor("13800000091");
        // the trial lesson was bought: its first step offers to go on
        register(user).addProperty("HasBuy", true);
        Activity trial = openTrial();
        View next = trial.findViewById(R.id.btn_foot);
        // Polls until the foot button is shown; it appears only after the progress has been read.
        BookingFlowsTest.await(next::isShown);
        assertFalse(trial.findViewById(R.id.ll_price).isShown());
        next.performClick();
        AppHost.idle();
        assertTrue(AppHost.visibleTexts(trial).contains("English learning experience"));
        // One answer per question, each a tag tapped through its parent view.
        for (String answer : new String[]{"6-8 years", "None", "Intermediate"}) {
            tapTag(trial, answer);
        }
        shownFoot(trial).performClick();
        // A one-element array, so the lambda can keep the intent it polled; getNextStartedActivity
        // removes the intent from the queue, so it has to be stored when it is seen.
        Intent[] demo = new Intent[1];
        BookingFlowsTest.await(() -> (demo[0] = shadowOf(AppHost.app()).getNextStartedActivity()) != null);

        // The same nested object the test set up, now holding what the submit wrote.
        JsonObject reg = register(user);
        assertTrue(reg.get("IsComplateStep2").getAsBoolean());
        // The "Intermediate" answer is kept as level type 3.
        assertEquals(3, reg.get("LevelType").getAsInt());
        assertTrue(reg.getAsJsonArray("KeyValueList").toString().contains("\"Value\":\"6-8 years\""));
        // step three hands on to the demo lessons of the level chosen
        Activity courses = AppHost.start(demo[0]);
        assertTrue(courses instanceof DemoCourseListActivity);
        // The same level number, 3, travels to the demo list as a long extra; the default of 0
        // makes a missing extra fail.
        assertEquals(3L, demo[0].getLongExtra("levelType", 0));
        BookingFlowsTest.await(() -> AppHost.visibleTexts(courses).contains("At the Airport"));
    }

    @Test
    public void trialChecks() {
        JsonObject user = visitor("13800000092");
        // not bought: the price and buy; buying ends on the payment, which answers unpaid
        Activity trial = openTrial();
        // Without HasBuy, the first step shows the price; the wait is on the "9.9" text.
        BookingFlowsTest.await(() -> AppHost.visibleTexts(trial).contains("9.9"));
        assertFalse(trial.findViewById(R.id.btn_foot).isShown());
        trial.findViewById(R.id.btn_buy).performClick();
        // Tapping buy should show the payment popup; both null and not-showing are polled past.
        BookingFlowsTest.await(() -> shadowOf(AppHost.app()).getLatestPopupWindow() != null
                && shadowOf(AppHost.app()).getLatestPopupWindow().isShowing());
        // By the time the payment choice shows, step one is already marked complete.
        assertTrue(register(user).get("IsComplateStep1").getAsBoolean());
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.aliPayLayout).performClick();
        // Waits for the exact toast text the app shows after the payment answer.
        BookingFlowsTest.await(() -> "订单未支付完成".equals(ShadowToast.getTextOfLatestToast()));
        // The order is found by the user's id; it stays unpaid, so HasBuy stays false and the
        // price stays visible.
        JsonObject order = store.find("orders", "userId", user.get("Id").getAsInt());
        assertFalse(order.get("Paid").getAsBoolean());
        assertFalse(register(user).get("HasBuy").getAsBoolean());
        assertTrue(trial.findViewById(R.id.ll_price).isShown());

        // step three: Next with a question unanswered names it and sends nothing
        register(user).addProperty("HasBuy", true);
        Activity bought = openTrial();
        BookingFlowsTest.await(() -> bought.findViewById(R.id.btn_foot).isShown());
        bought.findViewById(R.id.btn_foot).performClick();
        AppHost.idle();
        // Only the first of the three questions is answered.
        tapTag(bought, "6-8 years");
        shownFoot(bought).performClick();
        AppHost.idle();
        // The toast names the first unanswered question, and no progress is written.
        assertEquals("English learning experience", ShadowToast.getTextOfLatestToast());
        assertFalse(register(user).get("IsComplateStep2").getAsBoolean());

        // a failed request: the answers are not taken and the demo lessons do not open
        tapTag(bought, "None");
        tapTag(bought, "Beginner");
        // whileDown runs the block with the local server unreachable; the app opens its network
        // error screen instead of the demo list.
        LocalServer.whileDown(() -> {
            shownFoot(bought).performClick();
            // Peeks, so the wait leaves the intent queued; the next line takes it, so the check
            // after the block sees an empty queue.
            BookingFlowsTest.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null);
            assertEquals(com.dorletro.common.NetErrorActivity.class.getName(),
                    shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
        });
        assertFalse(register(user).get("IsComplateStep2").getAsBoolean());
        // No demo list was started after the failed request.
        assertEquals(null, shadowOf(AppHost.app()).getNextStartedActivity());
    }

    // ---- helpers ----

    /** A new visitor of the local server (not yet a student), signed in. */
    private JsonObject visitor(String phone) {
        // The fields of a users row; IsStudent false makes the new user a visitor rather than a
        // student.
        JsonObject u = new JsonObject();
        u.addProperty("Id", store.newId());
        u.addProperty("Mobile", phone);
        u.addProperty("Password", "abc123");
        u.addProperty("CName", "");
        u.addProperty("EName", "Vi");
        u.addProperty("UserType", 1);
        u.addProperty("StudentStageType", 1);
        u.addProperty("IsStudent", false);
        u.addProperty("TimeZone", "Asia/Shanghai");
        u.addProperty("TimeZoneValue", 8.0);
        // The row is added before signing in, so SignedIn.as can find this phone number.
        store.table("users").add(u);
        return SignedIn.as(phone);
    }

    /** The user's trial progress as the server keeps it (asked for once so it exists). */
    private static JsonObject register(JsonObject user) {
        // Built only on the first call, with every step and HasBuy false and fixed price, class,
        // line and level fields; later calls return the same attached object, so changes made
        // through it stay.
        if (!user.has("Register")) {
            JsonObject reg = new JsonObject();
            for (String k : new String[]{"IsComplateStep1", "IsComplateStep2", "IsComplateStep3", "IsComplateStep4", "HasBuy"}) {
                reg.addProperty(k, false);
            }
            reg.addProperty("Price", 0);
            reg.addProperty("ClassType", 2);
            reg.addProperty("PlineType", 2);
            reg.addProperty("LevelType", 1);
            user.add("Register", reg);
        }
        return user.getAsJsonObject("Register");
    }

    /** The home tab's "get now" badge opens the trial. */
    private static Activity openTrial() {
        Activity main = AppHost.mainScreen();
        View get = main.findViewById(R.id.iv_new_user_get);
        BookingFlowsTest.await(get::isShown);
        get.performClick();
        AppHost.idle();
        Activity trial = AppHost.next();
        assertTrue(trial instanceof GetTrialActivity);
        return trial;
    }

    private static void tapTag(Activity screen, String text) {
        // Searches everything under the decor view, so views in the whole window are matched, not
        // only the content area.
        for (View v : AppHost.views(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                ((View) v.getParent()).performClick();
                AppHost.idle();
                return;
            }
        }
        // No visible view had this exact text; the message lists what was visible.
        throw new AssertionError("no " + text + " in " + AppHost.visibleTexts(screen));
    }

    /** The shown step's foot button (each step has one). */
    private static View shownFoot(Activity screen) {
        // Each step has its own btn_foot, so the first one that is shown is the current step's;
        // null when none is shown.
        for (View v : AppHost.views(screen.getWindow().getDecorView())) {
            if (v.getId() == R.id.btn_foot && v.isShown()) {
                return v;
            }
        }
        return null;
    }
}

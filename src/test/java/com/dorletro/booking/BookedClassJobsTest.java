/*
 * Robolectric tests that open a booked class's detail screen with the intent the app's lists use
 * and follow its actions, checking both the screen and the local server's store. The store holds
 * the server's live data, so each test that changes it puts the rows back at its end for the tests
 * that follow. Waiting goes through await, which polls through AppHost for up to eight seconds,
 * because the screens load their data asynchronously.
 */
package com.dorletro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorletro.R;
import com.dorletro.common.WebViewActivity;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.SignedIn;
import com.dorletro.stubserver.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * A booked class opened from the lists (their intent: "ArrangeCourseId" as text), its detail, messages,
 * evaluation, invitations and videos, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookedClassJobsTest {
    /**
     * The local server's data; tests read it to check requests and edit it to set up or undo
     * cases.
     */
    private Store store;
    /**
     * The signed-in user's record; its Id keys the points and follows.
     */
    private JsonObject user;

    @Before
    public void signIn() {
        store = LocalServer.get().store();
        user = SignedIn.as("13800000001");
    }

    @Test
    public void detailShowsTheClassAndCancellingDropsTheBooking() {
        // Class 502 is one of the user's coming bookings, as the pendingIds check further down
        // relies on.
        Activity detail = openBookedClass(502);
        // Each of the seeded class's texts must appear somewhere on the screen.
        assertTrue(AppHost.visibleTexts(detail).contains("My School Day"));
        assertTrue(AppHost.visibleTexts(detail).contains("Present simple"));
        assertTrue(AppHost.visibleTexts(detail).contains("lesson"));
        assertTrue(AppHost.visibleTexts(detail).contains("Leo"));

        detail.findViewById(R.id.cancelBtn).performClick();
        AppHost.idle();
        // The cancel dialog asks for a reason; the dislike choice is sent along with the
        // cancellation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dislikeBtn).performClick();
        dialog.findViewById(R.id.enterBtn).performClick();
        // Waits for the server to drop the booking and for the success toast.
        await(() -> booking(502) == null);
        await(() -> detail.getString(R.string.success_cancel).equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the cancellation record, dislike flag included.
        JsonObject cancelled = last("cancelled");
        assertTrue(cancelled.get("dislike").getAsBoolean());
        // the class is gone from the list of the user's coming classes
        assertFalse(pendingIds().contains("502"));
        // Restores booking 502 for the other tests.
        rebook(cancelled);
    }

    @Test
    public void cancellingTooLateKeepsTheBooking() {
        Activity detail = openBookedClass(502);
        // The server's slot row for the class, whose begin time the test moves to now.
        JsonObject slot = store.find("slots", "arrangeCourseId", 502);
        String begin = slot.get("beginTime").getAsString();
        detail.findViewById(R.id.cancelBtn).performClick();
        AppHost.idle();
        // the class has begun by the time the reason is confirmed
        slot.addProperty("beginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        // The slot's begin time is put back in finally, so the other tests see class 502 as
        // before.
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
            await(() -> detail.getString(R.string.failed_cancel).equals(ShadowToast.getTextOfLatestToast()));
            // The failed cancel leaves the booking in place.
            assertNotNull(booking(502));
        } finally {
            slot.addProperty("beginTime", begin);
        }
    }

    @Test
    public void sharingTheClassEarnsPointsAndShowsTheDialog() {
        CourseDetailActivity detail = (CourseDetailActivity) openBookedClass(502);
        // Points are rows in the integrals table keyed by user id; counted before the share.
        int before = store.where("integrals", "userId", user.get("Id").getAsInt()).size();
        // WeChat reports a finished share
        detail.onShareResult(6000);
        // The reported share adds exactly one points row for the user, then the success toast and
        // dialog show.
        await(() -> store.where("integrals", "userId", user.get("Id").getAsInt()).size() == before + 1);
        await(() -> detail.getString(R.string.sharing_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messagePostedIsHeldAndListed() {
        Activity detail = openBookedClass(502);
        // The server holds a seeded message for this class, which shows once loading ends.
        await(() -> AppHost.visibleTexts(detail).contains("See you in class!"));
        int before = store.where("messages", "arrangeCourseId", 502).size();

        EditText input = detail.findViewById(R.id.inputEt);
        // Whitespace only, so no message may reach the server.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // There is nothing to wait for, so the looper runs for a fixed 300 ms before the count is
        // checked.
        AppHost.sleepIdle(300);
        assertEquals("an empty message is not sent", before, store.where("messages", "arrangeCourseId", 502).size());

        // Each text is sent with the keyboard's send action and must appear on screen before the
        // next one is sent.
        for (String text : new String[]{"Hello teacher", "Can we read page 3?", "Thanks"}) {
            input.setText(text);
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            await(() -> AppHost.visibleTexts(detail).contains(text));
        }
        assertEquals("Thanks", last("messages").get("msg").getAsString());

        // four messages now: "more" opens the whole list
        View more = detail.findViewById(R.id.moreLayout);
        await(more::isShown);
        more.performClick();
        Activity all = AppHost.next();
        assertTrue(all instanceof MoreArrangeMessageActivity);
        android.support.v7.widget.RecyclerView list = all.findViewById(R.id.messageRv);
        // The full list holds the seeded message and the three sent here.
        await(() -> list.getAdapter().getItemCount() == 4 && AppHost.visibleTexts(all).contains("Hello teacher"));
        // Removes only the three messages sent here, leaving the seeded one.
        removeMessagesOf(502, "Hello teacher", "Can we read page 3?", "Thanks");
    }

    @Test
    public void evaluatingAFinishedClassAndFollowingItsTeacher() {
        // Class 505's detail offers the evaluation button that the test waits for.
        Activity detail = openBookedClass(505);
        View evaluate = detail.findViewById(R.id.evaluationBtn);
        await(evaluate::isShown);
        evaluate.performClick();
        Activity evaluation = AppHost.next();
        assertTrue(evaluation instanceof EvaluationActivity);
        // Waits for the evaluation item names to load from the server.
        await(() -> shows(evaluation, "Pronunciation"));

        // the teacher can be followed and unfollowed from here
        View follow = evaluation.findViewById(R.id.followBtn);
        // Each tap toggles the follow row linking the user to teacher 101 in the store.
        follow.performClick();
        await(() -> follows(101));
        follow.performClick();
        await(() -> !follows(101));

        View submit = evaluation.findViewById(R.id.btn_foot);
        // Collects only the visible star rows, in view-tree order.
        ViewsOfType stars = new ViewsOfType(evaluation, com.dorletro.widget.EvaluationStarTextView.class);
        // one item scored, the other required items not: submitting is not allowed
        stars.starOf(0, 5).performClick();
        AppHost.idle();
        // With only the first row scored, the submit button stays disabled.
        assertFalse(submit.isEnabled());
        // Scores every remaining row with five stars.
        for (int item = 1; item < stars.count(); item++) {
            stars.starOf(item, 5).performClick();
        }
        AppHost.idle();
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Exactly one evaluation row for class 505 after submitting.
        await(() -> store.where("evaluations", "arrangeCourseId", 505).size() == 1);
        JsonObject held = last("evaluations");
        // The stored evaluation has three items, and the first one scores 5.
        assertEquals(3, held.getAsJsonArray("evaluationItems").size());
        assertEquals(5, held.getAsJsonArray("evaluationItems").get(0).getAsJsonObject().get("itemScore").getAsInt());

        // the class's detail now shows the evaluation
        Activity again = openBookedClass(505);
        await(() -> shows(again, "Pronunciation"));
        // Dropping the evaluation keeps class 505 unevaluated, which the refusal test expects when
        // it counts zero rows.
        store.remove("evaluations", held);
    }

    @Test
    public void anEvaluationWithoutStarsIsRefused() {
        Activity detail = openBookedClass(505);
        View evaluate = detail.findViewById(R.id.evaluationBtn);
        await(evaluate::isShown);
        evaluate.performClick();
        Activity evaluation = AppHost.next();
        await(() -> shows(evaluation, "Pronunciation"));
        // Submit is tapped with no star set; the screen answers with its failure toast and nothing
        // is stored.
        evaluation.findViewById(R.id.btn_foot).performClick();
        await(() -> "\u70b9\u8bc4\u5931\u8d25".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, store.where("evaluations", "arrangeCourseId", 505).size());
    }

    @Test
    public void invitingAPartnerToAOneToOneClass() {
        // Class 506's detail shows the partner invite button.
        Activity detail = openBookedClass(506);
        View invite = detail.findViewById(R.id.invitePartnerBtn);
        await(invite::isShown);
        invite.performClick();
        Activity partners = AppHost.next();
        assertTrue(partners instanceof InvitePartnerActivity);
        await(() -> AppHost.visibleTexts(partners).contains("Fiona"));
        android.support.v7.widget.RecyclerView list = partners.findViewById(R.id.recyclerView);
        // Picks the first partner in the list before confirming.
        list.getChildAt(0).performClick();
        partners.findViewById(R.id.btn_foot).performClick();
        await(() -> store.where("invitations", "arrangeCourseId", "506").size() == 1);
        // The invitation names the picked partner, user 2.
        assertEquals(2, last("invitations").get("inviteeId").getAsInt());
        store.table("invitations").remove(last("invitations"));
    }

    @Test
    public void invitingAClassmateToAGroupClass() {
        // For class 502 the detail offers inviting classmates instead.
        Activity detail = openBookedClass(502);
        View invite = detail.findViewById(R.id.inviteTv);
        await(invite::isShown);
        invite.performClick();
        Activity classmates = AppHost.next();
        assertTrue(classmates instanceof InviteClassmateActivity);
        await(() -> AppHost.visibleTexts(classmates).contains("Fiona"));
        android.support.v7.widget.RecyclerView list = classmates.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        classmates.findViewById(R.id.btn_foot).performClick();
        await(() -> store.where("invitations", "arrangeCourseId", "502").size() == 1);
        // Classmate invitations are stored with kind classmate.
        assertEquals("classmate", last("invitations").get("kind").getAsString());
        // Removes the invitation so the other tests start with none for this class.
        store.table("invitations").remove(last("invitations"));
    }

    @Test
    public void aClassVideoOpensInTheWebView() {
        Activity detail = openBookedClass(505);
        View videos = detail.findViewById(R.id.checkVideoBtn);
        await(videos::isShown);
        videos.performClick();
        Activity list = AppHost.next();
        assertTrue(list instanceof StudyDetailVideoActivity);
        // The play button exists only once the video list has loaded.
        await(() -> list.findViewById(R.id.playBtn) != null);
        list.findViewById(R.id.playBtn).performClick();
        // Play starts the web screen rather than a player; its url extra is checked below.
        Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // the video's page is on the server that lists it
        assertEquals(LocalServer.get().baseUrl() + "/share/video/505.html", started.getStringExtra("url"));
    }

    // ---- helpers ----

    /** Opens a class's detail with the intent the app's lists give it. */
    private Activity openBookedClass(int arrangeCourseId) {
        Intent intent = new Intent(AppHost.app(), CourseDetailActivity.class);
        // The lists pass the id as text, not as a number.
        intent.putExtra("ArrangeCourseId", "" + arrangeCourseId);
        Activity detail = AppHost.start(intent);
        // The screen counts as loaded once the id label shows and the time field has text.
        await(() -> AppHost.visibleTexts(detail).contains("ID\uff1a" + arrangeCourseId)
                && detail.findViewById(R.id.timeTv) != null
                && ((android.widget.TextView) detail.findViewById(R.id.timeTv)).getText().length() > 0);
        return detail;
    }

    /** True when some text the user sees contains this one. */
    private static boolean shows(Activity activity, String text) {
        // Unlike visibleTexts().contains, a part of a longer text is enough here.
        for (String seen : AppHost.visibleTexts(activity)) {
            if (seen.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user's booking of the class, or null when the server holds none.
     */
    private JsonObject booking(int arrangeCourseId) {
        for (JsonObject b : store.bookingsOf(user)) {
            if (b.get("arrangeCourseId").getAsInt() == arrangeCourseId) {
                return b;
            }
        }
        return null;
    }

    /**
     * Undoes a cancellation: drops its record and adds a booking with the same booking id, user
     * and class.
     */
    private void rebook(JsonObject cancelled) {
        store.remove("cancelled", cancelled);
        JsonObject b = new JsonObject();
        b.add("bookingId", cancelled.get("bookingId"));
        b.add("userId", cancelled.get("userId"));
        b.add("arrangeCourseId", cancelled.get("arrangeCourseId"));
        store.table("bookings").add(b);
    }

    /** The classes the server lists as the user's coming ones (the home and curriculum lists read these). */
    private java.util.List<String> pendingIds() {
        java.util.List<String> ids = new java.util.ArrayList<>();
        // Every booking of the user counts, read straight from the store.
        for (JsonObject b : store.bookingsOf(user)) {
            ids.add(b.get("arrangeCourseId").getAsString());
        }
        return ids;
    }

    /**
     * True when a follow row links the user to this teacher.
     */
    private boolean follows(int teacherId) {
        for (JsonObject f : store.where("follows", "userId", user.get("Id").getAsInt())) {
            if (f.get("teacherId").getAsInt() == teacherId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The most recently added row of a table, or null when the table is empty.
     */
    private JsonObject last(String table) {
        int n = store.table(table).size();
        return n == 0 ? null : store.table(table).get(n - 1).getAsJsonObject();
    }

    /**
     * Every message of the class whose text equals one of the given texts is removed.
     */
    private void removeMessagesOf(int arrangeCourseId, String... texts) {
        for (String text : texts) {
            for (JsonObject m : store.where("messages", "arrangeCourseId", arrangeCourseId)) {
                if (m.get("msg").getAsString().equals(text)) {
                    store.remove("messages", m);
                }
            }
        }
    }

    /** Waits up to 8 s for the condition; fails if it does not hold. */
    private static void await(BooleanSupplier condition) {
        // Fails with a message after 8000 ms instead of hanging.
        assertTrue("condition not met in time", AppHost.await(condition, 8000));
    }

    /** The star rows of the evaluation screen, in order; each row has the stars star1 to star5. */
    private static final class ViewsOfType {
        /**
         * The found rows, in view-tree order.
         */
        private final java.util.List<View> rows = new java.util.ArrayList<>();

        ViewsOfType(Activity activity, Class<?> type) {
            for (View v : AppHost.views(activity.getWindow().getDecorView())) {
                // Hidden views of the type are skipped, so only rows the user can tap count.
                if (type.isInstance(v) && v.isShown()) {
                    rows.add(v);
                }
            }
        }

        int count() {
            return rows.size();
        }

        /**
         * The star number is 1-based: starOf(0, 5) returns star5 of the first row, index 4 in ids.
         */
        View starOf(int row, int star) {
            int[] ids = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
            return rows.get(row).findViewById(ids[star - 1]);
        }
    }
}

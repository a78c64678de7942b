/*
 * Robolectric tests that drive the main screen's booking tab against a local server, reading and
 * changing that server's store directly. Before each test the same fixed user is signed in.
 * bookingTab opens the tab and waits for its lists. bookFirstRecommended goes on to the
 * recommended list, narrows it by a search and books the first class, returning the booking count
 * seen just before the tap so that callers can compare it with the count afterwards.
 * aFullClassIsNotBooked sets every slot's capacity to zero and puts the saved values back in a
 * finally block.
 */
package com.dorletro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorletro.R;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.SignedIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The booking tab and booking a recommended course from it (the other booking screens: BookingFlowsTest). */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /**
     * The signed-in user's JSON as SignedIn returns it; the store's bookingsOf takes it to count
     * this user's bookings.
     */
    private JsonObject user;

    @Before
    public void signIn() {
        // Runs before each test, so every test starts signed in with the same phone number.
        user = SignedIn.as("13800000001");
    }

    /** Opens the main screen and its booking tab, and waits for the tab's lists. */
    private Activity bookingTab() {
        Activity main = AppHost.mainScreen();
        main.findViewById(R.id.ll_book).performClick();
        AppHost.idle();
        // A click followed by idle does not mean the lists are filled, so this polls until a
        // teacher name from the local server's answer is on screen.
        AppHost.await(() -> AppHost.visibleTexts(main).contains("Anna Smith"));
        return main;
    }

    @Test
    public void bookingTabShowsCourseTypesCoursesAndTeachers() {
        Activity main = bookingTab();
        java.util.List<String> texts = AppHost.visibleTexts(main);
        // The list of visible texts is the failure message, so a failed check shows what the
        // screen held.
        assertTrue(texts.toString(), texts.contains("青少 General English-General English"));
        assertTrue(texts.toString(), texts.contains("Anna Smith"));
        RecyclerView courses = main.findViewById(R.id.recommendCourseRV);
        assertTrue(courses.getAdapter().getItemCount() > 0);
        // each type shows its class size, and with private types the recommended teachers show
        AppHost.awaitAnswers();
        texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("1v1") && texts.contains("1v4"));
        assertTrue(main.findViewById(R.id.recommendTeacherLayout).isShown());
        assertTrue(texts.toString(), texts.contains("Foreign teacher-Anna Smith"));
    }

    /** From the booking tab's "more" to the recommended list; searches a course and books its first class. */
    private int bookFirstRecommended() {
        Activity main = bookingTab();
        main.findViewById(R.id.moreBtn).performClick();
        AppHost.idle();
        // The activity that the "more" tap started, which must be the recommended course list.
        Activity list = AppHost.next();
        assertTrue(list instanceof RecommendCourseActivity);
        RecyclerView rv = list.findViewById(R.id.recommendCourseRV);
        AppHost.await(() -> AppHost.rows(rv) > 0);
        // a search narrows the list to the classes of the course named
        int all = AppHost.rows(rv);
        EditText search = list.findViewById(R.id.searchEt);
        search.setText("Animals");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for any shrink, then asserts exactly one row, so a search that narrows wrongly
        // fails with a count instead of a timeout.
        AppHost.await(() -> AppHost.rows(rv) < all);
        assertEquals(1, AppHost.rows(rv));
        // Lays the list out so that getChildAt(0) returns a row view; an unlaid list has no
        // children.
        AppHost.layOut(rv);
        View row = rv.getChildAt(0);
        assertTrue(AppHost.visibleTexts(list).contains("Animals"));
        assertNotNull(row);
        // Taken before the booking tap and returned to the caller, which compares it with the
        // count after the confirm.
        int before = LocalServer.get().store().bookingsOf(user).size();
        row.findViewById(R.id.btn_book).performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.enterBtn).performClick();
        // Ends either when the store gains a booking or when the dialog closes, so a refused
        // booking (a full class) also ends the wait.
        AppHost.await(() -> LocalServer.get().store().bookingsOf(user).size() > before || !dialog.isShowing());
        return before;
    }

    @Test
    public void bookingARecommendedCourseIsHeldByTheServer() {
        int before = bookFirstRecommended();
        // Exactly one booking is added for the user.
        assertEquals(before + 1, LocalServer.get().store().bookingsOf(user).size());
        // The await result is not checked here; the assertEquals below makes the check, so a
        // timeout still fails and shows the actual toast text.
        AppHost.await(() -> "\u8ba2\u8bfe\u6210\u529f".equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("\u8ba2\u8bfe\u6210\u529f", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFullClassIsNotBooked() {
        // Each slot's own capacity, so it can be written back; the restore walks the entries and
        // does no lookups.
        java.util.Map<JsonObject, Integer> kept = new java.util.HashMap<>();
        for (JsonObject slot : LocalServer.get().store().rows("slots")) {
            kept.put(slot, slot.get("maxBookNum").getAsInt());
            // With a capacity of zero every class is full.
            slot.addProperty("maxBookNum", 0);
        }
        try {
            int before = bookFirstRecommended();
            // The count is unchanged: the full class took no booking.
            assertEquals(before, LocalServer.get().store().bookingsOf(user).size());
        } finally {
            // In finally, so a failing assertion still leaves the shared store's slots as they
            // were for later tests.
            kept.forEach((slot, n) -> slot.addProperty("maxBookNum", n));
        }
    }
}

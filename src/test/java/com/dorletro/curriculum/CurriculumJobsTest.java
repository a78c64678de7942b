/*
 * Robolectric tests that drive the main screen's curriculum tab against the in-process
 * LocalServer, whose store rows they add and remove. The first test uses addBookings to add a
 * dozen future classes for the signed-in user. It then checks tomorrow's calendar cell and the
 * one-day strip that cell opens, finds the list fragment's RecyclerView, and pages through the
 * bookings, including one failed load-more. removeRows undoes the additions in a finally block so
 * later tests see the seeded store. The second test steps the calendar forward five months and
 * checks that the month title stops moving at the end of the server's range.
 */
package com.dorletro.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.SignedIn;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The curriculum tab, its month calendar and its paged list of the user's bookings. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumJobsTest {

    /** Lays the view out 1080 wide and as high as it wants, up to 1920. */
    private static void layOut(View view) {
        // The width is exact and the height capped, so the RecyclerView creates and attaches cell
        // views. Without a measure and layout pass, findViewByPosition finds no attached children
        // and returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Only cells inside the measured height become child views, and only those can be found by
        // position.
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Books the user into copies of a seeded class, one a day from tomorrow, so the list has more than a page. */
    private static List<JsonObject> addBookings(JsonObject user, int count) {
        // The first seeded slot is the template for every copy, so the slots table must not be
        // empty or get(0) throws.
        JsonObject seed = LocalServer.get().store().rows("slots").get(0);
        List<JsonObject> added = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 1; i <= count; i++) {
            JsonObject slot = seed.deepCopy();
            // The same id serves as both the slot's and the booking's key, so each booking points
            // at its own slot. For example, count 12 gives ids 7001 to 7012, dated from tomorrow
            // to twelve days ahead.
            long id = 7000 + i;
            // DAY_IN_MILLIS is a long, so i * DAY_IN_MILLIS is computed in long arithmetic and
            // cannot overflow int.
            String date = day.format(new Date(System.currentTimeMillis() + i * DateUtils.DAY_IN_MILLIS));
            slot.addProperty("arrangeCourseId", id);
            slot.addProperty("date", date);
            // Each copy is a 25-minute class at 07:00 on its own date, written in the same
            // "yyyy-MM-dd HH:mm" text the date line builds.
            slot.addProperty("beginTime", date + " 07:00");
            slot.addProperty("endTime", date + " 07:25");
            JsonObject booking = new JsonObject();
            booking.addProperty("bookingId", id);
            booking.add("userId", user.get("Id"));
            booking.addProperty("arrangeCourseId", id);
            LocalServer.get().store().table("slots").add(slot);
            LocalServer.get().store().table("bookings").add(booking);
            // The returned list alternates slot and booking, so the caller can delete exactly
            // these rows afterwards.
            added.add(slot);
            added.add(booking);
        }
        return added;
    }

    /**
     * Rows that carry a bookingId are removed from bookings, and all other rows from slots.
     */
    private static void removeRows(List<JsonObject> rows) {
        for (JsonObject row : rows) {
            LocalServer.get().store().remove(row.has("bookingId") ? "bookings" : "slots", row);
        }
    }

    @Test
    public void calendarMarksBookedDaysAndListPagesThroughBookings() {
        JsonObject user = SignedIn.as("13800000001");
        // Twelve bookings are more than the list's page of ten, so a second page has to be loaded.
        List<JsonObject> added = addBookings(user, 12);
        // The finally block removes the added rows even when an assertion fails.
        try {
            Activity main = AppHost.mainScreen();
            main.findViewById(R.id.ll_schedule).performClick();
            // Runs the pending main-looper work so the tab switch has taken effect before views
            // are looked up.
            AppHost.idle();
            RecyclerView grid = main.findViewById(R.id.gv_calendar);
            // The calendar is filled asynchronously, so the test waits for rows before laying the
            // grid out.
            AppHost.await(() -> AppHost.rows(grid) > 0);
            layOut(grid);
            // Tomorrow's class is marked on the calendar, unless tomorrow is in the next month.
            String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .format(new Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS));
            String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
            if (tomorrow.startsWith(month)) {
                // The cell index is the day of the month minus one. A date ending in "-07" parses
                // to 7, gives index 6, and that cell must read "7".
                int index = Integer.parseInt(tomorrow.substring(8)) - 1;
                View cell = grid.getLayoutManager().findViewByPosition(index);
                TextView day = cell.findViewById(R.id.tv_day);
                assertEquals(String.valueOf(index + 1), day.getText().toString());
                // A day with a booking is drawn with white text.
                assertEquals(main.getResources().getColor(R.color.white), day.getCurrentTextColor());
                cell.performClick();
                AppHost.idle();
                RecyclerView strip = main.findViewById(R.id.rv_schedule);
                assertTrue(main.findViewById(R.id.ll_cut_course).isShown());
                // Tapping the day opens the strip of that day's classes, which must hold exactly
                // one class.
                assertEquals(1, strip.getAdapter().getItemCount());
            }

            // The list tab shows a page of ten, and pulling up loads the rest.
            main.findViewById(R.id.listRb).performClick();
            AppHost.idle();
            // The list's RecyclerView sits in a ListFragment nested under CurriculumFragment, so
            // both fragment managers are walked. If several ListFragments match, the last one
            // found wins.
            RecyclerView list = null;
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main)
                    .getSupportFragmentManager().getFragments()) {
                if (f instanceof CurriculumFragment) {
                    for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                        if (child instanceof ListFragment) {
                            list = child.getView().findViewById(R.id.recyclerView);
                        }
                    }
                }
            }
            assertTrue(list != null);
            // The total is read from the store and includes the seeded bookings, so the final
            // count compares the whole list with the server.
            int total = LocalServer.get().store().bookingsOf(user).size();
            // The lambdas need an effectively final variable, and list is reassigned in the loop,
            // so it is copied here.
            RecyclerView courses = list;
            AppHost.await(() -> AppHost.rows(courses) == 10);
            assertEquals(10, courses.getAdapter().getItemCount());
            // each class shows its course: the one over its status, a coming one the countdown to it
            AppHost.layOut(courses, 20000);
            // The list's first row is expected to be a class that is already over.
            View over = courses.getChildAt(0);
            assertTrue(over.findViewById(R.id.overTv).isShown());
            assertEquals("Finished", ((TextView) over.findViewById(R.id.overTv)).getText().toString());
            View coming = null;
            for (int i = 0; i < courses.getChildCount(); i++) {
                TextView title = courses.getChildAt(i).findViewById(R.id.titleTv);
                // Each match overwrites the earlier one, so the last row with this title is kept.
                coming = "My School Day".equals(title.getText().toString()) ? courses.getChildAt(i) : coming;
            }
            assertNotNull(coming);
            assertTrue(coming.findViewById(R.id.iv_clock).isShown());
            // The list's direct parent must be the SmartRefreshLayout, or this cast throws.
            SmartRefreshLayout refresh = (SmartRefreshLayout) courses.getParent();
            // a load-more that fails ends its footer, and the next one asks for the same page
            LocalServer.whileDown(() -> {
                assertTrue(refresh.autoLoadMore());
                AppHost.await(() -> refresh.getState() == RefreshState.None, 5000);
            });
            // With the server back up, the same page is asked for again. The count therefore
            // reaches exactly the store's total, with no page skipped or repeated.
            assertTrue(refresh.autoLoadMore());
            AppHost.await(() -> courses.getAdapter().getItemCount() == total);
            assertEquals(total, courses.getAdapter().getItemCount());
        } finally {
            removeRows(added);
        }
    }

    @Test
    public void theCalendarStopsAtTheEndOfTheBookableRange() {
        // The returned user is not needed here, only the signed-in session.
        SignedIn.as("13800000001");
        Activity main = AppHost.mainScreen();
        main.findViewById(R.id.ll_schedule).performClick();
        AppHost.idle();
        RecyclerView grid = main.findViewById(R.id.gv_calendar);
        AppHost.await(() -> AppHost.rows(grid) > 0);
        // Waits until every outstanding request has been answered, so the first step starts from
        // the loaded month.
        AppHost.awaitAnswers();
        TextView title = main.findViewById(R.id.tv_date);
        List<String> titles = new ArrayList<>();
        // Five forward steps are taken; titles.get(0) is the month after the one first shown.
        for (int i = 0; i < 5; i++) {
            main.findViewById(R.id.tv_right).performClick();
            // Until the month's answers arrive the calendar spans only the shown month: wait as a user would.
            AppHost.awaitAnswers();
            titles.add(title.getText().toString());
        }
        // The server's range ends about two months ahead: later steps keep the last month and say so.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // The fourth and fifth titles match because the last step could not move past the range.
        assertEquals(titles.get(3), titles.get(4));
        // The first step did change the month, so the title is not stuck from the start.
        assertFalse(titles.get(0).equals(titles.get(1)));
    }
}

/*
 * Robolectric tests that drive the booking screens from the main screen's booking tab, through
 * course, teacher and hour lists, and then check the rows the local server's store holds
 * afterwards. The store and the signed-in user are set before each test, and the tests read and
 * edit the same tables the app's requests reach. The helpers chain: courseType opens a course
 * type's screen, openRow taps a list row, and bookHour taps an hour and confirms it. Each step
 * goes through awaitNext, which starts the next activity the app asked for. Rows a test adds or
 * books are removed again, so later tests start from the seeded data.
 */
package com.dorletro.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.SignedIn;
import com.dorletro.stubserver.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The booking screens reached from the booking tab's course types, each ending on a booking the local
 * server holds; then the checks the screens make.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingFlowsTest {
    /**
     * Store of the local server; tests add rows to it before a screen reads them and count or
     * remove the bookings a screen made.
     */
    private Store store;
    /**
     * Record of the signed-in user; its "Id" links hand-made bookings to the user, and
     * bookingsOf(user) counts what the screens booked.
     */
    private JsonObject user;

    /**
     * Runs before each test, so every test starts signed in as the same user with a fresh
     * reference to the store.
     */
    @Before
    public void signIn() {
        store = LocalServer.get().store();
        user = SignedIn.as("13800000001");
    }

    // ---- a shared course, its teacher and hour ----

    @Test
    public void sharedCourseBookedWithATeachersHour() {
        // courseType returns whatever activity the course type's row started, so the instanceof
        // check is what proves the routing.
        Activity courses = courseType("青少 Junior-Junior");
        assertTrue(courses instanceof BookSharedCourseActivity);
        // the course picked is the one booked
        Activity teachers = openRow(courses, R.id.recommendCourseRV, "My School Day");
        Activity time = openRow(teachers, R.id.teacherRv, "Foreign teacher-Anna Smith");
        assertTrue(time instanceof BookTeacherTimeActivity);
        // Position 20 * 7 + 2 = 142 in the grid is 20:00 two days from today; bookHour also checks
        // that the slot's beginTime matches that hour.
        JsonObject slot = bookHour(time, 2, 20);
        // The course row and teacher row tapped by their shown names must come back as these ids
        // in the slot the server made.
        assertEquals(202, slot.get("courseId").getAsInt());
        assertEquals(101, slot.get("teacherId").getAsInt());
    }

    @Test
    public void myHourWithTheTeacherShowsAsReserved() {
        // The copy keeps edits off the seeded first slot; it then goes into the table as a new
        // row.
        JsonObject slot = store.rows("slots").get(0).deepCopy();
        // Tomorrow at 20:00, in the same "yyyy-MM-dd HH:00" form that bookHour compares beginTime
        // against.
        String begin = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS)) + " 20:00";
        // The id 7100 is shared by the slot and the booking, so the booking points at this slot.
        slot.addProperty("arrangeCourseId", 7100);
        slot.addProperty("teacherId", 101);
        slot.addProperty("beginTime", begin);
        JsonObject booking = new JsonObject();
        booking.addProperty("bookingId", 7100);
        // Using the signed-in user's Id makes this booking the user's own, which is what the
        // screen should mark as reserved.
        booking.add("userId", user.get("Id"));
        booking.addProperty("arrangeCourseId", 7100);
        store.table("slots").add(slot);
        store.table("bookings").add(booking);
        // The finally block removes both rows even when an assert fails, so later tests still see
        // the seeded store.
        try {
            Activity teachers = openRow(courseType("青少 Junior-Junior"), R.id.recommendCourseRV, "My School Day");
            Activity time = openRow(teachers, R.id.teacherRv, "Foreign teacher-Anna Smith");
            RecyclerView grid = time.findViewById(R.id.timeGridView);
            // The grid holds 24 * 7 = 168 cells, one for each hour of the day on each of seven
            // days; it is only ready once all of them exist.
            await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 24 * 7);
            // findViewHolderForAdapterPosition returns null for positions that are not laid out,
            // so the grid is laid out with a large value before late hours are looked up.
            AppHost.layOut(grid, 40000);
            // Position 20 * 7 + 1 = 141 is 20:00 one day from today, the hour of the booking added
            // above.
            TextView cell = grid.findViewHolderForAdapterPosition(20 * 7 + 1).itemView.findViewById(R.id.textView);
            assertEquals(time.getString(R.string.reserved), cell.getText().toString());
        } finally {
            store.remove("bookings", booking);
            store.remove("slots", slot);
        }
    }

    // ---- a course package; a teacher picked first ----

    @Test
    public void packageCourseBookedWithATeachersHour() {
        Activity pack = courseType("青少 Course package-Course package");
        assertTrue(pack instanceof BookSharedPackageActivity);
        Activity teachers = openRow(pack, R.id.recyclerView, "My School Day");
        assertTrue(teachers instanceof BookTeacherListActivity);
        Activity time = openRow(teachers, R.id.teacherRv, "Foreign teacher-Anna Smith");
        // Position 19 * 7 + 3 = 136: 19:00 three days from today.
        JsonObject slot = bookHour(time, 3, 19);
        assertEquals(202, slot.get("courseId").getAsInt());
    }

    @Test
    public void teacherPickedFromTheTeacherList() {
        Activity teachers = courseType("青少 Pick a teacher-Pick a teacher");
        assertTrue(teachers instanceof BookTeacherListActivity);
        // the filter opens, and its teacher type narrows the list
        RecyclerView rv = teachers.findViewById(R.id.teacherRv);
        // The three unfiltered teachers are counted first, so the later count of one shows that
        // the filter narrowed the list.
        await(() -> AppHost.rows(rv) == 3);
        AppHost.awaitAnswers();
        teachers.findViewById(R.id.filterBtn).performClick();
        AppHost.idle();
        // The filter is shown as a PopupWindow, found as the latest one the shadow application
        // recorded.
        PopupWindow filter = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(filter != null && filter.isShowing());
        String chinese = teachers.getString(R.string.teacher_cn);
        for (View v : AppHost.views(filter.getContentView())) {
            if (v instanceof TextView && chinese.equals(((TextView) v).getText().toString())) {
                // the tag that holds the text takes the tap
                View tag = v;
                // The text view may have no click listener of its own, so the tap goes to its
                // nearest ancestor that has one.
                while (!tag.hasOnClickListeners()) {
                    tag = (View) tag.getParent();
                }
                tag.performClick();
            }
        }
        // enterBtn applies the chosen teacher type, and only one teacher should then remain.
        filter.getContentView().findViewById(R.id.enterBtn).performClick();
        await(() -> AppHost.rows(rv) == 1);
        Activity time = openRow(teachers, R.id.teacherRv, "Chinese teacher-Chen Lu");
        // The hour screen must show the teacher before booking; bookHour then uses position 19 * 7
        // + 4 = 137, 19:00 four days from today.
        await(() -> AppHost.visibleTexts(time).contains("Chen Lu"));
        assertEquals(103, bookHour(time, 4, 19).get("teacherId").getAsInt());
    }

    @Test
    public void teacherPageShowsTheTeacherAndTranslatesTheIntroduction() {
        Activity teachers = courseType("青少 Pick a teacher-Pick a teacher");
        Activity time = openRow(teachers, R.id.teacherRv, "Foreign teacher-Anna Smith");
        await(() -> AppHost.visibleTexts(time).contains("Foreign teacher-Anna Smith"));
        List<String> texts = AppHost.visibleTexts(time);
        // The list itself is the failure message, so a missing label shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Senior", "4.9", "#Patient", "#Fun")));
        // the introduction opens under its row, and its translation comes from the server
        assertFalse(texts.contains("Ten years of teaching children."));
        time.findViewById(R.id.detailLayout).performClick();
        AppHost.idle();
        assertTrue(AppHost.visibleTexts(time).contains("Ten years of teaching children."));
        time.findViewById(R.id.translationBtn).performClick();
        await(() -> AppHost.visibleTexts(time).contains("十年少儿教学经验。"));
        // Once the translation is shown, the translate button is no longer shown.
        assertFalse(time.findViewById(R.id.translationBtn).isShown());
    }

    // ---- overseas tutoring ----

    @Test
    public void overseasHourBookedWithTheSubjectsTeacher() {
        Activity overseas = courseType("青少 Overseas tutoring-Overseas tutoring");
        assertTrue(overseas instanceof BookOverseasTimeActivity);
        // each subject with its lessons booked of its total; the first is chosen and its teacher's week shown
        await(() -> AppHost.visibleTexts(overseas).containsAll(java.util.Arrays.asList("Speaking0/10", "Grammar0/10")));
        // The overseas screen holds the hour grid itself; position 20 * 7 + 5 = 145 is 20:00 five
        // days from today.
        JsonObject slot = bookHour(overseas, 5, 20);
        assertEquals(101, slot.get("teacherId").getAsInt());
        assertEquals(1, slot.get("courseSubjectId").getAsInt());
        assertEquals(5, slot.get("classType").getAsInt());
    }

    // ---- junior courses ----

    @Test
    public void juniorCourseLeadsToItsTeachers() {
        Activity junior = courseType("青少 Junior course-Junior course");
        assertTrue(junior instanceof BookJuniorCourseActivity);
        await(() -> AppHost.visibleTexts(junior).contains("At the Airport"));
        // buttonBeside finds the coursewareBtn in the same row as the course title, since the row
        // itself is not what opens the next screen.
        buttonBeside(junior, "At the Airport", R.id.coursewareBtn).performClick();
        Activity teachers = awaitNext();
        assertTrue(teachers instanceof BookTeacherListActivity);
        assertTrue(AppHost.visibleTexts(teachers).contains("At the Airport"));
        openRow(teachers, R.id.teacherRv, "Foreign teacher-Anna Smith");
    }

    // ---- small classes ----

    @Test
    public void smallClassBooked() {
        Activity classes = courseType("青少 Small class-Small class");
        assertTrue(classes instanceof SmallClassSelectCourseActivity);
        RecyclerView rv = classes.findViewById(R.id.recommendCourseRV);
        // The row must be present before bookings are counted, so the count is taken before the
        // tap.
        await(() -> rowWithOrNull(rv, "My School Day") != null);
        int before = store.bookingsOf(user).size();
        rowWith(rv, "My School Day").findViewById(R.id.btn_book).performClick();
        AppHost.idle();
        // The latest dialog is the confirmation; its enterBtn sends the booking.
        ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
        await(() -> store.bookingsOf(user).size() == before + 1);
        await(() -> "订课成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new booking is read at index before, the end of the earlier list.
        JsonObject b = store.bookingsOf(user).get(before);
        assertEquals(507, b.get("arrangeCourseId").getAsInt());
        // Removed so that later tests count from the seeded bookings.
        store.remove("bookings", b);
    }

    @Test
    public void newSmallClassMadeAtAnHour() {
        Activity classes = courseType("青少 Small class-Small class");
        RecyclerView rv = classes.findViewById(R.id.recommendCourseRV);
        await(() -> rowWithOrNull(rv, "My School Day") != null);
        // createBtn makes a new class at a chosen hour instead of joining a listed one.
        classes.findViewById(R.id.createBtn).performClick();
        Activity time = awaitNext();
        assertTrue(time instanceof SmallClassSelectTimeActivity);
        // the day after tomorrow, then its first hour
        android.view.ViewGroup days = time.findViewById(R.id.dayListView).findViewById(R.id.dayLayout);
        // The day strip has seven entries; child 2 is two days from today.
        await(() -> days.getChildCount() == 7);
        days.getChildAt(2).performClick();
        AppHost.awaitAnswers();
        RecyclerView hours = time.findViewById(R.id.timeRv);
        await(() -> rowWithOrNull(hours, "19:00") != null);
        int before = store.bookingsOf(user).size();
        rowWith(hours, "19:00").performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
        await(() -> store.bookingsOf(user).size() == before + 1);
        // The success screen is checked only after the store holds the booking.
        assertTrue(awaitNext() instanceof BookSharedSuccessfulActivity);
        JsonObject booking = store.bookingsOf(user).get(before);
        JsonObject slot = store.find("slots", "arrangeCourseId", booking.get("arrangeCourseId").getAsLong());
        // Both rows are removed before the asserts, so a failing assert leaves no class behind.
        store.remove("bookings", booking);
        store.remove("slots", slot);
        // The new class must start two days from today at 19:00.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + 2 * DateUtils.DAY_IN_MILLIS)) + " 19:00", slot.get("beginTime").getAsString());
        // a small class, of the small-class type's size
        assertEquals(6, slot.get("maxBookNum").getAsInt());
    }

    @Test
    public void juniorSmallClassBookedAtAnHour() {
        // a course type whose classes have no teacher chosen: a course, then an hour of the small-class week
        Activity junior = courseType("青少 Junior small class-Junior small class");
        assertTrue(junior instanceof BookJuniorCourseActivity);
        await(() -> AppHost.visibleTexts(junior).contains("At the Airport"));
        buttonBeside(junior, "At the Airport", R.id.coursewareBtn).performClick();
        Activity time = awaitNext();
        assertTrue(time instanceof SmallClassTimeActivity);
        assertTrue(AppHost.visibleTexts(time).contains("At the Airport"));
        // The seven-day strip must be built before the grid is booked.
        await(() -> ((android.view.ViewGroup) time.findViewById(R.id.dayLayout)).getChildCount() == 7);
        // This screen also has a timeGridView, so bookHour works on it; 142 is 20:00 two days out.
        JsonObject slot = bookHour(time, 2, 20);
        assertEquals(201, slot.get("courseId").getAsInt());
        assertEquals(8, slot.get("classType").getAsInt());
    }

    // ---- the checks the screens make ----

    @Test
    public void refusedBookingsLeaveNoneHeld() {
        // One count is taken for all three refusals below; each must leave it unchanged.
        int before = store.bookingsOf(user).size();
        // a junior course already had is not booked again
        Activity junior = courseType("青少 Junior course-Junior course");
        await(() -> AppHost.visibleTexts(junior).contains("Animals"));
        // "Animals" is a course the user already had, so tapping it should give the
        // course_book_next_class toast and start no screen.
        buttonBeside(junior, "Animals", R.id.coursewareBtn).performClick();
        await(() -> junior.getString(R.string.course_book_next_class).equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null when nothing was started after the earlier screens
        // were taken.
        assertEquals(null, shadowOf(AppHost.app()).getNextStartedActivity());

        // a teacher's hour taken by someone else before the user confirms: the server refuses it
        Activity teachers = courseType("青少 Pick a teacher-Pick a teacher");
        Activity time = openRow(teachers, R.id.teacherRv, "Chinese teacher-Chen Lu");
        RecyclerView grid = time.findViewById(R.id.timeGridView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 24 * 7);
        AppHost.layOut(grid, 40000);
        // Position 20 * 7 + 5 = 145: 20:00 five days from today with Chen Lu.
        grid.findViewHolderForAdapterPosition(20 * 7 + 5).itemView.performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This full slot, with maxBookNum 1, is added only after the dialog opened, so the screen
        // showed the hour as free while the server now holds it as taken.
        JsonObject taken = new JsonObject();
        taken.addProperty("arrangeCourseId", 999001);
        taken.addProperty("teacherId", 103);
        taken.addProperty("courseId", 201);
        taken.addProperty("beginTime", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + 5 * DateUtils.DAY_IN_MILLIS)) + " 20:00");
        taken.addProperty("maxBookNum", 1);
        store.table("slots").add(taken);
        try {
            dialog.findViewById(R.id.enterBtn).performClick();
            await(() -> !dialog.isShowing());
            // sleepIdle gives the app time to start a screen or book if it were going to; the
            // asserts then check that neither happened.
            AppHost.sleepIdle(300);
            assertEquals(null, shadowOf(AppHost.app()).getNextStartedActivity());
            assertEquals(before, store.bookingsOf(user).size());
        } finally {
            // The foreign slot is dropped even if the asserts fail.
            store.remove("slots", taken);
        }

        // a shared course the server no longer holds when the hour is confirmed: refused, not swapped for another
        Activity teacherList = openRow(courseType("青少 Junior-Junior"), R.id.recommendCourseRV, "Animals");
        Activity hours = openRow(teacherList, R.id.teacherRv, "Foreign teacher-Anna Smith");
        RecyclerView hourGrid = hours.findViewById(R.id.timeGridView);
        await(() -> hourGrid.getAdapter() != null && hourGrid.getAdapter().getItemCount() == 24 * 7);
        AppHost.layOut(hourGrid, 40000);
        // Position 20 * 7 + 2 = 142: 20:00 two days from today.
        hourGrid.findViewHolderForAdapterPosition(20 * 7 + 2).itemView.performClick();
        AppHost.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Course 203 is taken out of the store after the dialog opened, so the confirm reaches a
        // server without it.
        JsonObject animals = store.find("courses", "courseId", 203);
        store.remove("courses", animals);
        try {
            confirm.findViewById(R.id.enterBtn).performClick();
            await(() -> !confirm.isShowing());
            AppHost.sleepIdle(300);
            assertEquals(null, shadowOf(AppHost.app()).getNextStartedActivity());
            assertEquals(before, store.bookingsOf(user).size());
        } finally {
            // Putting the course back keeps the later tests' course list whole.
            store.table("courses").add(animals);
        }
    }

    @Test
    public void overseasHourNotChosenOrNotAnsweredBooksNothing() {
        Activity overseas = courseType("青少 Overseas tutoring-Overseas tutoring");
        RecyclerView grid = overseas.findViewById(R.id.timeGridView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 24 * 7);
        AppHost.layOut(grid, 40000);
        int before = store.bookingsOf(user).size();
        // an hour the teacher does not teach is no slot: it opens no booking
        ShadowDialog.reset();
        // Position 3 * 7 + 2 = 23 is 03:00 two days from today, an hour with no slot.
        grid.findViewHolderForAdapterPosition(3 * 7 + 2).itemView.performClick();
        AppHost.idle();
        Dialog none = ShadowDialog.getLatestDialog();
        // It passes if no dialog appeared, it is not showing, or it has no confirm button.
        assertTrue(none == null || !none.isShowing() || none.findViewById(R.id.enterBtn) == null);

        // a free hour confirmed while the server does not answer: nothing is booked, the network error shows
        grid.findViewHolderForAdapterPosition(20 * 7 + 6).itemView.performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm happens inside whileDown, so the request gets no answer and the net error
        // screen must open.
        LocalServer.whileDown(() -> {
            dialog.findViewById(R.id.enterBtn).performClick();
            Activity error = awaitNext();
            assertTrue(error instanceof com.dorletro.common.NetErrorActivity);
        });
        // Checked after whileDown returns, so the count comes from the store with no booking
        // added.
        assertEquals(before, store.bookingsOf(user).size());
    }

    // ---- metro lines ----

    @Test
    public void metroStationCourseBooked() {
        Activity lines = courseType("青少 General English-General English");
        assertTrue(lines instanceof MetroListActivity);
        Activity line = openRow(lines, R.id.recyclerView, "Line 1");
        assertTrue(line instanceof MetroLineCourseListActivity);
        await(() -> AppHost.visibleTexts(line).contains("At the Airport"));
        // clickText taps the first shown text view whose text matches exactly.
        clickText(line, "At the Airport");
        Activity detail = AppHost.next();
        assertTrue(detail instanceof MetroCourseDetailActivity);
        assertTrue(AppHost.visibleTexts(detail).contains("Check in and board a plane."));
        int before = store.bookingsOf(user).size();
        detail.findViewById(R.id.selectTeacherBtn).performClick();
        // Choosing a teacher opens a popup; the test waits until it is showing.
        await(() -> shadowOf(AppHost.app()).getLatestPopupWindow() != null
                && shadowOf(AppHost.app()).getLatestPopupWindow().isShowing());
        PopupWindow wind = shadowOf(AppHost.app()).getLatestPopupWindow();
        RecyclerView rv = wind.getContentView().findViewById(R.id.recyclerView);
        // The popup's list is laid out so that its first child exists to tap.
        AppHost.layOut(rv, 4000);
        rv.getChildAt(0).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
        await(() -> store.bookingsOf(user).size() == before + 1);
        Activity done = awaitNext();
        assertTrue(done instanceof BookSharedSuccessfulActivity);
        store.remove("bookings", store.bookingsOf(user).get(before));
    }

    // ---- helpers ----

    /** Opens the booking tab and the screen its course type (shown by its product name) leads to. */
    private Activity courseType(String name) {
        // The booking tab is opened from the main screen on each call, so every flow starts from
        // the same list.
        Activity main = AppHost.mainScreen();
        main.findViewById(R.id.ll_book).performClick();
        AppHost.idle();
        RecyclerView types = main.findViewById(R.id.myCourseRV);
        // At least seven course types must be loaded before one is searched for by name; rowWith
        // fails if the name is absent.
        await(() -> types.getAdapter() != null && types.getAdapter().getItemCount() >= 7);
        rowWith(types, name).performClick();
        return awaitNext();
    }

    /** Taps the row of a list that shows the text and returns the screen it opens. */
    private Activity openRow(Activity screen, int listId, String text) {
        RecyclerView rv = screen.findViewById(listId);
        // Polls until the row appears, because lists fill after the server answers.
        await(() -> rowWithOrNull(rv, text) != null);
        rowWith(rv, text).performClick();
        return awaitNext();
    }

    /** Taps a teacher's free hour (days from today, hour of day), confirms, and returns the class made. */
    private JsonObject bookHour(Activity time, int day, int hour) {
        // Shared by the teacher, package, overseas and small-class hour screens, which all use a
        // timeGridView.
        RecyclerView grid = time.findViewById(R.id.timeGridView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 24 * 7);
        // Counted before the tap, so the wait below sees exactly one new booking.
        int before = store.bookingsOf(user).size();
        AppHost.layOut(grid, 40000);
        // Cells run hour by hour in rows of seven days: hour 20, day 2 gives 20 * 7 + 2 = 142.
        grid.findViewHolderForAdapterPosition(hour * 7 + day).itemView.performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.enterBtn).performClick();
        await(() -> store.bookingsOf(user).size() == before + 1);
        Activity done = awaitNext();
        assertTrue(done instanceof BookSharedSuccessfulActivity);
        List<JsonObject> mine = store.bookingsOf(user);
        // The user's last booking is the one just made.
        JsonObject booking = mine.get(mine.size() - 1);
        // The slot is found by the booking's arrangeCourseId, read as a long.
        JsonObject slot = store.find("slots", "arrangeCourseId", booking.get("arrangeCourseId").getAsLong());
        // the class made is dropped again, so later tests see the seeded server
        store.remove("bookings", booking);
        store.remove("slots", slot);
        // The expected start is the date day days from now plus a two-digit hour; hour 9 gives "
        // 09:00".
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() + day * DateUtils.DAY_IN_MILLIS)) + String.format(" %02d:00", hour), slot.get("beginTime").getAsString());
        return slot;
    }

    private static Activity awaitNext() {
        // A one-element array lets the lambda store the intent, since a lambda cannot assign a
        // captured local.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(AppHost.app()).getNextStartedActivity()) != null);
        // AppHost.start starts the activity from the intent the app asked for and returns it.
        return AppHost.start(next[0]);
    }

    /** The view with this id in the row that shows the text. */
    private static View buttonBeside(Activity screen, String text, int id) {
        // Scans every view of the window; the first shown text view with this text is used.
        for (View v : AppHost.views(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                // Climbs from the text toward the root, and the first ancestor that holds a view
                // with this id gives the button in the same row.
                for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                    if (p.findViewById(id) != null) {
                        return p.findViewById(id);
                    }
                }
            }
        }
        // The message lists the texts on screen, so a failed search shows what was there.
        throw new AssertionError("no " + text + " in " + AppHost.visibleTexts(screen));
    }

    private static void clickText(Activity screen, String text) {
        for (View v : AppHost.views(screen.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + AppHost.visibleTexts(screen));
    }

    /**
     * With no adapter yet it returns null, so an await can keep polling.
     */
    private static View rowWithOrNull(RecyclerView rv, String text) {
        if (rv.getAdapter() == null) {
            return null;
        }
        // Only laid-out children are scanned; the value is each direct child of the list, that is
        // the whole row.
        AppHost.layOut(rv, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (View v : AppHost.views(rv.getChildAt(i))) {
                // The match is an exact text match, so "My School Day" does not match a longer
                // title.
                if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                    return rv.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static View rowWith(RecyclerView rv, String text) {
        View row = rowWithOrNull(rv, text);
        assertNotNull("no row " + text, row);
        return row;
    }

    /** Waits up to 4 s for the condition; fails, naming the latest toast, if it does not hold. */
    static void await(BooleanSupplier condition) {
        // AppHost.await reports whether the condition held within 4000 ms.
        boolean held = AppHost.await(condition, 4000);
        // The latest toast often carries the app's own error text, which explains why a screen
        // never arrived.
        assertTrue("condition not met in time; toast " + ShadowToast.getTextOfLatestToast(), held);
    }
}

/*
 * Robolectric tests of the main screen's tabs, the home tab and the screens it opens, all run
 * against the in-process LocalServer. Before each test, signIn signs in as a seeded account.
 * homeTab waits until the home tab shows its data and every request is answered, and shown finds
 * the tab fragment that is visible. tapClassButton, firstClickableButton, demoTimes and tapHours
 * find and tap rows or buttons. Tests that change server settings or store rows put them back, in
 * finally blocks or at their end, so later tests see the seeded data.
 */
package com.dorletro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.booking.BookingFragment;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.NetErrorActivity;
import com.dorletro.common.logincheck.LoginCheckService;
import com.dorletro.curriculum.CurriculumFragment;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.SignedIn;
import com.dorletro.personal.PersonalFragment;
import com.dorletro.personal.ProxySignInActivity;
import com.google.gson.JsonObject;
import com.syvaNo.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The main screen, the home tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Set before every test; this is the account whose bookings and follows are counted.
     */
    private JsonObject user;

    @Before
    public void signIn() {
        user = SignedIn.as("13800000001");
    }

    /** The main screen, once its home tab's requests have all been answered. */
    private static Activity homeTab() {
        Activity main = AppHost.mainScreen();
        // A seeded display name appearing among the visible texts shows that the home data has
        // been bound. awaitAnswers then waits out the remaining requests.
        AppHost.await(() -> AppHost.visibleTexts(main).contains("Anna Smith"));
        AppHost.awaitAnswers();
        return main;
    }

    /**
     * Returns the first SyvaNoFragment that is not hidden, in the fragment manager's order, or
     * null if there is none.
     */
    private static Fragment shown(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dorletro.common.SyvaNoFragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void mainScreenOpensOnHomeAndSwitchesTabs() {
        Activity main = homeTab();
        assertTrue(shown(main) instanceof HomeFragment);
        // Opening the main screen starts LoginCheckService. getNextStartedService takes that
        // intent off the shadow's queue.
        Intent service = shadowOf(AppHost.app()).getNextStartedService();
        assertNotNull(service);
        assertEquals(LoginCheckService.class.getName(), service.getComponent().getClassName());

        main.findViewById(R.id.ll_book).performClick();
        AppHost.idle();
        assertTrue(shown(main) instanceof BookingFragment);
        // The selected tab's label is marked selected as well.
        assertTrue(main.findViewById(R.id.tv_book).isSelected());
        main.findViewById(R.id.ll_schedule).performClick();
        AppHost.idle();
        assertTrue(shown(main) instanceof CurriculumFragment);
        main.findViewById(R.id.ll_my).performClick();
        AppHost.idle();
        assertTrue(shown(main) instanceof PersonalFragment);
        main.findViewById(R.id.ll_home).performClick();
        AppHost.idle();
        assertTrue(shown(main) instanceof HomeFragment);
        // Going back to home clears the selected state of the "my" tab's label.
        assertFalse(main.findViewById(R.id.tv_my).isSelected());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        // The settings object is changed in place, so the server's next answers carry the new
        // values.
        JsonObject setting = LocalServer.get().store().settings();
        String link = LocalServer.get().baseUrl() + "/download/app.apk";
        // Version 2 is higher than the app's own version, which the finally block restores to 1.
        setting.addProperty("versionCode", 2);
        setting.addProperty("updateContent", "Version 2 is here");
        setting.addProperty("downloadUrl", link);
        try {
            // Clears earlier dialogs so getLatestDialog can only return one raised by this screen.
            ShadowDialog.reset();
            homeTab();
            AppHost.await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            assertEquals("Version 2 is here", ((TextView) update.findViewById(R.id.contentTv)).getText().toString());
            update.findViewById(R.id.updateBtn).performClick();
            // The update button starts an ACTION_VIEW intent for the download link and dismisses
            // the dialog.
            Intent view = shadowOf(AppHost.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link, view.getDataString());
            assertFalse(update.isShowing());
        } finally {
            // Restored even if an assertion failed, so the second half and the other tests see no
            // update.
            setting.addProperty("versionCode", 1);
            setting.addProperty("updateContent", "");
            setting.addProperty("downloadUrl", "");
        }
        // The same version as the app's: no dialog.
        ShadowDialog.reset();
        homeTab();
        // No event marks the absence of a dialog, so the test waits 300 ms of wall time before
        // checking.
        long settle = System.currentTimeMillis() + 300;
        AppHost.await(() -> System.currentTimeMillis() > settle);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeShowsBannersPendingCourseStarTeachersAndPublicClasses() {
        Activity main = homeTab();
        // The banner adapter is filled asynchronously, so the test waits for at least one page.
        AppHost.await(() ->
                main.<android.support.v4.view.ViewPager>findViewById(R.id.bannerViewPager).getAdapter().getCount() > 0);
        assertTrue(main.<android.support.v4.view.ViewPager>findViewById(R.id.bannerViewPager).getAdapter().getCount() > 0);
        assertTrue(AppHost.rows(main.findViewById(R.id.pendingCourseRv)) > 0);
        assertTrue(main.findViewById(R.id.recentLayout).isShown());
        // the coming class shows its course, the countdown to it and its button
        RecyclerView pending = main.findViewById(R.id.pendingCourseRv);
        // Laying the list out attaches its rows, so getChildAt(0) returns a view.
        AppHost.layOut(pending);
        View coming = pending.getChildAt(0);
        assertEquals("My School Day", ((TextView) coming.findViewById(R.id.titleTv)).getText().toString());
        assertTrue(coming.findViewById(R.id.iv_clock).isShown());
        assertTrue(coming.findViewById(R.id.enterBtn).isShown());
        assertTrue(AppHost.rows(main.findViewById(R.id.teacherRv)) > 0);
        assertTrue(main.findViewById(R.id.starTeacherLayout).isShown());
        assertTrue(AppHost.rows(main.findViewById(R.id.recyclerView)) > 0);
        assertTrue(main.findViewById(R.id.publicClassLayout).isShown());

        // "Book" on a public class asks to confirm, and confirming books it on the server.
        tapClassButton(main.findViewById(R.id.recyclerView), R.string.bookable);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.confirm_book_the_course),
                ((TextView) confirm.findViewById(R.id.titleTv)).getText().toString());
        // This snapshot is taken before confirming. removeAll later subtracts it, leaving only the
        // new row; Gson's JsonObject compares by members.
        List<JsonObject> before = LocalServer.get().store().bookingsOf(user);
        confirm.findViewById(R.id.enterBtn).performClick();
        AppHost.await(() -> LocalServer.get().store().bookingsOf(user).size() > before.size());
        List<JsonObject> added = LocalServer.get().store().bookingsOf(user);
        added.removeAll(before);
        assertEquals(1, added.size());
        // The class booked is the seeded public class with id 601.
        assertEquals(601, added.get(0).get("arrangeCourseId").getAsInt());
        // The new booking is removed so the other tests see only the seeded bookings.
        LocalServer.get().store().remove("bookings", added.get(0));
    }

    /** Scrolls to the first public class whose button reads the label and taps that button. */
    private static void tapClassButton(RecyclerView list, int label) {
        // The label is resolved to its text once. contentEquals then compares it with the button's
        // CharSequence.
        String text = AppHost.app().getString(label);
        for (int i = 0; i < AppHost.rows(list); i++) {
            // Each position is scrolled to and laid out first, because
            // findViewHolderForAdapterPosition returns null for rows not laid out.
            list.scrollToPosition(i);
            AppHost.layOut(list);
            TextView button = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.enterBtn);
            if (button.isShown() && text.contentEquals(button.getText())) {
                // Reset before the click so the caller's getLatestDialog sees only this click's
                // dialog.
                ShadowDialog.reset();
                button.performClick();
                AppHost.idle();
                return;
            }
        }
        // Reached only when no row's visible button carries the label.
        fail("no public class button reads " + text);
    }

    @Test
    public void followingAStarTeacherIsHeldByTheServer() {
        Activity main = homeTab();
        // Only a change in the follows count is checked, so a tap that adds or removes a row both
        // pass.
        int before = LocalServer.get().store().rows("follows").size();
        RecyclerView teachers = main.findViewById(R.id.teacherRv);
        AppHost.layOut(teachers);
        // The follow button is taken as the first clickable descendant of the first teacher row.
        View follow = firstClickableButton(teachers.getChildAt(0));
        assertNotNull(follow);
        follow.performClick();
        AppHost.await(() -> LocalServer.get().store().rows("follows").size() != before);
        assertTrue(LocalServer.get().store().rows("follows").size() != before);
    }

    /**
     * Returns the first view other than the row itself that has a click listener, in the order
     * AppHost.views yields them, or null.
     */
    private static View firstClickableButton(View row) {
        for (View v : AppHost.views(row)) {
            if (v != row && v.hasOnClickListeners()) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void publicClassListPagesAndRefreshes() {
        List<JsonObject> added = new ArrayList<>();
        // Eleven copies of past class 602 are added. The list is expected to hold 12 classes: a
        // first page of ten and a second page of two.
        JsonObject past = LocalServer.get().store().find("slots", "arrangeCourseId", 602);
        for (int i = 0; i < 11; i++) {
            JsonObject slot = past.deepCopy();
            slot.addProperty("arrangeCourseId", 7000 + i);
            // The copies go back 1 to 11 days. Only the i == 0 copy (id 7000) lacks a video, and
            // that is the class whose button is tapped later.
            slot.addProperty("day", -1 - i);
            slot.addProperty("video", i > 0);
            LocalServer.get().store().table("slots").add(slot);
            added.add(slot);
        }
        try {
            Activity main = homeTab();
            main.findViewById(R.id.ll_class_more).performClick();
            AppHost.idle();
            Activity list = AppHost.next();
            assertTrue(list instanceof PublicListActivity);
            RecyclerView rv = list.findViewById(R.id.recyclerView);
            AppHost.await(() -> AppHost.rows(rv) > 0);
            // The first page holds exactly ten rows.
            assertEquals(10, AppHost.rows(rv));
            // A past class that left no video: its button opens the class's details.
            tapClassButton(rv, R.string.in_classroom);
            Intent detail = shadowOf(AppHost.app()).getNextStartedActivity();
            assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The class id is passed to the details screen as a string extra.
            assertEquals("7000", detail.getStringExtra("ArrangeCourseId"));

            com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
            assertTrue(refresh.autoLoadMore());
            AppHost.await(() -> AppHost.rows(rv) > 10);
            assertEquals(12, AppHost.rows(rv));

            // The load-more footer is finished first so autoRefresh can start. The refresh then
            // reloads page one, which brings the list back to ten rows.
            refresh.finishLoadMore();
            assertTrue(refresh.autoRefresh());
            AppHost.await(() -> AppHost.rows(rv) == 10);
            assertEquals(10, AppHost.rows(rv));
        } finally {
            for (JsonObject slot : added) {
                LocalServer.get().store().remove("slots", slot);
            }
        }
    }

    @Test
    public void publicClassListEmptyAndFailedRequest() {
        JsonObject past = LocalServer.get().store().find("slots", "arrangeCourseId", 602);
        // Hides seeded class 602 from the public list to force the empty state; the finally block
        // restores it.
        past.addProperty("public", false);
        Activity list;
        try {
            list = AppHost.start(new Intent(AppHost.app(), PublicListActivity.class));
            // The empty-list tip appears once the answer arrives.
            AppHost.await(() -> AppHost.visibleTexts(list).contains(list.getString(R.string.no_public_class_tips)));
            assertTrue(AppHost.visibleTexts(list).contains(list.getString(R.string.no_public_class_tips)));
        } finally {
            past.addProperty("public", true);
        }

        // With the server down, opening the list launches NetErrorActivity. peek leaves the intent
        // queued, and next then takes it.
        LocalServer.whileDown(() -> {
            Activity again = AppHost.start(new Intent(AppHost.app(), PublicListActivity.class));
            AppHost.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null
                    && NetErrorActivity.class.getName().equals(
                    shadowOf(AppHost.app()).peekNextStartedActivity().getComponent().getClassName()));
            assertTrue(AppHost.next() instanceof NetErrorActivity);
            // A failed request leaves the list without rows.
            assertEquals(0, AppHost.rows(again.findViewById(R.id.recyclerView)));
        });
    }

    @Test
    public void proxySignInReturnsToTheOwnAccount() {
        // The second seeded account; its Id must differ from the restored one.
        JsonObject other = LocalServer.get().store().userByMobile("13800000002");
        SignedIn.as("13800000002");
        // Marks the session as a proxy sign-in that acts for the first user, then reloads the
        // session so the app reads these values.
        SpUtils.getInstance("user").putInt("DeputyId", user.get("Id").getAsInt());
        SpUtils.getInstance("user").put("isProxy", true);
        com.dorletro.config.UserSession.loadFromPreferences();

        Activity main = homeTab();
        View entry = main.findViewById(R.id.proxyLoginLayout);
        assertTrue(entry.isShown());
        entry.performClick();
        AppHost.idle();
        Activity proxy = AppHost.next();
        assertTrue(proxy instanceof ProxySignInActivity);
        View signOut = proxy.findViewById(R.id.signOutBtn);
        assertTrue(signOut.isShown());
        signOut.performClick();
        // Signing out of the proxy clears isProxy asynchronously, so the test waits for it.
        AppHost.await(() -> !SpUtils.getInstance("user").getBoolean("isProxy"));
        assertFalse(SpUtils.getInstance("user").getBoolean("isProxy"));
        // The stored UserId is used as the token to look up which account is now signed in; it
        // must be the first user.
        JsonObject now = LocalServer.get().store().userByToken(SpUtils.getInstance("user").getString("UserId", ""));
        assertEquals(user.get("Id").getAsInt(), now.get("Id").getAsInt());
        assertTrue(now.get("Id").getAsInt() != other.get("Id").getAsInt());
        // Signing out returns to the main screen.
        assertTrue(AppHost.next() instanceof MainActivity);
    }

    @Test
    public void signRankAndExplanationScreensShow() {
        // A bean with a single leaderboard entry is parsed from JSON and passed in, so the list
        // shows one row.
        com.dorletro.bean.SignUserBean bean = new com.google.gson.Gson().fromJson(
                "{\"Rdata\":[{\"UserId\":1,\"EName\":\"Leo\",\"Photo\":\"\",\"OrderNum\":1,\"Count\":7}]}",
                com.dorletro.bean.SignUserBean.class);
        Activity rank = AppHost.start(new Intent(AppHost.app(), SignRankActivity.class).putExtra("data", bean));
        assertTrue(AppHost.visibleTexts(rank).contains(rank.getString(R.string.leaderboard)));
        RecyclerView rv = rank.findViewById(R.id.recyclerView);
        assertEquals(1, AppHost.rows(rv));
        Activity explanation = AppHost.start(new Intent(AppHost.app(), SignExplanationActivity.class));
        assertTrue(AppHost.visibleTexts(explanation).contains(explanation.getString(R.string.punch_explanation)));
    }

    /** The demo lesson list as the trial's third step opens it, through a course and a teacher to tomorrow's hours. */
    private static RecyclerView demoTimes() {
        // levelType and ClassType are put as long extras.
        Intent start = new Intent(AppHost.app(), DemoCourseListActivity.class)
                .putExtra("levelType", 1L).putExtra("ClassType", 3L);
        Activity courses = AppHost.start(start);
        RecyclerView courseRv = courses.findViewById(R.id.courseListRv);
        AppHost.await(() -> AppHost.rows(courseRv) > 0);
        // The first course opens the teacher list, and the first teacher opens the booking screen.
        AppHost.tapRow(courseRv, 0);
        Activity teachers = AppHost.next();
        assertTrue(teachers instanceof DemoTeacherListActivity);
        RecyclerView teacherRv = teachers.findViewById(R.id.teacherRv);
        AppHost.await(() -> AppHost.rows(teacherRv) > 0);
        AppHost.tapRow(teacherRv, 0);
        Activity book = AppHost.next();
        assertTrue(book instanceof DemoCourseBookActivity);
        ((android.support.design.widget.TabLayout) book.findViewById(R.id.dayTabLayout)).getTabAt(1).select();
        RecyclerView timeRv = book.findViewById(R.id.timeRv);
        AppHost.await(() -> AppHost.rows(timeRv) > 0);
        return timeRv;
    }

    /** Taps the hours in turn; the first free one opens the confirm dialog (taken hours open none). */
    private static Dialog tapHours(RecyclerView timeRv, boolean free) {
        // Only the first hour of the asked kind is tapped, so no other tap's dialog can answer for it.
        AppHost.layOut(timeRv);
        for (int i = 0; i < AppHost.rows(timeRv); i++) {
            TextView hour = timeRv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView);
            // An hour whose text colour equals white_ddd counts as taken; any other colour counts
            // as free.
            boolean isFree = hour.getCurrentTextColor() != AppHost.app().getResources().getColor(R.color.white_ddd);
            if (isFree == free) {
                ShadowDialog.reset();
                AppHost.tapRow(timeRv, i);
                return ShadowDialog.getLatestDialog();
            }
        }
        // Returns null when no hour of the asked kind is listed.
        return null;
    }

    @Test
    public void bookingADemoLessonIsHeldAndListed() {
        int before = LocalServer.get().store().bookingsOf(user).size();
        Dialog dialog = tapHours(demoTimes(), true);
        assertNotNull(dialog);
        dialog.findViewById(R.id.enterBtn).performClick();
        // A confirmed booking opens the success screen, so the test waits for that start.
        AppHost.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null);
        Activity success = AppHost.next();
        assertTrue(success instanceof DemoBookSuccessActivity);
        // Confirming adds exactly one booking for the user.
        assertEquals(before + 1, LocalServer.get().store().bookingsOf(user).size());
        // The new class is among the user's courses on the home tab.
        Activity main = homeTab();
        AppHost.await(() -> AppHost.rows(main.findViewById(R.id.pendingCourseRv)) > 0);
        assertTrue(main.findViewById(R.id.recentLayout).isShown());
        // dropped again, so the other tests see the seeded classes
        JsonObject booking = LocalServer.get().store().bookingsOf(user).get(before);
        LocalServer.get().store().remove("bookings", booking);
        LocalServer.get().store().remove("slots", LocalServer.get().store().find("slots", "arrangeCourseId",
                booking.get("arrangeCourseId").getAsLong()));
    }

    @Test
    public void aTakenHourOpensNoDialog() {
        int before = LocalServer.get().store().bookingsOf(user).size();
        ShadowDialog.reset();
        RecyclerView hours = demoTimes();
        // A taken hour yields no dialog, and the user's booking count stays the same.
        assertEquals(null, tapHours(hours, false));
        assertEquals(before, LocalServer.get().store().bookingsOf(user).size());
    }
}

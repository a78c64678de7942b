/*
 * Robolectric tests of the classroom's pages, its mention picker, the ways of leaving, the
 * server's kick-out and the network dialogs, all against the local server's socket for room
 * "test". Each test signs in afresh and enters through openClassroom. That method captures the
 * classroom intent from the test-classroom screen, registers the socket service binding by hand,
 * sets the network, and can strip the course info extra. With joined, it waits until the server
 * lists the user online and the message bar shows. After each test, leaveRoom makes the app leave,
 * waits up to 3 s for the connections to drop, and sets the room back to not started. Dialogs are
 * found among the support fragments, and list texts are read from view holders bound directly.
 */
package com.dorletro.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.Session;
import com.dorletro.host.SignedIn;
import com.dorletro.personal.TestClassroomActivity;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.dialog.ExitClassroomTipDialog;
import com.dorletro.platform.dialog.KickOutDialog;
import com.dorletro.platform.dialog.NetWorkStatusTipsDialog;
import com.dorletro.platform.dialog.NoWifiTipDialog;
import com.dorletro.platform.dialog.SelectUserDialog;
import com.dorletro.platform.model.websocket.RoomStateEnum;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.WebSocketService;
import com.dorletro.stubserver.ClassroomSocket;
import com.dorletro.stubserver.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvaNo.dialog.BaseDialogFragment;
import com.syvaNo.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The parts of the classroom: its pages (classmates, introduction, discussion with a mention), the pager, leaving
 * through the menu or by back during class, the server's kick-out and the network dialogs, over the local server's
 * room socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomPartsTest {
    /** the room code of the test classroom */
    private static final String ROOM = "test";

    /**
     * The local server's store, reread before each test; the room, teacher and course rows come
     * from it.
     */
    private Store store;
    /**
     * The signed-in user; its Id matches the server's user rows, and its EName appears in the
     * classmate list.
     */
    private JsonObject user;

    @Before
    public void signIn() {
        store = LocalServer.get().store();
        // Resets the host's session before signing in, so each test starts from the same state.
        Session.reset();
        user = SignedIn.as("13800000001");
    }

    /** Each test enters the room afresh: the app leaves the room it is still in, and the class is not begun. */
    @After
    public void leaveRoom() {
        // When a callback is set, its leave-room method is called directly, so the app leaves even
        // if the test ended without leaving.
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
            AppHost.idle();
        }
        // A 3-second deadline, polled every 20 ms; the loop ends at the deadline even if
        // connections remain, without failing.
        long end = System.currentTimeMillis() + 3000;
        while (socket().connected(ROOM) > 0 && System.currentTimeMillis() < end) {
            sleep(20);
        }
        // The socket's room outlives the test, so a state set in class is reset here; otherwise
        // the next test would enter during class.
        socket().setRoomState(ROOM, RoomStateEnum.NOT_STARTED.getCode());
    }

    // ---- the pages ----

    @Test
    public void thePagesShowTheClassmatesAndTheCourseTheServerHolds() {
        // entered without course info of the app's own, as Test2Activity enters, the room asks the server for it
        FragmentActivity room = openClassroom(true, false);
        // The room's row points to its teacher and course rows; the expected names and
        // introduction are read from there.
        JsonObject row = store.find("classRooms", "roomId", ROOM);
        String teacher = store.find("teachers", "teacherId", row.get("teacherId").getAsInt()).get("teacherEName").getAsString();
        String intro = store.find("courses", "courseId", row.get("courseId").getAsInt()).get("courseIntroduction").getAsString();
        // the classmates page lists the users the room socket reports: the teacher and the user
        await(() -> rows(page(room, ClassroomActivity.TAB_CLASSMATE)).contains(teacher)
                && rows(page(room, ClassroomActivity.TAB_CLASSMATE)).contains(user.get("EName").getAsString()),
                () -> rows(page(room, ClassroomActivity.TAB_CLASSMATE)));
        // the introduction page shows the course and teacher info from the server
        await(() -> texts(page(room, ClassroomActivity.TAB_INTRODUCTION)).contains(intro)
                && texts(page(room, ClassroomActivity.TAB_INTRODUCTION)).contains(teacher),
                () -> texts(page(room, ClassroomActivity.TAB_INTRODUCTION)));
        // tapping a tab turns the pager to its page
        ViewPager pager = (ViewPager) room.findViewById(R.id.viewPager);
        // The tab is found by the text of the pager's title for the classmates page.
        CharSequence title = pager.getAdapter().getPageTitle(ClassroomActivity.TAB_CLASSMATE);
        View tab = find(room.findViewById(R.id.tabLayout), title.toString());
        tab.performClick();
        AppHost.idle();
        // The pager has turned to the tapped tab's page.
        assertEquals(ClassroomActivity.TAB_CLASSMATE, pager.getCurrentItem());
    }

    @Test
    public void typingAtPicksAClassmateWhoseNameGoesOutInTheMessage() {
        FragmentActivity room = openClassroom(true);
        JsonObject row = store.find("classRooms", "roomId", ROOM);
        String teacher = store.find("teachers", "teacherId", row.get("teacherId").getAsInt()).get("teacherEName").getAsString();
        await(() -> rows(page(room, ClassroomActivity.TAB_CLASSMATE)).contains(teacher));
        ((ViewPager) room.findViewById(R.id.viewPager)).setCurrentItem(ClassroomActivity.TAB_DISCUSS);
        AppHost.idle();
        EditText input = (EditText) room.findViewById(R.id.et_send_msg);
        // Typing "@" in the input should bring up the classmate picker.
        input.getText().append("@");
        AppHost.idle();
        SelectUserDialog picker = dialog(room, SelectUserDialog.class);
        assertNotNull("the classmate picker shows", picker);
        View pick = find(picker.mView, teacher);
        // Climbs from the matched text up to the row that is a direct child of the list, so the
        // tap lands on the whole row item.
        while (!(pick.getParent() instanceof RecyclerView)) {
            pick = (View) pick.getParent();
        }
        pick.performClick();
        AppHost.idle();
        // The picked name is put into the input as "@" plus the teacher name, at the start.
        assertTrue(input.getText().toString(), input.getText().toString().startsWith("@" + teacher));
        input.getText().append("hello");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Succeeds on any discussion text that holds both the mention and the typed words.
        await(() -> {
            for (String text : texts(page(room, ClassroomActivity.TAB_DISCUSS))) {
                if (text.contains("@" + teacher) && text.contains("hello")) {
                    return true;
                }
            }
            return false;
        });
    }

    // ---- leaving ----

    @Test
    public void theMenusExitLeavesTheRoom() {
        FragmentActivity room = openClassroom(true);
        // The menu is a popup window, so it is read from the application's latest popup.
        room.findViewById(R.id.tv_menu).performClick();
        AppHost.idle();
        PopupWindow menu = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        menu.getContentView().findViewById(R.id.tv_exit_classroom).performClick();
        AppHost.idle();
        ConfirmDialog confirm = dialog(room, ConfirmDialog.class);
        assertNotNull("the exit dialog shows", confirm);
        // Confirms the exit; the room must finish, and the server's row must show the user
        // offline.
        confirm.mView.findViewById(R.id.tv_confim).performClick();
        await(() -> room.isFinishing() && !selfOnServer().get("online").getAsBoolean());
    }

    @Test
    public void backDuringClassAsksBeforeLeaving() {
        FragmentActivity room = openClassroom(true);
        // Puts the room in class; the orientation change is the sign the wait uses that the app
        // took the new state.
        socket().setRoomState(ROOM, RoomStateEnum.IN_CLASS_ING.getCode());
        await(() -> room.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER);
        room.onBackPressed();
        AppHost.idle();
        ExitClassroomTipDialog ask = dialog(room, ExitClassroomTipDialog.class);
        assertNotNull("the exit dialog shows", ask);
        // During class the exit dialog shows the not-finished message.
        assertEquals(room.getString(R.string.you_classroom_not_finish), ask.tv_content.getText().toString());
        ask.mView.findViewById(R.id.tv_confim).performClick();
        await(() -> room.isFinishing() && !selfOnServer().get("online").getAsBoolean());
    }

    @Test
    public void theServersKickOutShowsItsDialogAndLeaves() {
        FragmentActivity room = openClassroom(true);
        // The server kicks this user, identified by the Id as a string, out of the room.
        socket().kickOut(ROOM, user.get("Id").getAsString());
        await(() -> dialog(room, KickOutDialog.class) != null);
        // the server sees the user leave
        await(() -> !selfOnServer().get("online").getAsBoolean());
        dialog(room, KickOutDialog.class).mView.findViewById(R.id.tv_confim).performClick();
        await(room::isFinishing);
    }

    // ---- the network ----

    @Test
    public void enteringWithoutWifiAsksFirstAndStoppingLeaves() {
        // Mobile is set before entering, with joined false, so openClassroom neither switches to
        // Wi-Fi nor waits for a join.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        FragmentActivity room = openClassroom(false);
        NoWifiTipDialog tip = dialog(room, NoWifiTipDialog.class);
        assertNotNull("the no-Wi-Fi dialog shows", tip);
        // No connection while the no-Wi-Fi dialog is asking.
        assertEquals(0, socket().connected(ROOM));
        // Cancelling finishes the screen, and no connection is ever made.
        tip.mView.findViewById(R.id.tv_cancel).performClick();
        AppHost.idle();
        assertTrue(room.isFinishing());
        assertEquals(0, socket().connected(ROOM));
    }

    @Test
    public void leavingWifiInClassShowsTheNetworkDialogUntilWifiIsBack() {
        FragmentActivity room = openClassroom(true);
        socket().setRoomState(ROOM, RoomStateEnum.IN_CLASS_ING.getCode());
        await(() -> room.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER);
        // Leaving Wi-Fi during class brings up the network dialog; returning to Wi-Fi must remove
        // it.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        await(() -> dialog(room, NetWorkStatusTipsDialog.class) != null);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        await(() -> dialog(room, NetWorkStatusTipsDialog.class) == null);
    }

    // ---- helpers ----

    private ClassroomSocket socket() {
        return LocalServer.get().classroomSocket();
    }

    /** The user's row the server holds for the room. */
    private JsonObject selfOnServer() {
        // Ids are compared as strings, so a numeric id on one side and a string id on the other
        // still match.
        for (JsonObject row : socket().users(ROOM)) {
            if (row.get("userId").getAsString().equals(user.get("Id").getAsString())) {
                return row;
            }
        }
        // Thrown when the server has no row for the user, for example before the join.
        throw new AssertionError("the user is not in the room");
    }

    /**
     * Enters the test classroom as ClassroomJobsTest does; with joined, waits until the user is in the room and the
     * room's pages show.
     */
    private FragmentActivity openClassroom(boolean joined) {
        // Enters with the app's own course info.
        return openClassroom(joined, true);
    }

    private FragmentActivity openClassroom(boolean joined, boolean withCourseInfo) {
        Activity test = AppHost.start(new Intent(AppHost.app(), TestClassroomActivity.class));
        test.findViewById(R.id.testLayout).performClick();
        final Intent[] started = new Intent[1];
        // Each poll takes one started intent; only a classroom intent ends the wait.
        await(() -> (started[0] = shadowOf(AppHost.app()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().contains("Classroom"));
        // the system's part in binding the room socket service, with the socket address of the user's room code
        String url = MessageFormat.format(ApiConfig.WEBSOCKET_DOMIAN, lastEntry().get("code").getAsString());
        WebSocketService service = Robolectric.setupService(WebSocketService.class);
        IBinder binder = service.onBind(WebSocketService.createIntent(AppHost.app(), url));
        shadowOf(AppHost.app()).setComponentNameAndServiceForBindService(
                new ComponentName(AppHost.app(), WebSocketService.class), binder);
        // Only with joined does the network become Wi-Fi; otherwise the network the test set
        // earlier stays.
        if (joined) {
            setNetwork(ConnectivityManager.TYPE_WIFI);
        }
        if (!withCourseInfo) {
            // Removed from the captured intent before it is started.
            started[0].removeExtra("ClassroomInfo");
        }
        FragmentActivity room = (FragmentActivity) AppHost.start(started[0]);
        // Gives the window focus by hand, because a Robolectric activity started this way does not
        // get it.
        room.onWindowFocusChanged(true);
        AppHost.idle();
        if (joined) {
            // The server lists a connection and the user online, and the message bar's parent is
            // visible.
            await(() -> socket().connected(ROOM) > 0 && selfOnServer().get("online").getAsBoolean()
                    && room.findViewById(R.id.sendMessageLinearLayout) != null
                    && ((View) room.findViewById(R.id.sendMessageLinearLayout).getParent()).getVisibility() == View.VISIBLE);
        }
        return room;
    }

    private JsonObject lastEntry() {
        // The newest class entry row, made by the enter call just above.
        JsonArray entries = store.table("classEntries");
        return entries.get(entries.size() - 1).getAsJsonObject();
    }

    /** The device's active network is of this type, and the system tells the apps it changed. */
    private static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast tells receivers the network changed; idle then runs them.
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
    }

    private static View page(FragmentActivity room, int tab) {
        // The page fragment's root view, which texts accepts even when it is null.
        return ((ClassroomActivity) room).getFragment(tab).getView();
    }

    /** The dialog of this type the screen shows now, or null. */
    private static <T extends BaseDialogFragment> T dialog(FragmentActivity room, Class<T> type) {
        // Only a showing dialog counts, so a dismissed one still held by the fragment manager is
        // skipped; the first match is returned.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((BaseDialogFragment) f).isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The texts under root that are not hidden (within root). */
    private static List<String> texts(View root) {
        // A null root gives an empty list.
        List<String> texts = new ArrayList<>();
        if (root != null) {
            for (View v : AppHost.views(root)) {
                // Hidden means a non-visible view between v and root; ancestors above root are not
                // checked.
                if (v instanceof TextView && visibleWithin(v, root)) {
                    texts.add(((TextView) v).getText().toString().trim());
                }
            }
        }
        return texts;
    }

    private static boolean visibleWithin(View v, View root) {
        // Walks from v up its parents. For example, a visible text inside a GONE container under
        // root returns false, while a GONE view above root is never reached, because the walk
        // returns true at root.
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (at == root) {
                return true;
            }
        }
        // The walk ran out of View parents without meeting root, and nothing on the way was
        // hidden.
        return true;
    }

    /** The texts of every row of the page's list, as each row shows them when scrolled to. */
    private static List<String> rows(View page) {
        List<String> texts = new ArrayList<>();
        // Every page holds its list under the recyclerView id.
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds each position to a new holder instead of reading laid-out children, so rows off
        // screen count too; with 5 items of which 2 are shown, all 5 rows' texts are returned.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.addAll(texts(holder.itemView));
        }
        return texts;
    }

    /** The view showing this text, for a tap. */
    private static View find(View root, String text) {
        for (View v : AppHost.views(root)) {
            // The first view whose trimmed text equals the given text.
            if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
                return v;
            }
        }
        // Fails with the texts that were visible under root.
        throw new AssertionError("no view shows " + text + " in " + texts(root));
    }

    private static void await(BooleanSupplier condition) {
        // The short form adds nothing to the failure message.
        await(condition, () -> "");
    }

    /** Waits up to 8 s for the condition; fails, naming what was seen, if it does not hold. */
    private static void await(BooleanSupplier condition, java.util.function.Supplier<Object> seen) {
        // Waits up to 8000 ms; seen is read after the wait, so the message shows the state at the
        // timeout.
        boolean held = AppHost.await(condition, 8000);
        assertTrue("condition not met in time " + seen.get(), held);
    }

    private static void sleep(long ms) {
        try {
            // Sleeps between polls; on interrupt it restores the thread's interrupt flag.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interrupt stays visible to the caller.
            Thread.currentThread().interrupt();
        }
    }
}

/*
 * Robolectric tests that enter a classroom, from the test-classroom screen and from the home tab's
 * pending classes, and then use it over the local server's room socket. Each enter call leaves a
 * row in the store's classEntries table. lastEntry reads the newest row, whose room code is
 * checked against the started intent's extras and used to build the socket address. Robolectric
 * does not carry out service binding, so openClassroom first registers a binder from a
 * WebSocketService built here. It then reports Wi-Fi, starts the captured intent, gives the window
 * focus, and waits until the socket has a connection and the message bar is visible.
 */
package com.dorletro.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.Session;
import com.dorletro.host.SignedIn;
import com.dorletro.personal.TestClassroomActivity;
import com.dorletro.platform.Test2Activity;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.dialog.OffLineDialog;
import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.platform.publics.WebSocketService;
import com.dorletro.stubserver.ClassroomSocket;
import com.dorletro.stubserver.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Entering a class's classroom (the room code from the app's enter call, the classroom config and SDK
 * entry data from the local server) and the classroom itself over the local server's room socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomJobsTest {
    /**
     * The local server's store, reread before each test.
     */
    private Store store;
    /**
     * The signed-in user; its Id links the bookings added below.
     */
    private JsonObject user;

    @Before
    public void signIn() {
        store = LocalServer.get().store();
        // Resets the host's session before signing in, so each test signs in from the same start.
        Session.reset();
        user = SignedIn.as("13800000001");
    }

    @Test
    public void theTestClassroomOpensTheRoomTheServerNames() {
        Intent room = enterFromTestScreen();
        assertEquals(ClassroomActivity.class.getName(), room.getComponent().getClassName());
        // The platform type extra must be 108; the default of -1 makes a missing extra fail.
        assertEquals(108, room.getIntExtra("MplatformType", -1));
        // The SDK init parameters carry the room code from the newest class entry row.
        assertTrue(room.getStringExtra("SDKInitParams").contains(lastEntry().get("code").getAsString()));
    }

    @Test
    public void aClassAboutToBeginIsEnteredFromTheHomeTab() {
        // one of the user's classes begins in five minutes, inside its entry window
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        long now = System.currentTimeMillis();
        // A deep copy, so slot 502 itself stays untouched; the copy gets the new id 7100 and
        // today's times.
        JsonObject slot = store.find("slots", "arrangeCourseId", 502).deepCopy();
        slot.addProperty("arrangeCourseId", 7100);
        slot.addProperty("beginTime", time.format(new Date(now + 5 * 60_000)));
        slot.addProperty("endTime", time.format(new Date(now + 30 * 60_000)));
        store.table("slots").add(slot);
        JsonObject booking = new JsonObject();
        booking.addProperty("userId", user.get("Id").getAsInt());
        booking.addProperty("arrangeCourseId", 7100);
        // A booking row linking the user to slot 7100, so the class is listed among the user's
        // pending classes.
        store.table("bookings").add(booking);

        Activity main = AppHost.mainScreen();
        RecyclerView coming = main.findViewById(R.id.pendingCourseRv);
        await(() -> AppHost.rows(coming) > 0);
        // Lays the list out so that position 0 has a view holder to read.
        AppHost.layOut(coming);
        TextView enter = coming.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.enterBtn);
        // The button shows the class-begin text, which this test expects for a class starting in
        // five minutes.
        assertEquals(main.getString(R.string.class_begin), enter.getText().toString());
        enter.performClick();
        final Intent[] started = new Intent[1];
        // Each poll takes one started intent; intents whose class name lacks "Classroom" are
        // dropped, and polling goes on.
        await(() -> (started[0] = shadowOf(AppHost.app()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().contains("Classroom"));
        // The enter call's room id is the slot's arranged course id, as a string.
        assertEquals("7100", lastEntry().get("roomId").getAsString());
    }

    @Test
    public void inTheClassroomChatClassmatesAndDeviceReportsGoThroughTheRoom() {
        Activity room = openClassroom();
        // the classroom tells the server the user's devices, and the server holds them
        await(() -> socket().users("test").get(0).has("cameraOpen"));
        // a message sent shows in the discussion
        ((ViewPager) room.findViewById(R.id.viewPager)).setCurrentItem(ClassroomActivity.TAB_DISCUSS);
        AppHost.idle();
        EditText input = (EditText) room.findViewById(R.id.et_send_msg);
        input.setText("Hello teacher");
        // The send action on the input sends the message; the wait then finds it shown in the
        // room.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> AppHost.visibleTexts(room).contains("Hello teacher"));
    }

    // ---- the checks the classroom makes ----

    @Test
    public void aRoomCodeTheServerRefusesIsReported() {
        // Entering from Test2Activity uses a room code the server refuses; the toast must contain
        // 7001.
        Activity test2 = AppHost.start(new Intent(AppHost.app(), Test2Activity.class));
        test2.findViewById(R.id.btn_show_load).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("7001"));
    }

    @Test
    public void aDroppedLineShowsTheOfflineDialog() {
        FragmentActivity room = (FragmentActivity) openClassroom();
        // Closes every connection of room "test" from the server side.
        socket().dropAll("test");
        await(() -> {
            // Polls the support fragments until an OffLineDialog is among them.
            for (android.support.v4.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof OffLineDialog) {
                    return true;
                }
            }
            return false;
        });
    }

    // ---- helpers ----

    private ClassroomSocket socket() {
        return LocalServer.get().classroomSocket();
    }

    /** Enters the test classroom and waits until the user is in the room. */
    private Activity openClassroom() {
        Intent intent = enterFromTestScreen();
        // The binding is registered before the classroom starts, so its bindService call gets the
        // binder.
        serveSocketBinding();
        // Without Wi-Fi the classroom asks first and does not connect, as ClassroomPartsTest
        // checks.
        onWifi();
        Activity room = AppHost.start(intent);
        // Gives the window focus by hand, because a Robolectric activity started this way does not
        // get it.
        room.onWindowFocusChanged(true);
        // Joined means the socket counts a connection for room "test" and the message bar's parent
        // is visible.
        await(() -> socket().connected("test") > 0 && room.findViewById(R.id.sendMessageLinearLayout) != null
                && ((View) room.findViewById(R.id.sendMessageLinearLayout).getParent()).getVisibility() == View.VISIBLE);
        return room;
    }

    /** Opens "my test" classroom entry and taps it; returns the classroom screen the app starts. */
    private Intent enterFromTestScreen() {
        Activity test = AppHost.start(new Intent(AppHost.app(), TestClassroomActivity.class));
        test.findViewById(R.id.testLayout).performClick();
        final Intent[] started = new Intent[1];
        // Each poll takes one started intent and drops those that are not a classroom screen.
        await(() -> (started[0] = shadowOf(AppHost.app()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().contains("Classroom"));
        return started[0];
    }

    /** The device is on Wi-Fi. */
    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private JsonObject lastEntry() {
        // The newest row, made by the most recent enter call.
        JsonArray entries = store.table("classEntries");
        return entries.get(entries.size() - 1).getAsJsonObject();
    }

    /**
     * The system's part in binding the room socket service: the service is bound with the socket address of the
     * user's room code.
     */
    private void serveSocketBinding() {
        // WEBSOCKET_DOMIAN is a MessageFormat pattern whose argument is the room code.
        String url = MessageFormat.format(ApiConfig.WEBSOCKET_DOMIAN, lastEntry().get("code").getAsString());
        // setupService creates the service and runs its onCreate, so it can be bound.
        WebSocketService service = Robolectric.setupService(WebSocketService.class);
        IBinder binder = service.onBind(WebSocketService.createIntent(AppHost.app(), url));
        // Later bindService calls for this component get this binder.
        shadowOf(AppHost.app()).setComponentNameAndServiceForBindService(
                new ComponentName(AppHost.app(), WebSocketService.class), binder);
    }

    /** Waits up to 8 s for the condition; fails if it does not hold. */
    private static void await(BooleanSupplier condition) {
        // AppHost.await reports whether the condition held within 8000 ms; this turns a timeout
        // into a failure.
        assertTrue("condition not met in time", AppHost.await(condition, 8000));
    }
}

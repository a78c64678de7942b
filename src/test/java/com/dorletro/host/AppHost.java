package com.dorletro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorletro.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part in running the app under Robolectric: it starts the launcher activity the way a launcher does
 * (through the package manager's launch intent), plays the splash clip to its end as the media player would,
 * follows the screens the app starts, and reads back what a user sees.
 */
public final class AppHost {
    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper, 20 ms apart, until the condition holds or the time passes (HTTP answers arrive from
     * OkHttp's thread); says whether it held. The condition is asked once a turn, so it may take what it finds.
     */
    public static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            boolean held = condition.getAsBoolean();
            if (held || System.currentTimeMillis() >= end) {
                idle();
                return held;
            }
            pause(20);
        }
    }

    /** Waits until the app's HTTP client has no request running or queued, and the answers have run. */
    public static boolean awaitAnswers() {
        okhttp3.Dispatcher http = com.syvaNo.http.HttpClientHolder.getInstance().getClient().dispatcher();
        return await(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
    }

    /** {@link #await(BooleanSupplier, long)} for up to 5 s. */
    public static boolean await(BooleanSupplier condition) {
        return await(condition, 5000);
    }

    /** Idles the main looper, 20 ms apart, for this long. */
    public static void sleepIdle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            pause(20);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the app from its launcher entry and returns the first screen. */
    public static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the screen an intent names, as the system does, and brings it to the resumed state. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the main screen, as the app does for a signed-in user. */
    public static Activity mainScreen() {
        return start(new Intent(app(), MainActivity.class));
    }

    /** Opens a link as the system does for a browsable intent filter of this package. */
    public static Activity openLink(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).setPackage(app().getPackageName());
        android.content.pm.ResolveInfo info = app().getPackageManager().resolveActivity(view, 0);
        view.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(view);
    }

    /** Plays every clip on the screen to its end, as the media player reports it. */
    public static void playClipsToEnd(Activity activity) {
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof VideoView) {
                android.media.MediaPlayer.OnCompletionListener listener =
                        shadowOf((VideoView) view).getOnCompletionListener();
                if (listener != null) {
                    listener.onCompletion(null);
                }
            }
        }
        idle();
    }

    /** The screen the app started last, started in turn; null when it started none. */
    public static Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Follows the chain of started screens to the last one. */
    public static Activity follow(Activity from) {
        Activity current = from;
        for (Activity next = next(); next != null; next = next()) {
            current = next;
        }
        return current;
    }

    /** Lays the view out 1080 wide and this high, as a screen that tall would. */
    public static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** Lays the view out on a 1080x1920 screen. */
    public static void layOut(View view) {
        layOut(view, 1920);
    }

    /** Lays the list out on a 1080x1920 screen and taps its row at the position. */
    public static void tapRow(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** How many rows the list's adapter holds; 0 without one. */
    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts a user can see on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown()) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    texts.add(text.toString().trim());
                }
            }
        }
        return texts;
    }

    /** Draws the screen at 1080x1920 into a PNG file (needs NATIVE graphics). */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        layOut(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

package com.dorletro.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: runs the app under Robolectric as the host runs it. It starts the local API
 * server, opens the launcher entry through the package manager's launch intent, plays the splash clip to its
 * end, follows the screens the app starts, then prints the visible texts of the screen shown and saves it as
 * a PNG (target/start/screen.png, or the path in -Dstart.screen).
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself, inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            LocalServer.get();
            Activity splash = AppHost.launch();
            AppHost.playClipsToEnd(splash);
            Activity shown = AppHost.follow(splash);
            // Let the screen's first requests to the local server come back.
            for (int i = 0; i < 50; i++) {
                AppHost.idle();
                Thread.sleep(20);
            }
            shown = AppHost.follow(shown);

            System.out.println("Screen shown: " + shown.getClass().getName());
            for (String text : AppHost.visibleTexts(shown)) {
                System.out.println("  " + text);
            }
            File png = AppHost.screenshot(shown, new File(System.getProperty("start.screen", "target/start/screen.png")));
            System.out.println("Saved " + png.getPath());
        }
    }
}

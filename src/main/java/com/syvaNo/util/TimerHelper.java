package com.syvaNo.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A java.util.Timer whose thread is a daemon, so a timer left running never keeps the process
 * alive. Like Timer, it cannot be reused after cancel/stop.
 */
public class TimerHelper extends Timer {

    public TimerHelper() {
        super(true);
    }

    /**
     * Same as schedule(task, delay, period): fixed-delay repetition.
     */
    public void scheduleRepeating(TimerTask task, long delay, long period) {
        schedule(task, delay, period);
    }

    public void stop() {
        cancel();
    }
}

/*
 * Turns a held press into long-press callbacks. ACTION_DOWN starts a fresh repeating timer, and
 * its first tick calls onDown and sets isLongDown. ACTION_UP or ACTION_CANCEL runs stopTime, which
 * calls onUp only if onDown was reported and then stops the timer. Each tick is posted to the
 * view's thread, so the flag and the listener are handled on one thread. A hold that outlasts the
 * tick limit ends through the same stopTime path.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syvaNo.util.TimerHelper;

import java.util.TimerTask;

/**
 * isLongDown is true from the first tick until stopTime, and it gates onUp so that a tap shorter
 * than one tick never produces it.
 */
public class RecodingTv extends AppCompatButton { boolean isLongDown = false;
    private final int MAX_DURATION = 30;
    public RecodingTv(Context context) {
        super(context);
    }

    public RecodingTv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecodingTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event still goes to super afterwards, so ordinary click handling runs as well.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isLongDown) {
                    isLongDown = false;
                }
                startTime();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopTime();
                break;
        }
        return super.onTouchEvent(event);
    }

    final void stopTime() {
        if (isLongDown && onLongTouchListener != null) {
            onLongTouchListener.onUp();
        }
        isLongDown = false;
        if (timer != null) {
            timer.stop();
        }
    }

    private TimerHelper timer;

    private void startTime() {
        // Any running timer is stopped first, so a repeated ACTION_DOWN never leaves two tasks
        // ticking.
        if (timer != null) {
            timer.stop();
        }
        timer = new TimerHelper();
        // Ticks every second while held: the first tick reports a long press, stops after MAX_DURATION ticks
        timer.schedule(new TimerTask() {
            private int count = 0;

            @Override
            public void run() {
                post(() -> {
                    // count rises from 0 on each tick, so with MAX_DURATION 30 the 32nd tick, when
                    // count is 31, ends the hold.
                    if (count > MAX_DURATION) {
                        stopTime();
                        return;
                    }
                    if (!isLongDown && onLongTouchListener != null) {
                        onLongTouchListener.onDown();
                    }
                    isLongDown = true;

                    count = count + 1;
                });
            }
        }, 1000, 1000);
    }


    OnLongTouchListener onLongTouchListener;

    public void setOnLongTouchListener(OnLongTouchListener longTouchListener) {
        onLongTouchListener = longTouchListener;
    }

    public interface OnLongTouchListener {
        void onDown();

        void onUp();
    }
}

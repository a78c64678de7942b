/*
 * Shows a countdown that is driven by CallbackTimeEvent posts on the default EventBus rather than
 * by its own timer. startCountDown only stores the target and arms a flag. Registration happens in
 * onAttachedToWindow, so the arming must come before the view is attached. Detaching or
 * stopCountDown unregisters the view. Each event recomputes the seconds left and formats them, or
 * stops and notifies the listener once the remaining time drops to enterTimestamp or below.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorletro.bean.CallbackTimeEvent;
import com.dorletro.utils.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountDownTextView extends AppCompatTextView {

    private long target;
    private int enterTimestamp;
    private boolean needCountDown = false;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * This does not register with EventBus. If the view is already attached, no events arrive
     * until it is attached again.
     */
    public void startCountDown(long targetTime, int enterTimestamp) {
        this.target = targetTime;
        this.enterTimestamp = enterTimestamp;
        needCountDown = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needCountDown && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters without clearing needCountDown, so attaching the view again resumes the
        // countdown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void stopCountDown() {
        // Clearing the flag stops later attaches from registering again.
        needCountDown = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onDestroy() {
        stopCountDown();
    }

    public interface onOverListenter {
        void onOver();
    }

    private onOverListenter onOverListenter;

    public void setOnOverListenter(CountDownTextView.onOverListenter onOverListenter) {
        this.onOverListenter = onOverListenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFragment(CallbackTimeEvent event) {

        // A target of 0 means no countdown has been started, so the event is ignored.
        if (target == 0) return;

        long localTime = event.getLocalTime();

        // Converts milliseconds to seconds, so target must be in seconds. For example, target 1000
        // and localTime 940500 give len = 1000 − 940 = 60; with enterTimestamp 0 the view shows
        // formatDate(60) and stops once len reaches 0.
        localTime = localTime / 1000;

        long len = target - (localTime);
        if (len <= enterTimestamp) {
            stopCountDown();
            if (onOverListenter != null) {
                onOverListenter.onOver();
            }
            return;
        }
        String date = Util.formatDate(len);
        setText(date);
    }
}

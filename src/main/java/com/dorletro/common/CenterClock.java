/*
 * Keeps an app-wide clock that follows the local time the server reports, not the device clock.
 * refreshTime posts the user's session fields to the time endpoint. A valid reply starts a
 * one-second ticker that advances the date and time itself and publishes each tick as a
 * CallbackTimeEvent, and the reply data is also posted as a CallbackTimeZoneBeanEvent. Refetches
 * come from a one-shot ten-minute timer and from the ticker reaching midnight. stop cancels both
 * timers.
 */
package com.dorletro.common;

import android.text.TextUtils;

import com.dorletro.bean.CallbackTimeEvent;
import com.dorletro.bean.CallbackTimeZoneBeanEvent;
import com.dorletro.bean.TimeZoneBean;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.UserSession;
import com.dorletro.personal.PersonalFragment;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;
import com.syvaNo.util.TimerHelper;
import com.syvaNo.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CenterClock {
    private static CenterClock mCenterClock;

    /**
     * Device time until the first publish; afterwards the millis parsed from the last time string
     * published by callback.
     */
    private long currTime = System.currentTimeMillis();

    private static String TAG = "CenterClock";
    /**
     * Repeating one-second ticker, replaced on each valid server reply.
     */
    private TimerHelper timer;
    /**
     * One-shot refetch timer. It is cancelled before being replaced, so at most one refetch is
     * pending.
     */
    private TimerHelper refreshTimer;

    private CenterClock() {
    }

    public static CenterClock getInstance() {
        if (mCenterClock == null) {
            synchronized (CenterClock.class) {
                if (mCenterClock == null) {
                    mCenterClock = new CenterClock();
                }
            }
        }
        return mCenterClock;
    }

    /**
     * Cancels both timers but keeps the instance, and refreshTime starts them again.
     */
    public void stop() {
        if (timer != null)
            timer.cancel();
        if (refreshTimer != null)
            refreshTimer.cancel();
    }

    public void refreshTime(boolean isShowErrorToast) {
        getTimeZone(isShowErrorToast);
    }

    /**
     * The body always carries token and likeshuoType. Language and time zone are added only when
     * not -1, and the deputy token only when non-empty. The token is blanked again when the stored
     * login flag is false. A JSONException skips the remaining fields, but the request is still
     * sent.
     */
    private void getTimeZone(final boolean showToast) {
        JSONObject paramsRequest = new JSONObject();
        try {
            String token = UserSession.getInstance().getUserId();
            paramsRequest.put("token", TextUtils.isEmpty(token) ? "" : token);
            int language = UserSession.getInstance().getLanguageType();
            if (language != -1) {
                paramsRequest.put("language", language);
            }
            double timeZoneValue = UserSession.getInstance().getTimeZoneValue();
            if (timeZoneValue != -1) {
                paramsRequest.put("timeZone", timeZoneValue);
            }
            String deputyToken = UserSession.getInstance().getDeputyToken();
            if (!TextUtils.isEmpty(deputyToken)) {
                paramsRequest.put("deputyToken", deputyToken);
            }
            paramsRequest.put("likeshuoType", ApiUrls.sizeLimit);
            boolean isLogin = SpUtils.getInstance("user").getBoolean("isLogin");
            if (!isLogin) {
                paramsRequest.put("token", "");
            }
        }
        catch (JSONException e1) {
            e1.printStackTrace();
        }

        HttpClient.post(new HttpCallback() {
            @Override
            public void onSuccess(String responseJson) {
                Logger.debug(TAG, "getTimeZone..." + responseJson);
                // A null bean, a false status or missing data ends here without changing the
                // clock, showing a toast or arming a refetch.
                TimeZoneBean timeZoneBean = GsonProvider.getGson().fromJson(responseJson, TimeZoneBean.class);
                if (timeZoneBean == null || !timeZoneBean.isStatus() || timeZoneBean.getData() == null) {
                    return;
                }
                if (showToast) {
                    ToastUtils.getInstance().showToast("时区更新成功");
                }
                timeZoneUpdate(timeZoneBean.getData());
            }

            @Override
            public void onError(int code) {
                if (showToast) {
                    ToastUtils.getInstance().showToast("时区更新失败");
                }
                // Errors arm the ten-minute refetch, while any ticker already running keeps
                // counting from its last value.
                startRefreshTimer();
            }
        }, ApiUrls.getStudentTimeUrl, paramsRequest.toString(), this);
    }

    private void timeZoneUpdate(TimeZoneBean.DataBean dataBean) {
        // Hour, minute and second arrive as strings. A non-numeric value throws
        // NumberFormatException before any timer is touched.
        int mHour = Integer.parseInt(dataBean.getLocalHour());
        int mMinute = Integer.parseInt(dataBean.getLocalMinute());
        int mSecond = Integer.parseInt(dataBean.getLocalSecond());
        startTimer(dataBean.getLocalDate(), mHour, mMinute, mSecond);
        startRefreshTimer();
        EventBus.getDefault().post(new CallbackTimeZoneBeanEvent(dataBean));
    }


    private void startTimer(final String date, int mHour, int mMinute, int mSecond) {
        // Locks on the PersonalFragment class object, so this block is exclusive with any other
        // code holding that lock.
        synchronized (PersonalFragment.class) {
            String tempTime = date + " " + twoDigits(mHour) + ":" + twoDigits(mMinute) + ":" + twoDigits(mSecond);
            // Publishes the starting time at once; the ticker's first run comes one second later.
            callback(tempTime);
            if (timer != null) {
                timer.cancel();
            }
            timer = new TimerHelper();
            timer.scheduleRepeating(new TimerTask() {
                // Each ticker keeps its own copy of the time, so a new reply restarts counting
                // from the server values.
                int hour = mHour;
                int minute = mMinute;
                int second = mSecond;
                String day = date;

                @Override
                public void run() {
                    // The clock and date advance locally. Example: 23:59:59 ticks to 00:00:00 of
                    // the next day, which also triggers a refetch.
                    second++;
                    if (second == 60) {
                        second = 0;
                        minute++;
                    }
                    if (minute == 60) {
                        minute = 0;
                        hour++;
                    }
                    if (hour >= 24) {
                        hour = 0;
                        day = nextDate(day);
                    }

                    //临界值，刷新数据
                    if (hour == 0 && minute == 0 && second == 0) {
                        getTimeZone(false);
                    }

                    String time = day + " " + twoDigits(hour) + ":" + twoDigits(minute) + ":" + twoDigits(second);
                    callback(time);
                }
            }, 1000, 1000);
        }
    }

    /**
     * Cancels any pending refetch before arming a new one.
     */
    private void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new TimerHelper();
        // Fires once, after 600000 ms (10 min). Each successful response or request error
        // schedules the next one.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getTimeZone(false);
            }
        }, 10 * 60 * 1000);
    }

    public long getCurrTime() {
        return currTime;
    }

    /**
     * Adds one calendar day to a yyyy-MM-dd string, parsing and formatting in UTC so no zone
     * offset or daylight change shifts the date. For example, a month's last day rolls to the 1st
     * of the next month. A string that fails to parse comes back unchanged, so the date then stays
     * the same across midnight.
     */
    private String nextDate(String day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(format.parse(day));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            return format.format(calendar.getTime());
        }
        catch (ParseException e) {
            return day;
        }
    }

    /**
     * Parses the formatted time into currTime, and builds and posts the event only when some
     * subscriber listens for CallbackTimeEvent.
     */
    private void callback(String time) {
        currTime = DateUtils.parseToMillis(time, "yyyy-MM-dd HH:mm:ss");
        if (EventBus.getDefault().hasSubscriberForEvent(CallbackTimeEvent.class)) {
            EventBus.getDefault().post(new CallbackTimeEvent(currTime));
        }
    }

    /**
     * Pads to two digits: 7 gives "07", 12 gives "12".
     */
    private String twoDigits(int time) {
        if (time < 10) {
            return "0" + time;
        }
        else {
            return "" + time;
        }
    }
}

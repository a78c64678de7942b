package com.dorletro.bean;

/**
 * The time zone data CenterClock received from the server.
 */
public class CallbackTimeZoneBeanEvent {
    private TimeZoneBean.DataBean bean;

    public CallbackTimeZoneBeanEvent(TimeZoneBean.DataBean bean) {
        this.bean = bean;
    }

    public TimeZoneBean.DataBean getBean() {
        return bean;
    }
}

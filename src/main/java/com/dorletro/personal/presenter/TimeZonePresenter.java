/*
 * Fetches the student's time zone with a JSON body holding only the check parameters and passes
 * the parsed data to the view, with a success toast when showUI is true.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.bean.TimeZoneBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.TimeZoneView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import org.json.JSONObject;

public class TimeZonePresenter extends SyvaNoPresenter<TimeZoneView> {
    public TimeZonePresenter(TimeZoneView timeZoneView) {
        super(timeZoneView);
    }

    @Override
    public void loadData() {

    }

    /**
     * 获取时区相关
     */
    public void loadTimeZone(boolean showUI) {
        JSONObject json = new JSONObject();
        addCheckParams(json);
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.info(TAG, "getTimeZone..." + response);
                // With no view the response is logged only; otherwise handleJson processes the raw
                // response before Gson parses it.
                if (view == null) return;
                handleJson(response, view);
                TimeZoneBean timeZoneBean = GsonProvider.getGson().fromJson(response, TimeZoneBean.class);
                // A null parse, a false status or missing data ends silently, so the showUI toast
                // appears only when a time zone is actually shown.
                if (timeZoneBean == null || !timeZoneBean.isStatus() || timeZoneBean.getData() == null)
                    return;
                if (showUI) {
                    view.showToast(R.string.time_zone_update_success);
                }
                view.showTimeZone(timeZoneBean.getData());
            }

            // Request failures are ignored: no toast and no view call.
            @Override
            public void onError(int code) {

            }
        }, ApiUrls.getStudentTimeUrl, json.toString(), this);
    }
}

/*
 * Loads the metro course list for a class type and shows only the course whose id matches the
 * stored courseId. setCourseParams must run before loadData, because the request and the matching
 * both read those fields.
 */
package com.dorletro.booking.presenter;

import com.dorletro.bean.MetroCourseListBean;
import com.dorletro.booking.view.MetroCourseView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MetroCoursePresenter extends SyvaNoPresenter<MetroCourseView> {
    /**
     * Sent as the request's classType. It stays -1 unless setCourseParams runs.
     */
    private long classType = -1;
    /**
     * -1 means no course is selected, so the loop in the callback shows nothing.
     */
    private int courseId = -1;

    public void setCourseParams(long classType, int courseId) {
        this.classType = classType;
        this.courseId = courseId;

    }

    public MetroCoursePresenter(MetroCourseView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if (view != null) {
            view.showLoadingGif();
        }
        loadMetroCourses();
    }

    private void loadMetroCourses() {
        JSONObject params = new JSONObject();
        try {
            params.put("classType", classType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);

        HttpClient.post(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(TAG, "getMetroCourseList..." + response);
                if (view == null) return;
                view.hideLoadingGif();
                MetroCourseListBean bean = GsonProvider.getGson().fromJson(response, MetroCourseListBean.class);
                // A false status leaves the view with only the loading gif hidden.
                if (!bean.isStatus()) {
                    return;
                }
                if (bean.getData() == null) return;
                for (MetroCourseListBean.DataBean courseListBean : bean.getData()) {
                    // Stops at the first course with a matching id. If none match, showMetroCourse
                    // is never called.
                    if (courseId != -1 && courseId == courseListBean.getId()) {
                        view.showMetroCourse(courseListBean);
                        break;
                    }
                }

            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.hideLoadingGif();
                view.handleRequestFailCode(errorCode);
            }
        }, ApiUrls.getMetroCourseListUrl, params.toString(), this);
    }
}

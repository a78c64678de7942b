/*
 * Fetches the scheduled arrangements of one course and books one of them, reporting both results
 * to an ArrangeListView. setCourseParams stores the course id and class type, and
 * loadRecommendCourses reads them when it builds its request, so the setter has to run first.
 * loadData does nothing here; the list is loaded only through loadRecommendCourses. Each request
 * shows the loading dialog before posting JSON. Each callback cancels the dialog and then updates
 * the view, but returns early if the view is already null.
 */
package com.dorletro.booking.presenter;

import com.dorletro.bean.BookingRecommendCourseBean;
import com.dorletro.booking.view.ArrangeListView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingCoursePresenter extends SyvaNoPresenter<ArrangeListView> {
    /**
     * Stays 0 until setCourseParams runs. It is always sent as the only element of courseIds.
     */
    private int courseId;
    //课程类型
    private long classType = -1;


    public BookingCoursePresenter(ArrangeListView view) {
        super(view);
    }

    /**
     * Both values are read only when the request is built, so a later call affects only later
     * requests. A classType of 0 or less means no class-type filter is sent.
     */
    public void setCourseParams(int courseId, long classType) {
        this.courseId = courseId;
        this.classType = classType;
    }

    /**
     * Left empty. The arrangement list loads only when loadRecommendCourses is called.
     */
    @Override
    public void loadData() {

    }

    /**
     * Asks for page 1 with a page size of 100, so at most 100 arrangements are shown. No later
     * page is ever requested.
     */
    public void loadRecommendCourses() {
        JSONObject params = new JSONObject();
        try {
            List<Integer> courseIds = new ArrayList<>();
            courseIds.add(courseId);

            List<Long> classTypes = new ArrayList<>();
            // Only a positive class type is sent. With the default -1, classTypes goes out as an
            // empty array.
            if (classType > 0) {
                classTypes.add(classType);
            }
            params.put("classTypes", toJSONArray(classTypes));
            params.put("courseIds", toJSONArray(courseIds));

            params.put("pageIndex", 1);
            params.put("pageSize", 100);
            addCheckParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) {
            view.showLoadingDialog();
        }

        HttpClient.post(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(TAG, "getRecommendCourse..." + response);
                // The view is checked before anything else because it can be null by the time the
                // response arrives.
                if (view == null) return;
                view.cancelLoadingDialog();
                handleJson(response, view);
                try {
                    BookingRecommendCourseBean bean = GsonProvider.getGson().fromJson(response, BookingRecommendCourseBean.class);
                    // A false status shows nothing more, although the dialog has already been
                    // cancelled.
                    if (!bean.isStatus()) {
                        return;
                    }
                    if (view == null) return;
                    BookingRecommendCourseBean.DataBean data = bean.getData();
                    // When data or its list is missing, the view keeps whatever list it showed
                    // before.
                    if (data == null || data.getList() == null) return;
                    view.showArrangeList(data.getList());
                } catch (com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.handleRequestFailCode(errorCode);
                view.cancelLoadingDialog();
            }
        }, ApiUrls.getRecommendListUrl, params.toString(), this);

    }

    /**
     * beginTime is final because the anonymous callback captures it. It is used only in the
     * success message.
     */
    public void bookCourse(final String beginTime, int arrangeCourseId) {
        JSONObject params = new JSONObject();
        try {
            params.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);
        if (view != null) {
            view.showLoadingDialog();
        }
        HttpClient.post(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(TAG, "bookCourse..." + response);
                if (view == null) return;
                view.cancelLoadingDialog();
                // When this returns true the caller's begin time is shown. Otherwise the view is
                // told of the failure and the server code is handled.
                if (handleJsonForStatus(response, view)) {
                    view.showBookSuccess(beginTime);
                } else {
                    // onBookFailed runs before the body is parsed, so the view learns of the
                    // failure even if the code cannot be read.
                    view.onBookFailed();
                    try {
                        JSONObject object = new JSONObject(response);
                        // The code stays empty when the key is absent or null.
                        // handleBookCourseError therefore runs for every failed reply that parses
                        // as a JSON object.
                        String code = "";
                        if (object.has("code") && !object.isNull("code")) {
                            code = object.getString("code");
                        }
                        handleBookCourseError(code);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                // On a transport error the view is told of the failure first, then the dialog is
                // closed, then the error code is handled.
                view.onBookFailed();
                view.cancelLoadingDialog();
                view.handleRequestFailCode(errorCode);
            }
        }, ApiUrls.submitBookRecommendUrl, params.toString(), this);

    }
}

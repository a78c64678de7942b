/*
 * Sends an enter-classroom request for an arranged course and, when the response status is
 * successful, passes the response's "data" string and the course info to PlatformLive to open the
 * live class. The request body carries the course id, the fields added by addCheckParams, and a
 * token only when it is allowed and present. A loading dialog opens before the request and is
 * closed in both callbacks while the view is attached. A status failure or request error shows the
 * failure toast. Subclasses reach this through the protected enterClassroom, and loadData does
 * nothing.
 */
package com.dorletro.booking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.common.PlatformLive;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课堂进入
 */

public class ClassroomEnterPresenter<T extends SyvaNoView> extends SyvaNoPresenter<T> {

    public ClassroomEnterPresenter(T view) {
        super(view);
    }

    /**
     * Builds the body and posts it. The token is added only when skipToken is false and the token
     * is non-empty: skipToken false with token "" sends no "token" key, and skipToken true drops
     * even a real token. courseInfo is only carried through to the launch step.
     */
    protected void enterClassroom(final Activity activity, String arrangeCourseId, boolean skipToken, String token, final ArrangeCourseInfoBean courseInfo) {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            // Check parameters are added after the course id and before the optional token, inside
            // the same try block.
            addCheckParams(object);
            if (!skipToken && !TextUtils.isEmpty(token)) {
                object.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingDialog();
        }
        // The request is posted as a JSON string to ApiUrls.enterArrangeCourseUrl, with this
        // presenter passed as the last argument.
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String message) {
                Logger.log(TAG, "enterClassroom..." + message);
                // A detached view ends the callback before anything else, so neither the dialog
                // nor the launch is touched.
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                // The status is read without passing the view, so the toast below is the only
                // failure feedback here.
                boolean isSuccess = handleJsonForStatus(message);
                if (!isSuccess) {
                    view.showToast(R.string.failure_to_enter_the_classroom); //进入课堂失败
                    return;
                }
                try {
                    JSONObject object = new JSONObject(message);
                    // The "data" string is handed to the live platform as its classroom URL. If it
                    // is missing, the failure is only logged: the dialog is already closed and no
                    // toast is shown.
                    final String pathData = object.getString("data");
                    launchPlatformLive(activity, pathData, courseInfo);
                } catch (JSONException e) {
                    Logger.error("enter class room failed");
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.showToast(R.string.failure_to_enter_the_classroom); //进入课堂失败
                    view.cancelLoadingDialog();
                }
            }
        }, ApiUrls.enterArrangeCourseUrl, object.toString(), this);
    }

    private void launchPlatformLive(Activity activity, String classroomUrl, ArrangeCourseInfoBean courseInfo) {
        // Without course info the launch is skipped with no message, even though the loading
        // dialog has already been closed.
        if (courseInfo == null) {
            return;
        }
        PlatformLive.platformLive(activity, courseInfo, classroomUrl);
    }

    /**
     * Intentionally empty, because this presenter loads nothing on its own.
     */
    @Override
    public void loadData() {

    }
}

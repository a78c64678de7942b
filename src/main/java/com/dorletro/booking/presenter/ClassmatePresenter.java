/*
 * Loads and invites classmates for one arranged course. loadData fetches the classmate list into
 * the view. inviteClassmates posts the chosen ids and, on success, has the view clear its
 * classmates. Both requests send the arrangeCourseId field, so setArrangeCourseId must be called
 * first.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ClassmateBean;
import com.dorletro.booking.view.ClassmateView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassmatePresenter extends SyvaNoPresenter<ClassmateView> {

    /**
     * Sent as "arrangeCourseId" by both requests. While it is null, JSONObject.put drops the key,
     * so the request goes out without it.
     */
    private String arrangeCourseId;

    public ClassmatePresenter(ClassmateView view) {
        super(view);
    }

    public void setArrangeCourseId(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    @Override
    public void loadData() {
        requestClassmateList();
    }

    private void requestClassmateList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);

        if (view != null) {
            view.showLoadingGif();
        }

        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.debug(TAG, "getClassmateList..." + json);
                if (view == null) return;
                view.hideLoadingGif();
                // handleJson returns the data payload. If it is empty nothing is shown, though the
                // loading gif is already hidden.
                String result = handleJson(json, view);
                if (TextUtils.isEmpty(result) || view == null) {
                    return;
                }

                // The payload is parsed into a list of ClassmateBean with the shared Gson
                // instance.
                List<ClassmateBean> classmates = ClassmateBean.listForJson(GsonProvider.getGson(), result);

                view.showClassmates(classmates);
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.hideLoadingGif();
                view.handleRequestFailCode(code);
            }

        }, ApiUrls.getFavoriteJsonUrl, jsonObject.toString(), this);
    }

    /**
     * 邀请同学
     */
    public void inviteClassmates(List<Integer> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arrangeCourseId", arrangeCourseId);
            // The selected ids are sent as a JSON array under "inviteeIds".
            jsonObject.put("inviteeIds", toJSONArrayInteger(list));
            // This is inside the try, so a failed put also skips the check parameters.
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) {
            view.showLoadingDialog();
        }
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.debug(TAG, "inviteClassmate..." + json);
                if (view == null) return;
                view.cancelLoadingDialog();
                // The view's classmates are cleared only when the response status counts as
                // success.
                if(handleJsonForStatus(json, true)) {
                    view.clearClassmates();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.cancelLoadingDialog();
                view.showToast(R.string.invite_failed);
            }
        }, ApiUrls.invitationStudentUrl, jsonObject.toString(), this);
    }
}

/*
 * Loads the feedback categories shown as labels and posts a new feedback entry. loadData requests
 * the list, passes the result of handleJson through LabelBean.listForJson and gives the labels to
 * the view. createFeedback sends the chosen type and subject with the current user's id; success
 * is only logged, and only failures reach the view.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.bean.LabelBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.UserSession;
import com.dorletro.personal.view.LabelView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackPresenter extends SyvaNoPresenter<LabelView> {

    public FeedbackPresenter(LabelView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadFeedbackTypes();
    }

    private void loadFeedbackTypes() {
        HashMap<String, Object> params = new HashMap<>();
        addCheckParams(params);
        HttpClient.postParams(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "getFeedBackType..." + response);
                if (view == null) {
                    return;
                }
                // The result of handleJson, not the raw response, is what gets parsed into labels;
                // an empty result stops here.
                String json = handleJson(response, view);
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                List<LabelBean> labelBeanList = LabelBean.listForJson(GsonProvider.getGson(), json);
                view.showLabels(labelBeanList);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getSupportListJsonUrl, params);
    }

    public void createFeedback(int feedbackType, String subject) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("feedbackType", feedbackType);
            jsonObject.put("subject", subject);
            // The current user's id fills both createBy and feedbackUserId, so the entry is filed
            // by and for the same user.
            jsonObject.put("createBy", UserSession.getInstance().getId());
            jsonObject.put("feedbackUserId", UserSession.getInstance().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The success callback only logs; the view is not told that the feedback was
                // accepted.
                Logger.log(TAG, "createFeedBack..." + response);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.createFeedbackUrl, jsonObject.toString(), this);
    }
}

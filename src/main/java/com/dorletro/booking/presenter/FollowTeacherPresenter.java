/*
 * Sends a follow or unfollow request for one teacher and reports the outcome to a progress view.
 * loadData does nothing, so followTeacher is the only entry point.
 */
package com.dorletro.booking.presenter;

import com.dorletro.R;
import com.dorletro.booking.view.ProgressView;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowTeacherPresenter extends TranslationPresenter<ProgressView> {
    public FollowTeacherPresenter(ProgressView viww) {
        super(viww);
    }

    @Override
    public void loadData() {
    }

    /**
     * 关注或取消关注老师
     *
     * @param statusFollowed 为已关注，则取消 否则关注
     */
    public void followTeacher(int userId, boolean statusFollowed) {
        // Only the teacher's user id is sent, and the same endpoint serves both follow and
        // unfollow; statusFollowed is used only to pick the new state shown.
        JSONObject obj = new JSONObject();
        try {
            obj.put("fUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addCheckParams(obj);

        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.log(TAG, "followTeacher..." + json);
                if (view == null) {
                    return;
                }
                // A response that handleJsonForStatus rejects and a transport error both end in
                // the same failure toast, leaving the shown state unchanged.
                if (handleJsonForStatus(json, view)) {
                    // The teacher is followed now when they were not followed before the call, and
                    // unfollowed when they were.
                    view.showFollowState(!statusFollowed);
                } else {
                    view.showToast(R.string.tiper_fail);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.showToast(R.string.tiper_fail);
                }
            }
        };

        HttpClient.request(cb, ApiUrls.followOrNotUrl, obj.toString(), this);
    }

}

/*
 * Invites partners to an arranged course in three ways. loadData fetches the partner list.
 * inviteClassmates posts the chosen ids and clears the view's partners on success. inviteFriends
 * fetches share content and hands it to the WeChat share manager. The first two send the
 * arrangeCourseId field; inviteFriends sends its own argument, under "ArrangeCourseId", as a map
 * request.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.InvitePartnerListBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.booking.view.PartnerView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ShareTypes;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitePartnerPresenter extends SyvaNoPresenter<PartnerView> {

    /**
     * Sent as "arrangeCourseId" by requestPartnerList and inviteClassmates, but not by
     * inviteFriends.
     */
    private String arrangeCourseId;

    public InvitePartnerPresenter(PartnerView view) {
        super(view);
    }

    public void setArrangeCourseId(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    @Override
    public void loadData() {
        requestPartnerList();
    }

    private void requestPartnerList() {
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
                if (view == null) return;
                // Both refresh and load-more are finished on every response, so the list's
                // indicator stops whichever one started the load.
                view.finishRefresh();
                view.finishLoadMore();
                view.hideLoadingGif();

                Logger.debug(TAG, "getPartner..." + json);

                String result = handleJson(json, true);
                // The raw response, not the extracted payload, is parsed into
                // InvitePartnerListBean. A false status returns without showing any partners.
                InvitePartnerListBean listBean = GsonProvider.getGson().fromJson(json, InvitePartnerListBean.class);
                if(!listBean.isStatus()) {
                    return;
                }
                view.showPartners(listBean.getData());
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.finishRefresh();
                view.finishLoadMore();
                view.hideLoadingGif();
                view.handleRequestFailCode(code);
            }
        }, ApiUrls.getPartnerJsonUrl, jsonObject.toString(), this);
    }

    /**
     * 邀请好友
     */
    public void inviteClassmates(List<Integer> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arrangeCourseId", arrangeCourseId);
            jsonObject.put("inviteeIds", toJSONArrayInteger(list));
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

                // Partners are cleared only when the response status counts as success.
                if(handleJsonForStatus(json, true)) {
                    view.clearPartners();
                }
            }

            @Override
            public void onError(int code) {
                // Unlike the success path, this shows the toast before closing the loading dialog.
                if (view != null) {
                    view.showToast(R.string.invite_failed);
                    view.cancelLoadingDialog();
                }
            }
        }, ApiUrls.invitationStudentPartnerUrl, jsonObject.toString(), this);
    }


    /**
     * The arrangeCourseId argument hides the field of the same name, and only the argument is
     * sent.
     */
    public void inviteFriends(WeChatShareManager.ShareResultListener shareResultListener,
                              String arrangeCourseId, boolean toFriends) {
        Map<String, Object> map = new HashMap<>();
        map.put("ArrangeCourseId",arrangeCourseId);
        addCheckParameter(map);

        if(view!=null){
            view.showLoadingDialog();
        }
        // The listener is set on the shared manager before the request, so it is already in place
        // when the share result comes back.
        WeChatShareManager.getInstance().setShareResultListener(shareResultListener);
        HttpClient.requestMap(new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.debug(TAG, "inviteFriends..." + json);
                if(view == null) return;
                view.cancelLoadingDialog();
                // An empty payload counts as a failed invitation and shows the invite_failed
                // toast.
                String result = handleJson(json, false);
                if(TextUtils.isEmpty(result)) {
                    view.showToast(R.string.invite_failed);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Each field falls back to "" when its key is missing or holds JSON null; for
                    // example {"Url":null} gives an empty webUrl.
                    String webUrl = jsonObject.has("Url") ? jsonObject.isNull("Url") ? "" : jsonObject.getString("Url") : "";
                    String title = jsonObject.has("DisplayTitle") ? jsonObject.isNull("DisplayTitle") ? "" : jsonObject.getString("DisplayTitle") : "";
                    String text = jsonObject.has("DisplaySubTitle") ? jsonObject.isNull("DisplaySubTitle") ? "" : jsonObject.getString("DisplaySubTitle") : "";
                    String image = jsonObject.has("Cover") ? jsonObject.isNull("Cover") ? "" : jsonObject.getString("Cover") : "";
                    ShareContentBean shareContentBean = new ShareContentBean();
                    shareContentBean.setShareType(ShareTypes.ShareType.WEB);
                    shareContentBean.setTitle(title);
                    shareContentBean.setText(text);
                    shareContentBean.setThumbImage(image);
                    shareContentBean.setWebpageUrl(webUrl);
                    // Passes 1004 when toFriends is true and 1005 otherwise.
                    WeChatShareManager.getInstance().share(shareContentBean,toFriends? 1004:1005);
                } catch (JSONException e) {
                    // A malformed payload ends here with no toast. The loading dialog was already
                    // closed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if(view != null) {
                    view.cancelLoadingDialog();
                    view.showToast(R.string.invite_failed);
                }
            }
        }, ApiUrls.getAppShareUrl, map, this);
    }
}

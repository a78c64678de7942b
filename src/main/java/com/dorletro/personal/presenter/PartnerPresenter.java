/*
 * Manages the user's partner list: paged loading ten at a time, deleting a partner and sharing a
 * generated poster image. The page field holds the page last requested; loadData and
 * refreshPartners reset it to 1, nextPage raises it, and onError lowers it again when a later page
 * fails. deletePartner posts the partner's id and reports the result by toast. shareImage
 * registers the caller's listener, asks the server for a base64 image and passes it to
 * WeChatShareManager.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.bean.PartnerBean;
import com.dorletro.bean.PartnerListBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ShareTypes;
import com.dorletro.personal.view.PartnerView;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerPresenter extends SyvaNoPresenter<PartnerView> {

    /**
     * Page last requested; 0 until loadData or refreshPartners sets it.
     */
    private int page;

    public PartnerPresenter(PartnerView view) {
        super(view);
    }

    @Override
    public void loadData() {
        page = 1;
        // Only this first load shows the loading animation; refreshPartners goes straight to the
        // request.
        if (view != null) {
            view.showLoadingGif();
        }
        loadPartners(page);
    }

    private void loadPartners(final int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", page);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                // All three indicators stop before the response is checked, so they stop on every
                // outcome that has a view.
                view.finishRefresh();
                view.finishLoadMore();
                view.hideLoadingGif();
                Logger.log(TAG, "getPartner..." + response);
                handleJson(response, view);
                PartnerListBean partnerListBean = GsonProvider.getGson().fromJson(response, PartnerListBean.class);
                PartnerListBean.DataBean data = partnerListBean.getData();
                // A false status also shows the empty tip here; an empty later page is not caught
                // and is shown as the last page.
                if (!partnerListBean.isStatus()
                        || data == null
                        || data.getList() == null
                        || (page == 1 && data.getList().size() == 0)) {
                    view.showErrorTips(TipsType.empty, R.string.no_partner_tips, false);
                    return;
                }
                view.hideErrorTips();
                // For example 10 partners keep paging open, while 3 partners mark the end.
                boolean isLoadOver = data.getList() == null || data.getList().size() < 10;
                view.showPartners(page, isLoadOver, data.getList());
            }

            @Override
            public void onError(int code) {
                if (page > 1 && PartnerPresenter.this.page == page) {
                    PartnerPresenter.this.page--;
                }
                if (view != null) {
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getPartnerListUrl, jsonObject.toString(), this);
    }

    /**
     * Restarts at page 1 without the loading animation that loadData shows.
     */
    public void refreshPartners() {
        page = 1;
        loadPartners(page);
    }

    /**
     * 删除伙伴
     */
    public void deletePartner(final PartnerBean partner) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("studentPartnerId", partner.getId());
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "deletePartner..." + response);
                if (view == null) {
                    return;
                }
                // On a success status the deleted partner goes back to the view through
                // showPartner; any other status or a network error shows the failure toast.
                if (handleJsonForStatus(response, view)) {
                    view.showToast(R.string.delete_success);
                    view.showPartner(partner);
                } else {
                    view.showToast(R.string.delete_fail);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.showToast(R.string.delete_fail);
                }
            }
        }, ApiUrls.deleteStudentPartnerUrl, jsonObject.toString(), this);
    }

    /**
     * page is raised before the request and is lowered again if the request fails.
     */
    public void nextPage() {
        page++;
        loadPartners(page);
    }

    public void shareImage(WeChatShareManager.ShareResultListener shareResultListener, final boolean toFriends) {
        HashMap<String, Object> params = new HashMap<>();
        addCheckParameter(params);
        if (view != null) {
            view.showLoadingDialog();
        }
        // Registered before the request, so the listener is set when share runs in the callback.
        WeChatShareManager.getInstance().setShareResultListener(shareResultListener);
        HttpClient.postParams(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "createImageAndShare..." + response);
                if (view != null) {
                    view.cancelLoadingDialog();
                }
                String picStr = handleJson(response, view);
                ShareContentBean bean = new ShareContentBean();
                bean.setShareType(ShareTypes.ShareType.IMAGE);
                bean.setTitle("LikeAbc");
                // The text after "base64," becomes the HD thumbnail; for example
                // "data:image/png;base64,AAAA" yields "AAAA", and a string without that marker
                // gives an empty thumbnail.
                String[] split = picStr.split("base64,");
                bean.setHdThumbImage(split.length > 1 ? split[1] : "");
                WeChatShareManager.getInstance().share(bean, toFriends ? 1004 : 1005);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    // The error path shows a fixed toast instead of passing the code to
                    // handleRequestFailCode.
                    view.showToast("获取分享图片失败");
                }
            }
        }, ApiUrls.createPosterImageUrl, params, this);
    }
}

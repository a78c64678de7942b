/*
 * Abstract presenter that runs QQ or WeChat authorization through ShareSDK and hands subclasses a
 * login type and an identifier through onAuthSucceeded, or calls onAuthFinished on error or
 * cancel. authorize registers this object as the platform listener, so ShareSDK's callbacks land
 * in onComplete, onError and onCancel; QQ needs one more HTTP request to resolve its id.
 */
package com.dorletro.home.presenter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorletro.R;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;

import java.util.HashMap;

public abstract class ThirdPartyLoginPresenter<T extends SyvaNoView> extends SyvaNoPresenter<T> implements PlatformActionListener {

    public ThirdPartyLoginPresenter(T view) {
        super(view);
    }

    /**
     * Clears any stored account first, and calls showUser, which starts the authorization, only
     * when the platform does not report a valid authorization.
     */
    public void authorize(boolean isQq) {
        Platform platform;
        if(isQq) platform = ShareSDK.getPlatform(QQ.NAME);
        else platform = ShareSDK.getPlatform(Wechat.NAME);

        platform.removeAccount(true);
        //使用SSO授权，通过客户单授权
        platform.SSOSetting(false);
        platform.setPlatformActionListener(this);
        platform.isClientValid();
        if(platform.isAuthValid()) {
            return;
        }
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // WeChat passes the unionid from the returned map with type 103, while QQ resolves its id
        // over HTTP and uses type 101; other platform names are ignored.
        switch (platform.getName()) {
            case "QQ":
                requestQqToken(platform);
                break;
            case "Wechat":
                onAuthSucceeded(103,""+hashMap.get("unionid"));
                break;
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        platform.removeAccount(true);
        onAuthFinished();
        if(view != null) {
            view.showToast(R.string.authorization_failure);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        onAuthFinished();
        if(view != null) {
            view.showToast(R.string.deauthorization);
            view.cancelLoadingDialog();
        }
    }

    private void requestQqToken(Platform platform) {
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" +platform.getDb().getToken()+"&unionid=1";
        HttpClient.requestFormNoTag(new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // Takes the text after the last colon and then the first quoted value in it; for
                // x:"abc"} that is abc.
                String[] strings = result.split(":");
                String openId = strings[strings.length-1].split("\"")[1];
                onAuthSucceeded(101,openId);
            }

            @Override
            public void onError(int error) {
            }
        },url,null);
    }

    public abstract void onAuthSucceeded(int loginType,String openId);

    public abstract void onAuthFinished();
}

// Stand-in for ShareSDK's WeChat plumbing (cn.sharesdk.wechat.utils): hands a share to the WeChat app through the
// WeChat open SDK (com.tencent.mm.opensdk). Without the WeChat app on the device the share fails.
package cn.sharesdk.wechat.utils;

import android.content.Context;

import com.mob.MobSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.sharesdk.framework.Platform;

public final class WechatClient {
    private WechatClient() {
    }

    /**
     * Sends the share to WeChat's chat (scene WXSceneSession) or Moments (WXSceneTimeline); returns null when WeChat
     * took it, else why not.
     */
    public static String share(Platform.ShareParams params, int scene) {
        Context context = MobSDK.getContext();
        if (context == null) {
            return "ShareSDK is not initialised";
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        if (!api.isWXAppInstalled()) {
            return "WeChat client is not installed";
        }
        WXMediaMessage message = new WXMediaMessage();
        message.title = params.getTitle();
        message.description = params.getText();
        if (params.getShareType() == 2) {
            WXImageObject image = params.getImageData() != null ? new WXImageObject(params.getImageData())
                    : new WXImageObject();
            if (params.getImageData() == null) {
                image.setImagePath(params.getImageUrl());
            }
            message.mediaObject = image;
        } else if (params.getShareType() == 11) {
            WXMiniProgramObject mini = new WXMiniProgramObject();
            mini.webpageUrl = params.getUrl();
            mini.userName = params.getWxUserName();
            mini.path = params.getWxPath();
            message.mediaObject = mini;
        } else if (params.getUrl() != null) {
            message.mediaObject = new WXWebpageObject(params.getUrl());
        } else {
            message.mediaObject = new WXTextObject(params.getText());
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        return api.sendReq(req) ? null : "WeChat did not take the share";
    }
}

// Stand-in for ShareSDK (cn.sharesdk.wechat.friends): the WeChat (friends) platform; shares go through the WeChat open SDK.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClient;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    /** Shares through the WeChat app (open SDK), to a chat. */
    @Override
    public void share(ShareParams params) {
        String error = WechatClient.share(params, SendMessageToWX.Req.WXSceneSession);
        if (error == null) {
            complete(ACTION_SHARE);
        } else {
            fail(ACTION_SHARE, new PlatformException(error));
        }
    }
}

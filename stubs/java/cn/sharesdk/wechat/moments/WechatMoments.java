// Stand-in for ShareSDK (cn.sharesdk.wechat.moments): the WeChat Moments platform; shares go through the WeChat open SDK.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClient;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    /** Shares through the WeChat app (open SDK), to Moments. */
    @Override
    public void share(ShareParams params) {
        String error = WechatClient.share(params, SendMessageToWX.Req.WXSceneTimeline);
        if (error == null) {
            complete(ACTION_SHARE);
        } else {
            fail(ACTION_SHARE, new PlatformException(error));
        }
    }
}

/*
 * Shares content to WeChat chats or moments through ShareSDK from one shared instance. share picks
 * the platform, fills the reused ShareParams for the content's share type and starts the share.
 * ShareActionListener turns completion, error and cancel into integer codes and sends them through
 * a static Handler. The handler passes each code to the registered ShareResultListener, then
 * recycles any bitmap decoded for an image share.
 */
package com.dorletro.manager.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorletro.bean.ShareContentBean;
import com.dorletro.config.ShareTypes;

import java.util.HashMap;

public class WeChatShareManager
{
    private String TAG = "WeChatShareManager";
    private static WeChatShareManager INSTANCE;
    
    /**
     * Platform of the latest share, replaced on every call.
     */
    private Platform platform;
    /**
     * Created once and reused across shares. A field set by one share stays in place for later
     * shares that do not set it again.
     */
    private Platform.ShareParams shareParams;
    
    /**
     * Each message's what field is the result code. The listener is informed before the decoded
     * image is freed.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(getInstance().shareResultListener !=null){
                getInstance().shareResultListener.onShareResult(msg.what);
            }
            getInstance().recycleBitmap();
        }
    };
    
    private WeChatShareManager(){
        shareParams = new Platform.ShareParams();
    }
    
    public static synchronized WeChatShareManager getInstance() {
        if(INSTANCE == null) {
            synchronized (WeChatShareManager.class) {
                if(INSTANCE == null) {
                    INSTANCE = new WeChatShareManager();
                }
            }
        }
        return INSTANCE;
    }
    
    public void share(ShareContentBean contentBean, int shareType) {
        if(contentBean == null) {
            return ;
        }
        // Chats by default; shareType 1005 switches to moments, and any other value stays on
        // chats.
        String WCName = Wechat.NAME;
        if (shareType == 1005) {
            WCName = WechatMoments.NAME;
        }

        platform= ShareSDK.getPlatform(WCName);
        platform.setPlatformActionListener(new ShareActionListener());

        // The title is taken from the text first, and only the WEB type replaces it with the
        // content title.
        shareParams.setTitle(contentBean.getText());

        // Only the listed content types set a share type; any other type shares with whatever the
        // reused params already hold.
        if(ShareTypes.ShareType.TEXT == contentBean.getShareType()){
            shareParams.setShareType(1);
            shareParams.setText(contentBean.getText());
        }
        else if(ShareTypes.ShareType.IMAGE == contentBean.getShareType()){
            shareParams.setShareType(2);
            if(!TextUtils.isEmpty(contentBean.getHdThumbImage())){
                // Base64 image data wins over the URL, and the decoded bitmap is kept in
                // shareBitmap until the result handler recycles it. Malformed Base64 makes decode
                // throw IllegalArgumentException. Bytes that do not form an image leave no image
                // data set.
                byte[] bytes = Base64.decode(contentBean.getHdThumbImage().trim(), Base64.DEFAULT);
                if(bytes!=null){
                    shareBitmap = BitmapFactory.decodeByteArray(bytes, 0 , bytes.length);
                    if(shareBitmap!=null){
                        shareParams.setImageData(shareBitmap);
                    }
                }
            }
            else if(!TextUtils.isEmpty(contentBean.getWebpageUrl())){
                // Without Base64 data, the webpage URL serves as the image URL.
                shareParams.setImageUrl(contentBean.getWebpageUrl());
            }
        }
        else if(ShareTypes.ShareType.MUSIC == contentBean.getShareType()){
            shareParams.setShareType(5);
            shareParams.setImageUrl(contentBean.getThumbImage());
            shareParams.setMusicUrl(contentBean.getWebpageUrl());
            shareParams.setUrl(contentBean.getWebpageUrl());
        }
        else if(ShareTypes.ShareType.VIDEO == contentBean.getShareType()){
            shareParams.setShareType(6);
            shareParams.setImageUrl(contentBean.getThumbImage());
            shareParams.setUrl(contentBean.getWebpageUrl());
        }
        else if(ShareTypes.ShareType.WEB == contentBean.getShareType()){
            shareParams.setShareType(4);
            shareParams.setImageUrl(contentBean.getThumbImage());
            shareParams.setUrl(contentBean.getWebpageUrl());
            shareParams.setTitle(contentBean.getTitle());
            shareParams.setText(contentBean.getText());
        }
        else if(ShareTypes.ShareType.MINI_PROGRAM == contentBean.getShareType()){
            shareParams.setShareType(11);
            shareParams.setImageUrl(contentBean.getThumbImage());
            shareParams.setWxUserName(contentBean.getUserName());
            shareParams.setWxPath(contentBean.getPath());
            shareParams.setUrl(contentBean.getWebpageUrl());
            shareParams.setText(contentBean.getText());
        }

        platform.share(shareParams);
    }
    
    /**
     * Each SDK callback only posts a code to the handler, so listener delivery and bitmap cleanup
     * happen on the handler's thread.
     */
    private class ShareActionListener implements PlatformActionListener {
        
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // 返回成功
            if(handler!=null){
                // Result codes passed on: 6000 complete, 6001 error, 6002 cancel, and 6003 for
                // an error in the share action.
                handler.sendEmptyMessage(6000);
            }
        }

        @Override

        public void onError(Platform platform, int action, Throwable throwable) {
            // 返回失败
            throwable.printStackTrace();
            // The failing action picks the error code, after the stack trace is printed.
            if(handler!=null){
                int code = 6001;
                if (action == Platform.ACTION_SHARE) {
                    code = 6003;
                } else {
                    code = 6001;
                }
                handler.sendEmptyMessage(code);
            }
		}

        @Override
        public void onCancel(Platform platform, int i) {
            // 返回取消
            if(handler!=null){
                handler.sendEmptyMessage(6002);
            }
		}
    }
    
    /**
     * Single listener, replaced by each setter call. With none set, results are dropped, but
     * bitmaps are still recycled.
     */
    private ShareResultListener shareResultListener;
    
    public void setShareResultListener(ShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
    }
    
    /**
     * Bitmap decoded for the latest image share, held until a result message arrives.
     */
    private Bitmap shareBitmap;
    /**
     * Recycles the bitmap once and clears the field, so a second call does nothing.
     */
    private void recycleBitmap(){
        if(shareBitmap != null){
            if(!shareBitmap.isRecycled()){
                shareBitmap.recycle();
            }
            shareBitmap = null;
        }
    }
    
    public interface ShareResultListener {
        void onShareResult(int code);
    }
}

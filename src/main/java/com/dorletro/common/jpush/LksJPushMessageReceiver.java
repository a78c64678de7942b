/*
 * Receives JPush operation results. Tag, tag-check and mobile-number results are only logged and
 * then handed to the base class. Alias results are reposted on EventBus as a JPushCallbackEvent
 * carrying the alias and the sequence number, so a subscriber can match each reply to the request
 * it sent.
 */
package com.dorletro.common.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.greenrobot.eventbus.EventBus;

public class LksJPushMessageReceiver extends JPushMessageReceiver {
    private static String TAG = "LksJPushMessageReceiver";

    public static LksJPushMessageReceiver getInstance() {
        return instance;
    }

    /**
     * Single shared instance returned by getInstance; static initialization finishes before any
     * call, so the getter never sees null.
     */
    private static final LksJPushMessageReceiver instance = new LksJPushMessageReceiver();

    @Override
    public void onTagOperatorResult(Context ct, JPushMessage jm) {
        Log.i(TAG,"标签变更事件");
        super.onTagOperatorResult(ct, jm);
    }

    @Override
    public void onCheckTagOperatorResult(Context ct, JPushMessage jm) {
        Log.i(TAG,"tag 与当前用户绑定状态事件");
        super.onCheckTagOperatorResult(ct, jm);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Any exception while building or posting the event is only logged, so the base class
        // handler still runs.
        try {
            EventBus.getDefault().post(new JPushCallbackEvent(jPushMessage.getAlias(),jPushMessage.getSequence()));
        }catch (Exception ex){
            Log.i(TAG,ex.toString());
        }
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context ct, JPushMessage jm) {
        Log.i(TAG,"手机号变更事件");
        super.onMobileNumberOperatorResult(ct, jm);
    }
}

/*
 * Base for the chat module. It reports its init result to the SDK manager as the IM module's
 * result. Its default send methods return an empty string, meaning no error, while a non-empty
 * return is the error text to show. mSimpleDateFormat formats times as hours:minutes:seconds, and
 * CHAT_HISTORY_DATA_SIZE fixes a history size of 20.
 */
package com.dorletro.platform.platform.base;

import com.dorletro.platform.config.Config;
import com.dorletro.platform.platform.publics.CallbackManager;

import java.text.SimpleDateFormat;

import org.json.JSONArray;

/**
 * Base IM Manager
 */

public abstract class ClassroomBaseIMManager extends ClassroomBaseModuleManager {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must be used from one thread at
     * a time.
     */
    public SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    public final int CHAT_HISTORY_DATA_SIZE = 20;
    public final String TAG = getClass().getSimpleName();

    public ClassroomBaseIMManager() {

    }

    @Override
    public void onInitResult(boolean initResult, int code, String msg) {
        super.onInitResult(initResult, code, msg);
        if ( CallbackManager.getInstance().SDKManagerCallback != null){
            CallbackManager.getInstance().SDKManagerCallback.onInitIMManagerResult(initResult, code, msg);
        }
    }

    @Override
    public void onRelease(){
        super.onRelease();
    }

    /**
     * text 消息发送
     * content 消息内容
     * list 艾特人列表
     * 返回空 没有报错 返回具体内容后需要报错  报错信息为返回的具体内容
     */
    public String onSendMsg(String content, JSONArray list){return "";}

    /**
     * text 消息发送
     * content 消息内容
     * list 艾特人列表
     * type 消息类型
     * 返回空 没有报错 返回具体内容后需要报错  报错信息为返回的具体内容
     */
    public String onSendMsg(String content, JSONArray list, int type){return "";};
    /**
     * Defaults to reporting that mentioning other users is not supported.
     */
    public boolean onGetSupportAt(){return false;}


    public int getModuleType() {
        return Config.TYPE_IM_MODULE;
    }

    public void onHandup(boolean open){}
}

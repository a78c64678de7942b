/*
 * Hooks a host screen implements for classroom chat: delivering received and history messages and
 * avatar and gender data, applying gag state for itself or everyone, clearing data, and supplying
 * chat views and enablement.
 */
package com.dorletro.platform.callback;

import android.view.View;

import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.UserAvaterAndGenderModel;

import java.util.List;

public interface IClassroomChatCallback {
    void onSetAvaterAndGender(String userId, UserAvaterAndGenderModel userAvaterAndGenderModel);

    void onMsgReceived(ChatMsgModel chatMsgModel, boolean isTeacher);

    void onCleanAllData();

    /**
     * The host reports here whether its UI currently allows chatting.
     */
    boolean onGetChatEnableByUI();

    void onChatGagMyself(boolean isMyselfChatEnable);

    void onGagMsgSendMyself(ChatMsgModel chatMsgModel);

    void onChatGagAll(boolean isChatEnable);

    View onGetChatListView();

    View onGetSendMessageLinearLayout();

    void onInitHistoryDatas(List<ChatMsgModel> list);
}

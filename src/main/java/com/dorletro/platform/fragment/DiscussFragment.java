/*
 * Hosts the classroom chat: a message list, a send bar, a switch that narrows the list to the
 * teacher's messages, and a tip that jumps to a message mentioning the user. The fragment
 * registers as the chat callback in CallbackManager. History, incoming messages, gag state and
 * avatar updates arrive through the interface methods and go to the list or the send bar, together
 * with the switch's current state. Mention positions come from an "ACTION_AT_ME" broadcast, which
 * is registered in init and unregistered in onDestroy. Outside ClassroomTableActivity, the list
 * and the send bar are given portrait and landscape layouts, and onConfigurationChanged moves them
 * when the screen turns.
 */
package com.dorletro.platform.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IClassroomChatCallback;
import com.dorletro.platform.fragment.base.BaseFragment;
import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.view.ChatMessageRecyclerView;
import com.dorletro.platform.view.PenOptionLinearLayout;
import com.dorletro.platform.view.SendMessageLinearLayout;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.util.ViewUtils;

import java.util.List;

@SuppressLint("ValidFragment")
public class DiscussFragment extends BaseFragment implements View.OnClickListener, IClassroomChatCallback {
    ChatMessageRecyclerView chatMessageRecycler;
    SendMessageLinearLayout sendMessageLinearLayout;
    RelativeLayout rl_parent;
    Switch sw;
    LinearLayout ll_switch;
    TextView tv_switch;
    private TextView tv_at_tip;
    /**
     * These hold the list positions of the earliest pending mention, one for the full list and one
     * for the teacher-only list. -1 means no mention is pending.
     */
    private int mAtAllScrollPosition = -1;
    private int mAtOnlyScrollPosition = -1;
    /**
     * Records mention positions from a broadcast that carries "index", "onlyTeacherListIndex" and
     * "isTeacherSend" extras.
     */
    private BroadcastReceiver mAtBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            int index = intent.getIntExtra("index", -1);
            int onlyTeacherListIndex = intent.getIntExtra("onlyTeacherListIndex", -1);
            boolean isTeacherSend = intent.getBooleanExtra("isTeacherSend", false);
            // A broadcast without an index is ignored, even if it carries a teacher-list index.
            if (index == -1) {
                return;
            }
            // Only the first mention since the tip was last clicked is kept. With mentions at 12
            // and then 20, the tip still jumps to 12.
            if (mAtAllScrollPosition == -1) {
                mAtAllScrollPosition = index;
            }
            // The teacher-only position is recorded only when isTeacherSend is true, and again
            // only if none is pending.
            if (isTeacherSend && mAtOnlyScrollPosition == -1) {
                mAtOnlyScrollPosition = onlyTeacherListIndex;
            }
            // The tip shows when the list the switch currently selects has a pending mention.
            // Checked means the teacher-only list.
            if (sw != null && sw.isChecked()) {
                showAtTipView(mAtOnlyScrollPosition!=-1);
            } else {
                showAtTipView(mAtAllScrollPosition!=-1);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    public void init() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_AT_ME");
        // Registered with the host context and removed in onDestroy, so mentions are tracked only
        // while this fragment is alive.
        getContext().registerReceiver(mAtBroadcastReceiver, intentFilter);
        chatMessageRecycler = mView.findViewById(R.id.chatMessageRecycler);
        sendMessageLinearLayout = mView.findViewById(R.id.sendMessageLinearLayout);
        rl_parent = mView.findViewById(R.id.rl_parent);
        sw = mView.findViewById(R.id.sw);
        ll_switch = mView.findViewById(R.id.ll_switch);
        tv_switch = mView.findViewById(R.id.tv_switch);
        tv_at_tip = mView.findViewById(R.id.tv_at_tip);
        tv_at_tip.setOnClickListener(this);
        tv_switch.setOnClickListener(this);
        initSendMessageView();
        initChatMessageView();
        // The listener field is set up when the fragment is constructed, so it already exists here
        // even though it is declared further down.
        sw.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // A long press on an avatar in the list is reported to the send bar.
        chatMessageRecycler.setIAvaterLongClickListener(sendMessageLinearLayout);
        CallbackManager.getInstance().setCallback(this);
    }

    private void initSendMessageView() {
        ClassmateFragment classmateFragment;
        // The lookup depends on the host: item 1 of the table activity's small pager list, or
        // fragment 3 of ClassroomActivity. Any other host makes the cast fail.
        if (getContext() instanceof ClassroomTableActivity) {
            classmateFragment = (ClassmateFragment) ((ClassroomTableActivity) getContext()).getFragmentListForSmallViewpager().get(1);
        } else {
            classmateFragment = (ClassmateFragment) ((ClassroomActivity) getContext()).getFragment(3);
        }
        // Screen-turn layouts are set up only outside the table activity, and only when the
        // general UI callback exists to supply the landscape container.
        if (!(getContext() instanceof ClassroomTableActivity) && CallbackManager.getInstance().generalUICallback != null) {
            // Full width, content height, pinned to the bottom. The same params object serves both
            // orientations.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            SwitchScreenOrientationParamsModel switchScreenOrientationParamsModel =
                    new SwitchScreenOrientationParamsModel()
                            .portraitViewGroup(rl_parent)
                            .portraitParams(layoutParams)
                            .landscapeViewGroup(CallbackManager.getInstance().generalUICallback.onGetRemoteVideoViewGroup())
                            .landscapeParams(layoutParams);
            sendMessageLinearLayout.setSwitchScreenOrientationParams(switchScreenOrientationParamsModel);
        }
    }

    private void initChatMessageView() {
        if (!(getContext() instanceof ClassroomTableActivity) && CallbackManager.getInstance().generalUICallback!=null) {
            // In portrait the list fills the space between the switch row and the send bar.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.sendMessageLinearLayout);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_switch);

            // In landscape the list wraps its content at the top left of the remote video
            // container, inset by the x30, y125 and y128 dimensions.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.setMargins(getResources().getDimensionPixelOffset(R.dimen.x30), getResources().getDimensionPixelOffset(R.dimen.y125), 0, getResources().getDimensionPixelOffset(R.dimen.y128));


            SwitchScreenOrientationParamsModel switchScreenOrientationParamsModel =
                    new SwitchScreenOrientationParamsModel()
                            .portraitViewGroup(rl_parent)
                            .portraitParams(layoutParams)
                            .landscapeViewGroup(CallbackManager.getInstance().generalUICallback.onGetRemoteVideoViewGroup())
                            .landscapeParams(params);
            chatMessageRecycler.setSwitchScreenOrientationParams(switchScreenOrientationParamsModel);
        }
    }

    /**
     * For the touch event passed in: if it lands outside both the send bar and its emoji area, the
     * soft keyboard is hidden and the emoji area is closed.
     */
    public void userOnTouch(MotionEvent event) {
        if (sendMessageLinearLayout == null) {
            return;
        }
        View emojiArea = sendMessageLinearLayout.getEmojiArea();
        if (!ViewUtils.isTouchInside(sendMessageLinearLayout, event) && !ViewUtils.isTouchInside(emojiArea, event)) {
            KeyboardUtil.hideKeyboard(getContext());
            sendMessageLinearLayout.closeEmojiArea();
        }
    }

    public SendMessageLinearLayout getSendMessageLinearLayout() {
        return sendMessageLinearLayout;
    }

    public ChatMessageRecyclerView getChatMessageRecyclerView() {
        return chatMessageRecycler;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called after super, so the send bar follows the fragment's pause and resume.
        sendMessageLinearLayout.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendMessageLinearLayout.onResume();
    }

    @Override
    public void onDestroy() {
        // Wrapped in a try because unregisterReceiver throws when the receiver is not registered,
        // for example if init never ran.
        try {
            getContext().unregisterReceiver(mAtBroadcastReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
        if (sendMessageLinearLayout != null) {
            sendMessageLinearLayout.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_switch) {
            // performClick toggles the switch and so fires mOnCheckedChangeListener, the same as
            // tapping the switch itself.
            sw.performClick();
        } else if (id == R.id.tv_at_tip) {
            if (chatMessageRecycler!=null){
                RecyclerView.Adapter adapter = chatMessageRecycler.getAdapter();
                if (adapter!=null){
                    if (sw.isChecked()){
                        // Scrolls only to a position inside the current adapter's range. It uses
                        // the position for whichever list the switch is showing.
                        if (adapter.getItemCount()>mAtOnlyScrollPosition && mAtOnlyScrollPosition>=0){
                            chatMessageRecycler.scrollToPosition(mAtOnlyScrollPosition);
                        }
                    }else {
                        if (adapter.getItemCount()>mAtAllScrollPosition && mAtAllScrollPosition>=0){
                            chatMessageRecycler.scrollToPosition(mAtAllScrollPosition);
                        }
                    }
                }
            }
            // Clicking the tip clears both pending mentions, even when no scroll happened, so the
            // next broadcast records a fresh position.
            showAtTipView(false);
            mAtAllScrollPosition = -1;
            mAtOnlyScrollPosition = -1;
        }
    }

    private void showAtTipView(boolean isVisible){
        if (tv_at_tip!=null){
            tv_at_tip.setVisibility(isVisible?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onInitHistoryDatas(List<ChatMsgModel> chatMsgModelList) {
        // The switch state tells the list whether to keep only the teacher's messages.
        chatMessageRecycler.setDatas(chatMsgModelList, sw.isChecked());
    }

    @Override
    public void onMsgReceived(ChatMsgModel chatMsgModel, boolean isRemove) {
        if (chatMessageRecycler != null) {
            // A missing switch counts as unchecked, meaning the full list. isRemove is passed
            // through unchanged.
            chatMessageRecycler.addData(chatMsgModel,sw!=null?sw.isChecked():false, isRemove);
        }
    }

    @Override
    public void onGagMsgSendMyself(ChatMsgModel chatMsgModel) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //回复原状
        if (!(getContext() instanceof ClassroomTableActivity)) {
            // Applies again the portrait or landscape layout prepared in init, for the list (which
            // also receives the tip) and for the send bar.
            chatMessageRecycler.setSwitchScreenOrientation(tv_at_tip);
            sendMessageLinearLayout.setSwitchScreenOrientation();
            PenOptionLinearLayout penOptionLinearLayout = CallbackManager.getInstance().courseCallback.onGetPenOptionLinearLayout();
            if (penOptionLinearLayout != null) {
                // The pen option view's landscape index is the last child position in the remote
                // video container, the child count minus one. With 3 children it is 2.
                penOptionLinearLayout.setLandscapeIndex(CallbackManager.getInstance().generalUICallback.onGetRemoteVideoViewGroup().getChildCount() - 1);
                penOptionLinearLayout.setSwitchScreenOrientation();
            }
        }
    }

    @Override
    public void onChatGagMyself(boolean isGap) {
        if (sendMessageLinearLayout != null) {
            sendMessageLinearLayout.setChatGap(isGap);
        }
    }

    @Override
    public void onChatGagAll(boolean isGag) {
        // A gag on everyone is applied the same way as a gag on this user alone.
        onChatGagMyself(isGag);
    }

    @Override
    public void onSetAvaterAndGender(String uid, UserAvaterAndGenderModel userAvaterAndGenderModel) {
        if (chatMessageRecycler != null) {
            chatMessageRecycler.onSetAvaterAndGender(uid, userAvaterAndGenderModel);
        }
    }

    @Override
    public void onCleanAllData() {
        if (chatMessageRecycler != null) {
            chatMessageRecycler.cleanAllData();
        }
    }

    @Override
    public boolean onGetChatEnableByUI() {
        if (sendMessageLinearLayout != null) {
            return sendMessageLinearLayout.getChatEnableByUI();
        }
        // With no send bar, chat counts as enabled.
        return true;
    }

    @Override
    public View onGetChatListView() {
        return chatMessageRecycler;
    }

    @Override
    public View onGetSendMessageLinearLayout() {
        return sendMessageLinearLayout;
    }

    public void setViewVisibility(int visibility) {
        rl_parent.setVisibility(visibility);
    }

    public void setOnKeyboardHeightChangeListener(SendMessageLinearLayout.OnKeyboardHeightChangeListener onKeyboardHeightChangeListener) {
        if (sendMessageLinearLayout != null) {
            sendMessageLinearLayout.setOnKeyboardHeightChangeListener(onKeyboardHeightChangeListener);
        }
    }

    public int getEditHeight() {
        // The sum of the y65 and y105 dimensions in pixels; it does not measure the send bar
        // itself.
        return getResources().getDimensionPixelOffset(R.dimen.y65)+ getResources().getDimensionPixelOffset(R.dimen.y105);
    }


    /**
     * Checked means only the teacher's messages are listed.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The filter change is posted to the list's message queue, so it runs after this
            // callback returns. The tip, in contrast, updates at once.
            chatMessageRecycler.post(new Runnable() {
                @Override
                public void run() {
                    chatMessageRecycler.setIsOnlyTeacher(isChecked);
                }
            });
            // The tip follows the newly selected list and shows only if that list has a pending
            // mention.
            if (isChecked){
                showAtTipView(mAtOnlyScrollPosition!=-1);
            }else {
                showAtTipView(mAtAllScrollPosition!=-1);
            }
        }
    };
}

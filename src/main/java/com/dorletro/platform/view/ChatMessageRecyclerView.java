/*
 * Shows the classroom chat in a RecyclerView backed by two lists that hold the same message
 * objects: every message, and only the teacher's and assistant's. mIsOnlyTeacher picks which list
 * the inner adapter reads through getShowDatas, so every notify call has to use positions in the
 * list being shown. setDatas loads the history, addData appends one live message and may send the
 * mention broadcast, onSetAvaterAndGender edits sender details in place, and
 * setSwitchScreenOrientation moves the view between containers; holders pick text colours from the
 * orientation current when they are bound.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.callback.IAvaterLongClickListener;
import com.dorletro.platform.manager.ImageLoadManager;
import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.GenderEnum;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.utils.CustomResUtils;
import com.dorletro.platform.utils.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The classroom chat list. It keeps every message and, apart, the teacher's (teacher and
 * assistant) messages, and shows one of the two lists. A message from someone else that
 * mentions the current user (or everyone) is announced with the "ACTION_AT_ME" broadcast,
 * carrying its index in both lists.
 */
public class ChatMessageRecyclerView extends RecyclerView {

    /**
     * Sent only to this app's package; the intent carries "index" (position in the full list),
     * "onlyTeacherListIndex" (-1 when the sender is not a teacher) and "isTeacherSend".
     */
    public static final String ACTION_AT_ME = "ACTION_AT_ME";

    private final List<ChatMsgModel> mAllDatas = new ArrayList<>();
    /**
     * Holds the same objects as mAllDatas, so a change made to a message through one list shows in
     * the other.
     */
    private final List<ChatMsgModel> mTeacherDatas = new ArrayList<>();
    private boolean mIsOnlyTeacher;

    private final ChatMessageAdapter mAdapter;
    private IAvaterLongClickListener mIAvaterLongClickListener;
    private SwitchScreenOrientationParamsModel mSwitchScreenOrientationParams;

    public ChatMessageRecyclerView(Context context) {
        this(context, null);
    }

    public ChatMessageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMessageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Vertical linear list; new messages go to the end, which scrollToBottom brings into view.
        setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ChatMessageAdapter();
        setAdapter(mAdapter);
    }

    public void setIAvaterLongClickListener(IAvaterLongClickListener listener) {
        mIAvaterLongClickListener = listener;
    }

    public void setSwitchScreenOrientationParams(SwitchScreenOrientationParamsModel switchScreenOrientationParams) {
        mSwitchScreenOrientationParams = switchScreenOrientationParams;
    }

    /**
     * Moves the list into the container for the current orientation. In landscape the list floats
     * over the video, so the mention tip of the chat page is hidden there.
     */
    public void setSwitchScreenOrientation(TextView atTipView) {
        // Anything other than landscape, an undefined orientation included, is treated as
        // portrait.
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        if (!portrait && atTipView != null) {
            atTipView.setVisibility(GONE);
        }
        if (mSwitchScreenOrientationParams == null) {
            return;
        }
        ViewGroup target = portrait ? mSwitchScreenOrientationParams.portraitViewGroup : mSwitchScreenOrientationParams.landscapeViewGroup;
        ViewGroup.LayoutParams params = portrait ? mSwitchScreenOrientationParams.portraitParams : mSwitchScreenOrientationParams.landscapeParams;
        ViewParent parent = getParent();
        // When the list already sits in the target container nothing is moved, so repeating the
        // call in the same orientation leaves the view in place.
        if (target == null || params == null || target == parent) {
            return;
        }
        // A view may have only one parent; adding it to the target while still attached elsewhere
        // would throw.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        target.addView(this, params);
        // A full rebind makes every holder pick the text colours for the new orientation, then the
        // latest message is shown.
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Replaces all messages (the history) and shows the list chosen by isOnlyTeacher.
     */
    public void setDatas(List<ChatMsgModel> list, boolean isOnlyTeacher) {
        mAllDatas.clear();
        mTeacherDatas.clear();
        // A null list leaves both lists empty, and null entries are skipped, so indices count only
        // real messages.
        if (list != null) {
            for (ChatMsgModel model : list) {
                if (model != null) {
                    mAllDatas.add(model);
                    if (isTeacherMessage(model)) {
                        mTeacherDatas.add(model);
                    }
                }
            }
        }
        mIsOnlyTeacher = isOnlyTeacher;
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Adds one message. The list scrolls to it when it is the user's own message or the list
     * was already at its end.
     */
    public void addData(ChatMsgModel model, boolean isOnlyTeacher, boolean isSelf) {
        if (model == null) {
            return;
        }
        // Read before inserting: nothing below the viewport means the user was looking at the
        // newest message.
        boolean wasAtBottom = !canScrollVertically(1);
        mIsOnlyTeacher = isOnlyTeacher;

        mAllDatas.add(model);
        // Example: with 10 messages of which 3 are the teacher's, a new teacher message gets
        // allIndex 10 and teacherIndex 3.
        int allIndex = mAllDatas.size() - 1;
        boolean isTeacherSend = isTeacherMessage(model);
        int teacherIndex = -1;
        if (isTeacherSend) {
            mTeacherDatas.add(model);
            teacherIndex = mTeacherDatas.size() - 1;
        }

        // Only an insertion into the shown list is notified; a student message in teacher-only
        // mode goes into mAllDatas alone and needs no notify.
        if (!mIsOnlyTeacher) {
            mAdapter.notifyItemInserted(allIndex);
        } else if (isTeacherSend) {
            mAdapter.notifyItemInserted(teacherIndex);
        }
        if (isSelf || wasAtBottom) {
            scrollToBottom();
        }

        // The broadcast goes out even when the message is not in the shown list; receivers get its
        // index in both lists to choose from.
        if (!isSelf && isAtMe(model)) {
            Intent intent = new Intent(ACTION_AT_ME);
            intent.setPackage(getContext().getPackageName());
            intent.putExtra("index", allIndex);
            intent.putExtra("onlyTeacherListIndex", teacherIndex);
            intent.putExtra("isTeacherSend", isTeacherSend);
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Shows either only the teacher's messages or all of them.
     */
    public void setIsOnlyTeacher(boolean isOnlyTeacher) {
        mIsOnlyTeacher = isOnlyTeacher;
        // Every position may change when the list is switched, so the whole list is refreshed.
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Updates avatar and gender of every message from userId.
     */
    public void onSetAvaterAndGender(String userId, UserAvaterAndGenderModel userAvaterAndGenderModel) {
        // Nothing changes without a user id or new details.
        if (TextUtils.isEmpty(userId) || userAvaterAndGenderModel == null) {
            return;
        }
        boolean changed = false;
        GenderEnum gender = GenderEnum.getGenderEnum(userAvaterAndGenderModel.SexType);
        // Only the full list is walked; the teacher list holds the same objects, so it is updated
        // too.
        for (ChatMsgModel model : mAllDatas) {
            if (userId.equals(model.fromId)) {
                model.avater = userAvaterAndGenderModel.Photo;
                model.gender = gender;
                changed = true;
            }
        }
        // Refreshes only when at least one message matched.
        if (changed) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void cleanAllData() {
        mAllDatas.clear();
        mTeacherDatas.clear();
        mAdapter.notifyDataSetChanged();
    }

    private List<ChatMsgModel> getShowDatas() {
        return mIsOnlyTeacher ? mTeacherDatas : mAllDatas;
    }

    private void scrollToBottom() {
        int count = getShowDatas().size();
        if (count > 0) {
            scrollToPosition(count - 1);
        }
    }

    private boolean isTeacherMessage(ChatMsgModel model) {
        // Any other identity, null included, counts as a student message.
        return model.identity == IdentityEnum.TEACHER || model.identity == IdentityEnum.ASSISTANT;
    }

    /**
     * A message mentions the current user when its @ list holds the user's id, "all" or "-1"
     * (everyone); the sender's own messages never do.
     */
    private boolean isAtMe(ChatMsgModel model) {
        // model.userId is compared with the sender id, so the current user's own message is never
        // a mention; a missing or empty @ list is never one either.
        if (model.us == null || model.us.isEmpty() || TextUtils.isEmpty(model.userId)
                || model.userId.equals(model.fromId)) {
            return false;
        }
        for (String id : model.us) {
            // "all" matches in any case, "-1" only exactly; example: list ["u2", "ALL"] for user
            // "u5" matches on "ALL".
            if (model.userId.equals(id) || "all".equalsIgnoreCase(id) || "-1".equals(id)) {
                return true;
            }
        }
        return false;
    }

    private class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageHolder> {

        @Override
        public ChatMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
            return new ChatMessageHolder(view);
        }

        @Override
        public void onBindViewHolder(ChatMessageHolder holder, int position) {
            List<ChatMsgModel> datas = getShowDatas();
            // A position outside the shown list, possible right after a switch, leaves the holder
            // as it was last bound.
            if (position < 0 || position >= datas.size()) {
                return;
            }
            holder.bind(datas.get(position));
        }

        @Override
        public int getItemCount() {
            // The count follows the shown list, so switching modes changes it with no data change.
            return getShowDatas().size();
        }
    }

    private class ChatMessageHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_avater;
        private final TextView tv_name;
        private final TextView tv_identity;
        private final GenderIconView tv_gender;
        private final TextView tv_time;
        private final TextView tv_msg;

        ChatMessageHolder(View itemView) {
            super(itemView);
            iv_avater = itemView.findViewById(R.id.iv_avater);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_identity = itemView.findViewById(R.id.tv_identity);
            tv_gender = itemView.findViewById(R.id.tv_gender);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_msg = itemView.findViewById(R.id.tv_msg);
        }

        void bind(final ChatMsgModel model) {
            // Orientation is read at bind time, which is why a change of orientation needs the
            // full rebind done in setSwitchScreenOrientation.
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            ImageLoadManager.loadCircleImage(model.avater, iv_avater, CustomResUtils.getDefaultAvaterResId());
            tv_name.setText(model.userName);
            tv_time.setText(model.time);

            // Each branch sets both visibility and content, so a recycled holder never keeps the
            // previous message's badge.
            if (model.identity == IdentityEnum.TEACHER) {
                tv_identity.setVisibility(VISIBLE);
                tv_identity.setText(getResources().getString(R.string.teacher));
                tv_identity.setBackground(getResources().getDrawable(R.drawable.bg_classmate_identity_teacher));
            } else if (model.identity == IdentityEnum.ASSISTANT) {
                tv_identity.setVisibility(VISIBLE);
                tv_identity.setText(getResources().getString(R.string.assistant));
                tv_identity.setBackground(getResources().getDrawable(R.drawable.bg_classmate_identity_assistant));
            } else {
                tv_identity.setVisibility(GONE);
                tv_identity.setText("");
            }

            // Visibility is set on both branches for the same reason; setGender also hides the
            // mark for an unknown gender.
            if (model.gender != null) {
                tv_gender.setVisibility(VISIBLE);
                tv_gender.setGender(model.gender);
            } else {
                tv_gender.setVisibility(GONE);
            }

            CharSequence msg = EmojiUtil.getEmojiSpannableString(getContext(), model.msg);
            // A null result from the emoji conversion falls back to empty text.
            tv_msg.setText(msg != null ? msg : "");
            // Over the video in landscape the text is white; on the chat page it is dark.
            tv_msg.setTextColor(landscape ? Color.WHITE : getResources().getColor(R.color.gr_333));
            tv_name.setTextColor(landscape ? Color.WHITE : getResources().getColor(R.color.text_666));

            // A long press on someone else's avatar mentions that user in the input box.
            iv_avater.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed when there is no listener,
                    // no sender id, or the message is the current user's own.
                    if (mIAvaterLongClickListener == null || TextUtils.isEmpty(model.fromId)
                            || model.fromId.equals(model.userId)) {
                        return false;
                    }
                    // The classmate passed on is built only from the sender fields stored in the
                    // message.
                    ClassmateModel classmateModel = new ClassmateModel.ClassmateModelBuilder()
                            .userId(model.fromId)
                            .userName(model.userName)
                            .avater(model.avater)
                            .gender(model.gender)
                            .identity(model.identity)
                            .build();
                    mIAvaterLongClickListener.onLongClick(classmateModel);
                    return true;
                }
            });
        }
    }
}

/*
 * Runs a chat input bar that stacks a lazily inflated edit area above a lazily inflated emoji
 * panel, tracks the soft keyboard height through a popup-window observer, and moves itself between
 * portrait and landscape parent containers. The constructor posts the orientation setup and the
 * start of keyboard tracking. The host must call onResume and onPause to attach and detach the
 * height observer, and onDestroy to close it. Typing "@" opens a user picker, and the chosen user
 * is inserted as a ViewSpan chip. On send, the spans are walked in text order: each mention chip
 * becomes a {n} placeholder and an entry in a JSON array, both are handed to the SDK callback, and
 * the input is cleared. mOpenEmojiArea is state shared between the emoji click handler and the
 * keyboard-height callback.
 */
package com.dorletro.platform.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.adapter.EmojiGridAdapter;
import com.dorletro.platform.callback.IAvaterLongClickListener;
import com.dorletro.platform.callback.KeyboardHeightObserver;
import com.dorletro.platform.dialog.KeyboardHeightProviderPopupWindow;
import com.dorletro.platform.dialog.SelectUserDialog;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.EmojiModel;
import com.dorletro.platform.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.EmojiUtil;
import com.dorletro.platform.wrapper.TInputConnection;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageLinearLayout extends LinearLayout implements View.OnClickListener, IAvaterLongClickListener, KeyboardHeightObserver {
    /**
     * sendMessage rejects trimmed text whose length is 150 or more, so at most 149 characters can
     * be sent.
     */
    private final int MAX_INPUT_COUNT = 150;
    private UnicodeTextView tv_emoji;
    private MonitorKeyBoardEditText et_send_msg;
    private LinearLayout ll_emoji_area;
    private LinearLayout ll_chat_emoji_delete;
    private Button btn_chat_emoji_send;
    private RelativeLayout rl_edittext_area;
    private TextView tv_gap_tip;
    private ViewStub vs_gap;

    private SwitchScreenOrientationParamsModel mSwitchScreenOrientationParams;
    private EmojiGridAdapter mEmojiGridAdapter;
    private RecyclerView emojiRecyclerView;
    private KeyboardHeightProviderPopupWindow mKeyboardHeightProviderPopupWindow;
    /**
     * Set only when the emoji button is tapped while the keyboard is open. It is consumed and
     * reset by onKeyboardHeightChanged once the height drops to 0.
     */
    private boolean mOpenEmojiArea;  //键盘高度改变的时候是否打开表情区域
    private OnKeyboardHeightChangeListener mOnKeyboardHeightChangeListener;//键盘高度改变监听
    private SelectUserDialog mSelectUserDialog;
    /**
     * The exact list given to the picker dialog, kept so that a picked position can be mapped back
     * to the same user.
     */
    private List<ClassmateModel> mClassmateDatas;

    public SendMessageLinearLayout(Context context) {
        this(context, null);
    }


    public SendMessageLinearLayout(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public SendMessageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The context is cast to Activity, so inflating this view from any other context throws
        // ClassCastException.
        mKeyboardHeightProviderPopupWindow = new KeyboardHeightProviderPopupWindow((Activity) getContext());
        setOrientation(LinearLayout.VERTICAL);
        // Deferred until after construction, so the view may have a parent by then
        // (changeViewGroupParams needs it) and a params model set just after construction is used.
        post(new Runnable() {
            @Override
            public void run() {
                setSwitchScreenOrientation();
                mKeyboardHeightProviderPopupWindow.start();
            }
        });
    }

    /**
     * Attaching the observer here is what routes keyboard height changes into
     * onKeyboardHeightChanged; onPause detaches it again.
     */
    public void onResume() {
        if (mKeyboardHeightProviderPopupWindow != null) {
            mKeyboardHeightProviderPopupWindow.setKeyboardHeightObserver(this);
        }
    }

    public void onPause() {
        if (mKeyboardHeightProviderPopupWindow != null) {
            mKeyboardHeightProviderPopupWindow.setKeyboardHeightObserver(null);
        }
    }

    public void onDestroy() {
        if (mKeyboardHeightProviderPopupWindow != null) {
            mKeyboardHeightProviderPopupWindow.close();
        }
    }

    /**
     * True mutes the user, false unmutes. Both branches capture the edit text's RelativeLayout
     * params and margins, then apply the change in a post on the edit text. et_send_msg and
     * tv_emoji must already exist (created by initInpoutAreaView), so calling this before the
     * posted orientation setup has run would fail.
     */
    public void setChatGap(boolean gap) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) et_send_msg.getLayoutParams();
        int marginLeftRight = getResources().getDimensionPixelOffset(R.dimen.x20);
        int marginTopBottom = getResources().getDimensionPixelOffset(R.dimen.x15);
        if (!gap) {
            tv_emoji.setVisibility(VISIBLE);
            et_send_msg.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_gap_tip != null) {
                        tv_gap_tip.setVisibility(GONE);
                    }
                    et_send_msg.setChatEnable(true);
                    et_send_msg.setInputType(InputType.TYPE_CLASS_TEXT);

                    // While speaking is allowed the left margin is 0; the muted branch uses the
                    // x20 margin on both sides.
                    params.setMargins(0, marginTopBottom, marginLeftRight, marginTopBottom);
                    et_send_msg.setLayoutParams(params);
                }
            });
            ToastUtils.getInstance().showToast(getContext().getResources().getString(R.string.cancellation));

        } else if (gap) {
            tv_emoji.setVisibility(GONE);
            et_send_msg.post(new Runnable() {
                @Override
                public void run() {
                    // A ViewStub can be inflated only once, so the tip view is inflated on the
                    // first mute and reused by later mutes and unmutes through the null check.
                    if (tv_gap_tip == null) {
                        vs_gap = rl_edittext_area.findViewById(R.id.vs_gap);
                        tv_gap_tip = (TextView) vs_gap.inflate();
                    }
                    KeyboardUtil.hideKeyboard(getContext());//键盘收起
                    et_send_msg.setChatEnable(false);
                    tv_gap_tip.setVisibility(VISIBLE);

                    params.setMargins(marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom);
                    et_send_msg.setLayoutParams(params);
                    // TYPE_NULL together with setChatEnable(false) stops keyboard text entry while
                    // muted.
                    et_send_msg.setInputType(InputType.TYPE_NULL);

                    if (ll_emoji_area != null) {
                        ll_emoji_area.setVisibility(GONE);
                    }
                    ToastUtils.getInstance().showToast(getContext().getResources().getString(R.string.banned));
                }
            });

        }
        // For platform type 101 only, the whole window is asked to lay out again after the mute
        // state changes.
        if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == 101) {
            ((Activity) getContext()).getWindow().getDecorView().requestLayout();
        }
    }


    //表情按钮可见即表示可以发言
    public boolean getChatEnableByUI() {
        // Before the input area is inflated, this reports true.
        if (tv_emoji != null) {
            return tv_emoji.getVisibility() == VISIBLE;
        }
        return true;
    }

    public void setSwitchScreenOrientationParams(SwitchScreenOrientationParamsModel switchScreenOrientationParams) {
        mSwitchScreenOrientationParams = switchScreenOrientationParams;
    }


    /**
     * Hiding the bar also hides the emoji panel. The panel then stays GONE when the bar is shown
     * again, until the emoji button toggles it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (GONE == visibility) {
            if (ll_emoji_area != null) {
                ll_emoji_area.setVisibility(GONE);
            }

        }
    }

    /**
     * 关闭表情
     */
    public void closeEmojiArea() {
        if (ll_emoji_area != null) {
            ll_emoji_area.setVisibility(GONE);
        }
    }

    /**
     * 获取表情区域
     */
    public View getEmojiArea() {
        return ll_emoji_area;
    }

    /**
     * 获取当前键盘是否显示
     */
    public boolean getCurrentKeyboardIsShowing() {
        // Relies on onKeyboardHeightChanged storing the keyboard height as this area's bottom
        // margin, so any positive margin means the keyboard is open. rl_edittext_area must already
        // be inflated.
        LayoutParams editLayoutParams = (LayoutParams) rl_edittext_area.getLayoutParams();
        return editLayoutParams.bottomMargin > 0;
    }

    /**
     * Always makes sure the input area exists, even when no params model is set. With a model, it
     * hides the keyboard, reparents into the container for the current orientation, and shows the
     * bar in portrait but hides it in landscape. Any other orientation value leaves placement and
     * visibility unchanged.
     */
    public void setSwitchScreenOrientation() {

        initInpoutAreaView();
        if (mSwitchScreenOrientationParams == null) {
            return;
        }
        KeyboardUtil.hideKeyboard(getContext());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            changeViewGroupParams(mSwitchScreenOrientationParams.portraitViewGroup, mSwitchScreenOrientationParams.portraitParams);
            rl_edittext_area.setBackgroundColor(getResources().getColor(R.color.color_portrait_edittext_bg));
            setVisibility(VISIBLE);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeViewGroupParams(mSwitchScreenOrientationParams.landscapeViewGroup, mSwitchScreenOrientationParams.landscapeParams);
            rl_edittext_area.setBackgroundColor(getResources().getColor(R.color.color_landscape_edittext_bg));
            setVisibility(GONE);
        }
    }


    /**
     * Does nothing without a target, params or a current parent. The move happens only when the
     * current parent's hashCode differs from the target's, so repeated calls for the same
     * orientation do not remove and re-add the view.
     */
    private void changeViewGroupParams(ViewGroup serViewGroup, ViewGroup.LayoutParams params) {
        ViewParent viewGroup = getParent();
        if (serViewGroup == null || params == null || viewGroup == null) {
            return;
        }
        ViewGroup currentViewGroup = (ViewGroup) viewGroup;
        if (currentViewGroup.hashCode() != serViewGroup.hashCode()) {
            currentViewGroup.removeView(this);
            serViewGroup.addView(this, params);
        }
    }

    /**
     * Runs once, guarded by rl_edittext_area. It is added at index 0 so it stays above the emoji
     * panel, which is added at index 1.
     */
    private void initInpoutAreaView() {
        if (rl_edittext_area == null) {
            View parentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_edittext, null);
            rl_edittext_area = parentView.findViewById(R.id.rl_chat_edittext);
            tv_emoji = (UnicodeTextView) rl_edittext_area.findViewById(R.id.tv_emoji);
            et_send_msg = (MonitorKeyBoardEditText) rl_edittext_area.findViewById(R.id.et_send_msg);
            tv_emoji.setOnClickListener(this);
            et_send_msg.addTextChangedListener(mTextWatcher);
            et_send_msg.setOnEditorActionListener(onEditorActionListener);
            // LinkMovementMethod lets clickable spans in the text receive touches.
            et_send_msg.setMovementMethod(LinkMovementMethod.getInstance());
            // Backspace is routed through EmojiUtil.deleteInputOne, and returning true consumes
            // the key so the default single-character delete does not also run.
            et_send_msg.setBackSpaceLisetener(new TInputConnection.BackspaceListener() {
                @Override
                public boolean onBackspace() {
                    EmojiUtil.deleteInputOne(et_send_msg);
                    return true;
                }
            });
            addView(parentView, 0);
        }
    }


    /**
     * Called on each emoji-button tap but inflates only on the first. The panel starts GONE and is
     * added at index 1, below the input area.
     */
    private void initEmojiAreaView() {
        if (ll_emoji_area == null) {
            View parentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_emoji_area, null);
            ll_emoji_area = parentView.findViewById(R.id.ll_emoji_area);
            ll_emoji_area.setVisibility(GONE);
            emojiRecyclerView = (RecyclerView) ll_emoji_area.findViewById(R.id.emojiRecyclerView);
            ll_chat_emoji_delete = ll_emoji_area.findViewById(R.id.ll_chat_emoji_delete);
            btn_chat_emoji_send = ll_emoji_area.findViewById(R.id.btn_chat_emoji_send);
            ll_chat_emoji_delete.setOnClickListener(this);
            btn_chat_emoji_send.setOnClickListener(this);
            initEmojiGridAdapter();
            addView(parentView, 1);
        }

        // A height of 0 means the panel has not been measured yet, so the whole window is asked to
        // lay out before the panel is shown.
        if (ll_emoji_area.getHeight() == 0) {
            ((Activity) getContext()).getWindow().getDecorView().requestLayout();
        }
    }

    /**
     * 初始化表情适配器
     */
    private void initEmojiGridAdapter() {
        if (mEmojiGridAdapter == null && emojiRecyclerView != null) {
            // Four emoji columns inside ClassroomTableActivity, five in any other host.
            int spanCount = (getContext() instanceof ClassroomTableActivity ? 4 : 5);
            emojiRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            mEmojiGridAdapter = new EmojiGridAdapter(getContext(), EmojiUtil.getEmojiModelList(getContext(), CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType()));
            mEmojiGridAdapter.setOnItemClickListener(mOnItemClickListener);
            emojiRecyclerView.setAdapter(mEmojiGridAdapter);
        }
    }


    /**
     * The keyboard height becomes the bottom margin of the edit area, lifting it above the
     * keyboard. For example, height 600 gives a margin of 600, and getCurrentKeyboardIsShowing
     * then returns true.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {

        if (rl_edittext_area != null) {
            LayoutParams layoutParams = (LayoutParams) rl_edittext_area.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, height);
            rl_edittext_area.setLayoutParams(layoutParams);
            ((Activity) getContext()).getWindow().getDecorView().requestLayout();
        }

        // An open keyboard always hides the panel. When the height reaches 0, the panel is shown
        // only if a tap asked for it, and the flag is cleared so later keyboard closes do not
        // reopen it.
        if (ll_emoji_area != null) {
            if (height > 0) {
                ll_emoji_area.setVisibility(GONE);
            } else {
                if (mOpenEmojiArea) {
                    ll_emoji_area.setVisibility(VISIBLE);
                    mOpenEmojiArea = false;
                }
            }
        }
        if (height > 0 && ll_emoji_area != null) {
            ll_emoji_area.setVisibility(GONE);
        }
        // The external listener is notified last, after margin and panel visibility have been
        // updated.
        if (mOnKeyboardHeightChangeListener != null) {
            mOnKeyboardHeightChangeListener.onKeyboardHeightChanged(height, orientation);
        }
    }


    /**
     * Three ids are handled: emoji toggle, delete and send. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_emoji) {
            initEmojiAreaView();
            if (ll_emoji_area.getVisibility() == VISIBLE) {
                ll_emoji_area.setVisibility(GONE);
            } else {
                // If the keyboard is open, the panel is not shown directly. The flag is set and
                // the keyboard hidden, and the panel appears when the height callback reports 0,
                // so the keyboard and the panel are never up together.
                if (!getCurrentKeyboardIsShowing()) {
                    ll_emoji_area.setVisibility(VISIBLE);
                } else {
                    mOpenEmojiArea = true;
                    KeyboardUtil.hideKeyboard(getContext());
                }
            }
        } else if (id == R.id.ll_chat_emoji_delete) {
            // Deletes through the same helper as the hardware backspace, so both behave alike.
            EmojiUtil.deleteInputOne(et_send_msg);
        } else if (id == R.id.btn_chat_emoji_send) {
            sendMessage();
        }
    }

    private void sendMessage() {
        // Checks run in order on trimmed text: empty, then length >= 150 (150 rejected, 149
        // accepted), then SDK callback present. With no callback, nothing happens and the text is
        // kept.
        String sendContent = et_send_msg.getText().toString().trim();
        if (TextUtils.isEmpty(sendContent)) {
            ToastUtils.getInstance().showToast(getResources().getString(R.string.send_msg_not_empty));
        } else if (sendContent.length() >= MAX_INPUT_COUNT) {
            ToastUtils.getInstance().showToast(getResources().getString(R.string.send_msg_not_over));
        } else if (CallbackManager.getInstance().SDKManagerCallback != null) {
            sendMsgCallManager();
        }
    }

    /**
     * @param callLongClick 是否是长按调用
     */
    private SpannableString getAtContent(ClassmateModel classmateData, boolean callLongClick) {
        if (classmateData != null) {
            String atName = "@" + classmateData.userName + " ";
            // On the picker path this removes the character just before the cursor, the "@" that
            // opened the picker. For example, "hi @" with the cursor at 4 becomes "hi " with the
            // cursor at 3. The long-press path deletes nothing.
            if (et_send_msg.getSelectionStart() > 0 && !callLongClick) {
                et_send_msg.getText().delete(et_send_msg.getSelectionStart() - 1, et_send_msg.getSelectionStart());
            }

            SpannableString spannableString = new SpannableString(atName);

            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_at, rl_edittext_area, false);
            textView.setTag(classmateData);
            textView.setText(atName);
            ViewSpan atSpan = new ViewSpan(textView, ScreenUtils.getScreenWidth(getContext()));
            spannableString.setSpan(atSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return null;
    }

    private OnItemClickListener mSelectUserOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, Object data, int pos) {

            // The dialog is dismissed first, so even an out-of-range position closes it. The data
            // argument is ignored and the user is looked up by position in mClassmateDatas.
            if (mSelectUserDialog != null) {
                mSelectUserDialog.dismiss();
            }
            if (mClassmateDatas == null || mClassmateDatas.size() <= pos) {
                return;
            }
            ClassmateModel userModel = mClassmateDatas.get(pos);
            addAtContentSpan(userModel, false);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, Object data, int pos) {
            return false;
        }
    };

    @Override
    public void onLongClick(ClassmateModel data) {
        // Long-pressing an avatar inserts a mention only when the SDK reports @ support. No "@"
        // was typed, so nothing is deleted first.
        if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetSupportAt()) {
            addAtContentSpan(data, true);
        }
    }

    private void addAtContentSpan(ClassmateModel classmateData, boolean callLongClick) {
        if (classmateData == null) {
            return;
        }

        SpannableString spannableString = getAtContent(classmateData, callLongClick);
        if (spannableString == null) {
            return;
        }
        Editable edittext = et_send_msg.getText();
        Logger.log("getSelectionStart = " + et_send_msg.getSelectionStart());
        int selectionStart = 0;
        if (et_send_msg.getSelectionStart() > 0) {
            //有选中位置，插入在选中
            selectionStart = et_send_msg.getSelectionStart();

        } else if (et_send_msg.getSelectionStart() == -1 && !TextUtils.isEmpty(edittext.toString())) {
            //无选中位置，插入在末尾
            selectionStart = edittext.length();
        }
        // Focus is requested before inserting, and the cursor is then placed just after the chip
        // so typing continues after it.
        et_send_msg.requestFocus();
        edittext.insert(selectionStart, spannableString);
        et_send_msg.setSelection(selectionStart + spannableString.length());
    }


    private OnItemClickListener mOnItemClickListener = new OnItemClickListener<EmojiModel>() {
        @Override
        public void onItemClick(ViewGroup parent, View view, EmojiModel data, int position) {
            if (data != null) {

                // data.text is converted by EmojiUtil, and a null result inserts nothing.
                SpannableString emotionStr = EmojiUtil.getEmojiSpannableString(getContext(), data.text);

                if (emotionStr != null) {
                    int selectionStart = et_send_msg.getSelectionStart();

                    // With no cursor (-1), the emoji goes to the end of the current text.
                    if (selectionStart < 0) {
                        selectionStart = 0;
                        if (et_send_msg != null) {
                            Editable editable = et_send_msg.getText();
                            if (editable != null) {
                                String str = editable.toString();
                                if (str != null) {
                                    selectionStart = str.length();
                                }
                            }
                        }
                    }

                    et_send_msg.getText().insert(selectionStart, emotionStr);
                    et_send_msg.requestFocus();
                    et_send_msg.setSelection(selectionStart + emotionStr.length());
                }
            }
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, EmojiModel data, int position) {
            return false;
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int oldSize, int newSize) {
            // The send button is styled and enabled from the trimmed text, so whitespace-only
            // input leaves it disabled.
            String speakTxt = et_send_msg.getText().toString().trim();
            if (btn_chat_emoji_send != null) {
                if (TextUtils.isEmpty(speakTxt)) {
                    btn_chat_emoji_send.setBackgroundColor(getContext().getResources().getColor(R.color.text_f8f8));
                    btn_chat_emoji_send.setTextColor(getContext().getResources().getColor(R.color.text_666));
                } else {
                    btn_chat_emoji_send.setBackgroundColor(getContext().getResources().getColor(R.color.color_main));
                    btn_chat_emoji_send.setTextColor(Color.WHITE);
                }
                btn_chat_emoji_send.setEnabled(!TextUtils.isEmpty(speakTxt));
            }
            //@ 人
            if (!TextUtils.isEmpty(speakTxt)
                    && speakTxt.length() >= 1
                    && start < s.length()
                    && oldSize == 0
                    && newSize == 1
                    && CallbackManager.getInstance().SDKManagerCallback != null
                    && CallbackManager.getInstance().SDKManagerCallback.onGetSupportAt()) {
                if ("@".equals(s.charAt(start) + "")) {
                    if (CallbackManager.getInstance().classmateCallback != null) {
                        // The user list is copied, so removing the first entry marked isSelf does
                        // not change the callback's own list.
                        List<ClassmateModel> classmateList = new ArrayList<>(CallbackManager.getInstance().classmateCallback.getAllUserList());

                        for (int i = 0; i < classmateList.size(); i++) {
                            ClassmateModel userModel = classmateList.get(i);
                            if (userModel != null && userModel.isSelf) {
                                classmateList.remove(userModel);
                                break;
                            }
                        }
                        // One dialog is created and reused. Its data and mClassmateDatas are set
                        // from the same list so that picked positions match.
                        if (mSelectUserDialog == null) {
                            mSelectUserDialog = new SelectUserDialog();
                            mSelectUserDialog.setItemClickListener(mSelectUserOnItemClickListener);
                        }
                        mSelectUserDialog.setDatas(classmateList);
                        mClassmateDatas = classmateList;
                        // The context must be a FragmentActivity for the dialog to be shown.
                        mSelectUserDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager());
                    }
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's Send action is handled here; returning false leaves other
            // actions to default handling.
            if (actionId != EditorInfo.IME_ACTION_SEND) {
                return false;
            }
            sendMessage();
            return true;
        }
    };

    /**
     * Works on the untrimmed text. msg escapes ASCII and full-width braces to "\{" and "\}" and is
     * used only when there are no replacement spans. With spans, the text is rebuilt piece by
     * piece into resultMsg, while mention users are collected into resultJr.
     */
    private void sendMsgCallManager() {
        try {
            StringBuffer resultMsg = new StringBuffer();
            final Editable edt_flag = et_send_msg.getText();
            String msg = edt_flag.toString();
            msg = msg.replaceAll("\\{|\\｛", "\\\\{");
            msg = msg.replaceAll("\\}|\\｝", "\\\\}");
            SpannableString spannableMsg = new SpannableString(edt_flag.toString());
            ReplacementSpan[] spans = edt_flag.getSpans(0, edt_flag.length(), ReplacementSpan.class);
            // Spans are sorted by start offset, so the walk moves left to right and atStart always
            // marks the end of the previous span.
            Arrays.sort(spans, new Comparator<ReplacementSpan>() {
                @Override
                public int compare(ReplacementSpan o1, ReplacementSpan o2) {
                    return edt_flag.getSpanStart(o1) - edt_flag.getSpanStart(o2);
                }
            });
            int atStart = 0;
            int spanIndex = 0;
            final JSONArray resultJr = new JSONArray();

            if (spans.length > 0) {
                for (int i = 0; i < spans.length; i++) {
                    ReplacementSpan span = spans[i];
                    int durationStart = edt_flag.getSpanStart(span);
                    int durationEnd = edt_flag.getSpanEnd(span);
                    CharSequence subChar = edt_flag.subSequence(durationStart, durationEnd);
                    if (span != null && span instanceof ViewSpan) {
                        ViewSpan uriSpan = (ViewSpan) span;
                        if (uriSpan == null)
                            continue;
                        View view = uriSpan.view;
                        if (view == null || view.getTag() == null || !(view.getTag() instanceof ClassmateModel))
                            continue;
                        ClassmateModel userModel = (ClassmateModel) view.getTag();
                        if (userModel == null)
                            continue;
                        // The JSON entry for each mention is chosen by platform type: 107 with
                        // userId "all" yields uid "-1" and name "all"; otherwise the id key is
                        // "uid" for 107, "userId" for 108, and "id" for the rest.
                        JSONObject jo = new JSONObject();

                        if ("all".equalsIgnoreCase(userModel.userId) && CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == 107) {
                            //@全员时固定uid -1
                            try {
                                jo.put("uid", "-1");
                                jo.put("name", "all");
                                resultJr.put(jo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                String at_id_key = "id";
                                if (CallbackManager.getInstance().SDKManagerCallback != null) {
                                    if (CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == 107) {
                                        at_id_key = "uid";
                                    } else if (CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == 108) {
                                        at_id_key = "userId";
                                    }
                                }
                                jo.put(at_id_key, userModel.userId);
                                jo.put("name", userModel.userName);
                                resultJr.put(jo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The escaped gap text is followed by "{n}", with n counting mentions
                        // only. For example, "hi @Ann ok" with a chip over 3..8 gives "hi {0}ok"
                        // and one JSON entry for Ann.
                        resultMsg.append(escapeBraces(spannableMsg.subSequence(atStart, durationStart)) + "{" + spanIndex + "}");
                        spanIndex++;
                        // The trailing text after the final span is appended only while handling
                        // the last span in the array.
                        if (i == spans.length - 1) {
                            resultMsg.append(escapeBraces(spannableMsg.subSequence(durationEnd, spannableMsg.length())));
                        }
                    } else {
                        // A non-mention span that starts before the end of the previous span is
                        // skipped.
                        if (atStart > durationStart)
                            continue;
                        try {
                            // For other replacement spans, the escaped gap is followed by the raw
                            // covered text unescaped. If this throws, the piece is dropped
                            // silently.
                            resultMsg.append(escapeBraces(spannableMsg.subSequence(atStart, durationStart)) + subChar.toString());
                        } catch (Exception ignore) {
                        }
                        if (i == spans.length - 1) {
                            resultMsg.append(escapeBraces(spannableMsg.subSequence(durationEnd, spannableMsg.length())));
                        }
                    }
                    atStart = durationEnd;
                }
            } else {
                resultMsg.append(msg);
            }
            String resultMsgStr = resultMsg.toString();
            // For platform type 107, the placeholder text is replaced by the plain trimmed input,
            // but the JSON mention list is still sent.
            if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == 107) {
                resultMsgStr = edt_flag.toString().trim();
            }
            Logger.log("sendMsgCallManager resultMsg = " + resultMsgStr);

            final String resultMsgFinal = resultMsgStr;
            // The callback and the clearing of the input both run on the main thread. If any
            // earlier step threw, nothing is sent and the text remains.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().SDKManagerCallback != null) {
                        CallbackManager.getInstance().SDKManagerCallback.onSendChatMessage(resultMsgFinal, resultJr);
                    }
                    et_send_msg.setText("");
                }
            });
        } catch (Exception ignore) {
            Logger.log("");
        }

    }

    /**
     * Replaces ASCII and full-width braces with backslash-escaped ASCII braces, so "a｛b}" becomes
     * "a\{b\}".
     */
    private String escapeBraces(CharSequence text) {
        return text.toString().replaceAll("\\{|\\｛", "\\\\{").replaceAll("\\}|\\｝", "\\\\}");
    }

    /**
     * Returns a uid/name entry for every non-null user, or an empty array when there is no
     * classmate callback or its list is null.
     */
    private JSONArray getAgoraAtAllUserList() {
        JSONArray jr = new JSONArray();

        if (CallbackManager.getInstance().classmateCallback != null) {
            List<ClassmateModel> dataList = CallbackManager.getInstance().classmateCallback.getAllUserList();
            if (dataList != null) {
                JSONObject jo = null;
                for (ClassmateModel userModel : dataList) {
                    if (userModel != null) {
                        jo = new JSONObject();
                        try {
                            jo.put("uid", userModel.userId);
                            jo.put("name", userModel.userName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jr.put(jo);
                    }
                }
            }
        }
        return jr;
    }


    /**
     * 键盘高度改变监听
     */
    public interface OnKeyboardHeightChangeListener {
        void onKeyboardHeightChanged(int height, int orientation);
    }

    public void setOnKeyboardHeightChangeListener(OnKeyboardHeightChangeListener onKeyboardHeightChangeListener) {
        // Only one listener is kept; a later call replaces it, and null stops forwarding.
        mOnKeyboardHeightChangeListener = onKeyboardHeightChangeListener;
    }
}

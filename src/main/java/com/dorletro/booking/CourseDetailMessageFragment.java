/*
 * Shows the messages of one arranged course, lets the user send new ones or insert stock phrases,
 * and asks an ArrangeCourseMessagePresenter to translate tapped messages. The arguments pick one
 * of two modes. Compact mode shows an input bar and a link to the full list. More mode turns on
 * pull-to-refresh and paging and hides the input. Typing goes through a floating InputWind whose
 * text is copied back into inputEt. A keyboard-height observer hides the inline bar while the
 * keyboard is up and cancels the window when it closes. The messages list is shared with
 * MessageAdapter and edited in place before each notifyDataSetChanged.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseMsgBean;
import com.dorletro.booking.adapter.MessageAdapter;
import com.dorletro.booking.presenter.ArrangeCourseMessagePresenter;
import com.dorletro.booking.view.ArrangeMessageView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dialog.InputWind;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.util.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailMessageFragment extends SyvaNoFragment implements ArrangeMessageView {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.messageRv)
    RecyclerView messageRv;
    @BindView(R.id.noDataHintTv)
    TextView noDataHintTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Not bound by id; it is set only when the host is CourseDetailActivity, and showPicker does
     * nothing while it is null.
     */
    ViewGroup parentLayout;
    @BindView(R.id.inputEt)
    EditText inputEt;
    @BindView(R.id.moreNumTv)
    TextView moreNumTv;
    @BindView(R.id.moreLayout)
    ViewGroup moreLayout;
    @BindView(R.id.inputLayout)
    ViewGroup inputLayout;
    @BindView(R.id.commonBtn)
    TextView commonBtn;

    private MessageAdapter messageAdapter;

    private List<ArrangeCourseMsgBean> messages = new ArrayList<>();
    /**
     * Stock phrases offered by the picker, filled once in initData.
     */
    private List<String> pickerItems = new ArrayList<>();
    private String arrangeCourseId;
    /**
     * Total reported by the presenter, raised locally for each sent message; it drives the link to
     * the full list and its count text.
     */
    private int messageCount;
    private boolean isMoreMode;
    private InputWind inputWindow;

    @Override
    protected BasePresenter initViews() {
        return createPresenter();
    }

    /**
     * Reads the host's rootLayout here, so the host's view binding must already have run by this
     * point or parentLayout stays null.
     */
    protected ArrangeCourseMessagePresenter createPresenter() {
        if (mActivity instanceof CourseDetailActivity)
            parentLayout = ((CourseDetailActivity) mActivity).rootLayout;
        return new ArrangeCourseMessagePresenter(this);
    }

    @Override
    protected void initData() {
        // With no arguments the query gets a null course id and size 0. With arguments but no
        // "pageSize" it gets 3, the same as the compact list's limit of three.
        int msgNum = 0;
        if (getArguments() != null) {
            arrangeCourseId = getArguments().getString("ArrangeCourseId");
            isMoreMode = getArguments().getBoolean("isMore", false);
            msgNum = getArguments().getInt("pageSize", 3);
        }

        ((ArrangeCourseMessagePresenter) presenter).setQueryParams(arrangeCourseId, msgNum);
        ((ArrangeCourseMessagePresenter) presenter).loadData();


        // The adapter holds this same messages list, so in-place edits show up after
        // notifyDataSetChanged.
        messageAdapter = new MessageAdapter(mActivity, messages);
        messageRv.setAdapter(messageAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRv.setLayoutManager(linearLayoutManager);

        pickerItems.add(getString(R.string.common_1));
        pickerItems.add(getString(R.string.common_2));
        pickerItems.add(getString(R.string.common_3));
        pickerItems.add(getString(R.string.common_4));
        pickerItems.add(getString(R.string.common_5));

        // Refresh and load-more are enabled only in more mode; the compact view shows one fixed
        // page.
        refreshLayout.setEnableLoadMore(isMoreMode);
        refreshLayout.setEnableRefresh(isMoreMode);

        if (isMoreMode) {
            titleTv.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        // A positive keyboard height hides the inline input bar. Zero or less shows it again and
        // cancels any open input window.
        KeyboardUtil.observeKeyboardHeight(mActivity, keyboardHeight -> updateInputVisibility(keyboardHeight));

        inputEt.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        messageAdapter.setOnItemViewClickListener((view, position) -> onMessageClick(view, position));

        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
    }

    private void updateInputVisibility(int keyboardHeight) {
        inputLayout.setVisibility(keyboardHeight > 0 ? View.GONE : View.VISIBLE);
        if (keyboardHeight <= 0 && inputWindow != null)
            inputWindow.cancel();
    }

    /**
     * Handles only the IME send action: it hides the keyboard, sends the trimmed text, clears the
     * field and returns true to consume the action. Other actions return false and get default
     * handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            KeyboardUtil.hideKeyboard(v);
            ((ArrangeCourseMessagePresenter) presenter).sendMessage(inputEt.getText().toString().trim());
            inputEt.setText("");
            return true;
        }
        return false;
    }

    /**
     * Taps at or past the end of the list are ignored.
     */
    private void onMessageClick(View view, int position) {
        Logger.log(TAG, "viewClick..." + position);
        // The position is sent as the tag, and with the content showTranslation finds the
        // message again even if the list has shifted.
        if (messages != null && messages.size() > position) {
            ArrangeCourseMsgBean msg = messages.get(position);
            ((ArrangeCourseMessagePresenter) presenter).translateMessage(msg.getMContent(), position);
        }
    }

    /**
     * Reached only in more mode, since initData disables refresh and load-more otherwise.
     */
    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        ((ArrangeCourseMessagePresenter) presenter).loadData();
    }

    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        ((ArrangeCourseMessagePresenter) presenter).loadNextPage();
    }

    /**
     * Tapping inputEt opens the floating window seeded with the current text instead of editing
     * inline. moreLayout opens the full list for the same course, and commonBtn opens the phrase
     * picker in replace mode.
     */
    @OnClick({R.id.inputEt, R.id.moreLayout, R.id.commonBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inputEt:
                showInputWindow(inputEt.getText().toString().trim());
                break;
            case R.id.moreLayout:
                Intent intent = new Intent(mActivity, MoreArrangeMessageActivity.class);
                intent.putExtra("ArrangeCourseId", arrangeCourseId);
                startActivity(intent);
                break;
            case R.id.commonBtn:
                showPicker(false, 0);
                break;
        }
    }

    /**
     * Each call builds and shows a new InputWind and overwrites inputWindow; the inline bar stays
     * hidden while it is open.
     */
    private void showInputWindow(String text) {
        inputLayout.setVisibility(View.GONE);
        inputWindow = new InputWind.Builder(mActivity)
                .setParentView(parentLayout)
                .setText(text)
                .show();
        inputWindow.addOnTextChangeListener(new InputWind.IOnChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies the window's text into inputEt, so reopening the window or inserting a
                // phrase starts from what was typed.
                inputEt.setText(editable.toString());
            }

            @Override
            public void onSend(String text) {
                //请求发送
                ((ArrangeCourseMessagePresenter) presenter).sendMessage(text);
            }

            @Override
            public void insertText(int cursor) {
                //插入常用语
                showPicker(true, cursor);
            }
        });
    }


    /**
     * insertText true inserts the chosen phrase into inputEt at cursor and reopens the window;
     * false replaces the text with the phrase.
     */
    private void showPicker(boolean insertText, int cursor) {
        if (parentLayout == null) return;

        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mActivity, (options1, option2, options3, v) -> {
            if (pickerItems != null && pickerItems.size() > options1) {
                String text = pickerItems.get(options1);
                if (insertText && inputWindow != null) {
                    String textStr = inputEt.getText().toString().trim();
                    // Falls back to position 0 when the text is blank or cursor is past its
                    // trimmed length. With "hello", cursor 9 puts the phrase at 0, while cursor 3
                    // puts it between "hel" and "lo".
                    inputEt.getText().insert(TextUtils.isEmpty(textStr) || textStr.length() < cursor ? 0 : cursor, text);
                    showInputWindow(inputEt.getText().toString().trim());
                } else {
                    showInputWindow(text);
                    inputEt.setText(text + "");
                }
            }
        })
                .setDecorView(parentLayout)
                .build();

        pvOptions.setPicker(pickerItems);
        pvOptions.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_message;
    }

    public void reloadData() {
        ((ArrangeCourseMessagePresenter) presenter).loadData();
    }

    /**
     * Page 1 replaces the list, and later pages are inserted at the front, so they appear above
     * earlier ones. A null page leaves the list unchanged but still updates the total and the
     * no-more-data flag.
     */
    @Override
    public void showArrangeMsgs(List<ArrangeCourseMsgBean> msg, boolean isLastPage, int pageNum, int total) {
        if (pageNum == 1) {
            messages.clear();
        }
        if (msg != null) {
            messages.addAll(0, msg);
        }
        messageCount = total;
        refreshLayout.setNoMoreData(isLastPage);
        messageAdapter.notifyDataSetChanged();
        noDataHintTv.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
        // The link appears only in compact mode when the total is more than the three shown: a
        // total of 5 shows it with its count text, and a total of 3 hides it.
        moreLayout.setVisibility(messageCount > 3 && !isMoreMode ? View.VISIBLE : View.GONE);
        moreNumTv.setText(String.format(getString(R.string.message_num_tips), messageCount));
    }

    @Override
    public void showArrangeMsg(ArrangeCourseMsgBean bean) {
        // The new message goes in at the top, and the list is kept to at most three by dropping
        // the last. With three shown, the new one enters at index 0 and the oldest, now at index
        // 3, is removed.
        messages.add(0, bean);
        noDataHintTv.setVisibility(View.GONE);
        if (messages.size() > 3) {
            messages.remove(messages.size() - 1);
        }
        messageAdapter.notifyDataSetChanged();
        messageRv.scrollToPosition(0);

        // Counted locally instead of reloaded; the next showArrangeMsgs call overwrites it with
        // the presenter's total.
        messageCount++;
        moreLayout.setVisibility(messageCount > 3 && !isMoreMode ? View.VISIBLE : View.GONE);
        moreNumTv.setText(String.format(getString(R.string.message_num_tips), messageCount));
    }

    @Override
    public void showTranslation(String content, int tag, String result) {
        // Only the message with this content is updated, preferring index tag. If none matches,
        // the result is ignored.
        int index = messages != null ? findMessageIndex(content, tag) : -1;
        if (index >= 0) {
            ArrangeCourseMsgBean bean = messages.get(index);
            // The two setTranslate overloads store the text and set the translated flag.
            bean.setTranslate(result);
            bean.setTranslate(true);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tries index tag first, then falls back to the first message with equal content, so a
     * duplicate text resolves to the tagged one while it still matches. TextUtils.equals also
     * treats two nulls as equal.
     */
    private int findMessageIndex(String content, int tag) {
        if (tag >= 0 && tag < messages.size() && TextUtils.equals(messages.get(tag).getMContent(), content))
            return tag;
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getMContent(), content)) return i;
        }
        return -1;
    }
}

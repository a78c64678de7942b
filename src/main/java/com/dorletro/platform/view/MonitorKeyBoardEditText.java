/*
 * Routes backspace from both input paths to one listener: soft keyboards go through the
 * InputConnection, which is wrapped in a TInputConnection holding the listener, and hardware keys
 * arrive in onKeyDown. The wrapper receives the listener when the connection is created, so a
 * listener set later does not reach a connection that already exists.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.dorletro.platform.wrapper.TInputConnection;

/**
 * Chat input box. Backspace from the soft keyboard and from a hardware key goes to the listener
 * set with setBackSpaceLisetener; setChatEnable(false) makes the box refuse focus and input while
 * chat is muted.
 */
public class MonitorKeyBoardEditText extends AppCompatEditText {

    private TInputConnection.BackspaceListener mBackspaceListener;

    private boolean mChatEnable = true;

    public MonitorKeyBoardEditText(Context context) {
        super(context);
    }

    public MonitorKeyBoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorKeyBoardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackSpaceLisetener(TInputConnection.BackspaceListener backspaceListener) {
        mBackspaceListener = backspaceListener;
    }

    public void setChatEnable(boolean chatEnable) {
        mChatEnable = chatEnable;
        // Without focusability the box cannot take focus, so the keyboard cannot type into it;
        // enabling restores both flags.
        setFocusable(chatEnable);
        setFocusableInTouchMode(chatEnable);
        if (!chatEnable) {
            clearFocus();
        }
    }

    public boolean getChatEnable() {
        return mChatEnable;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // Without a base connection there is nothing to wrap, and null is passed on.
        if (target == null) {
            return null;
        }
        TInputConnection inputConnection = new TInputConnection(target, true);
        inputConnection.setBackspaceListener(mBackspaceListener);
        return inputConnection;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a true from the listener consumes the key; false lets the default deletion run.
        if (keyCode == KeyEvent.KEYCODE_DEL && mBackspaceListener != null && mBackspaceListener.onBackspace()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

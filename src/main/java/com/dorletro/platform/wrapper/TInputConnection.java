package com.dorletro.platform.wrapper;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Input connection that lets its owner handle backspace itself, so a mention or an emoji is
 * deleted as one piece. Soft keyboards delete either by a KEYCODE_DEL key event or by
 * deleteSurroundingText(1, 0); both reach the listener.
 */
public class TInputConnection extends InputConnectionWrapper {

    private BackspaceListener mBackspaceListener;

    private boolean mDelDownHandled;

    public TInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    public void setBackspaceListener(BackspaceListener backspaceListener) {
        mBackspaceListener = backspaceListener;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (mBackspaceListener != null && beforeLength == 1 && afterLength == 0) {
            if (mBackspaceListener.onBackspace()) {
                return true;
            }
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (mBackspaceListener != null && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            // The down event does the deleting; the matching up event is swallowed with it.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mDelDownHandled = mBackspaceListener.onBackspace();
                if (mDelDownHandled) {
                    return true;
                }
            }
            if (event.getAction() == KeyEvent.ACTION_UP && mDelDownHandled) {
                mDelDownHandled = false;
                return true;
            }
        }
        return super.sendKeyEvent(event);
    }

    public interface BackspaceListener {
        /**
         * @return true when the backspace was handled and the default delete must not run
         */
        boolean onBackspace();
    }
}

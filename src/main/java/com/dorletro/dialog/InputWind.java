/*
 * Shows a full-width text input bar, 60 dp high, at the bottom of the screen in a PopupWindow,
 * opens the keyboard on it, and reports edits and sends to an IOnChangeListener. The Builder owns
 * the edit field and a saved insertion index. Tapping commonBtn records the caret position and
 * asks the listener for content, which comes back through InputWind.insertText and is inserted at
 * that index. The send action trims the text, passes it to onSend, clears the field and closes the
 * bar.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorletro.R;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class InputWind {
    private PopupWindow popupWindow;
    private Builder builder;
    /**
     * Optional, and every callback checks it for null. Without it, edits and commonBtn taps report
     * nothing, but send still clears the field and closes the bar.
     */
    private IOnChangeListener onChangeListener;

    public InputWind(Builder builder) {
        this.builder = builder;
    }

    public void cancel() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Inserts at the caret position saved on the last commonBtn tap (or 0 if there was none),
     * moved past any text inserted since.
     */
    public void insertText(String emojiList) {
        if (builder != null) {
            builder.insertText(emojiList);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void addOnTextChangeListener(IOnChangeListener listener) {
        onChangeListener = listener;
    }

    public interface IOnChangeListener {
        void beforeTextChanged(CharSequence s, int start,
                               int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);

        void onSend(String text);

        void insertText(int index);
    }

    public static class Builder {
        private Activity mActivity;
        private View parentView;
        private String text;
        private UnicodeEditText inputEt;
        /**
         * Insertion point for insertText. It is set from the caret on each commonBtn tap and moved
         * past each insertion.
         */
        private int index = 0;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder setParentView(View view) {
            this.parentView = view;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public InputWind show() {
            return create();
        }

        private InputWind create() {
            final InputWind wind = new InputWind(this);
            View menuInputView = LayoutInflater.from(mActivity).inflate(R.layout.intput_wind_layout, null);
            inputEt = (UnicodeEditText) menuInputView.findViewById(R.id.inputEt);
            UnicodeTextView commonBtn = (UnicodeTextView) menuInputView.findViewById(R.id.commonBtn);

            // Prefilled text puts the caret at its end, so "hello" gives selection 5.
            if (!TextUtils.isEmpty(text)) {
                inputEt.setText(text);
                inputEt.setSelection(text.length());
            }

            int width = mActivity.getResources().getDisplayMetrics().widthPixels;
            // Fixed 60 dp height, converted to pixels for the current screen density.
            int height = DensityUtil.dip2px(mActivity, 60.0f);

            wind.popupWindow = new PopupWindow(width, height);
            wind.popupWindow.setContentView(menuInputView);
            wind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            wind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            wind.popupWindow.setFocusable(true);
            wind.popupWindow.setAnimationStyle(R.style.bottomAnim);
            wind.popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            wind.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            // Posted so that focus and the keyboard are requested from the view's message queue
            // after the popup has been shown.
            inputEt.post(new Runnable() {
                @Override
                public void run() {
                    inputEt.requestFocus();
                    KeyboardUtil.showKeyboard(inputEt);
                }
            });

            commonBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap does nothing, and index keeps its previous value.
                    if (wind.onChangeListener != null) {
                        // The index is both kept for insertText and passed to the listener.
                        index = inputEt.getSelectionStart();
                        KeyboardUtil.hideKeyboard(inputEt);
                        wind.onChangeListener.insertText(index);
                    }
                }
            });

            inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the send action is handled and consumed; any other action returns false
                    // and gets the default IME handling.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        KeyboardUtil.hideKeyboard(v);
                        if (wind.onChangeListener != null) {
                            wind.onChangeListener.onSend(inputEt.getText().toString().trim());
                        }
                        // Clearing the field fires the text watcher below, so the listener sees a
                        // change to empty text after onSend.
                        inputEt.setText("");
                        wind.popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (wind.onChangeListener != null) {
                        wind.onChangeListener.beforeTextChanged(s, start, count, after);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (wind.onChangeListener != null) {
                        wind.onChangeListener.onTextChanged(s, start, before, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (wind.onChangeListener != null) {
                        wind.onChangeListener.afterTextChanged(s);
                    }
                }
            });
            return wind;
        }

        /**
         * Inserts at index, then moves index forward by the inserted length so that consecutive
         * calls append in order. With "hi" and caret 2, inserting "ab" gives "hiab" and index 4,
         * and inserting "c" then gives "hiabc". Does nothing before create() has set inputEt, and
         * the keyboard stays hidden after inserting.
         */
        public void insertText(String emojiList) {
            if (inputEt != null) {
                inputEt.getText().insert(index, emojiList);
                index += emojiList.length();
                inputEt.requestFocus();
                KeyboardUtil.hideKeyboard(inputEt);
            }
        }
    }
}

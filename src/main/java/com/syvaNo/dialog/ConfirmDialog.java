/*
 * Two-button confirm dialog built on the DIALOG path of BaseDialogFragment with the dialog_confirm
 * layout. Its values come either from a Builder, whose reference is kept and read at start time,
 * or from setters. onStart binds the views, wires both buttons to the listener, and applies the
 * values. For the content, confirm text, confirm colour and listener, a value set through a setter
 * wins over the Builder's. A setter called before onStart only stores its value, while one called
 * afterwards also updates the bound TextView.
 */
package com.syvaNo.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.R;

/**
 * 某一些按钮触发的需要判断是否继续的提示dialog
 *
 */
@SuppressLint("ValidFragment")
public class ConfirmDialog extends BaseDialogFragment {

    /**
     * These view fields stay null until onStart looks them up, which is why every setter checks
     * them first.
     */
    public TextView tv_content;
    TextView tv_title, tv_cancel, tv_confim;

    /**
     * @see #setConfimBtnColor(int)
     * @see Builder#confimBtnColor(int)
     */
    private int mConfimBtnColor = -1;
    /**
     * @see #setConfimText(CharSequence)
     * @see Builder#confimText(String)
     */
    private CharSequence mConfimText;
    /**
     * @see #setOnConfirmListener(OnConfirmListener)
     * @see Builder#listener(OnConfirmListener)
     */
    private OnConfirmListener mOnConfirmListener;
    /**
     * @see #setContent(CharSequence)
     * @see Builder#content(String)
     */
    private CharSequence mContent;


    //------------------------------------------------------------------------------------
    // 构造↓
    //------------------------------------------------------------------------------------

    protected ConfirmDialog() {
    }

    /**
     * Null when the dialog is made through the no-argument constructor and setBuilder is never
     * called; onStart then wires the clicks only, leaving the layout's default texts.
     */
    private Builder mBuilder;

    /**
     * Reached only through Builder.build(); the builder is stored as-is, so changes made to it
     * before onStart still show.
     */
    private ConfirmDialog(Builder builder) {
        mBuilder = builder;
    }

    //------------------------------------------------------------------------------------
    //setting↓
    //------------------------------------------------------------------------------------

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    protected void setBuilder(Builder builder) {
        mBuilder = builder;
    }

    /**
     * 设置dialog内容
     */
    public void setContent(CharSequence content) {
        mContent = content;
        // Before onStart this only stores the value, which onStart applies in preference to the
        // Builder's content.
        if (tv_content != null) tv_content.setText(mContent);
    }

    /**
     * 设置确认按钮的显示文字
     */
    public void setConfimText(CharSequence confimText) {
        mConfimText = confimText;
        if (tv_confim != null) tv_confim.setText(mConfimText);
    }

    /**
     * 接口触发
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        // Takes precedence over the Builder's listener in both click handlers.
        mOnConfirmListener = listener;
    }

    /**
     * 确认按钮的字体颜色
     */
    public void setConfimBtnColor(int color) {
        // -1 is the "unset" marker checked in onStart, so passing -1 (opaque white as ARGB) on a
        // later start falls back to the Builder colour.
        mConfimBtnColor = color;
        if (tv_confim != null) tv_confim.setTextColor(mConfimBtnColor);
    }

    /**
     * 绑定控件并按Builder初始化显示内容
     */
    @Override
    public void onStart() {
        // super.onStart sizes the window first; views and click handlers are bound again on every
        // start, and the Builder values are re-applied each time.
        super.onStart();
        tv_title = mView.findViewById(R.id.tv_title);
        tv_content = mView.findViewById(R.id.tv_content);
        tv_cancel = mView.findViewById(R.id.tv_cancel);
        tv_confim = mView.findViewById(R.id.tv_confim);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither handler dismisses the dialog, and with no listener from either source a
                // click does nothing.
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onDialogCancel();
                } else if (mBuilder != null && mBuilder.listener != null) {
                    mBuilder.listener.onDialogCancel();
                }
            }
        });
        tv_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onDialogConfirm();
                } else if (mBuilder != null && mBuilder.listener != null) {
                    mBuilder.listener.onDialogConfirm();
                }
            }
        });

        if (mBuilder == null) {
            return;
        }
        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(mBuilder.title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(mBuilder.title);
        }
        // Builder content may be null, which TextView shows as empty text.
        if (!TextUtils.isEmpty(mContent)) {
            tv_content.setText(mContent);
        } else {
            tv_content.setText(mBuilder.content);
        }
        // When the cancel button is shown but cancelText is empty, the layout's default text
        // stays.
        if (!mBuilder.showCancel) {
            tv_cancel.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mBuilder.cancelText)) {
                tv_cancel.setText(mBuilder.cancelText);
            }
        }
        if (!TextUtils.isEmpty(mConfimText)) {
            tv_confim.setText(mConfimText);
        } else {
            if (!TextUtils.isEmpty(mBuilder.confimText)) {
                tv_confim.setText(mBuilder.confimText);
            }
        }
        // A Builder colour of 0 counts as unset, so a fully transparent colour cannot be given
        // through the Builder.
        if (mConfimBtnColor != -1) {
            tv_confim.setTextColor(mConfimBtnColor);
        } else {
            if (mBuilder.confimBtnColor != 0) {
                tv_confim.setTextColor(mBuilder.confimBtnColor);
            }
        }
    }

    public interface OnConfirmListener {
        void onDialogCancel();

        void onDialogConfirm();
    }

    /**
     * Fluent setup: each method stores one value and returns the same builder, so calls can be
     * chained.
     */
    public static class Builder {
        private String title;
        private String content;
        private String cancelText;
        private String confimText;
        /**
         * 确认按钮的字体颜色
         */
        private int confimBtnColor;
        /**
         * The cancel button is shown unless showCancel(false) is called.
         */
        private boolean showCancel = true;
        private OnConfirmListener listener;

        public Builder() {
        }

        public Builder confimBtnColor(int confimBtnColor) {
            this.confimBtnColor = confimBtnColor;
            return this;
        }

        /**
         * 是否显示消极按钮
         */
        public Builder showCancel(boolean show) {
            this.showCancel = show;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder cancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder confimText(String confimText) {
            this.confimText = confimText;
            return this;
        }

        public Builder listener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }

}

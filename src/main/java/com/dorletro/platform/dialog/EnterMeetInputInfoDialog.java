/*
 * Non-cancellable alert dialog that asks for a name, a password or both before entering a meeting
 * room. Call setParams before showing it, because onStart reads the flags and title. onStart uses
 * them to clear the fields, hide unused inputs and re-anchor the RelativeLayout rules so the
 * visible views stack under the title. A shared TextWatcher keeps the confirm button disabled and
 * pale while any required field is blank after trimming. On confirm, a required name must be
 * letters or CJK ideographs only; the trimmed values then go to the registered callback, and the
 * dialog stays open.
 */
package com.dorletro.platform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platform.R;

/**
 * 进入会议室，输入账号 密码 弹窗
 */
public class EnterMeetInputInfoDialog extends android.app.AlertDialog implements View.OnClickListener {

    /**
     * Inflated once in the constructor. onStart looks up every child view from it.
     */
    private View mView;
    private boolean mNeedName;
    private boolean mNeedPwd;
    private String mTitle;
    private TextView tv_title;
    private EditText et_name;
    private EditText et_pwd;
    private View divider;
    private TextView tv_error;
    private Button btn_determine;

    public EnterMeetInputInfoDialog(Context context) {
        super(context);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_enter_meet, null);
        this.setView(mView);
    }

    /**
     * Attached to both input fields, so an edit in either one re-evaluates the button state.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (btn_determine != null) {

                // A field counts as empty only when it is required. A required field whose view
                // has not been looked up yet also counts as empty. A field that is not required
                // never blocks, whatever it holds.
                boolean nameEmpty = mNeedName ? (et_name != null ? TextUtils.isEmpty(et_name.getText().toString().trim()) : true) : false;
                boolean pwdEmpty = mNeedPwd ? (et_pwd != null ? TextUtils.isEmpty(et_pwd.getText().toString().trim()) : true) : false;

                Drawable drawable;
                if (nameEmpty || pwdEmpty) {
                    drawable = getContext().getResources().getDrawable(R.drawable.bg_radius_44_8ae2d8);
                    // A blank required field also clears any earlier validation message.
                    setError("");
                    btn_determine.setEnabled(false);
                } else {
                    drawable = getContext().getResources().getDrawable(R.drawable.bg_radius_44_color_main);
                    btn_determine.setEnabled(true);
                }
                btn_determine.setBackground(drawable);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Views are looked up in onStart, not in the constructor. Until the first show they are
        // null, which is why the watcher and setError check for null.
        btn_determine = (Button) mView.findViewById(R.id.btn_determine);
        btn_determine.setOnClickListener(this);
        mView.findViewById(R.id.tv_close).setOnClickListener(this);

        et_name = (EditText) mView.findViewById(R.id.et_name);
        et_pwd = (EditText) mView.findViewById(R.id.et_pwd);
        divider = mView.findViewById(R.id.divider);
        tv_error = (TextView) mView.findViewById(R.id.tv_error);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);

        tv_title.setText(mTitle);
        et_name.setText("");
        et_pwd.setText("");
        tv_error.setText("");
        // Each show starts with the button disabled and pale, whatever state the previous show
        // left behind.
        btn_determine.setEnabled(false);
        btn_determine.setBackground(getContext().getResources().getDrawable(R.drawable.bg_radius_44_8ae2d8));

        // Removing before adding means repeated onStart calls leave exactly one watcher per field
        // instead of stacking duplicates.
        et_name.removeTextChangedListener(mTextWatcher);
        et_pwd.removeTextChangedListener(mTextWatcher);
        et_name.addTextChangedListener(mTextWatcher);
        et_pwd.addTextChangedListener(mTextWatcher);

        divider.setVisibility(mNeedName && mNeedPwd ? View.VISIBLE : View.GONE);
        et_name.setVisibility(mNeedName ? View.VISIBLE : View.GONE);
        et_pwd.setVisibility(mNeedPwd ? View.VISIBLE : View.GONE);


        // mParams is reused as scratch for each view in turn. addRule changes the view's existing
        // params object in place.
        mParams = (RelativeLayout.LayoutParams) et_name.getLayoutParams();
        if (mNeedName) {
            mParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
            et_name.setLayoutParams(mParams);
        }

        mParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        if (mNeedName && mNeedPwd) {
            mParams.addRule(RelativeLayout.BELOW, R.id.et_name);
            divider.setLayoutParams(mParams);
        }

        mParams = (RelativeLayout.LayoutParams) et_pwd.getLayoutParams();
        if (mNeedPwd) {
            // The password sits under the divider when the name is also shown, otherwise directly
            // under the title.
            mParams.addRule(RelativeLayout.BELOW, mNeedName ? R.id.divider : R.id.tv_title);
            et_pwd.setLayoutParams(mParams);
        }

        mParams = (RelativeLayout.LayoutParams) tv_error.getLayoutParams();
        // The error text goes under the password when a password is required, otherwise under the
        // name field.
        mParams.addRule(RelativeLayout.BELOW, mNeedPwd ? R.id.et_pwd : R.id.et_name);
        tv_error.setLayoutParams(mParams);
    }

    /**
     * Stores the values only. They take effect at the next onStart, so call this before show.
     */
    public void setParams(boolean needName, boolean needPwd, String title) {
        this.mNeedName = needName;
        this.mNeedPwd = needPwd;
        this.mTitle = title;
    }

    /**
     * Does nothing before the first onStart, because tv_error is still null then.
     */
    public void setError(String errorMsg) {
        if (tv_error != null) {
            tv_error.setText(errorMsg);
        }
    }

    RelativeLayout.LayoutParams mParams;

    private IEnterMeetDetermineCallback mIEnterMeetDetermineCallback;

    /**
     * The callback receives the trimmed name and password. With no callback set, confirm only runs
     * the name check.
     */
    public void setIEnterMeetRequestCallback(IEnterMeetDetermineCallback iEnterMeetDetermineCallback) {
        this.mIEnterMeetDetermineCallback = iEnterMeetDetermineCallback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            dismiss();
            return;
        }

        if (id == R.id.btn_determine) {
            // Both fields are read even when one is hidden. A hidden field yields "" because
            // onStart cleared it.
            String name = et_name.getText().toString().trim();
            String pwd = et_pwd.getText().toString().trim();

            // For example, "Li Ming" is rejected because of the inner space, while "LiMing"
            // passes.
            if (mNeedName && !isLetterOrChinese(name)) {
                tv_error.setText(getContext().getResources().getString(R.string.only_support_letter_chinese));//姓名只支持中文和字母
                return;
            }

            if (mIEnterMeetDetermineCallback != null) {
                tv_error.setText("");
                mIEnterMeetDetermineCallback.onDetermine(name, pwd);
            }
        }
    }

    public boolean isLetterOrChinese(String name) {
        String reg = "^[a-zA-Z\u4e00-\u9fa5]+$";
        return name.matches(reg);
    }


    public interface IEnterMeetDetermineCallback {
        void onDetermine(String name, String pwd);
    }
}

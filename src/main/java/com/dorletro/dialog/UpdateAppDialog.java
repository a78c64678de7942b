/*
 * Builds a non-cancellable update prompt. The Builder collects the activity, a force flag and the
 * text, and show() inflates the layout, shows the dialog at 300dp wide with wrapped height, and
 * wires the close text and update button to the listener. Neither click dismisses the dialog, so
 * the caller decides when to call dismiss(). With the force flag the close text is hidden and only
 * the update button remains.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dorletro.R;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

/**
 * 更新对话框
 **/
public class UpdateAppDialog {
     public interface IOnClickListener{
          void onClose();
          void onUpdate();
     }

    public UpdateAppDialog(Builder builder){
        mBuilder = builder;
    }

    private Builder mBuilder;
    private AlertDialog alertDialog;
    private IOnClickListener listener;

    /**
     * Does nothing if the dialog was never shown or is already closed.
     */
    public void dismiss(){
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }

    public void setOnClickListener(IOnClickListener listener){
         this.listener = listener;
    }

    public static class Builder{
         private Activity mActivity;
         private boolean isForce = false;
         private String updateContent = "";

        public Builder(Activity activity){
            mActivity = activity;
        }

        public Builder needForceUpdate(boolean isForce){
             this.isForce = isForce;
             return this;
        }

        public Builder showUpdateContent(String updateContent){
            this.updateContent = updateContent;
            return this;
        }

        public UpdateAppDialog show(){
             return create();
        }

        private UpdateAppDialog create(){
            UpdateAppDialog updateAppDialog  = new UpdateAppDialog(this);
            View rootView = LayoutInflater.from(mActivity).inflate(R.layout.update_wind_layout,null);
            UnicodeTextView closeTv = rootView.findViewById(R.id.closeTv);
            UnicodeTextView contentTv = rootView.findViewById(R.id.contentTv);
            UnicodeButtonView updateBtn = rootView.findViewById(R.id.updateBtn);
            // A null or empty text falls back to the update_app_tips string.
            contentTv.setText(!TextUtils.isEmpty(updateContent) ? updateContent : DensityUtil.getString(mActivity,R.string.update_app_tips));
            if (isForce)closeTv.setVisibility(View.GONE);
            // With setCancelable(false), back press and outside touches do not close the dialog.
            updateAppDialog.alertDialog = new AlertDialog.Builder(mActivity, R.style.dialog).setView(rootView).setCancelable(false).show();
            // The window is sized after show(), starting from its current attributes.
            WindowManager.LayoutParams params = updateAppDialog.alertDialog.getWindow().getAttributes();
            params.width = DensityUtil.dp2px(mActivity, 300.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            updateAppDialog.alertDialog.getWindow().setAttributes(params);

            // The listener is read at click time, so setOnClickListener() on the returned dialog
            // takes effect even though it is called after show().
            closeTv.setOnClickListener(v->{
                if (updateAppDialog.listener != null){
                    updateAppDialog.listener.onClose();
                }
            });

            updateBtn.setOnClickListener(view -> {
                if (updateAppDialog.listener != null){
                    updateAppDialog.listener.onUpdate();
                }
            });
            return updateAppDialog;
        }
     }

}

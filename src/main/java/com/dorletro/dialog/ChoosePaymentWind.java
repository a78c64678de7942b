/*
 * Shows a full-width popup at the bottom with two payment options and reports the tapped one to a
 * listener. The host activity is dimmed while the popup is open. The listener is read at tap time,
 * so it can be set before or after show().
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorletro.R;
import com.syvaNo.util.DensityUtil;

public class ChoosePaymentWind {
    private IChooseListener chooseListener;

    /**
     * The dimming is undone in the dismiss listener, so any way the popup closes, including a tap
     * on an option, restores full opacity.
     */
    public void show(View parent, Activity context) {
        setBackgroundAlpha(context, 0.5f);
        View view = LayoutInflater.from(context).inflate(R.layout.choose_payment_layout, null);
        LinearLayout aliPayLayout = (LinearLayout) view.findViewById(R.id.aliPayLayout);
        LinearLayout wxPayLayout = (LinearLayout) view.findViewById(R.id.wxPayLayout);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = DensityUtil.dp2px(context, 77.5f);
        final PopupWindow popupWindow = new PopupWindow(width, height);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.bottomAnim);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(() -> {
            setBackgroundAlpha(context, 1.0f);
        });

        // The popup is dismissed before the result is reported, and it is dismissed even when no
        // listener is set.
        aliPayLayout.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (chooseListener != null) {
                chooseListener.onResult(PaymentType.ali);
            }
        });

        wxPayLayout.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (chooseListener != null) {
                chooseListener.onResult(PaymentType.wx);
            }
        });
    }

    public void setOnPaymentChooseListener(IChooseListener listener) {
        this.chooseListener = listener;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind the popup and 1.0
        // restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }


    public enum PaymentType {
        ali, wx
    }

    public interface IChooseListener {
        void onResult(PaymentType type);
    }
}

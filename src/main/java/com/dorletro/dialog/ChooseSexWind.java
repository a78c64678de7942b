/*
 * Shows a full-width popup at the bottom with a two-option sex radio group, preselected from the
 * given value. On confirm it reports the checked option to a listener. The host activity is dimmed
 * while the popup is open, and the dismiss listener restores it.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.dorletro.R;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeButtonView;

public class ChooseSexWind {
    private IChooseListener chooseListener;

    public void show(View parent, final Activity context, SexType sex) {
        setBackgroundAlpha(context, 0.5f);
        View view = LayoutInflater.from(context).inflate(R.layout.choose_sex_layout, null);
        UnicodeButtonView cancelBtn = (UnicodeButtonView) view.findViewById(R.id.cancelBtn);
        UnicodeButtonView confirmBtn = (UnicodeButtonView) view.findViewById(R.id.confirmBtn);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.sexRg);
        // Preselects the radio button that matches the current value. The sex argument must not be
        // null, because switching on a null enum throws.
        switch (sex) {
            case woman:
                rg.check(R.id.womanRb);
                break;
            case man:
                rg.check(R.id.manRb);
                break;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = DensityUtil.dp2px(context, 155f);
        final PopupWindow popupWindow = new PopupWindow(width, height);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.bottomAnim);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // Cancel closes the popup without reporting anything.
        cancelBtn.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        confirmBtn.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (chooseListener != null) {
                // Any state other than the man button being checked, including nothing checked,
                // reports woman.
                chooseListener.onResult(rg.getCheckedRadioButtonId() == R.id.manRb ? SexType.man : SexType.woman);
            }
        });
        // Runs for cancel, confirm and any other dismissal, so every close restores the activity's
        // full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context, 1.0f);
            }
        });
    }


    public enum SexType {
        man, woman
    }

    public interface IChooseListener {
        void onResult(SexType sexType);
    }

    public void setOnSexChooseListener(IChooseListener listener) {
        this.chooseListener = listener;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        // Sets the alpha of the entire activity window, not just a background layer.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}

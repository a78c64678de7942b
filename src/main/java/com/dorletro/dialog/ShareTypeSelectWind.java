/*
 * Shows a short bottom popup with two share targets, friend and circle, and reports the tapped one
 * through a listener before closing. Titles set beforehand replace the layout's default labels.
 * show() builds a new popup on each call, dims the activity window and restores it when the popup
 * closes. The PopupWindow is held only by the local variable and the click handlers, so the class
 * has no method to close it; each button dismisses it after reporting.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorletro.R;
import com.syvaNo.util.DensityUtil;

public class ShareTypeSelectWind {

    private String shareCircleTitle;
    private String shareFriendTitle;
    private ISelectTypeListener selectTypeListener;

    public enum ShareType {
        friend, circle
    }

    /**
     * An empty or null title keeps the layout's default text.
     */
    public ShareTypeSelectWind setShareFriendTitle(String shareFriendTitle) {
        this.shareFriendTitle = shareFriendTitle;
        return this;
    }

    public ShareTypeSelectWind setShareCircleTitle(String shareCircleTitle) {
        this.shareCircleTitle = shareCircleTitle;
        return this;
    }


    public ShareTypeSelectWind show(View popViewParent, Activity activity) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.share_select_type_layout, null);
        LinearLayout shareToFriendsBtn = popView.findViewById(R.id.shareToFriendsBtn);
        LinearLayout circleOfFriendsBtn = popView.findViewById(R.id.circleOfFriendsBtn);
        TextView tvShareFriend = popView.findViewById(R.id.tvShareFriend);
        TextView tvCircleShareFriend = popView.findViewById(R.id.tvCircleShareFriend);
        if (!TextUtils.isEmpty(shareFriendTitle)) {
            tvShareFriend.setText(shareFriendTitle);
        }
        if (!TextUtils.isEmpty(shareCircleTitle)) {
            tvCircleShareFriend.setText(shareCircleTitle);
        }
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Full screen width and a fixed 85dp height, 170 px at density 2, whatever the content.
        int screenHeight = DensityUtil.dip2px(activity, 85f);
        PopupWindow popupWindow = new PopupWindow(screenWidth, screenHeight);
        popupWindow.setContentView(popView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.bottomAnim);
        popupWindow.showAtLocation(popViewParent, Gravity.BOTTOM, 0, 0);
        // Dims after showing. Whichever way the popup closes, the dismiss listener resets the
        // alpha to 1f.
        backgroundAlpha(0.5f, activity);
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f, activity));

        // The listener runs before dismiss(), so the alpha is restored only after the callback
        // returns.
        shareToFriendsBtn.setOnClickListener((v) -> {
            if (selectTypeListener != null) {
                selectTypeListener.onSelect(ShareType.friend);
            }
            popupWindow.dismiss();
        });

        circleOfFriendsBtn.setOnClickListener((v) -> {
            if (selectTypeListener != null) {
                selectTypeListener.onSelect(ShareType.circle);
            }
            popupWindow.dismiss();
        });
        return this;
    }

    private void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Read at tap time, so it may be set after show().
     */
    public void setOnSelectTypeListener(ISelectTypeListener selectTypeListener) {
        this.selectTypeListener = selectTypeListener;
    }

    public interface ISelectTypeListener {
        void onSelect(ShareType shareType);
    }
}

/*
 * Updates the classroom toolbar views when hand-up, microphone or class-name results arrive
 * through IClassroomInteractiveStatusCallback. The views are passed in once at construction, and
 * any of them may be null, in which case the matching update is skipped. Icons are styled
 * differently when the views live in ClassroomActivity than when they live in other hosts.
 */
package com.dorletro.platform.platform.publics;

import android.content.Context;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.callback.IClassroomInteractiveStatusCallback;
import com.dorletro.platform.utils.CustomResUtils;
import com.dorletro.platform.view.UnicodeTextView;
import com.syvaNo.util.ToastUtils;

public class ClassroomInteractiveStatusCallback implements IClassroomInteractiveStatusCallback {

    private UnicodeTextView tv_handup;
    private UnicodeTextView tv_microphone;
    private TextView tv_classroom_name;

    public ClassroomInteractiveStatusCallback(UnicodeTextView tv_handup,
                                              UnicodeTextView tv_microphone, TextView tv_classroom_name) {
        this.tv_handup = tv_handup;
        this.tv_microphone = tv_microphone;
        this.tv_classroom_name = tv_classroom_name;
    }

    @Override
    public void onHandUpResult(boolean isSucceed) {
        if (tv_handup != null) {
            Context context = tv_handup.getContext();
            if (context == null) return;
            // Inside ClassroomActivity the selected look is set by CustomResUtils. Elsewhere one
            // of two fixed glyph strings is shown, and the selected flag follows the result.
            if (context instanceof ClassroomActivity) {
                String unicode = "";
                CustomResUtils.setIconSelected(tv_handup, isSucceed, unicode);
            } else {
                tv_handup.setText(isSucceed ? "\ue652" : "\ue635");
                tv_handup.setSelected(isSucceed);
            }
        }
    }

    @Override
    public void onMicrophoneResult(boolean isSucceed) {
        if (tv_microphone != null) {
            // This is compared before setSelected below, so the toast fires only when the state
            // really flips; reporting true twice in a row toasts once.
            boolean isStateChange = isSucceed != tv_microphone.isSelected();
            if (isSucceed)
                tv_microphone.setText(tv_microphone.getContext().getResources().getString(R.string.lks_icon_selected_mic));
            else
                tv_microphone.setText(tv_microphone.getContext().getResources().getString(R.string.lks_icon_nor_mic));
            tv_microphone.setSelected(isSucceed);
            // Only in ClassroomActivity does the icon color follow the state: the main color when
            // the microphone is on, white when it is off.
            if (tv_microphone.getContext() instanceof ClassroomActivity) {
                if (isSucceed) {
                    tv_microphone.setTextColor(tv_microphone.getContext().getResources().getColor(R.color.color_main));
                } else {
                    tv_microphone.setTextColor(tv_microphone.getContext().getResources().getColor(R.color.white));
                }
            }
            if (isStateChange)
                ToastUtils.getInstance().showToast(isSucceed ?
                        tv_microphone.getContext().getResources().getString(R.string.microphone_opened) : tv_microphone.getContext().getResources().getString(R.string.microphone_colsed));
        }
    }

    @Override
    public void onSetClassName(String className) {
        // A null name leaves the current title in place.
        if (tv_classroom_name != null && className != null)
            tv_classroom_name.setText(className);
    }
}

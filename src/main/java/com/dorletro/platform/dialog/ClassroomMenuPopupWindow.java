/*
 * Drop-down menu with three text entries for the classroom screen. Every entry is wired to the
 * shared ClassroomUserClickListener instance, so click handling happens there and not in this
 * window. When the SDK manager callback is registered, the network-node and error-report entries
 * are shown or hidden according to what the callback says it supports. Without the callback, all
 * three keep the visibility set by the layout.
 */
package com.dorletro.platform.dialog;

import android.view.View;

import com.dorletro.platform.R;
import com.dorletro.platform.listener.ClassroomUserClickListener;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.view.UnicodeTextView;
import com.syvaNo.dialog.BasePopupWindow;

public class ClassroomMenuPopupWindow extends BasePopupWindow {
    UnicodeTextView tv_optimal_net;
    UnicodeTextView tv_error_report;
    UnicodeTextView tv_exit_classroom;

    public ClassroomMenuPopupWindow(View view, View... relateView) {
        super(view, relateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_classroom_more;
    }

    @Override
    public void init() {
        tv_optimal_net = (UnicodeTextView) mView.findViewById(R.id.tv_optimal_net);
        tv_error_report = (UnicodeTextView) mView.findViewById(R.id.tv_error_report);
        tv_exit_classroom = (UnicodeTextView) mView.findViewById(R.id.tv_exit_classroom);

        // All three entries share one listener instance, which must tell them apart by view id.
        tv_optimal_net.setOnClickListener(ClassroomUserClickListener.getInstance());
        tv_error_report.setOnClickListener(ClassroomUserClickListener.getInstance());
        tv_exit_classroom.setOnClickListener(ClassroomUserClickListener.getInstance());

        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            tv_optimal_net.setVisibility(CallbackManager.getInstance().SDKManagerCallback.onGetSupportSwitchNetNode() ? View.VISIBLE : View.GONE);
            tv_error_report.setVisibility(CallbackManager.getInstance().SDKManagerCallback.onGetSupportErrorReport() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void show(View relateView, View[] relateViews, int[] direction) {
        // Horizontal offset that centres the popup under its anchor. For example, an anchor 300
        // wide and a popup 200 wide give (300 - 200) / 2 = 50. Math.abs keeps the value positive
        // when the popup is wider: 200 against 300 gives 50, not -50.
        int x = Math.abs((relateView.getWidth() - getWidth()) / 2);
        // The popup always sits 10 px below the anchor's bottom edge.
        int y = 10;
        showAsDropDown(relateView, x, y);
    }

    @Override
    public void dismiss(View relateView, View... relateViews) {

    }
}

// Stand-in for the BokeCC document SDK (com.bokecc.ccdocview): the courseware page; a plain WebView that loads nothing.
package com.bokecc.ccdocview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DocWebView extends WebView {

    /** Page loading events. */
    public interface OnDpCompleteListener {
        void dpLoadComplete(int width, int height);

        void dpLoading();

        void dpAnimationChange(int state);

        void dpLoadError();
    }

    private OnDpCompleteListener onDpCompleteListener;

    public DocWebView(Context context) {
        super(context);
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDpCompleteListener(OnDpCompleteListener listener) {
        this.onDpCompleteListener = listener;
    }

    /** Shows the plain page background. */
    public void setDocBackground() {
    }
}

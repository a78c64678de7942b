package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import com.syvaNo.weight.UnicodeButtonView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class MetroLineView_ViewBinding implements Unbinder {

    private MetroLineView target;

    @UiThread
    public MetroLineView_ViewBinding(MetroLineView target, View source) {
        this.target = target;
        target.bgView = Utils.findRequiredViewAsType(source, R.id.bgView, "field 'bgView'", View.class);
        target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", UnicodeButtonView.class);
        target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", UnicodeButtonView.class);
        target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", UnicodeButtonView.class);
        target.btn4 = Utils.findRequiredViewAsType(source, R.id.btn4, "field 'btn4'", UnicodeButtonView.class);
        target.btn5 = Utils.findRequiredViewAsType(source, R.id.btn5, "field 'btn5'", UnicodeButtonView.class);
        target.btn6 = Utils.findRequiredViewAsType(source, R.id.btn6, "field 'btn6'", UnicodeButtonView.class);
        target.btn7 = Utils.findRequiredViewAsType(source, R.id.btn7, "field 'btn7'", UnicodeButtonView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    }

    @UiThread
    public MetroLineView_ViewBinding(MetroLineView target) {
        this(target, target);
    }

    @Override
    @CallSuper
    public void unbind() {
        MetroLineView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bgView = null;
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
        target.btn4 = null;
        target.btn5 = null;
        target.btn6 = null;
        target.btn7 = null;
        target.rootLayout = null;
    }
}

/*
 * Binds the example view's record button and its two text views by id onto the view's
 * package-private fields, and nulls them on unbind so the view's children are no longer
 * referenced.
 */
package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class WordExampleView_ViewBinding implements Unbinder{

    private WordExampleView target;

    @UiThread
    public WordExampleView_ViewBinding(WordExampleView target, View sources) {
        this.target = target;
        // A missing id, or a view of another type, makes findRequiredViewAsType throw with the
        // field named.
        target.recodingTv = Utils.findRequiredViewAsType(sources, R.id.recodingTv, "field 'recodingTv'", ImageView.class);
        target.exampleEnTv = Utils.findRequiredViewAsType(sources, R.id.exampleEnTv, "field 'exampleEnTv'", TextView.class);
        target.exampleCnTv = Utils.findRequiredViewAsType(sources, R.id.exampleCnTv, "field 'exampleCnTv'", TextView.class);
    }

    @UiThread
    public WordExampleView_ViewBinding(WordExampleView target) {
        // The view is its own search root.
        this(target,target);
    }

    @Override
    @CallSuper
    public void unbind() {
        WordExampleView target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recodingTv = null;
        target.exampleEnTv = null;
        target.exampleCnTv = null;
    }
}

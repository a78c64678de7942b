/*
 * Looks up each view ProductDetailActivity uses in the given source view and stores it in the
 * activity's field, then clears those fields on unbind. The lookups all happen once, in the
 * constructor, and every one is required: a missing id or a view of another type stops binding
 * with an exception that names the field. unbind may run only once; a second call throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

/**
 * Binds ProductDetailActivity's product fields, its buy button and the root the payment chooser
 * is shown over.
 */
public class ProductDetailActivity_ViewBinding implements Unbinder {
    private ProductDetailActivity target;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
        // The target is kept so unbind can clear it; a null target marks bindings already cleared.
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.productIv = Utils.findRequiredViewAsType(source, R.id.productIv, "field 'productIv'", ImageView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.levelTv = Utils.findRequiredViewAsType(source, R.id.levelTv, "field 'levelTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.otherTv = Utils.findRequiredViewAsType(source, R.id.otherTv, "field 'otherTv'", TextView.class);
        target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buyBtn, "field 'buyBtn'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a second unbind finds null and throws instead of clearing again.
        this.target = null;

        // Dropping the view references lets the views be collected once the activity's layout is
        // gone.
        target.titleTv = null;
        target.productIv = null;
        target.priceTv = null;
        target.nameTv = null;
        target.levelTv = null;
        target.contentTv = null;
        target.otherTv = null;
        target.buyBtn = null;
        target.rootLayout = null;
    }
}

/*
 * Binds the introduction fragment's views: the constructor looks each id up in the inflated layout
 * and stores it in the matching fragment field. unbind clears those fields and may be called only
 * once. The binding adds no click listeners.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.TagFlowLayout;

public class CourseIntroductionFragment_ViewBinding implements Unbinder {
  private CourseIntroductionFragment target;

  @UiThread
  public CourseIntroductionFragment_ViewBinding(CourseIntroductionFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view is not of the given
    // class.
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.translationBtn = Utils.findRequiredViewAsType(source, R.id.translationBtn, "field 'translationBtn'", Button.class);
    target.translationTv = Utils.findRequiredViewAsType(source, R.id.translationTv, "field 'translationTv'", TextView.class);
    target.translationIv = Utils.findRequiredViewAsType(source, R.id.translationIv, "field 'translationIv'", ImageView.class);
    // rootLayout is declared as a plain View, so it needs no cast.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.translateLayout = Utils.findRequiredViewAsType(source, R.id.translateLayout, "field 'translateLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroductionFragment target = this.target;
    // A second unbind fails loudly instead of clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after they are released.
    target.tagFlowLayout = null;
    target.contentTv = null;
    target.translationBtn = null;
    target.translationTv = null;
    target.translationIv = null;
    target.rootLayout = null;
    target.translateLayout = null;
  }
}

/*
 * Connects DemoBookSuccessActivity to its layout. The constructor finds seven required views by id
 * in source, casts them and stores them in the activity's fields; it throws if a view is missing
 * or of the wrong type. unbind() clears those fields. No click listeners are attached here; the
 * jump button's listener is set in the activity.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class DemoBookSuccessActivity_ViewBinding implements Unbinder {
  private DemoBookSuccessActivity target;

  @UiThread
  public DemoBookSuccessActivity_ViewBinding(DemoBookSuccessActivity target, View source) {
    this.target = target;

    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", UnicodeTextView.class);
    target.courseTimeTv = Utils.findRequiredViewAsType(source, R.id.courseTimeTv, "field 'courseTimeTv'", UnicodeTextView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacherNameTv, "field 'teacherNameTv'", UnicodeTextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amountTv, "field 'amountTv'", UnicodeTextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", UnicodeTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", UnicodeTextView.class);
    target.jumpBtn = Utils.findRequiredViewAsType(source, R.id.jumpBtn, "field 'jumpBtn'", UnicodeButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoBookSuccessActivity target = this.target;
    // target is cleared before the fields, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseNameTv = null;
    target.courseTimeTv = null;
    target.teacherNameTv = null;
    target.amountTv = null;
    target.codeTv = null;
    target.timeTv = null;
    target.jumpBtn = null;
  }
}

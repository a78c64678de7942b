/*
 * Binds the metro line list screen's three views from the source layout into the activity's fields
 * with Butterknife, and unbind nulls them again.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.MetroLineView;
import com.syvaNo.weight.UnicodeTextView;

public class MetroLineCourseListActivity_ViewBinding implements Unbinder {
  private MetroLineCourseListActivity target;

  @UiThread
  public MetroLineCourseListActivity_ViewBinding(MetroLineCourseListActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here, with the quoted field name in the error.
    target.metroLineView = Utils.findRequiredViewAsType(source, R.id.metroLineView, "field 'metroLineView'", MetroLineView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", UnicodeTextView.class);
    target.metroLineTv = Utils.findRequiredViewAsType(source, R.id.metroLineTv, "field 'metroLineTv'", UnicodeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MetroLineCourseListActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.metroLineView = null;
    target.nameTv = null;
    target.metroLineTv = null;
  }
}

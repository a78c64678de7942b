/*
 * Looks up the course detail screen's views in the source layout with Butterknife and assigns them
 * to the activity's fields, and unbind clears those fields again. No click listener is bound here,
 * because the select-teacher button gets its listener in initEvent.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class MetroCourseDetailActivity_ViewBinding implements Unbinder {
  private MetroCourseDetailActivity target;

  @UiThread
  public MetroCourseDetailActivity_ViewBinding(MetroCourseDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name appears in the error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.idTv, "field 'idTv'", UnicodeTextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", UnicodeTextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subjectTv, "field 'subjectTv'", UnicodeTextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", ImageView.class);
    target.selectTeacherBtn = Utils.findRequiredViewAsType(source, R.id.selectTeacherBtn, "field 'selectTeacherBtn'", UnicodeButtonView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MetroCourseDetailActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.idTv = null;
    target.courseNameTv = null;
    target.subjectTv = null;
    target.coverIv = null;
    target.selectTeacherBtn = null;
    target.rootLayout = null;
  }
}

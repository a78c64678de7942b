/*
 * Connects SmallClassTimeActivity's view fields to its inflated layout. The constructor looks up
 * each id under the source view and assigns it after a type check, failing with an exception
 * naming the field if a view is missing or of another type. unbind clears the same fields and may
 * run only once per binding.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.SyncHorizontalScrollView;
import com.syvaNo.weight.RecyclerViewForScrollView;

public class SmallClassTimeActivity_ViewBinding implements Unbinder {
  private SmallClassTimeActivity target;

  @UiThread
  public SmallClassTimeActivity_ViewBinding(SmallClassTimeActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", TextView.class);
    target.dayScrollView = Utils.findRequiredViewAsType(source, R.id.dayScrollView, "field 'dayScrollView'", SyncHorizontalScrollView.class);
    target.dayLayout = Utils.findRequiredViewAsType(source, R.id.dayLayout, "field 'dayLayout'", LinearLayout.class);
    target.timeScrollView = Utils.findRequiredViewAsType(source, R.id.timeScrollView, "field 'timeScrollView'", SyncHorizontalScrollView.class);
    target.timeGridView = Utils.findRequiredViewAsType(source, R.id.timeGridView, "field 'timeGridView'", RecyclerViewForScrollView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.recommendBtn = Utils.findRequiredViewAsType(source, R.id.recommendBtn, "field 'recommendBtn'", Button.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.courseInfoLayout = Utils.findRequiredViewAsType(source, R.id.courseInfoLayout, "field 'courseInfoLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallClassTimeActivity target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call reaches the check above.
    this.target = null;

    // Dropping the view references means the activity no longer holds the old view tree after
    // unbinding.
    target.titleTv = null;
    target.dayTv = null;
    target.dayScrollView = null;
    target.dayLayout = null;
    target.timeScrollView = null;
    target.timeGridView = null;
    target.leftIcon = null;
    target.rightIcon = null;
    target.recommendBtn = null;
    target.courseNameTv = null;
    target.courseInfoLayout = null;
  }
}

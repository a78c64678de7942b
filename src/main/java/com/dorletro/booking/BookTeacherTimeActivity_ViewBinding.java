/*
 * Connects each annotated view field of BookTeacherTimeActivity to the view with the matching id
 * under a given root, and later clears them. The constructor looks up all twelve views with
 * findRequiredViewAsType, which checks that each one is present and of the expected type. unbind
 * sets the same twelve fields to null. unbind works once: a second call throws, because target is
 * already cleared.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.SyncHorizontalScrollView;

public class BookTeacherTimeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings have been cleared.
   */
  private BookTeacherTimeActivity target;

  @UiThread
  public BookTeacherTimeActivity_ViewBinding(BookTeacherTimeActivity target, View source) {
    this.target = target;

    // The quoted field name is only used to describe the failure when a view is missing or has the
    // wrong type.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.courseInfoLayout = Utils.findRequiredViewAsType(source, R.id.courseInfoLayout, "field 'courseInfoLayout'", RelativeLayout.class);
    target.dayScrollView = Utils.findRequiredViewAsType(source, R.id.dayScrollView, "field 'dayScrollView'", SyncHorizontalScrollView.class);
    target.dayLayout = Utils.findRequiredViewAsType(source, R.id.dayLayout, "field 'dayLayout'", LinearLayout.class);
    target.timeScrollView = Utils.findRequiredViewAsType(source, R.id.timeScrollView, "field 'timeScrollView'", SyncHorizontalScrollView.class);
    target.timeGridView = Utils.findRequiredViewAsType(source, R.id.timeGridView, "field 'timeGridView'", RecyclerView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTeacherTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind call fails at the check above
    // instead of clearing the fields twice.
    this.target = null;

    target.frameLayout = null;
    target.courseNameTv = null;
    target.titleTv = null;
    target.courseInfoLayout = null;
    target.dayScrollView = null;
    target.dayLayout = null;
    target.timeScrollView = null;
    target.timeGridView = null;
    target.leftIcon = null;
    target.rightIcon = null;
    target.appBarLayout = null;
    target.rootLayout = null;
  }
}

/*
 * Binds the course-student fragment's views: the constructor looks each id up in the inflated
 * layout and stores it in the matching fragment field, and wires the invite button to the
 * fragment's onClick. unbind clears those fields and the listener, and may be called only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;

public class CourseDetailStudentFragment_ViewBinding implements Unbinder {
  private CourseDetailStudentFragment target;

  /**
   * Kept separately so unbind can remove the click listener after the fragment's field has been
   * cleared.
   */
  private View viewInviteTv;

  @UiThread
  public CourseDetailStudentFragment_ViewBinding(final CourseDetailStudentFragment target,
      View source) {
    this.target = target;

    View view;
    target.myClassmateTv = Utils.findRequiredViewAsType(source, R.id.myClassmateTv, "field 'myClassmateTv'", TextView.class);
    target.myClassmateRv = Utils.findRequiredViewAsType(source, R.id.myClassmateRv, "field 'myClassmateRv'", RecyclerViewForScrollView.class);
    // Looked up as a plain View first because the same view serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.inviteTv, "field 'inviteTv' and method 'onClick'");
    target.inviteTv = Utils.castView(view, R.id.inviteTv, "field 'inviteTv'", ImageView.class);
    viewInviteTv = view;
    // The debouncing listener lets rapid repeated taps reach onClick only once instead of starting
    // several invite screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailStudentFragment target = this.target;
    // A second unbind fails loudly instead of clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myClassmateTv = null;
    target.myClassmateRv = null;
    target.inviteTv = null;
    target.tvStudentNum = null;
    target.emptyTv = null;
    target.studentLayout = null;

    // Removing the listener drops its reference to the fragment held through the view.
    viewInviteTv.setOnClickListener(null);
    viewInviteTv = null;
  }
}

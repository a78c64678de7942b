/*
 * Wires CourseDetailActivity's view fields to views looked up by id in a source view, and sends
 * clicks from seven of them (the share icon and six buttons) to the activity's single
 * onClick(View). The constructor must run after the layout is in place, because every lookup
 * requires its id to be present. unbind() then nulls every field it set on the activity and
 * detaches the seven listeners. It can run only once, since a second call finds target null and
 * throws. The private View fields let unbind() reach the clickable views after the activity's own
 * fields have been cleared.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind(), which uses null
   * here as its marker that bindings were already cleared.
   */
  private CourseDetailActivity target;

  /**
   * Kept apart from target.shareIcon so the listener can still be removed after that activity
   * field is nulled; the six button view fields below serve the same purpose.
   */
  private View shareIconView;

  private View bookBtnView;

  private View checkVideoBtnView;

  private View cancelBtnView;

  private View enterBtnView;

  private View evaluationBtnView;

  private View invitePartnerBtnView;

  /**
   * Must run on the UI thread with a source that holds every listed id. A missing or wrongly typed
   * view makes the ButterKnife lookup throw, with the quoted description naming the field, and
   * fields after it stay unassigned.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Clickable views are fetched untyped first so the same View can be cast into the typed field,
    // saved for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'shareIcon' and method 'onClick'");
    target.shareIcon = Utils.castView(view, R.id.iv_right, "field 'shareIcon'", ImageView.class);
    shareIconView = view;
    // All seven listeners call the same target.onClick(v), so the activity has to tell the views
    // apart by id. The debouncing base class drops a repeat click that lands before the main
    // thread gets back to its queue.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.classroomIdTv = Utils.findRequiredViewAsType(source, R.id.classroomIdTv, "field 'classroomIdTv'", TextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", ImageView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subjectTv, "field 'subjectTv'", TextView.class);
    target.studentNumTv = Utils.findRequiredViewAsType(source, R.id.studentNumTv, "field 'studentNumTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.countdownTv = Utils.findRequiredViewAsType(source, R.id.countdownTv, "field 'countdownTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.attendStateTv = Utils.findRequiredViewAsType(source, R.id.attendStateTv, "field 'attendStateTv'", TextView.class);
    target.messageFL = Utils.findRequiredViewAsType(source, R.id.messageFL, "field 'messageFL'", FrameLayout.class);
    target.evaluationFL = Utils.findRequiredViewAsType(source, R.id.evaluationFL, "field 'evaluationFL'", FrameLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    target.fullBtn = Utils.findRequiredViewAsType(source, R.id.fullBtn, "field 'fullBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.bookBtn, "field 'bookBtn' and method 'onClick'");
    target.bookBtn = Utils.castView(view, R.id.bookBtn, "field 'bookBtn'", Button.class);
    bookBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkVideoBtn, "field 'checkVideoBtn' and method 'onClick'");
    target.checkVideoBtn = Utils.castView(view, R.id.checkVideoBtn, "field 'checkVideoBtn'", Button.class);
    checkVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterBtn, "field 'enterBtn' and method 'onClick'");
    target.enterBtn = Utils.castView(view, R.id.enterBtn, "field 'enterBtn'", Button.class);
    enterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluationBtn, "field 'evaluationBtn' and method 'onClick'");
    target.evaluationBtn = Utils.castView(view, R.id.evaluationBtn, "field 'evaluationBtn'", Button.class);
    evaluationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitePartnerBtn, "field 'invitePartnerBtn' and method 'onClick'");
    target.invitePartnerBtn = Utils.castView(view, R.id.invitePartnerBtn, "field 'invitePartnerBtn'", Button.class);
    invitePartnerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // line2 and line3 are bound as plain View with no type check, unlike the typed lookups around
    // them.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.foot = Utils.findRequiredViewAsType(source, R.id.foot, "field 'foot'", RelativeLayout.class);
  }

  /**
   * Works in a fixed order: it marks itself unbound first so any repeated call throws, then nulls
   * the activity's fields, then detaches listeners through the saved views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind() ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.shareIcon = null;
    target.classroomIdTv = null;
    target.coverIv = null;
    target.tagView = null;
    target.courseNameTv = null;
    target.subjectTv = null;
    target.studentNumTv = null;
    target.timeTv = null;
    target.countdownTv = null;
    target.refreshLayout = null;
    target.attendStateTv = null;
    target.messageFL = null;
    target.evaluationFL = null;
    target.rootLayout = null;
    target.fullBtn = null;
    target.bookBtn = null;
    target.checkVideoBtn = null;
    target.cancelBtn = null;
    target.enterBtn = null;
    target.evaluationBtn = null;
    target.invitePartnerBtn = null;
    target.line2 = null;
    target.line3 = null;
    target.foot = null;

    // Listeners are removed through the saved views because the activity's fields were already
    // nulled above; this also drops the anonymous listeners' references to the activity.
    shareIconView.setOnClickListener(null);
    shareIconView = null;
    bookBtnView.setOnClickListener(null);
    bookBtnView = null;
    checkVideoBtnView.setOnClickListener(null);
    checkVideoBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    enterBtnView.setOnClickListener(null);
    enterBtnView = null;
    evaluationBtnView.setOnClickListener(null);
    evaluationBtnView = null;
    invitePartnerBtnView.setOnClickListener(null);
    invitePartnerBtnView = null;
  }
}

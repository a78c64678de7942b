/*
 * Connects each annotated field of EvaluationItemView to its child view by id, and wires the
 * translation button's click to EvaluationItemView.translation, following ButterKnife's Unbinder
 * contract. The constructor fills the fields in one pass and throws if an id is absent or has the
 * wrong type. unbind clears those fields and the click listener, and may run only once.
 */
package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class EvaluationItemView_ViewBinding implements Unbinder {
  private EvaluationItemView target;

  /**
   * Kept so unbind can detach the click listener from the translation button after the target's
   * field is cleared.
   */
  private View view2131297198;

  @UiThread
  public EvaluationItemView_ViewBinding(EvaluationItemView target) {
    // With one argument, the target itself is the root searched for the ids, matching
    // ButterKnife.bind(this) on a view that inflated its layout into itself.
    this(target, target);
  }

  @UiThread
  public EvaluationItemView_ViewBinding(final EvaluationItemView target, View source) {
    this.target = target;

    View view;
    target.teacherIv = Utils.findRequiredViewAsType(source, R.id.teacherIv, "field 'teacherIv'", ImageView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacherNameTv, "field 'teacherNameTv'", TextView.class);
    target.teacherTimeTv = Utils.findRequiredViewAsType(source, R.id.teacherTimeTv, "field 'teacherTimeTv'", TextView.class);
    target.teacherEvaluationLayout = Utils.findRequiredViewAsType(source, R.id.teacherEvaluationLayout, "field 'teacherEvaluationLayout'", LinearLayout.class);
    // The layout id contentTv fills the teacherCommentTv field; the id and the field name differ.
    target.teacherCommentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'teacherCommentTv'", TextView.class);
    target.teacherCommentLayout = Utils.findRequiredViewAsType(source, R.id.teacherCommentLayout, "field 'teacherCommentLayout'", ViewGroup.class);
    // Found once as a plain View, so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.translationBtn, "field 'translationBtn' and method 'translation'");
    target.translationBtn = Utils.castView(view, R.id.translationBtn, "field 'translationBtn'", Button.class);
    view2131297198 = view;
    // ButterKnife's debouncing listener ignores a click arriving right after an accepted one,
    // which limits duplicate translation requests from quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.translation(p0);
      }
    });
    target.translationTv = Utils.findRequiredViewAsType(source, R.id.translationTv, "field 'translationTv'", TextView.class);
    target.translationIv = Utils.findRequiredViewAsType(source, R.id.translationIv, "field 'translationIv'", ImageView.class);
    target.studentIv = Utils.findRequiredViewAsType(source, R.id.studentIv, "field 'studentIv'", ImageView.class);
    target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.studentNameTv, "field 'studentNameTv'", TextView.class);
    target.studentTimeTv = Utils.findRequiredViewAsType(source, R.id.studentTimeTv, "field 'studentTimeTv'", TextView.class);
    target.studentEvaluationLayout = Utils.findRequiredViewAsType(source, R.id.studentEvaluationLayout, "field 'studentEvaluationLayout'", LinearLayout.class);
    target.rewardTv = Utils.findRequiredViewAsType(source, R.id.rewardTv, "field 'rewardTv'", TextView.class);
    target.rewardCountTv = Utils.findRequiredViewAsType(source, R.id.rewardCountTv, "field 'rewardCountTv'", TextView.class);
    target.studentCommentTv = Utils.findRequiredViewAsType(source, R.id.studentCommentTv, "field 'studentCommentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationItemView target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherIv = null;
    target.teacherNameTv = null;
    target.teacherTimeTv = null;
    target.teacherEvaluationLayout = null;
    target.teacherCommentTv = null;
    target.teacherCommentLayout = null;
    target.translationBtn = null;
    target.translationTv = null;
    target.translationIv = null;
    target.studentIv = null;
    target.studentNameTv = null;
    target.studentTimeTv = null;
    target.studentEvaluationLayout = null;
    target.rewardTv = null;
    target.rewardCountTv = null;
    target.studentCommentTv = null;

    // Clearing the listener drops the reference to target held by the anonymous click class.
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
  }
}

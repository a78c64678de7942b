/*
 * Binds EvaluationStarContentView's fields to their child views by id and routes clicks on the
 * translation button to its translation method, implementing ButterKnife's Unbinder. Construction
 * fails if any id is absent or of the wrong type. unbind nulls the fields and the listener, and
 * throws if called twice.
 */
package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class EvaluationStarContentView_ViewBinding implements Unbinder {
  private EvaluationStarContentView target;

  /**
   * Held only so unbind can remove the click listener from the translation button.
   */
  private View view2131297198;

  @UiThread
  public EvaluationStarContentView_ViewBinding(EvaluationStarContentView target) {
    this(target, target);
  }

  @UiThread
  public EvaluationStarContentView_ViewBinding(final EvaluationStarContentView target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", EvaluationStarView.class);
    // The contentTv id fills the commentTv field.
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'commentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.translationBtn, "field 'translationBtn' and method 'translation'");
    target.translationBtn = Utils.castView(view, R.id.translationBtn, "field 'translationBtn'", Button.class);
    view2131297198 = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a click arriving right
    // after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.translation(p0);
      }
    });
    target.translationTv = Utils.findRequiredViewAsType(source, R.id.translationTv, "field 'translationTv'", TextView.class);
    target.translationIv = Utils.findRequiredViewAsType(source, R.id.translationIv, "field 'translationIv'", ImageView.class);
    target.transitionLayout = Utils.findRequiredViewAsType(source, R.id.transitionLayout, "field 'transitionLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationStarContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.starView = null;
    target.commentTv = null;
    target.translationBtn = null;
    target.translationTv = null;
    target.translationIv = null;
    target.transitionLayout = null;

    // Removing the listener releases the target captured by the anonymous class.
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
  }
}

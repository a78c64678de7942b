/*
 * Binds the third-step fragment's question labels, three tag layouts and foot button by id, sends
 * foot and back clicks to onClick, and undoes all of it in unbind.
 */
package com.dorletro.prelecture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.TagFlowLayout;

public class GetTrialStep03Fragment_ViewBinding implements Unbinder {
  private GetTrialStep03Fragment target;

  private View btnFootView;

  private View backView;

  @UiThread
  public GetTrialStep03Fragment_ViewBinding(final GetTrialStep03Fragment target, View source) {
    this.target = target;

    // Required lookups throw when an id is absent or has another type, naming the member from the
    // quoted text.
    target.tvQues1 = Utils.findRequiredViewAsType(source, R.id.tv_ques1, "field 'tvQues1'", TextView.class);
    target.tvQues2 = Utils.findRequiredViewAsType(source, R.id.tv_ques2, "field 'tvQues2'", TextView.class);
    target.tvQues3 = Utils.findRequiredViewAsType(source, R.id.tv_ques3, "field 'tvQues3'", TextView.class);
    target.tagAge = Utils.findRequiredViewAsType(source, R.id.tag_age, "field 'tagAge'", TagFlowLayout.class);
    target.tagHistory = Utils.findRequiredViewAsType(source, R.id.tag_history, "field 'tagHistory'", TagFlowLayout.class);
    target.tagLevel = Utils.findRequiredViewAsType(source, R.id.tag_level, "field 'tagLevel'", TagFlowLayout.class);
    View view;
    // The foot button is both a field and a click target, so one lookup serves both, and the cast
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_foot, "field 'btnFoot' and method 'onClick'");
    target.btnFoot = Utils.castView(view, R.id.btn_foot, "field 'btnFoot'", Button.class);
    btnFootView = view;
    // The debounced listener ignores rapid repeat clicks, so a quick double tap calls onClick, and
    // so postLevelChoice, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetTrialStep03Fragment target = this.target;
    // Unbinding twice fails fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQues1 = null;
    target.tvQues2 = null;
    target.tvQues3 = null;
    target.tagAge = null;
    target.tagHistory = null;
    target.tagLevel = null;
    target.btnFoot = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the fragment.
    btnFootView.setOnClickListener(null);
    btnFootView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

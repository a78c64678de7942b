/*
 * Binds the personal information activity's twelve views to its fields and sends clicks on seven
 * row layouts to its onClick method. For each clickable row, the constructor keeps the view so
 * unbind can later remove its listener. unbind clears the activity's fields and those listeners,
 * and can run only once per binding.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null here means the bindings were already cleared.
   */
  private PersonalInfoActivity target;

  /**
   * The row layouts have no field in the activity, so these references are the only handle unbind
   * has for removing their listeners.
   */
  private View viewHeadLayout;

  private View viewSexLayout;

  private View viewBirthdayLayout;

  private View viewMobileLayout;

  private View viewQqLayout;

  private View viewWxLayout;

  private View viewEmailLayout;

  /**
   * Needs the inflated activity layout as source and must run on the UI thread. Each lookup is
   * required: a missing id, or a view whose class doesn't match the field type, stops
   * construction. The error quotes the field or method description.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", UnicodeTextView.class);
    target.CNameTv = Utils.findRequiredViewAsType(source, R.id.CNameTv, "field 'CNameTv'", UnicodeTextView.class);
    target.englishEt = Utils.findRequiredViewAsType(source, R.id.englishEt, "field 'englishEt'", UnicodeEditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", DrawableUnicodeBtn.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthdayTv, "field 'birthdayTv'", DrawableUnicodeBtn.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobileTv, "field 'mobileTv'", DrawableUnicodeBtn.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.qqTv, "field 'qqTv'", DrawableUnicodeBtn.class);
    target.wxTv = Utils.findRequiredViewAsType(source, R.id.wxTv, "field 'wxTv'", DrawableUnicodeBtn.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", DrawableUnicodeBtn.class);
    // rootLayout is stored as a plain View without a cast, so any view type with this id is
    // accepted. The sex chooser window is anchored on it.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    // All seven rows use the same debounced listener that forwards to target.onClick, which picks
    // the action by view id. A quick second tap before the main thread re-enables clicks is
    // dropped.
    view = Utils.findRequiredView(source, R.id.headLayout, "method 'onClick'");
    viewHeadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sexLayout, "method 'onClick'");
    viewSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthdayLayout, "method 'onClick'");
    viewBirthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobileLayout, "method 'onClick'");
    viewMobileLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLayout, "method 'onClick'");
    viewQqLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLayout, "method 'onClick'");
    viewWxLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailLayout, "method 'onClick'");
    viewEmailLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Overrides must call super. The target is taken into a local and the field nulled before
   * anything else, so a second call throws IllegalStateException rather than clearing the views
   * again.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code running after unbind must not use
    // them.
    target.titleTv = null;
    target.imageView = null;
    target.numberTv = null;
    target.CNameTv = null;
    target.englishEt = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.mobileTv = null;
    target.qqTv = null;
    target.wxTv = null;
    target.emailTv = null;
    target.rootLayout = null;

    // Removing the listeners lets the views drop the anonymous listeners that capture the
    // activity. Nulling each reference then releases the view from this binding.
    viewHeadLayout.setOnClickListener(null);
    viewHeadLayout = null;
    viewSexLayout.setOnClickListener(null);
    viewSexLayout = null;
    viewBirthdayLayout.setOnClickListener(null);
    viewBirthdayLayout = null;
    viewMobileLayout.setOnClickListener(null);
    viewMobileLayout = null;
    viewQqLayout.setOnClickListener(null);
    viewQqLayout = null;
    viewWxLayout.setOnClickListener(null);
    viewWxLayout = null;
    viewEmailLayout.setOnClickListener(null);
    viewEmailLayout = null;
  }
}

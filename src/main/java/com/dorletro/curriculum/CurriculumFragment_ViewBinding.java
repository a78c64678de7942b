/*
 * Binds CurriculumFragment's pager, radio group and two buttons by id when constructed, failing if
 * any is missing or of the wrong type. unbind clears the four fields and the stored target, and a
 * second call throws.
 */
package com.dorletro.curriculum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class CurriculumFragment_ViewBinding implements Unbinder {
  private CurriculumFragment target;

  @UiThread
  public CurriculumFragment_ViewBinding(CurriculumFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.typeRg = Utils.findRequiredViewAsType(source, R.id.typeRg, "field 'typeRg'", RadioGroup.class);
    target.calendarRb = Utils.findRequiredViewAsType(source, R.id.calendarRb, "field 'calendarRb'", RadioButton.class);
    target.listRb = Utils.findRequiredViewAsType(source, R.id.listRb, "field 'listRb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.typeRg = null;
    target.calendarRb = null;
    target.listRb = null;
  }
}

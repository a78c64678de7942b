/*
 * Connects TeacherInfoFragment's seventeen @BindView fields and its @OnClick handler to an
 * inflated layout. The constructor resolves each view by id and casts it to the field's type. For
 * the six clickable views it keeps a private reference and forwards debounced taps to onClick,
 * which switches on the view id. unbind reverses all of this once: it clears target first, nulls
 * every bound field, then removes each listener through the kept references. A second call throws
 * IllegalStateException.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.weight.TagFlowLayout;

public class TeacherInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private TeacherInfoFragment target;

  /**
   * These six references exist only so unbind can remove the click listeners; the matching
   * fragment fields are cleared on their own.
   */
  private View followBtnView;
  private View voiceBtnView;
  private View voiceIvView;
  private View headIvView;
  private View detailLayoutView;
  private View translationBtnView;

  @UiThread
  public TeacherInfoFragment_ViewBinding(final TeacherInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view goes through the same steps: find it, cast it into the field, keep the
    // reference, then attach a debounced listener that calls onClick.
    view = Utils.findRequiredView(source, R.id.followBtn, "field 'followBtn' and method 'onClick'");
    target.followBtn = Utils.castView(view, R.id.followBtn, "field 'followBtn'", ImageView.class);
    followBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceBtn, "field 'voiceBtn' and method 'onClick'");
    target.voiceBtn = Utils.castView(view, R.id.voiceBtn, "field 'voiceBtn'", ImageView.class);
    voiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceIv, "field 'voiceIv' and method 'onClick'");
    target.voiceIv = Utils.castView(view, R.id.voiceIv, "field 'voiceIv'", ImageButton.class);
    voiceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onClick'");
    target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", ImageView.class);
    headIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Non-clickable views need only one typed lookup, with no reference kept and no listener.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.levelTypeNameTv = Utils.findRequiredViewAsType(source, R.id.levelTypeNameTv, "field 'levelTypeNameTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detailTv, "field 'detailTv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    // detailLayout is both a bound field and a click source; onClick uses it to expand or collapse
    // introductionLayout.
    view = Utils.findRequiredView(source, R.id.detailLayout, "field 'detailLayout' and method 'onClick'");
    target.detailLayout = Utils.castView(view, R.id.detailLayout, "field 'detailLayout'", LinearLayout.class);
    detailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.introductionLayout = Utils.findRequiredViewAsType(source, R.id.introductionLayout, "field 'introductionLayout'", LinearLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    // The layout id contentTv is stored in the field introductionTv, so the field name does not
    // match the id.
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'introductionTv'", TextView.class);
    // The translation button's taps reach onClick, which starts a translate request.
    view = Utils.findRequiredView(source, R.id.translationBtn, "field 'translationBtn' and method 'onClick'");
    target.translationBtn = Utils.castView(view, R.id.translationBtn, "field 'translationBtn'", Button.class);
    translationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.translationTv = Utils.findRequiredViewAsType(source, R.id.translationTv, "field 'translationTv'", TextView.class);
    target.translationIv = Utils.findRequiredViewAsType(source, R.id.translationIv, "field 'translationIv'", ImageView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", EvaluationStarView.class);
    target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.typeNameTv, "field 'typeNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInfoFragment target = this.target;
    // Checking and clearing target before the field work means a second call fails right away
    // instead of touching listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields are nulled, the clickable ones included, so the fragment no longer
    // holds views after unbind.
    target.followBtn = null;
    target.voiceBtn = null;
    target.voiceIv = null;
    target.headIv = null;
    target.nameTv = null;
    target.levelTypeNameTv = null;
    target.detailTv = null;
    target.typeTv = null;
    target.detailLayout = null;
    target.introductionLayout = null;
    target.tagFlowLayout = null;
    target.introductionTv = null;
    target.translationBtn = null;
    target.translationTv = null;
    target.translationIv = null;
    target.starView = null;
    target.typeNameTv = null;

    // Listeners are removed through the kept references, because the fragment's fields have
    // already been set to null above.
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    voiceBtnView.setOnClickListener(null);
    voiceBtnView = null;
    voiceIvView.setOnClickListener(null);
    voiceIvView = null;
    headIvView.setOnClickListener(null);
    headIvView = null;
    detailLayoutView.setOnClickListener(null);
    detailLayoutView = null;
    translationBtnView.setOnClickListener(null);
    translationBtnView = null;
  }
}

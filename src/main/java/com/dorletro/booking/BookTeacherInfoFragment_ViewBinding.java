/*
 * Binds the teacher info fragment's views from the source view and sends clicks on five views to
 * the fragment's onClick. The photo, voice, voice indicator and translation button views are
 * fields and click targets at once, while detailLayout only receives clicks and is stored in no
 * fragment field. unbind clears every field, detaches every listener and drops the target, and a
 * second call throws.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.weight.TagFlowLayout;

public class BookTeacherInfoFragment_ViewBinding implements Unbinder {
  private BookTeacherInfoFragment target;

  /**
   * Each View field holds a clicked view so unbind can detach its listener.
   */
  private View headIvView;

  private View voiceBtnView;

  private View voiceIvView;

  private View translationBtnView;

  private View detailLayoutView;

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  @UiThread
  public BookTeacherInfoFragment_ViewBinding(final BookTeacherInfoFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView throws if the view is not the
    // expected class, and the description string appears in that error.
    view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onClick'");
    target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", ImageView.class);
    headIvView = view;
    // Debouncing keeps a double tap from running onClick twice, for example starting playback
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceBtn, "field 'voiceBtn' and method 'onClick'");
    target.voiceBtn = Utils.castView(view, R.id.voiceBtn, "field 'voiceBtn'", ImageView.class);
    voiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceIv, "field 'voiceIv' and method 'onClick'");
    target.voiceIv = Utils.castView(view, R.id.voiceIv, "field 'voiceIv'", ImageButton.class);
    voiceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are fields only and get no click listener.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.levelTypeNameTv = Utils.findRequiredViewAsType(source, R.id.levelTypeNameTv, "field 'levelTypeNameTv'", TextView.class);
    target.tvTesol = Utils.findRequiredViewAsType(source, R.id.tv_tesol, "field 'tvTesol'", TextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", EvaluationStarView.class);
    target.tvLevelNum = Utils.findRequiredViewAsType(source, R.id.tv_level_num, "field 'tvLevelNum'", TextView.class);
    target.tvAllName = Utils.findRequiredViewAsType(source, R.id.tv_all_name, "field 'tvAllName'", TextView.class);
    target.tvGoodIt = Utils.findRequiredViewAsType(source, R.id.tv_good_it, "field 'tvGoodIt'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detailTv, "field 'detailTv'", ImageView.class);
    target.introductionLayout = Utils.findRequiredViewAsType(source, R.id.introductionLayout, "field 'introductionLayout'", RelativeLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // The translate button is both a field, whose visibility the fragment switches, and a click
    // target.
    view = Utils.findRequiredView(source, R.id.translationBtn, "field 'translationBtn' and method 'onClick'");
    target.translationBtn = Utils.castView(view, R.id.translationBtn, "field 'translationBtn'", Button.class);
    translationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The loading indicator and result text are fields only; the fragment shows and hides them
    // around a translation.
    target.translationIv = Utils.findRequiredViewAsType(source, R.id.translationIv, "field 'translationIv'", ImageView.class);
    target.translationTv = Utils.findRequiredViewAsType(source, R.id.translationTv, "field 'translationTv'", TextView.class);
    // detailLayout is looked up only to attach the click listener that toggles the introduction.
    view = Utils.findRequiredView(source, R.id.detailLayout, "method 'onClick'");
    detailLayoutView = view;
    // Clicks on detailLayout reach the fragment's onClick, which expands or collapses the
    // introduction.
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
    BookTeacherInfoFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping references to views after its view is
    // destroyed.
    target.headIv = null;
    target.voiceBtn = null;
    target.voiceIv = null;
    target.nameTv = null;
    target.levelTypeNameTv = null;
    target.tvTesol = null;
    target.ivCard = null;
    target.starView = null;
    target.tvLevelNum = null;
    target.tvAllName = null;
    target.tvGoodIt = null;
    target.typeTv = null;
    target.detailTv = null;
    target.introductionLayout = null;
    target.tagFlowLayout = null;
    target.contentTv = null;
    target.translationBtn = null;
    target.translationIv = null;
    target.translationTv = null;

    // Each listener holds the fragment, so detaching it stops the views from keeping the fragment
    // alive.
    headIvView.setOnClickListener(null);
    headIvView = null;
    voiceBtnView.setOnClickListener(null);
    voiceBtnView = null;
    voiceIvView.setOnClickListener(null);
    voiceIvView = null;
    translationBtnView.setOnClickListener(null);
    translationBtnView = null;
    detailLayoutView.setOnClickListener(null);
    detailLayoutView = null;
  }
}

/*
 * Connects TeacherEvaluationFragment's view fields and its single click handler to an inflated
 * layout, and tears the connection down again. The constructor looks up each required view by id
 * and casts it into the fragment's field. For the four clickable views (photo, follow, voice
 * button, voice indicator) it also keeps a private reference and sends debounced taps to the
 * fragment's onClick. unbind may run once: it nulls the fragment fields, detaches the listeners
 * through the kept references, and throws on a second call.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.EvaluationStarView;

public class TeacherEvaluationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TeacherEvaluationFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View headIvView;
  private View followBtnView;
  private View voiceBtnView;
  private View voiceIvView;

  @UiThread
  public TeacherEvaluationFragment_ViewBinding(final TeacherEvaluationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description when the layout lacks the id,
    // so a removed or renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onClick'");
    target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", ImageView.class);
    headIvView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // dispatched; every clickable view forwards to the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.followBtn, "field 'followBtn' and method 'onClick'");
    target.followBtn = Utils.castView(view, R.id.followBtn, "field 'followBtn'", ImageView.class);
    followBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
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
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", EvaluationStarView.class);
    target.levelTypeNameTv = Utils.findRequiredViewAsType(source, R.id.levelTypeNameTv, "field 'levelTypeNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherEvaluationFragment target = this.target;
    // Clearing target before anything else means a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.followBtn = null;
    target.nameTv = null;
    target.voiceBtn = null;
    target.voiceIv = null;
    target.starView = null;
    target.levelTypeNameTv = null;

    headIvView.setOnClickListener(null);
    headIvView = null;
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    voiceBtnView.setOnClickListener(null);
    voiceBtnView = null;
    voiceIvView.setOnClickListener(null);
    voiceIvView = null;
  }
}

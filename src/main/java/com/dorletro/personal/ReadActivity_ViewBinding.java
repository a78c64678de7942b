/*
 * Connects the word-reading layout to ReadActivity. The constructor looks up each required view in
 * the source hierarchy and writes it into the matching target field. Seven views also get a
 * debounced click listener that forwards to target.onClick. Those seven clickable views are kept
 * in this object's own fields, so unbind can detach their listeners after nulling every target
 * field. The constructor runs once on the UI thread. unbind may then be called once; it clears
 * target, so a second call throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.RecodingTv;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that bindings were
   * already cleared.
   */
  private ReadActivity target;

  /**
   * Holds the clickable views so unbind can remove their listeners. This includes backTv, which
   * has no field on the target.
   */
  private View lastBtnView;
  private View nextBtnView;
  private View ukAudioView;
  private View usAudioView;
  private View recodingView;
  private View playbackView;
  private View backView;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the id is missing from the
    // layout. findRequiredView fails instead of returning null, so target fields are never left
    // null after construction.
    view = Utils.findRequiredView(source, R.id.lastBtn, "field 'lastBtn' and method 'onClick'");
    // castView throws if the view at lastBtn is not an ImageView, so the layout and the field type
    // must stay in sync.
    target.lastBtn = Utils.castView(view, R.id.lastBtn, "field 'lastBtn'", ImageView.class);
    lastBtnView = view;
    //设置点击事件防多次点击
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view calls the same onClick. ReadActivity must tell the buttons apart by
        // the clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", ImageView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handling are looked up and cast in one call.
    target.readWordLayout = Utils.findRequiredViewAsType(source, R.id.readWordLayout, "field 'readWordLayout'", LinearLayout.class);
    target.evalResultLayout = Utils.findRequiredViewAsType(source, R.id.evalResultLayout, "field 'evalResultLayout'", LinearLayout.class);
    target.recodingLayout = Utils.findRequiredViewAsType(source, R.id.recodingLayout, "field 'recodingLayout'", RelativeLayout.class);
    target.completeLayout = Utils.findRequiredViewAsType(source, R.id.completeLayout, "field 'completeLayout'", LinearLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    target.wordTv = Utils.findRequiredViewAsType(source, R.id.wordTv, "field 'wordTv'", TextView.class);
    target.ukPronunciationLayout = Utils.findRequiredViewAsType(source, R.id.ukPronunciationLayout, "field 'ukPronunciationLayout'", RelativeLayout.class);
    target.ukPronunciationTv = Utils.findRequiredViewAsType(source, R.id.ukPronunciationTv, "field 'ukPronunciationTv'", TextView.class);
    // The field is named like a text view, but the view must be an ImageView, or castView fails.
    view = Utils.findRequiredView(source, R.id.ukAudioTv, "field 'ukAudioTv' and method 'onClick'");
    target.ukAudioTv = Utils.castView(view, R.id.ukAudioTv, "field 'ukAudioTv'", ImageView.class);
    ukAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ukAudioIv = Utils.findRequiredViewAsType(source, R.id.ukAudioIv, "field 'ukAudioIv'", ImageView.class);
    target.usPronunciationLayout = Utils.findRequiredViewAsType(source, R.id.usPronunciationLayout, "field 'usPronunciationLayout'", RelativeLayout.class);
    target.usPronunciationTv = Utils.findRequiredViewAsType(source, R.id.usPronunciationTv, "field 'usPronunciationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.usAudioTv, "field 'usAudioTv' and method 'onClick'");
    target.usAudioTv = Utils.castView(view, R.id.usAudioTv, "field 'usAudioTv'", ImageView.class);
    usAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.usAudioIv = Utils.findRequiredViewAsType(source, R.id.usAudioIv, "field 'usAudioIv'", ImageView.class);
    target.cnDefinitionTv = Utils.findRequiredViewAsType(source, R.id.cnDefinitionTv, "field 'cnDefinitionTv'", TextView.class);
    target.sentenceTv = Utils.findRequiredViewAsType(source, R.id.sentenceTv, "field 'sentenceTv'", TextView.class);
    target.recodingAnimTv = Utils.findRequiredViewAsType(source, R.id.recodingAnimTv, "field 'recodingAnimTv'", TextView.class);
    target.pitchTv = Utils.findRequiredViewAsType(source, R.id.pitchTv, "field 'pitchTv'", TextView.class);
    target.fluentTv = Utils.findRequiredViewAsType(source, R.id.fluentTv, "field 'fluentTv'", TextView.class);
    target.completeTv = Utils.findRequiredViewAsType(source, R.id.completeTv, "field 'completeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recodingTv, "field 'recodingTv' and method 'onClick'");
    // The layout view must be the custom RecodingTv class, not a plain TextView, or the cast fails
    // at bind time.
    target.recodingTv = Utils.castView(view, R.id.recodingTv, "field 'recodingTv'", RecodingTv.class);
    recodingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.evalAnimIv = Utils.findRequiredViewAsType(source, R.id.evalAnimIv, "field 'evalAnimIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playbackTv, "field 'playbackTv' and method 'onClick'");
    target.playbackTv = Utils.castView(view, R.id.playbackTv, "field 'playbackTv'", ImageView.class);
    playbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.playbackIv = Utils.findRequiredViewAsType(source, R.id.playbackIv, "field 'playbackIv'", ImageView.class);
    target.recodingTipsTv = Utils.findRequiredViewAsType(source, R.id.recodingTipsTv, "field 'recodingTipsTv'", TextView.class);
    // The field name differs from the id (ll_playbackIv); renaming either side means updating this
    // line.
    target.llPlayBackIv = Utils.findRequiredViewAsType(source, R.id.ll_playbackIv, "field 'llPlayBackIv'", LinearLayout.class);
    // Bound only for its click; backView is the sole reference kept, and it exists just so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // Guards against a double unbind, which would otherwise null already-null fields and
    // dereference cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the guard above.
    this.target = null;

    target.lastBtn = null;
    target.nextBtn = null;
    target.readWordLayout = null;
    target.evalResultLayout = null;
    target.recodingLayout = null;
    target.completeLayout = null;
    target.tipsTv = null;
    target.wordTv = null;
    target.ukPronunciationLayout = null;
    target.ukPronunciationTv = null;
    target.ukAudioTv = null;
    target.ukAudioIv = null;
    target.usPronunciationLayout = null;
    target.usPronunciationTv = null;
    target.usAudioTv = null;
    target.usAudioIv = null;
    target.cnDefinitionTv = null;
    target.sentenceTv = null;
    target.recodingAnimTv = null;
    target.pitchTv = null;
    target.fluentTv = null;
    target.completeTv = null;
    target.recodingTv = null;
    target.evalAnimIv = null;
    target.playbackTv = null;
    target.playbackIv = null;
    target.recodingTipsTv = null;
    target.llPlayBackIv = null;

    // Removing each listener drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    lastBtnView.setOnClickListener(null);
    lastBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    ukAudioView.setOnClickListener(null);
    ukAudioView = null;
    usAudioView.setOnClickListener(null);
    usAudioView = null;
    recodingView.setOnClickListener(null);
    recodingView = null;
    playbackView.setOnClickListener(null);
    playbackView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Connects WordDetailFragment's view fields to the views in its layout and routes clicks on seven
 * views to the fragment's onClick, then undoes both on unbind. The constructor looks each id up in
 * the source view and casts it to the field's type, failing on a missing or mistyped view. Each
 * clickable view is also kept in a field of its own, so unbind can remove its listener after the
 * fragment's fields are cleared. unbind works once; the target field doubles as the marker for
 * that.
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
import com.syvaNo.weight.FlowLayout;

/**
 * Holds the fragment until unbind, and the clicked views until their listeners are removed.
 */
public class WordDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private WordDetailFragment target;

  /**
   * These view fields exist only so unbind can remove the click listeners set in the constructor.
   */
  private View ukAudioTvView;

  private View usAudioTvView;

  private View lastBtnView;

  private View collectionBtnView;

  private View collectionStateTvView;

  private View nextBtnView;

  /**
   * The recording view has no field in the fragment; only its click is bound.
   */
  private View recodingTvView;

  @UiThread
  public WordDetailFragment_ViewBinding(final WordDetailFragment target, View source) {
    this.target = target;

    View view;
    target.wordTv = Utils.findRequiredViewAsType(source, R.id.wordTv, "field 'wordTv'", TextView.class);
    target.pronunciationLayout = Utils.findRequiredViewAsType(source, R.id.pronunciationLayout, "field 'pronunciationLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ukAudioTv, "field 'ukAudioTv' and method 'onClick'");
    target.ukAudioTv = Utils.castView(view, R.id.ukAudioTv, "field 'ukAudioTv'", ImageView.class);
    ukAudioTvView = view;
    // DebouncingOnClickListener ignores further clicks on any listener of its kind until the main
    // thread has re-enabled it after the previous click, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ukPronunciationTv = Utils.findRequiredViewAsType(source, R.id.ukPronunciationTv, "field 'ukPronunciationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.usAudioTv, "field 'usAudioTv' and method 'onClick'");
    target.usAudioTv = Utils.castView(view, R.id.usAudioTv, "field 'usAudioTv'", ImageView.class);
    usAudioTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.usPronunciationTv = Utils.findRequiredViewAsType(source, R.id.usPronunciationTv, "field 'usPronunciationTv'", TextView.class);
    target.cnDefinitionTv = Utils.findRequiredViewAsType(source, R.id.cnDefinitionTv, "field 'cnDefinitionTv'", TextView.class);
    target.exampleContentLayout = Utils.findRequiredViewAsType(source, R.id.exampleContentLayout, "field 'exampleContentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lastBtn, "field 'lastBtn' and method 'onClick'");
    target.lastBtn = Utils.castView(view, R.id.lastBtn, "field 'lastBtn'", ImageView.class);
    lastBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionBtn, "field 'collectionBtn' and method 'onClick'");
    target.collectionBtn = Utils.castView(view, R.id.collectionBtn, "field 'collectionBtn'", TextView.class);
    collectionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionStateTv, "field 'collectionStateTv' and method 'onClick'");
    target.collectionStateTv = Utils.castView(view, R.id.collectionStateTv, "field 'collectionStateTv'", ImageView.class);
    collectionStateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", ImageView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ukAudioIv = Utils.findRequiredViewAsType(source, R.id.ukAudioIv, "field 'ukAudioIv'", ImageView.class);
    target.usAudioIv = Utils.findRequiredViewAsType(source, R.id.usAudioIv, "field 'usAudioIv'", ImageView.class);
    target.exampleLayout = Utils.findRequiredViewAsType(source, R.id.exampleLayout, "field 'exampleLayout'", RelativeLayout.class);
    // Looked up without a cast because only the click listener is needed.
    view = Utils.findRequiredView(source, R.id.recodingTv, "method 'onClick'");
    recodingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the fragment's view fields so it no longer holds the destroyed views, and removes each
   * listener so the views no longer hold the fragment. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    WordDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordTv = null;
    target.pronunciationLayout = null;
    target.ukAudioTv = null;
    target.ukPronunciationTv = null;
    target.usAudioTv = null;
    target.usPronunciationTv = null;
    target.cnDefinitionTv = null;
    target.exampleContentLayout = null;
    target.lastBtn = null;
    target.collectionBtn = null;
    target.collectionStateTv = null;
    target.nextBtn = null;
    target.ukAudioIv = null;
    target.usAudioIv = null;
    target.exampleLayout = null;

    // Listeners are removed through the saved views because the fragment has no field for the
    // recording view.
    ukAudioTvView.setOnClickListener(null);
    ukAudioTvView = null;
    usAudioTvView.setOnClickListener(null);
    usAudioTvView = null;
    lastBtnView.setOnClickListener(null);
    lastBtnView = null;
    collectionBtnView.setOnClickListener(null);
    collectionBtnView = null;
    collectionStateTvView.setOnClickListener(null);
    collectionStateTvView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    recodingTvView.setOnClickListener(null);
    recodingTvView = null;
  }
}

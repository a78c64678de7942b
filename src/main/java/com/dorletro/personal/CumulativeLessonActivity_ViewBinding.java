/*
 * Connects the six view fields of CumulativeLessonActivity to views found under source, and clears
 * them in unbind. The screen has no click handlers, so no listeners are attached or removed.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.CircularProgressBar;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

public class CumulativeLessonActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what the repeated-call check reads.
   */
  private CumulativeLessonActivity target;

  @UiThread
  public CumulativeLessonActivity_ViewBinding(CumulativeLessonActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or its view has another type, so a
    // layout change fails here rather than later.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircularProgressBar.class);
    target.currTv = Utils.findRequiredViewAsType(source, R.id.currTv, "field 'currTv'", UnicodeTextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'totalTv'", UnicodeTextView.class);
    target.lessonRv = Utils.findRequiredViewAsType(source, R.id.lessonRv, "field 'lessonRv'", RecyclerViewForScrollView.class);
    target.levelRv = Utils.findRequiredViewAsType(source, R.id.levelRv, "field 'levelRv'", RecyclerViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CumulativeLessonActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the view tree.
    target.titleTv = null;
    target.progressBar = null;
    target.currTv = null;
    target.totalTv = null;
    target.lessonRv = null;
    target.levelRv = null;
  }
}

/*
 * Binds WordActivity's view fields from its inflated layout and attaches click listeners for
 * searchEt, backTv and pronouncingLayout, each forwarding to onClick. The constructor fills the
 * fields that initView and initData later touch, so it must run first. unbind clears those fields
 * and listeners and refuses a second call.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.indexView.IndexBar.widget.IndexBar;

public class WordActivity_ViewBinding implements Unbinder {
  private WordActivity target;

  private View searchEtView;

  private View backTvView;

  private View pronouncingLayoutView;

  @UiThread
  public WordActivity_ViewBinding(final WordActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws when the id is absent from source or the view has another
    // class, so layout ids and field types must agree.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    // searchEt is both a field and a click target. The view is looked up once, cast to EditText
    // for the field, and kept in searchEtView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.searchEt, "field 'searchEt' and method 'onClick'");
    target.searchEt = Utils.castView(view, R.id.searchEt, "field 'searchEt'", EditText.class);
    searchEtView = view;
    // The debouncing listener drops a tap that follows another too quickly, so rapid taps do not
    // start AddNewWordActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    target.pronouncingNumTv = Utils.findRequiredViewAsType(source, R.id.pronouncingNumTv, "field 'pronouncingNumTv'", TextView.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bgIv, "field 'bgIv'", ImageView.class);
    // backTv is only a click target here; it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pronouncingLayout, "method 'onClick'");
    pronouncingLayoutView = view;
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
    WordActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mIndexBar = null;
    target.tvSideBarHint = null;
    target.searchEt = null;
    target.titleTv = null;
    target.cancelBtn = null;
    target.pronouncingNumTv = null;
    target.bgIv = null;

    searchEtView.setOnClickListener(null);
    searchEtView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
    pronouncingLayoutView.setOnClickListener(null);
    pronouncingLayoutView = null;
  }
}

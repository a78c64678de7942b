/*
 * Binds the personal fragment's views to its fields and sends clicks on eighteen views to its
 * single onClick method, then undoes all of it in unbind. The constructor looks up each id in the
 * source view and writes typed views into the fragment's package-visible fields. It also keeps a
 * private reference to every clickable view. unbind must run once, after the constructor, and uses
 * those saved references to clear both the fragment's fields and the listeners.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.DrawableUnicodeBtn;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared, so a second unbind call throws.
   */
  private PersonalFragment target;

  /**
   * Each of these view fields exists only so unbind can remove the click listener it installed.
   * The fragment never sees them.
   */
  private View viewUserNameTv;

  private View viewPhotoIv;

  private View viewMyParentBtn;

  private View viewMyServiceBtn;

  private View viewMyCouponBtn;

  private View viewMyLevelBtn;

  private View viewMyOnlineBtn;

  private View viewMyAdviceBtn;

  private View viewMyTestBtn;

  private View viewLlWeekTag;

  private View viewMyHomePageTv;

  private View viewWalletBtn;

  private View viewSettingBtn;

  private View viewWordBookBtn;

  private View viewMyQRCodeBtn;

  private View viewBtnActivityCenter;

  private View viewBtnRecommend;

  private View viewBuyBtn;

  /**
   * Must run on the UI thread, with source being the inflated fragment layout. Every lookup here
   * is required: if the layout lacks any listed id, or a typed field's view is of the wrong class,
   * construction fails. The error carries the quoted description naming the field or method.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the same view instance is cast,
    // stored in the fragment and given the listener.
    view = Utils.findRequiredView(source, R.id.userNameTv, "field 'userNameTv' and method 'onClick'");
    target.userNameTv = Utils.castView(view, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    viewUserNameTv = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a rapid
    // double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same method with the clicked view, so the fragment's
        // onClick receives clicks from all bound views and must tell them apart by v.getId().
        target.onClick(v);
      }
    });
    // These views are only stored as fields and get no listener. unbind clears them from the
    // fragment but has no listener to remove for them.
    target.tvWeekTag = Utils.findRequiredViewAsType(source, R.id.tv_week_tag, "field 'tvWeekTag'", TextView.class);
    target.tvCutMonth = Utils.findRequiredViewAsType(source, R.id.tv_cut_month, "field 'tvCutMonth'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.levelTypeNameTv = Utils.findRequiredViewAsType(source, R.id.levelTypeNameTv, "field 'levelTypeNameTv'", TextView.class);
    target.iv_contract = Utils.findRequiredViewAsType(source, R.id.iv_contract, "field 'iv_contract'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.photoIv, "field 'photoIv' and method 'onClick'");
    target.photoIv = Utils.castView(view, R.id.photoIv, "field 'photoIv'", ImageView.class);
    viewPhotoIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myParentBtn, "field 'myParentBtn' and method 'onClick'");
    target.myParentBtn = Utils.castView(view, R.id.myParentBtn, "field 'myParentBtn'", DrawableUnicodeBtn.class);
    viewMyParentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myServiceBtn, "field 'myServiceBtn' and method 'onClick'");
    target.myServiceBtn = Utils.castView(view, R.id.myServiceBtn, "field 'myServiceBtn'", DrawableUnicodeBtn.class);
    viewMyServiceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCouponBtn, "field 'myCouponBtn' and method 'onClick'");
    target.myCouponBtn = Utils.castView(view, R.id.myCouponBtn, "field 'myCouponBtn'", DrawableUnicodeBtn.class);
    viewMyCouponBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myLevelBtn, "field 'myLevelBtn' and method 'onClick'");
    target.myLevelBtn = Utils.castView(view, R.id.myLevelBtn, "field 'myLevelBtn'", DrawableUnicodeBtn.class);
    viewMyLevelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOnlineBtn, "field 'myOnlineBtn' and method 'onClick'");
    target.myOnlineBtn = Utils.castView(view, R.id.myOnlineBtn, "field 'myOnlineBtn'", DrawableUnicodeBtn.class);
    viewMyOnlineBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myAdviceBtn, "field 'myAdviceBtn' and method 'onClick'");
    target.myAdviceBtn = Utils.castView(view, R.id.myAdviceBtn, "field 'myAdviceBtn'", DrawableUnicodeBtn.class);
    viewMyAdviceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myTestBtn, "field 'myTestBtn' and method 'onClick'");
    target.myTestBtn = Utils.castView(view, R.id.myTestBtn, "field 'myTestBtn'", DrawableUnicodeBtn.class);
    viewMyTestBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rootLayout is cast to ViewGroup, so the view with this id in the layout must be a ViewGroup
    // subclass or binding fails.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_week_tag, "field 'llWeekTag' and method 'onClick'");
    target.llWeekTag = Utils.castView(view, R.id.ll_week_tag, "field 'llWeekTag'", LinearLayout.class);
    viewLlWeekTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are bound for clicks only. The fragment has no field for them, so the
    // saved references in this class are the only handle on them.
    view = Utils.findRequiredView(source, R.id.myHomePageTv, "method 'onClick'");
    viewMyHomePageTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.walletBtn, "method 'onClick'");
    viewWalletBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingBtn, "method 'onClick'");
    viewSettingBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wordBookBtn, "method 'onClick'");
    viewWordBookBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myQRCodeBtn, "method 'onClick'");
    viewMyQRCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_center, "method 'onClick'");
    viewBtnActivityCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recommend, "method 'onClick'");
    viewBtnRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyBtn, "method 'onClick'");
    viewBuyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super so the fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before any other work. A second call
    // then hits the null check and throws instead of touching the views again.
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer holds these views, and any later use of these fields sees
    // null.
    target.userNameTv = null;
    target.tvWeekTag = null;
    target.tvCutMonth = null;
    target.tvAll = null;
    target.tvLevel = null;
    target.levelTypeNameTv = null;
    target.iv_contract = null;
    target.photoIv = null;
    target.myParentBtn = null;
    target.myServiceBtn = null;
    target.myCouponBtn = null;
    target.myLevelBtn = null;
    target.myOnlineBtn = null;
    target.myAdviceBtn = null;
    target.myTestBtn = null;
    target.rootLayout = null;
    target.llWeekTag = null;

    // Each listener captures the fragment, so removing it drops that link from the view. Nulling
    // the saved reference then releases the view from this binding as well.
    viewUserNameTv.setOnClickListener(null);
    viewUserNameTv = null;
    viewPhotoIv.setOnClickListener(null);
    viewPhotoIv = null;
    viewMyParentBtn.setOnClickListener(null);
    viewMyParentBtn = null;
    viewMyServiceBtn.setOnClickListener(null);
    viewMyServiceBtn = null;
    viewMyCouponBtn.setOnClickListener(null);
    viewMyCouponBtn = null;
    viewMyLevelBtn.setOnClickListener(null);
    viewMyLevelBtn = null;
    viewMyOnlineBtn.setOnClickListener(null);
    viewMyOnlineBtn = null;
    viewMyAdviceBtn.setOnClickListener(null);
    viewMyAdviceBtn = null;
    viewMyTestBtn.setOnClickListener(null);
    viewMyTestBtn = null;
    viewLlWeekTag.setOnClickListener(null);
    viewLlWeekTag = null;
    viewMyHomePageTv.setOnClickListener(null);
    viewMyHomePageTv = null;
    viewWalletBtn.setOnClickListener(null);
    viewWalletBtn = null;
    viewSettingBtn.setOnClickListener(null);
    viewSettingBtn = null;
    viewWordBookBtn.setOnClickListener(null);
    viewWordBookBtn = null;
    viewMyQRCodeBtn.setOnClickListener(null);
    viewMyQRCodeBtn = null;
    viewBtnActivityCenter.setOnClickListener(null);
    viewBtnActivityCenter = null;
    viewBtnRecommend.setOnClickListener(null);
    viewBtnRecommend = null;
    viewBuyBtn.setOnClickListener(null);
    viewBuyBtn = null;
  }
}

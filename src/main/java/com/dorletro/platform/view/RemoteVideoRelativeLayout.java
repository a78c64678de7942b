/*
 * Shows the remote teacher video with a status tip and, inside ClassroomActivity, a top toolbar
 * and a row of option buttons that the user can hide or show. Other code drives it through the
 * IClassroomRemoteVideoCallback that init registers with CallbackManager: that callback adds and
 * removes the teacher's video view, updates the tip, shows error art and reports lock state. On
 * phone rotation, the tip and the video move between this layout and a movable view group supplied
 * by generalUICallback, and the landscape toolbar buttons are built once and then reused. In
 * landscape, dispatchTouchEvent tells a tap from a drag so that a tap toggles the toolbar.
 * mRemoteVideoView is the one shared handle to the video and is null whenever no video is
 * attached.
 */
package com.dorletro.platform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IClassroomRemoteVideoCallback;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.listener.ClassroomUserClickListener;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.ClassroomInteractiveStatusCallback;
import com.dorletro.platform.utils.CustomResUtils;
import com.syvaNo.util.ViewUtils;
import com.syvaNo.util.Logger;
import com.syvaNo.util.DeviceInfo;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.ThreadUtils;

//远程视频区域layout+教室界面顶部浮动工具栏layout
@SuppressLint("ViewConstructor")
public class RemoteVideoRelativeLayout extends RelativeLayout implements OnClickListener {

    /**
     * Both shorter constructors chain to the three-argument one, so every construction path runs
     * init once.
     */
    public RemoteVideoRelativeLayout(Context context) {
        this(context, null);
    }

    public RemoteVideoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * init branches on the type of getContext(), so the hosting activity decides which child views
     * exist.
     */
    public RemoteVideoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Teacher video view taken from SDKManagerCallback. It is null until onAddRemoteView and is
     * set back to null by onRemoveRemoteView. It may sit in this layout at index 1 or in the
     * movable group, depending on orientation.
     */
    private View mRemoteVideoView;
    /**
     * tv_handup, tv_microphone and tv_screen_direction_switch exist only when the context is
     * ClassroomActivity. tv_barrage, tv_discuss and tv_video are created on the first switch to
     * landscape.
     */
    private UnicodeTextView tv_tips, tv_handup, tv_barrage, tv_discuss, tv_microphone, tv_video, tv_screen_direction_switch;
    /**
     * tv_lock and tv_arrow are created on the first landscape switch. tv_menu and
     * tv_classroom_name come from the inflated top bar, so they stay null outside
     * ClassroomActivity.
     */
    private UnicodeTextView tv_lock, tv_arrow, tv_menu, tv_classroom_name;
    /**
     * ll_option is the inflated portrait button row. ll_landscape_option is built in code and
     * placed inside rl_top.
     */
    private LinearLayout ll_option, ll_landscape_option;
    private RelativeLayout rl_top;
    /**
     * Scratch params shared by the landscape builder; each use assigns a fresh instance before
     * adding a view, so no two children share one object.
     */
    private LinearLayout.LayoutParams mLinearParams;
    private RelativeLayout.LayoutParams mRelativepParams;
    /**
     * Written by onUpdateTips for any non-null tip and by onError, and read back by onRemoveError.
     */
    private String mTipContent;//出错时保存的提示文本，错误移除后恢复

    private void init() {
        // The same grey is applied to the movable group and to the tip in landscape, so the
        // placeholder area looks identical in both orientations.
        setBackgroundColor(getResources().getColor(R.color.color_d8d8d8));
        // Clicks on empty parts of this layout reach onClick, which toggles the toolbar or swaps
        // parents.
        setOnClickListener(this);

        // The tip layout is inflated first, so tv_tips is child 0. Video views are later inserted
        // at index 1, above it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_remote_video_area_tips, this);
        tv_tips = (UnicodeTextView) findViewById(R.id.tv_tips);
        // Gives the tip its top icon straight away, before any onUpdateTips call.
        setDrawableTopSize();

        // Only ClassroomActivity gets the option row and top bar. In other contexts these fields
        // stay null, which is why later code checks them for null.
        if (getContext() instanceof ClassroomActivity) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_remote_video_area_option, this);
            ll_option = (LinearLayout) findViewById(R.id.ll_option);
            tv_handup = (UnicodeTextView) findViewById(R.id.tv_handup);
            tv_microphone = (UnicodeTextView) findViewById(R.id.tv_microphone);
            tv_screen_direction_switch = (UnicodeTextView) findViewById(R.id.tv_screen_direction_switch);

            tv_handup.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_microphone.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_screen_direction_switch.setOnClickListener(ClassroomUserClickListener.getInstance());

            // With a non-null root, inflate attaches the layout and returns the root itself, so
            // topView is this layout.
            View topView = LayoutInflater.from(getContext()).inflate(R.layout.layout_remote_video_area_top, this);
            rl_top = (RelativeLayout) topView.findViewById(R.id.rl_top);
            tv_classroom_name = (UnicodeTextView) topView.findViewById(R.id.tv_classroom_name);
            tv_menu = (UnicodeTextView) topView.findViewById(R.id.tv_menu);
            tv_menu.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_classroom_name.setOnClickListener(ClassroomUserClickListener.getInstance());

            // Hands the hand-up, microphone and classroom-name views to a status callback, which
            // keeps references to them.
            ClassroomInteractiveStatusCallback callback = new ClassroomInteractiveStatusCallback(tv_handup, tv_microphone, tv_classroom_name);
            CallbackManager.getInstance().setCallback(callback);
        }
        // Registered for every host context, so SDK events reach mRemoteVideoCallback even without
        // the toolbar.
        CallbackManager.getInstance().setCallback(mRemoteVideoCallback);
    }

    /**
     * Sizes the tip's top icon: x158 by y200 by default and for ClassroomTableActivity, or x90 by
     * y119 in landscape for any other context. It also sets the icon padding to y37 and centres
     * the tip in its parent.
     */
    private void setDrawableTopSize() {
        Drawable top = getResources().getDrawable(R.drawable.ic_not_started);
        // Does nothing until tv_tips has been found.
        if (top != null && tv_tips != null) {
            int ComplexW = getResources().getDimensionPixelOffset(R.dimen.x158);
            int ComplexH = getResources().getDimensionPixelOffset(R.dimen.y200);
            // ClassroomTableActivity keeps the default size whatever the orientation.
            if (getContext() instanceof ClassroomTableActivity) {
                ComplexW = getResources().getDimensionPixelOffset(R.dimen.x158);
                ComplexH = getResources().getDimensionPixelOffset(R.dimen.y200);
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏时
                    ComplexW = getResources().getDimensionPixelOffset(R.dimen.x90);
                    ComplexH = getResources().getDimensionPixelOffset(R.dimen.y119);
                }
            }
            // setCompoundDrawables uses the drawable's current bounds rather than its intrinsic
            // size, so the bounds must be set before the drawable is attached.
            top.setBounds(0, 0, ComplexW, ComplexH);
            tv_tips.setCompoundDrawables(null, top, null, null);
            tv_tips.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.y37));
            // The unqualified LayoutParams here is RelativeLayout.LayoutParams inherited from
            // RelativeLayout. The cast holds because both this layout and the landscape move path
            // add tv_tips with that type.
            RelativeLayout.LayoutParams lp = (LayoutParams) tv_tips.getLayoutParams();
            lp.addRule(CENTER_IN_PARENT);
            tv_tips.setLayoutParams(lp);
        }
    }

    /**
     * Runs on every attach, including re-attach after changeParent. The table screen gets y350 of
     * height and other contexts y500.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int height;
        if (getContext() instanceof ClassroomTableActivity) {
            height = getResources().getDimensionPixelOffset(R.dimen.y350);
        } else {
            height = getResources().getDimensionPixelOffset(R.dimen.y500);
        }
        setHeight(height);
    }

    /**
     * Needs existing layout params, so it can be called only after this view has been added to a
     * parent. Width is always forced to MATCH_PARENT.
     */
    public void setHeight(int Height) {
        ViewGroup.LayoutParams localLayoutParams = getLayoutParams();
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = Height;
        setLayoutParams(localLayoutParams);
    }

    /**
     * Tablets never switch layouts here. The visibility of tv_arrow marks the current mode: it is
     * created and shown only in landscape and hidden in portrait. A change to the mode already
     * shown therefore returns early.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceInfo.isTablet(getContext())) {
            return;
        }

        if (newConfig != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (tv_arrow != null) {
                    if (tv_arrow.getVisibility() == VISIBLE) {
                        return;
                    }
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait, a null arrow means landscape was never built, so the portrait
                // layout from init is already in place.
                if (tv_arrow == null || tv_arrow.getVisibility() == GONE) {
                    return;
                }
            }
        }

        // These views are about to be re-added to other containers, and addView rejects a child
        // that still has a parent. They are therefore detached first.
        parentRemoveView(tv_handup);
        parentRemoveView(tv_microphone);
        parentRemoveView(mRemoteVideoView);
        // The branch reads the current resources configuration, not newConfig, so it still works
        // when newConfig is null.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏时显示

            switchToLandscapeHandleUI();
        } else {
            switchToPortraitHandleUI();
        }
    }

    /**
     * Fills the parent, moves the tip and video into the movable group, and builds the landscape
     * toolbar. It then re-inserts tv_handup at index 1 and tv_microphone at index 4 of the
     * landscape row. Those two views must already be detached, as onConfigurationChanged ensures.
     */
    private void switchToLandscapeHandleUI() {
        //横屏状态，UnicodeTextView点击、移动控制view显示、
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        setLayoutParams(lp);

        parentRemoveView(tv_tips);
        // Without a movable group from generalUICallback, tv_tips and the video are left detached
        // in landscape.
        if (CallbackManager.getInstance().generalUICallback != null && CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup() != null) {
            ViewGroup moveLayout = CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup();
            moveLayout.setBackgroundColor(getResources().getColor(R.color.color_d8d8d8));
            // The tip goes in at index 0 so that the video added next draws above it.
            moveLayout.addView(tv_tips, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tv_tips.setBackgroundColor(getContext().getResources().getColor(R.color.color_d8d8d8));
            setDrawableTopSize();

            if (mRemoteVideoView != null) {
                // Index 1 places the video just above the tip. When the reported platform type is
                // 101 or 108 it goes before the group's last child instead: with three children,
                // index 2.
                int index = 1;
                if (CallbackManager.getInstance().SDKManagerCallback != null) {
                    if (CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == 101 ||
                            CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == 108) {
                        index = moveLayout.getChildCount() - 1;
                    }
                }
                moveLayout.addView(mRemoteVideoView, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // In landscape the SurfaceView is raised over the window so it stays visible on
                // top of the movable group.
                if (mRemoteVideoView instanceof SurfaceView) {
                    ((SurfaceView) mRemoteVideoView).setZOrderOnTop(true);
                    ((SurfaceView) mRemoteVideoView).setZOrderMediaOverlay(true);
                }
            }
            moveLayout.setVisibility(VISIBLE);
        }

        // Built once on the first landscape switch. Later switches only make it visible again.
        if (tv_arrow == null) {
            tv_arrow = new UnicodeTextView(getContext());
            tv_arrow.setTag("arrow");
            tv_arrow.setText(getResources().getString(R.string.lks_icon_arrow));
            tv_arrow.setTextColor(Color.WHITE);
            tv_arrow.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_arrow.setGravity(Gravity.CENTER_VERTICAL);
            mRelativepParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mRelativepParams.addRule(ALIGN_PARENT_LEFT);
            mRelativepParams.addRule(CENTER_VERTICAL);
            if (rl_top != null) {
                // Index 0 makes the arrow the first child of the top bar, pinned to the left.
                rl_top.addView(tv_arrow, 0, mRelativepParams);
            }
        }
        tv_arrow.setVisibility(VISIBLE);
        // The classroom name is padded by the arrow's measured width plus x5, so its text starts
        // to the right of the arrow.
        int[] arrowSize = ViewUtils.measureView(tv_arrow);
        if (tv_classroom_name != null) {
            tv_classroom_name.setPadding(arrowSize[0] + getResources().getDimensionPixelOffset(R.dimen.x5), 0, 0, 0);
        }

        // The row is aligned right, with a right margin equal to the menu's measured width plus
        // x10, so it sits just left of the menu.
        if (ll_landscape_option == null) {
            ll_landscape_option = new LinearLayout(getContext());
            ll_landscape_option.setOrientation(LinearLayout.HORIZONTAL);
            mRelativepParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mRelativepParams.addRule(CENTER_VERTICAL);
            mRelativepParams.addRule(ALIGN_PARENT_RIGHT);
            int[] menuSize = ViewUtils.measureView(tv_menu);
            mRelativepParams.setMargins(0, 0, menuSize[0] + getResources().getDimensionPixelOffset(R.dimen.x10), 0);
            if (rl_top != null) {
                rl_top.addView(ll_landscape_option, mRelativepParams);
            }
        }
        ll_landscape_option.setVisibility(VISIBLE);

        // The lock button stays at index 0 of the row for the lifetime of this layout.
        if (tv_lock == null) {
            tv_lock = new UnicodeTextView(getContext());
            tv_lock.setText(getResources().getString(R.string.lks_icon_lock));
            tv_lock.setTag("lock");
            tv_lock.setTextColor(Color.WHITE);
            tv_lock.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_lock.setGravity(Gravity.CENTER_VERTICAL);
            tv_lock.setTextSize(DensityUtil.px2sp(getResources().getDimensionPixelOffset(R.dimen.classroom_option_btn_textsize)));
            tv_lock.setPadding(getResources().getDimensionPixelOffset(R.dimen.x10), 0, getResources().getDimensionPixelOffset(R.dimen.x10), 0);
            mLinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            ll_landscape_option.addView(tv_lock, 0, mLinearParams);
        }
        tv_lock.setVisibility(VISIBLE);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLinearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
        // Final row order is lock 0, hand-up 1, barrage 2, discuss 3, microphone 4, video 5. On a
        // second landscape switch the row holds lock, barrage, discuss and video. Inserting
        // hand-up at 1 and then microphone at 4 restores that same order.
        ll_landscape_option.addView(tv_handup, 1, mLinearParams);

        // On creation, a simulated click lets the shared click listener set the barrage's initial
        // state. On later switches, the chat list's visibility is resynced to whether tv_barrage
        // is selected.
        if (tv_barrage == null) {
            tv_barrage = new UnicodeTextView(getContext());
            tv_barrage.setTag("barrage");
            tv_barrage.setText(getResources().getString(R.string.lks_icon_barrage));
            tv_barrage.setTextColor(Color.WHITE);
            tv_barrage.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_barrage.setGravity(Gravity.CENTER_VERTICAL);
            tv_barrage.setPadding(getResources().getDimensionPixelOffset(R.dimen.x10), 0, getResources().getDimensionPixelOffset(R.dimen.x10), 0);
            tv_barrage.setTextSize(DensityUtil.px2sp(getResources().getDimensionPixelOffset(R.dimen.classroom_option_btn_textsize)));
            mLinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mLinearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
            ll_landscape_option.addView(tv_barrage, 2, mLinearParams);
            tv_barrage.performClick();//模拟发送点击事件
        } else {
            if (CallbackManager.getInstance().chatCallback != null) {
                View chatTipView = CallbackManager.getInstance().chatCallback.onGetChatListView();
                if (chatTipView != null) {
                    chatTipView.setVisibility(tv_barrage.isSelected() ? View.VISIBLE : View.GONE);
                }
            }
        }
        tv_barrage.setVisibility(VISIBLE);

        // Discuss starts unselected. On later switches the send-message group is shown only while
        // tv_discuss is selected.
        if (tv_discuss == null) {
            tv_discuss = new UnicodeTextView(getContext());
            tv_discuss.setTag("discuss");
            tv_discuss.setText(getResources().getString(R.string.lks_icon_discuss));
            tv_discuss.setTextColor(Color.WHITE);
            tv_discuss.setOnClickListener(ClassroomUserClickListener.getInstance());
            tv_discuss.setSelected(false);
            tv_discuss.setGravity(Gravity.CENTER_VERTICAL);
            tv_discuss.setPadding(getResources().getDimensionPixelOffset(R.dimen.x10), 0, getResources().getDimensionPixelOffset(R.dimen.x10), 0);
            tv_discuss.setTextSize(DensityUtil.px2sp(getResources().getDimensionPixelOffset(R.dimen.classroom_option_btn_textsize)));
            mLinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mLinearParams.height = LayoutParams.MATCH_PARENT;
            mLinearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
            tv_discuss.setLayoutParams(mLinearParams);
            ll_landscape_option.addView(tv_discuss, 3, mLinearParams);

        } else {
            if (CallbackManager.getInstance().chatCallback != null) {
                View sendMessageGroup = CallbackManager.getInstance().chatCallback.onGetSendMessageLinearLayout();
                if (sendMessageGroup != null) {
                    sendMessageGroup.setVisibility(tv_discuss.isSelected() ? View.VISIBLE : View.GONE);
                }
            }
        }
        tv_discuss.setVisibility(VISIBLE);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLinearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
        ll_landscape_option.addView(tv_microphone, 4, mLinearParams);

        if (tv_video == null) {
            tv_video = new UnicodeTextView(getContext());
            tv_video.setTag("video");
            tv_video.setText(getResources().getString(R.string.lks_icon_video));
            tv_video.setTextColor(Color.WHITE);
            tv_video.setTextSize(DensityUtil.px2sp(getResources().getDimensionPixelOffset(R.dimen.classroom_option_btn_textsize)));
            tv_video.setOnClickListener(ClassroomUserClickListener.getInstance());
            // This second setTextColor call replaces the white set a few lines earlier, so the
            // video icon uses color_main.
            tv_video.setTextColor(getResources().getColor(R.color.color_main));
            tv_video.setGravity(Gravity.CENTER_VERTICAL);
            tv_video.setPadding(getResources().getDimensionPixelOffset(R.dimen.x10), 0, getResources().getDimensionPixelOffset(R.dimen.x10), 0);
            mLinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mLinearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
            ll_landscape_option.addView(tv_video, 5, mLinearParams);
        }
        tv_video.setVisibility(VISIBLE);
        // The video icon is marked selected on every landscape switch, not only on creation.
        CustomResUtils.setIconSelected(tv_video, true, null);

        // Portrait-only controls are hidden, because their functions now live in the landscape
        // row.
        if (tv_screen_direction_switch != null) {
            tv_screen_direction_switch.setVisibility(GONE);
        }
        if (ll_option != null) {
            ll_option.setVisibility(GONE);
        }
    }

    /**
     * Restores the fixed height used by onAttachedToWindow and moves the tip back to index 0 of
     * this layout. It hides the landscape controls, returns hand-up and microphone to ll_option at
     * indexes 0 and 1, and moves the video back to index 1.
     */
    private void switchToPortraitHandleUI() {
        int height;
        if (getContext() instanceof ClassroomTableActivity) {
            height = getResources().getDimensionPixelOffset(R.dimen.y350);
        } else {
            height = getResources().getDimensionPixelOffset(R.dimen.y500);
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        setLayoutParams(lp);

        parentRemoveView(tv_tips);
        addView(tv_tips, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setDrawableTopSize();
        if (tv_arrow != null) {
            tv_arrow.setVisibility(GONE);
        }
        if (tv_classroom_name != null) {
            tv_classroom_name.setPadding(0, 0, 0, 0);
        }
        // This is the same button that landscape hides; portrait shows it again.
        tv_screen_direction_switch.setVisibility(VISIBLE);
        if (ll_landscape_option != null) {
            ll_landscape_option.setVisibility(GONE);
        }
        if (ll_option != null) {
            // Hand-up and microphone were detached by onConfigurationChanged, so they can be added
            // here.
            ll_option.addView(tv_handup, 0);
            ll_option.addView(tv_microphone, 1);
        }
        // After being added to ll_option, the microphone's params are the
        // LinearLayout.LayoutParams it carried over from the landscape row, so the cast holds. The
        // left margin is then reset to x20. This local variable shadows the field of the same
        // name.
        LinearLayout.LayoutParams mLinearParams = (LinearLayout.LayoutParams) tv_microphone.getLayoutParams();
        mLinearParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
        tv_microphone.setLayoutParams(mLinearParams);

        if (mRemoteVideoView != null) {
            // Index 1 puts the video directly above the tip. Clearing both z-order flags returns
            // the surface below the window, as in the original portrait layout.
            addView(mRemoteVideoView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mRemoteVideoView instanceof SurfaceView) {
                ((SurfaceView) mRemoteVideoView).setZOrderOnTop(false);
                ((SurfaceView) mRemoteVideoView).setZOrderMediaOverlay(false);
            }

            // The video is made visible only when the SDK reports the teacher camera open.
            // Otherwise its current visibility is left as it is.
            boolean teachercameraisopen = false;
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                teachercameraisopen = CallbackManager.getInstance().SDKManagerCallback.onGetTeacherCameraIsOpen();
            }
            if (teachercameraisopen) {
                mRemoteVideoView.setVisibility(VISIBLE);
            }
        }
        //未在发布时隐藏可移动视频区域
        if (CallbackManager.getInstance().generalUICallback != null && CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup() != null) {
            // Without an SDK callback the publish status counts as started, so the movable group
            // stays visible.
            boolean onpublishstartisstart = true;
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                onpublishstartisstart = CallbackManager.getInstance().SDKManagerCallback.onGetCurrentPublishStatus();
            }
            if (!onpublishstartisstart) {
                ViewGroup moveLayout = CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup();
                moveLayout.setVisibility(GONE);
                moveLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // The portrait option row follows the top bar: it is visible when rl_top is visible, or
        // always visible when there is no top bar.
        if (ll_option != null) {
            ll_option.setVisibility(rl_top != null ? rl_top.getVisibility() : View.VISIBLE);
        }
    }

    /**
     * Does nothing for a null or unattached view. Otherwise the view's parent is cast to ViewGroup
     * and the view is removed from it.
     */
    private void parentRemoveView(View targetView) {
        if (targetView != null) {
            ViewParent vp = targetView.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(targetView);
            }
        }
    }

    /**
     * In ClassroomActivity a click toggles the toolbar. In ClassroomTableActivity, while live, it
     * moves this layout into the course view group and moves the courseware layout into the
     * course-switch group.
     */
    @Override
    public void onClick(View view) {
        Logger.log("");

        if (getContext() instanceof ClassroomActivity) {
            switchOptionViewShowStatus();
        } else if (getContext() instanceof ClassroomTableActivity) {
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                if (CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus()) {
                    if (CallbackManager.getInstance().courseCallback != null) {
                        changeParent(CallbackManager.getInstance().courseCallback.onGetCourseViewGroup());
                    }
                    if (CallbackManager.getInstance().courseCallback != null && CallbackManager.getInstance().generalUICallback != null) {
                        View coursebaseView = CallbackManager.getInstance().courseCallback.onGetCourseRelativeLayout();
                        if (coursebaseView != null && coursebaseView instanceof CoursewareRelativeLayout) {
                            ((CoursewareRelativeLayout) coursebaseView).changeParent(CallbackManager.getInstance().generalUICallback.onGetCourseSwitchViewGroup());
                        }
                    }
                }
            }
        }
    }

    /**
     * GONE becomes VISIBLE; VISIBLE or INVISIBLE becomes GONE. Nothing happens when there is no
     * top bar.
     */
    public void switchOptionViewShowStatus() {
        if (rl_top != null) {
            int visible;
            visible = rl_top.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
            switchOptionViewShowStatus(visible);
        }
    }

    /**
     * In landscape ll_option is always set to GONE, whatever value is passed in.
     */
    public void switchOptionViewShowStatus(int visible) {
        if (rl_top != null) {
            rl_top.setVisibility(visible);
        }
        if (ll_option != null) {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏隐藏无效的布局
                ll_option.setVisibility(View.GONE);
            } else {
                ll_option.setVisibility(visible);
            }
        }
    }

    /**
     * Moves this layout under vg unless vg is null or the current parent has the same id; the
     * check compares ids, not object identity. The full-size params are set in a posted runnable.
     * That runnable runs after the re-attach, so it overrides the height that onAttachedToWindow
     * sets during addView.
     */
    public void changeParent(final ViewGroup vg) {
        ViewParent viewParent = getParent();
        if (vg != null && (viewParent == null || ((ViewGroup) getParent()).getId() != vg.getId())) {
            //将远程视频区域从原有位置，移除
            parentRemoveView(this);

            if (vg.getId() == R.id.ll_parent) {
                vg.addView(this);
                //重设layout参数
                post(new Runnable() {
                    @Override
                    public void run() {
                        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    }
                });
            } else {
                vg.addView(this);
                post(new Runnable() {
                    @Override
                    public void run() {
                        //重设layout参数
                        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    }
                });
            }
        }
    }


    /**
     * DownX and DownY hold the last touch point in this view's coordinates. moveX and moveY sum
     * the absolute movement in pixels since ACTION_DOWN, and each float addition is truncated to
     * int by the compound assignment. currentMS records the time of the down event.
     */
    private float DownX;//定义手指开始接触屏幕的坐标
    private float DownY;
    private int moveX;
    private int moveY;
    private long currentMS;

    /**
     * Watches touches without consuming them: the method always returns the result of super.
     * Tracking runs only outside ClassroomTableActivity, in landscape, when all three callbacks
     * exist and the touch misses every toolbar button and overlay listed. It treats movement under
     * 20 pixels on both axes as a tap. Example: a touch down at (100,100), moves to (105,103) and
     * then (110,100), then lifts. moveX is 5+5=10 and moveY is 3+3=6, so the touch counts as a tap
     * and toggles the toolbar.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!(getContext() instanceof ClassroomTableActivity)) {
            //横屏状态，远程视频区域可拖动，区分点击远程窗口事件、拖动事件
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (CallbackManager.getInstance().generalUICallback != null && CallbackManager.getInstance().chatCallback != null && CallbackManager.getInstance().courseCallback != null
                        && !isClickEt(tv_classroom_name, ev) && !isClickEt(tv_arrow, ev) && !isClickEt(tv_lock, ev) && !isClickEt(tv_handup, ev)
                        && !isClickEt(tv_barrage, ev) && !isClickEt(tv_discuss, ev) && !isClickEt(tv_microphone, ev) && !isClickEt(tv_video, ev) && !isClickEt(tv_menu, ev)) {
                    //过滤点击上下工具view、课件涂鸦view、拖动浮动view、弹出隐藏弹幕聊天view、弹出隐藏输入框view事件
                    if (!isClickEt(CallbackManager.getInstance().courseCallback.onGetPenOptionLinearLayout(), ev)) {
                        if (!isClickEt(CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup(), ev)) {
                            if (!isClickEt(CallbackManager.getInstance().chatCallback.onGetChatListView(), ev)) {
                                if (!isClickEt(CallbackManager.getInstance().chatCallback.onGetSendMessageLinearLayout(), ev)) {
                                    switch (ev.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            //getRawX是触动的距离屏幕左侧的距离，而getX是点距离按键左侧的距离
                                            DownX = ev.getX();
                                            DownY = ev.getY();
                                            moveX = 0;
                                            moveY = 0;
                                            currentMS = System.currentTimeMillis();
                                            break;
                                        case MotionEvent.ACTION_MOVE:
                                            moveX += Math.abs(ev.getX() - DownX);
                                            moveY += Math.abs(ev.getY() - DownY);
                                            //move中获取到距离差
                                            DownX = ev.getX();
                                            DownY = ev.getY();
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            long upmillsecond = System.currentTimeMillis();
                                            long distancemm = upmillsecond - currentMS;
                                            // Movement is summed across all moves, so a drag that
                                            // wanders back to its start point still counts as a
                                            // drag.
                                            if (moveX < 20 && moveY < 20) {//移动点坐标不明显的距离差，认为是点击事件
                                                switchOptionViewShowStatus();
                                            }
                                            // Setting both sums to the threshold makes any later
                                            // up event that has no new down fail the tap test.
                                            moveX = 20;
                                            moveY = 20;
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event's getX and getY against the view's rectangle in window coordinates from
     * getLocationInWindow. The bounds are exclusive, so a touch exactly on an edge counts as
     * outside. A null view is never hit.
     */
    private boolean isClickEt(View view, MotionEvent ev) {
        if (view != null) {
            int[] local = {0, 0};
            view.getLocationInWindow(local);//获取到按钮左上点的get坐标
            int left = local[0];//左侧坐标即X
            int top = local[1];//上侧坐标即Y
            int bootom = top + view.getHeight();
            int right = left + view.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bootom) {//判断xy坐标是否在按钮的宽高中
                return true;
            }
        }
        return false;
    }

    /**
     * Registered with CallbackManager in init. It is the channel through which outside code
     * changes the video, the tip and the error state of this layout.
     */
    private IClassroomRemoteVideoCallback mRemoteVideoCallback = new IClassroomRemoteVideoCallback() {
        @Override
        public void onUpdateTips(final CharSequence tip) {
            if (tip != null) {
                mTipContent = tip.toString();
            }

            if (tv_tips != null && tip != null) {
                //初步认为没有增加图片
                if (tv_tips.getCompoundDrawables() == null || tv_tips.getCompoundDrawables()[1] == null) {
                    setDrawableTopSize();
                    tv_tips.setTextColor(getResources().getColor(R.color.text_666));
                    int size = getResources().getDimensionPixelSize(R.dimen.x30);
                    if (!(getContext() instanceof ClassroomTableActivity)) {//不是教室大屏
                        int orientation = getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            size = getResources().getDimensionPixelSize(R.dimen.x23);
                        }
                    }
                    tv_tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
                tv_tips.setText(tip);
            }
        }

        @Override
        public void onAddRemoteView() {
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                if (mRemoteVideoView == null) {
                    final View teachervideoview = CallbackManager.getInstance().SDKManagerCallback.onGetTeacherVideoView();
                    if (teachervideoview != null) {
                        ViewParent parenttview = teachervideoview.getParent();
                        if (parenttview != null) {
                            ((ViewGroup) parenttview).removeView(teachervideoview);
                        }

                        mRemoteVideoView = teachervideoview;
                        final RelativeLayout.LayoutParams new_Layout_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                        // Landscape outside ClassroomTableActivity uses the movable group. Every
                        // other case uses this layout, where index 1 places the video right above
                        // the tip at index 0.
                        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && !(getContext() instanceof ClassroomTableActivity)) {
                            if (CallbackManager.getInstance().generalUICallback != null && CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup() != null) {
                                ViewGroup vg = CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup();
                                int size = vg.getChildCount();
                                vg.addView(mRemoteVideoView, size > 0 ? 1 : 0);//有子视图时放入1，否则放入0
                                mRemoteVideoView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mRemoteVideoView == null) {//mRemoteVideoView可能已被置空
                                            return;
                                        }
                                        mRemoteVideoView.setLayoutParams(new_Layout_params);
                                        if (mRemoteVideoView instanceof SurfaceView) {
                                            ((SurfaceView) mRemoteVideoView).setZOrderOnTop(true);
                                            ((SurfaceView) mRemoteVideoView).setZOrderMediaOverlay(true);
                                        }
                                    }
                                });
                                // Marks the landscape video icon selected so it reflects the video
                                // that was just attached.
                                CustomResUtils.setIconSelected(tv_video, true, null);
                            }
                        } else {
                            addView(mRemoteVideoView, 1);
                            mRemoteVideoView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRemoteVideoView != null) {//mRemoteVideoView可能已被置空
                                        mRemoteVideoView.setLayoutParams(new_Layout_params);
                                        mRemoteVideoView.setVisibility(VISIBLE);
                                    }
                                    if (mRemoteVideoView instanceof SurfaceView) {
                                        //setZOrderOnTop(boolean onTop)  其中参数onTop如果设定为真的话，则Surface所在的Window会处于其它所有Window的顶端。如果设定为假的话，则其所在的Window会在其它所有Window的下方。默认的参数值为假。
                                        //setZOrderMediaOverlay(boolean isMediaOverlay) 如果isMediaOverlay的值被设定为true的话，那么这个Surface就会被放置在了应用程序Window的上方。否则的话，这个Surface就会被放置在应用程序Window的下方，但却是处于其所在Window的上方。该方法的默认参数值是false。
                                        boolean cameraOpen = true;
                                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                                            cameraOpen = CallbackManager.getInstance().SDKManagerCallback.onGetCameraStatus();
                                        }
                                        // In portrait the surface is raised only when the camera
                                        // is reported closed or the host is
                                        // ClassroomTableActivity. Camera status defaults to open
                                        // when there is no SDK callback.
                                        if (!cameraOpen || getContext() instanceof ClassroomTableActivity) {
                                            ((SurfaceView) mRemoteVideoView).setZOrderOnTop(true);
                                            ((SurfaceView) mRemoteVideoView).setZOrderMediaOverlay(true);
                                        }
                                    }
                                }
                            });
                        }
                        // Runs right after the add, before the posted runnable; the runnable then
                        // applies params and z-order.
                        mRemoteVideoView.setVisibility(VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onRemoveRemoteView() {
            if (mRemoteVideoView != null && mRemoteVideoView.getParent() != null) {
                ((ViewGroup) mRemoteVideoView.getParent()).removeView(mRemoteVideoView);
            }
            mRemoteVideoView = null;
        }

        @Override
        public View onGetRemoteView() {
            return mRemoteVideoView;
        }

        @Override
        public void onLockScreen(boolean lock) {
            if (lock) {

                if (tv_arrow != null) {
                    tv_arrow.setVisibility(GONE);
                }
                if (tv_classroom_name != null) {
                    tv_classroom_name.setPadding(0, 0, 0, 0);
                }
            } else {
                if (tv_arrow != null) {
                    tv_arrow.setVisibility(VISIBLE);
                }
                int[] arrowSize = ViewUtils.measureView(tv_arrow);
                if (tv_classroom_name != null) {
                    tv_classroom_name.setPadding(arrowSize[0] + getResources().getDimensionPixelOffset(R.dimen.x10), 0, 0, 0);
                }
            }
        }

        @Override
        public boolean onLockStatus() {
            boolean selecter = false;
            if (tv_lock != null) {
                selecter = tv_lock.isSelected();
            }
            return selecter;
        }

        @Override
        public void onTeacherLeaveClassroom() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //老师离线
                    onRemoveRemoteView();

                    String teacherofflien = getResources().getString(R.string.teacher_off_line);
                    onUpdateTips(teacherofflien);
                }
            });
        }

        @Override
        public void onTeacherSwitchSelfCamera(final boolean isOpen) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isOpen) {
                        String closecamera = getResources().getString(R.string.teacher_not_open_camera);
                        onUpdateTips(closecamera);
                    }

                    if (mRemoteVideoView != null) {
                        mRemoteVideoView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }

        @Override
        public void onError() {
            if (tv_tips != null) {
                String currentTip = tv_tips.getText().toString().trim();
                if (!currentTip.isEmpty() && !currentTip.equals(getResources().getString(R.string.lks_icon_logo))) {
                    mTipContent = currentTip;
                }
                tv_tips.setCompoundDrawablePadding(0);
                // The configured image is used only when a size array of at least two entries and
                // a resource id other than -1 are both present. In that case the text is emptied
                // and its size set to 0, so only the image shows.
                if (ResConfig.getInstance().platformUIModel != null && ResConfig.getInstance().platformUIModel.classroomErrorAboveResSize != null
                        && ResConfig.getInstance().platformUIModel.classroomErrorAboveResSize.length >= 2 && ResConfig.getInstance().platformUIModel.classroomErrorAboveResId != -1) {
                    tv_tips.setText("");
                    tv_tips.setTextSize(0);

                    // The two entries are used directly as pixel bounds, width first and height
                    // second.
                    int width = ResConfig.getInstance().platformUIModel.classroomErrorAboveResSize[0];
                    int height = ResConfig.getInstance().platformUIModel.classroomErrorAboveResSize[1];

                    Drawable errorAboveDrawable = getResources().getDrawable(ResConfig.getInstance().platformUIModel.classroomErrorAboveResId);
                    errorAboveDrawable.setBounds(0, 0, width, height);
                    tv_tips.setCompoundDrawables(null, errorAboveDrawable, null, null);
                } else {
                    tv_tips.setCompoundDrawables(null, null, null, null);
                    tv_tips.setText(getResources().getString(R.string.lks_icon_logo));
                    tv_tips.setTextColor(getResources().getColor(R.color.color_cccccc));
                    // The fallback shows the logo glyph as text in light grey, sized from x300
                    // pixels converted to sp.
                    tv_tips.setTextSize(DensityUtil.px2sp(getResources().getDimensionPixelOffset(R.dimen.x300)));
                }
            }
        }

        @Override
        public void onRemoveError() {
            // Restores the text saved by onError. The top drawable is cleared first, so
            // onUpdateTips also restores the default icon, color and size.
            if (tv_tips != null && mTipContent != null) {
                tv_tips.setCompoundDrawables(null, null, null, null);
            }
            // If no text was ever saved, mTipContent is null and onUpdateTips ignores it, so the
            // error view stays on screen.
            onUpdateTips(mTipContent);
        }
    };
}

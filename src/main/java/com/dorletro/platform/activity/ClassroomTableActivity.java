/*
 * Tablet classroom screen: init() looks up the views, registers an interactive-status callback
 * with CallbackManager and fills two tabbed pagers, a small one (discussion, classmates) and a big
 * one (courseware, introduction). Room lifecycle events from the base activity (join success,
 * error, live start) then show or hide these areas and are forwarded to the callbacks held by
 * CallbackManager. The student's own video is moved into a fixed local window, and the small tabs
 * are re-anchored under it. A shared keyboard listener shifts the course area up while the
 * keyboard is open. A lazily inflated error overlay hides the control buttons until it is removed.
 */
package com.dorletro.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.base.BaseActivity;
import com.dorletro.platform.adapter.ClassroomTabletBigViewpagerAdapter;
import com.dorletro.platform.adapter.ClassroomTabletSmallViewpagerAdapter;
import com.dorletro.platform.dialog.ExitClassroomTipDialog;
import com.dorletro.platform.fragment.ClassmateFragment;
import com.dorletro.platform.fragment.CoursewareFragment;
import com.dorletro.platform.fragment.DiscussFragment;
import com.dorletro.platform.fragment.IntroductionFragment;
import com.dorletro.platform.listener.ClassroomUserClickListener;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.ClassroomInteractiveStatusCallback;
import com.dorletro.platform.view.ControlScrollViewPager;
import com.dorletro.platform.view.MoveWindowView;
import com.dorletro.platform.view.RemoteVideoRelativeLayout;
import com.dorletro.platform.view.SendMessageLinearLayout;
import com.dorletro.platform.view.SlidingTabLayout;
import com.dorletro.platform.view.UnicodeTextView;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ClassroomTableActivity extends BaseActivity {

    RemoteVideoRelativeLayout mRemoteVideoRelativeLayout;
    TextView tv_classroom_name;
    SlidingTabLayout tabLayout_small;
    ControlScrollViewPager vp_small;
    ControlScrollViewPager vp_big;
    SlidingTabLayout tabLayout_big;
    UnicodeTextView tv_microphone;
    UnicodeTextView tv_handup;
    UnicodeTextView tv_menu;
    MoveWindowView rl_local_video;
    RelativeLayout rl_parent;

    /**
     * Video view currently hosted in rl_local_video; null when no local video is shown, which
     * onRemoveLocalView checks before detaching.
     */
    private View mLocalView;
    LinearLayout ll_right_parent;
    private ClassroomTabletSmallViewpagerAdapter mClassroomTabletSmallViewpagerAdapter;
    private ClassroomTabletBigViewpagerAdapter mClassroomTabletBigViewpagerAdapter;
    /**
     * Built lazily by getFragmentListForSmallViewpager; callers cast by index, so the order
     * discussion then classmates must be kept.
     */
    private List<Fragment> mSmallFragmentList;
    /**
     * Built lazily by getFragmentListForBigViewpager; getFragment(0) is cast to
     * CoursewareFragment, so courseware must stay at index 0.
     */
    private List<Fragment> mBigFragmentList;
    private CoursewareFragment mCoursewareFragment;
    private ClassmateFragment mClassmateFragment;
    private DiscussFragment mDiscussFragment;
    private IntroductionFragment mIntroductionFragment;
    private LinearLayout ll_error_view;
    private Button btn_refresh;
    private TextView tv_error_info;
    private ClassroomInteractiveStatusCallback mInteractiveStatusCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_table;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mRemoteVideoRelativeLayout = (RemoteVideoRelativeLayout) findViewById(R.id.relativeLayout);
        tv_classroom_name = (TextView) findViewById(R.id.tv_classroom_name);
        tabLayout_small = (SlidingTabLayout) findViewById(R.id.tabLayout_small);
        vp_small = (ControlScrollViewPager) findViewById(R.id.vp_small);
        vp_big = (ControlScrollViewPager) findViewById(R.id.vp_big);
        ll_right_parent = (LinearLayout) findViewById(R.id.ll_right_parent);
        tabLayout_big = (SlidingTabLayout) findViewById(R.id.tabLayout_big);
        tv_microphone = (UnicodeTextView) findViewById(R.id.tv_microphone);
        tv_handup = (UnicodeTextView) findViewById(R.id.tv_handup);
        tv_menu = (UnicodeTextView) findViewById(R.id.tv_menu);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_local_video = (MoveWindowView) findViewById(R.id.rl_local_video);

        tv_menu.setOnClickListener(ClassroomUserClickListener.getInstance());
        tv_microphone.setOnClickListener(ClassroomUserClickListener.getInstance());
        tv_handup.setOnClickListener(ClassroomUserClickListener.getInstance());

        // The callback gets the hand-up, microphone and name views so status updates arriving
        // through CallbackManager can change them directly.
        mInteractiveStatusCallback = new ClassroomInteractiveStatusCallback(tv_handup, tv_microphone, tv_classroom_name);
        CallbackManager.getInstance().setCallback(mInteractiveStatusCallback);

        mClassroomTabletSmallViewpagerAdapter = new ClassroomTabletSmallViewpagerAdapter(getSupportFragmentManager(), this, getFragmentListForSmallViewpager());
        vp_small.setAdapter(mClassroomTabletSmallViewpagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments of this pager created while the
        // other tab is shown.
        vp_small.setOffscreenPageLimit(2);
        tabLayout_small.setViewPager(vp_small);

        mClassroomTabletBigViewpagerAdapter = new ClassroomTabletBigViewpagerAdapter(getSupportFragmentManager(), this, getFragmentListForBigViewpager());
        vp_big.setAdapter(mClassroomTabletBigViewpagerAdapter);
        vp_big.setOffscreenPageLimit(2);
        tabLayout_big.setViewPager(vp_big);
        // On this layout the local video window stays fixed instead of being draggable.
        rl_local_video.setCanMove(false);
        super.init();
        // mIntroductionFragment is non-null here because getFragmentListForBigViewpager ran on the
        // adapter line above; the model is passed only after super.init() has run.
        mIntroductionFragment.setClassroomEnterModel(mClassroomEnterModel);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The fragment exists only after init() built the small list; the same listener is simply
        // set again on each focus gain.
        if (hasFocus && mDiscussFragment != null) {
            mDiscussFragment.setOnKeyboardHeightChangeListener(mOnKeyboardHeightChangeListener);
        }
    }

    @Override
    public void onJoinRoomSuccess() {//显示讨论、同学区域
        super.onJoinRoomSuccess();
        tabLayout_big.setVisibility(View.VISIBLE);
        tabLayout_small.setVisibility(View.VISIBLE);
        ((DiscussFragment) getFragmentListForSmallViewpager().get(0)).setViewVisibility(View.VISIBLE);
        ((ClassmateFragment) getFragmentListForSmallViewpager().get(1)).setViewVisibility(View.VISIBLE);
        if (CallbackManager.getInstance().remoteVideoCallback != null) {
            CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(getResources().getString(R.string.class_did_not_start));
        }
        ((CoursewareFragment) getFragment(0)).resetTips();
    }

    @Override
    public void onError(int errorCode, int subCode, String error, boolean hidenBigButton) {
        if (CallbackManager.getInstance().remoteVideoCallback != null) {
            CallbackManager.getInstance().remoteVideoCallback.onError();
        }
        // The big tabs are switched back to the first page (courseware) before both tab bars are
        // hidden.
        tabLayout_big.setCurrentTab(0);
        tabLayout_big.setVisibility(View.GONE);
        tabLayout_small.setVisibility(View.GONE);
        // Null checks cover an error arriving before init() has built the fragment lists.
        if (mDiscussFragment != null) {
            mDiscussFragment.setViewVisibility(View.GONE);
        }
        if (mClassmateFragment != null) {
            mClassmateFragment.setViewVisibility(View.GONE);
        }
        if (CallbackManager.getInstance().courseCallback != null) {
            CallbackManager.getInstance().courseCallback.onError(errorCode, roomErrorMessage(errorCode, subCode, error), hidenBigButton);
        }
    }

    @Override
    public void onLiveStart() {//上课状态，显示课件
        super.onLiveStart();
        if (CallbackManager.getInstance().courseCallback != null) {
            CallbackManager.getInstance().courseCallback.onAddCoursewareView();
            // The ad-hiding action carries no payload; both calls are skipped when no course
            // callback is registered.
            CallbackManager.getInstance().courseCallback.onAction(PlatformActionEnum.HIND_AD, null);
        }
    }

    @Override
    public void onAddLocalView() {
        // The video view comes from the SDK callback; if it is null the method returns and the
        // current layout is left unchanged.
        View localVideoView = mIClassroomSDKManagerCallback.onGetStudentVideoView();
        if (localVideoView == null) {
            return;
        }
        mLocalView = localVideoView;
        // A View can have only one parent, so it is detached first; addView would otherwise throw
        // IllegalStateException.
        parentRemoveView(mLocalView);
        //把视频加到本地窗口，并设置约束

        rl_local_video.addView(mLocalView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl_local_video.setVisibility(View.VISIBLE);

        // The small tabs are anchored below the local window; onRemoveLocalView moves them back
        // below videoCourseViewGroup.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout_small.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_local_video);
        tabLayout_small.setLayoutParams(layoutParams);
        // Posted so it runs after the view is attached. The keyboard listener only adjusts margins
        // while rl_local_video is visible, so a height recorded earlier is replayed now that it
        // is. For platform type 101 the whole decor view is also laid out again.
        mLocalView.post(new Runnable() {
            @Override
            public void run() {
                if (mIsShowKeyboard) {
                    mOnKeyboardHeightChangeListener.onKeyboardHeightChanged(mKeyboardHeight, 2);
                }
                if (mIClassroomSDKManagerCallback != null && mIClassroomSDKManagerCallback.onGetPlatformType() == 101) {
                    ((Activity) getContext()).getWindow().getDecorView().requestLayout();
                }
            }
        });
    }

    @Override
    public void onRemoveLocalView() {
        Logger.log("onRemoveLocalView THREAD = " + Thread.currentThread().getName());
        if (mLocalView != null) {
            rl_local_video.removeView(mLocalView);
            if (mIsShowKeyboard) {
                // Reporting height 0 while the window is still visible resets the course area
                // margin to zero and clears mIsShowKeyboard before the window is hidden.
                mOnKeyboardHeightChangeListener.onKeyboardHeightChanged(0, 2);
            }
            mLocalView = null;
            rl_local_video.setVisibility(View.GONE);
        }
        // Runs even when no local view was present, so the small tabs always end up below the
        // course area.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout_small.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.videoCourseViewGroup);
        tabLayout_small.setLayoutParams(layoutParams);
    }

    @Override
    public void onAddViewAtLast(View view) {
        // Only views without a parent are taken. Each one is shrunk to 1x1 pixel and aligned with
        // the bottom of rl_left, so it stays attached but takes up almost no space.
        if (rl_parent != null && view != null && view.getParent() == null) {
            rl_parent.addView(view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = 1;
            layoutParams.height = 1;
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_left);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public Fragment getFragment(int currentItem) {
        // Valid indices are 0 (courseware) and 1 (introduction); any other index throws, and
        // calling this before init() fails because the list is still null.
        return mBigFragmentList.get(currentItem);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {//平板不做旋转
        Logger.log("ClassroomTableActivity setRequestedOrientation requestedOrientation = " + requestedOrientation);
    }

    @Override
    public void onSwitchScreenDirection() {

    }

    @Override
    public void onLockScreen(boolean isLockScreen) {

    }

    @Override
    public void onAddErrorViewAtLast(String errorInfo) {
        // The overlay is inflated once and reused; its refresh button asks the SDK callback to
        // leave and rejoin the room.
        if (ll_error_view == null) {
            View errorView = LayoutInflater.from(this).inflate(R.layout.layout_error_view_full, null);
            ll_error_view = (LinearLayout) errorView.findViewById(R.id.ll_error_view);
            btn_refresh = (Button) errorView.findViewById(R.id.btn_refresh);
            tv_error_info = (TextView) errorView.findViewById(R.id.tv_error_info);
            btn_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIClassroomSDKManagerCallback != null)
                        mIClassroomSDKManagerCallback.onLeaveAndJoinRoom();
                }
            });
        }
        // It is added only while detached, at index 1, above the child at index 0 and below any
        // later children; repeated calls just update the text.
        if (ll_error_view.getParent() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl_parent.addView(ll_error_view, 1, layoutParams);
        }
        ll_error_view.setVisibility(View.VISIBLE);
        tv_error_info.setText(errorInfo);
        // The control buttons stay hidden until onRemoveErrorViewAtLast shows them again.
        tv_handup.setVisibility(View.GONE);
        tv_microphone.setVisibility(View.GONE);
        tv_menu.setVisibility(View.GONE);
    }

    @Override
    public void onRemoveErrorViewAtLast() {
        // Removal happens only when the overlay's parent has rl_parent's id; the buttons are shown
        // again in every case.
        if (ll_error_view != null && ll_error_view.getParent() != null && ((RelativeLayout) ll_error_view.getParent()).getId() == rl_parent.getId()) {
            rl_parent.removeView(ll_error_view);
        }
        tv_handup.setVisibility(View.VISIBLE);
        tv_microphone.setVisibility(View.VISIBLE);
        tv_menu.setVisibility(View.VISIBLE);
    }

    @Override
    public ViewGroup onGetMoveVideoViewGroup() {
        return rl_local_video;
    }

    @Override
    public ViewGroup onGetRemoteVideoViewGroup() {
        return mRemoteVideoRelativeLayout;
    }

    @Override
    public ViewGroup onGetCourseSwitchViewGroup() {
        // Looked up on each call rather than cached in a field.
        return (ViewGroup) findViewById(R.id.videoCourseViewGroup);
    }

    /**
     * The first call creates both fragments and stores them in their fields; later calls return
     * the same list, so fragment identity is stable.
     */
    public List<Fragment> getFragmentListForSmallViewpager() {
        if (mSmallFragmentList == null) {
            mDiscussFragment = new DiscussFragment();
            mClassmateFragment = new ClassmateFragment();
            mSmallFragmentList = new ArrayList<>();
            mSmallFragmentList.add(mDiscussFragment);
            mSmallFragmentList.add(mClassmateFragment);
        }
        return mSmallFragmentList;
    }

    public List<Fragment> getFragmentListForBigViewpager() {
        if (mBigFragmentList == null) {
            mCoursewareFragment = new CoursewareFragment();
            mIntroductionFragment = new IntroductionFragment();
            mBigFragmentList = new ArrayList<>();
            mBigFragmentList.add(mCoursewareFragment);
            mBigFragmentList.add(mIntroductionFragment);
        }
        return mBigFragmentList;
    }

    /**
     * Last reported keyboard height, replayed by onAddLocalView when the local window appears.
     */
    private int mKeyboardHeight;
    /**
     * The width argument is ignored. When the keyboard height is positive and the local window is
     * visible, videoCourseViewGroup gets a negative top margin equal to the discussion input
     * height plus the y80 dimension, pulling it up. With an input height of 100 px and y80
     * resolving to 80 px, the top margin becomes -180. A height of 0 restores a zero margin.
     */
    private SendMessageLinearLayout.OnKeyboardHeightChangeListener mOnKeyboardHeightChangeListener = new SendMessageLinearLayout.OnKeyboardHeightChangeListener() {
        @Override
        public void onKeyboardHeightChanged(int height, int width) {
            mKeyboardHeight = height;
            mIsShowKeyboard = height > 0;
            if (rl_local_video != null && rl_local_video.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.videoCourseViewGroup).getLayoutParams();
                if (height > 0) {
                    // mDiscussFragment must already exist here; it is created in init() before the
                    // listener is attached.
                    layoutParams.setMargins(0, -(mDiscussFragment.getEditHeight() + getResources().getDimensionPixelOffset(com.dorletro.platform.R.dimen.y80)), 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                findViewById(R.id.videoCourseViewGroup).setLayoutParams(layoutParams);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // While the class is live, a confirmation dialog is shown instead of leaving; otherwise
        // the room is left at once. The SDK callback is not null-checked on this path.
        if (mIClassroomSDKManagerCallback.onGetLiveStatus()) {
            initExitClassroomTipDialog();
            mExitClassroomTipDialog.show(getSupportFragmentManager());
        } else {
            mIClassroomSDKManagerCallback.onLeaveRoom();
        }
    }

    /**
     * Set by the keyboard listener and read when the local video is added or removed.
     */
    private boolean mIsShowKeyboard = false;
    private ExitClassroomTipDialog mExitClassroomTipDialog;

    /**
     * The dialog is created on the first back press during a live class and reused afterwards.
     */
    private void initExitClassroomTipDialog() {
        if (mExitClassroomTipDialog == null) {
            mExitClassroomTipDialog = new ExitClassroomTipDialog(this);
        }
    }
}

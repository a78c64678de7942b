/*
 * Runs the phone classroom screen. init binds the views, builds the four pages once through
 * getFragmentList, wires them to the pager and tabs, and then runs the base setup. The base class
 * and the classroom SDK then drive the screen through callbacks: joining shows the tabs and the
 * chat and classmate pages, and an error hides them and returns to courseware. The SDK also asks
 * for the view groups that hold the local, remote and switchable video. Full-screen error views
 * and 1x1 helper views go on top in rl_parent, and back first turns landscape upright, then asks
 * before leaving a live class.
 */
package com.dorletro.platform.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.dorletro.platform.dialog.ExitClassroomTipDialog;
import com.dorletro.platform.fragment.ClassmateFragment;
import com.dorletro.platform.fragment.CoursewareFragment;
import com.dorletro.platform.fragment.DiscussFragment;
import com.dorletro.platform.fragment.IntroductionFragment;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.view.ControlScrollViewPager;
import com.dorletro.platform.view.MoveWindowView;
import com.dorletro.platform.view.RemoteVideoRelativeLayout;
import com.dorletro.platform.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone classroom screen. The remote (teacher) video sits on top with its own controls
 * (RemoteVideoRelativeLayout); one pager below holds courseware, introduction, discussion and
 * classmates, in that order. The screen may turn to landscape once the class is live.
 */
public class ClassroomActivity extends BaseActivity {
    /** page indexes of the pager; DiscussFragment looks up the classmates page by index */
    public static final int TAB_COURSEWARE = 0;
    public static final int TAB_INTRODUCTION = 1;
    public static final int TAB_DISCUSS = 2;
    public static final int TAB_CLASSMATE = 3;

    /**
     * Set in init by findViewById and null before it runs.
     */
    RemoteVideoRelativeLayout mRemoteVideoRelativeLayout;
    SlidingTabLayout tabLayout;
    ControlScrollViewPager viewPager;
    MoveWindowView rl_local_video;
    RelativeLayout rl_parent;

    /**
     * The local video view currently inside rl_local_video, kept so onRemoveLocalView can take out
     * just that view.
     */
    private View mLocalView;
    private List<Fragment> mFragmentList;
    private CoursewareFragment mCoursewareFragment;
    private IntroductionFragment mIntroductionFragment;
    private DiscussFragment mDiscussFragment;
    private ClassmateFragment mClassmateFragment;
    private ClassroomTabletBigViewpagerAdapter mViewpagerAdapter;
    private LinearLayout ll_error_view;
    private Button btn_refresh;
    private TextView tv_error_info;
    /**
     * Made on the first back press during a live class and reused after that.
     */
    private ExitClassroomTipDialog mExitClassroomTipDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom;
    }

    @Override
    public void init() {
        mRemoteVideoRelativeLayout = (RemoteVideoRelativeLayout) findViewById(R.id.relativeLayout);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ControlScrollViewPager) findViewById(R.id.viewPager);
        rl_local_video = (MoveWindowView) findViewById(R.id.rl_local_video);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);

        // getFragmentList also fills mFragmentList and the fragment fields, so the size read two
        // lines down and the later call on mIntroductionFragment rely on this call coming first.
        mViewpagerAdapter = new ClassroomTabletBigViewpagerAdapter(getSupportFragmentManager(), this, getFragmentList());
        viewPager.setAdapter(mViewpagerAdapter);
        // All four pages stay alive, so the chat and classmate lists keep receiving updates.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        tabLayout.setViewPager(viewPager);
        // Each page change is passed to onTabPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabPageSelected(position);
            }
        });
        // The base setup runs only once the pager, tabs and fragments exist.
        super.init();
        // Done after the base setup; hands the introduction page the enter model held by the base
        // class.
        mIntroductionFragment.setClassroomEnterModel(mClassroomEnterModel);
    }

    /**
     * Built lazily once; the order is the pager's page order (see the TAB_ constants).
     */
    public List<Fragment> getFragmentList() {
        if (mFragmentList == null) {
            mCoursewareFragment = new CoursewareFragment();
            mIntroductionFragment = new IntroductionFragment();
            mDiscussFragment = new DiscussFragment();
            mClassmateFragment = new ClassmateFragment();
            mFragmentList = new ArrayList<>();
            mFragmentList.add(mCoursewareFragment);
            mFragmentList.add(mIntroductionFragment);
            mFragmentList.add(mDiscussFragment);
            mFragmentList.add(mClassmateFragment);
        }
        return mFragmentList;
    }

    @Override
    public Fragment getFragment(int currentItem) {
        // Indexes follow the TAB_ constants, so 2 gives the DiscussFragment; an index outside 0 to
        // 3 throws.
        return getFragmentList().get(currentItem);
    }

    @Override
    public int onGetCurrentTab() {
        // Before init has found the pager, this reports the courseware page, 0.
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    @Override
    public void onJoinRoomSuccess() {
        super.onJoinRoomSuccess();
        // The tabs and the chat and classmate pages are shown only once the room is joined;
        // onError hides the pages again.
        tabLayout.setVisibility(View.VISIBLE);
        mDiscussFragment.setViewVisibility(View.VISIBLE);
        mClassmateFragment.setViewVisibility(View.VISIBLE);
        if (CallbackManager.getInstance().remoteVideoCallback != null) {
            // The remote video layer, if one is registered, gets the class-not-started text.
            CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(getResources().getString(R.string.class_did_not_start));
        }
        mCoursewareFragment.resetTips();
    }

    @Override
    public void onError(int errorCode, int subCode, String error, boolean hidenBigButton) {
        if (CallbackManager.getInstance().remoteVideoCallback != null) {
            CallbackManager.getInstance().remoteVideoCallback.onError();
        }
        // Back to the courseware page, which shows the error.
        viewPager.setCurrentItem(TAB_COURSEWARE);
        // The null checks let this run even if the fragments were never built.
        if (mDiscussFragment != null) {
            mDiscussFragment.setViewVisibility(View.GONE);
        }
        if (mClassmateFragment != null) {
            mClassmateFragment.setViewVisibility(View.GONE);
        }
        if (CallbackManager.getInstance().courseCallback != null) {
            // The courseware callback gets the message that roomErrorMessage builds from all three
            // error parts, plus whether to hide the large button.
            CallbackManager.getInstance().courseCallback.onError(errorCode, roomErrorMessage(errorCode, subCode, error), hidenBigButton);
        }
    }

    @Override
    public void onLiveStart() {
        super.onLiveStart();
        if (CallbackManager.getInstance().courseCallback != null) {
            // Once the class is live, the courseware callback adds its view and gets the HIND_AD
            // action with no payload.
            CallbackManager.getInstance().courseCallback.onAddCoursewareView();
            CallbackManager.getInstance().courseCallback.onAction(PlatformActionEnum.HIND_AD, null);
        }
    }

    @Override
    public void onAddLocalView() {
        // A missing callback or a null student view leaves the local window as it was.
        if (mIClassroomSDKManagerCallback == null) {
            return;
        }
        View localVideoView = mIClassroomSDKManagerCallback.onGetStudentVideoView();
        if (localVideoView == null) {
            return;
        }
        mLocalView = localVideoView;
        // A view can have only one parent, so it is taken off any previous one before being added.
        parentRemoveView(mLocalView);
        // Index 0 places the video below the other children of the movable window, and the params
        // make it fill the window.
        rl_local_video.addView(mLocalView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl_local_video.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRemoveLocalView() {
        if (mLocalView != null) {
            rl_local_video.removeView(mLocalView);
            mLocalView = null;
        }
        // Hidden even when no view was added.
        rl_local_video.setVisibility(View.GONE);
    }

    @Override
    public void onAddViewAtLast(View view) {
        // Kept attached at 1x1 px so views that must stay in the window (e.g. a hidden player)
        // keep working.
        if (rl_parent != null && view != null && view.getParent() == null) {
            // Only parentless views are added. addView then gives the view RelativeLayout params,
            // which makes the cast below hold.
            rl_parent.addView(view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = 1;
            layoutParams.height = 1;
            // Pinned to the bottom edge of rl_parent.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onSwitchScreenDirection() {
        // Toggles: portrait asks for landscape and anything else asks for portrait. Sensor
        // landscape lets either landscape side follow the device.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onAddErrorViewAtLast(String errorInfo) {
        // Inflated once without a parent and then reused; its refresh button leaves and rejoins
        // the room through the SDK callback.
        if (ll_error_view == null) {
            View errorView = LayoutInflater.from(this).inflate(R.layout.layout_error_view_full, null);
            ll_error_view = (LinearLayout) errorView.findViewById(R.id.ll_error_view);
            btn_refresh = (Button) errorView.findViewById(R.id.btn_refresh);
            tv_error_info = (TextView) errorView.findViewById(R.id.tv_error_info);
            btn_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIClassroomSDKManagerCallback != null) {
                        mIClassroomSDKManagerCallback.onLeaveAndJoinRoom();
                    }
                }
            });
        }
        // Added to rl_parent only when detached, so repeated errors just update the text of the
        // one view.
        if (ll_error_view.getParent() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl_parent.addView(ll_error_view, layoutParams);
        }
        ll_error_view.setVisibility(View.VISIBLE);
        tv_error_info.setText(errorInfo);
    }

    @Override
    public void onRemoveErrorViewAtLast() {
        // Removed only while its parent is the view with rl_parent's id.
        if (ll_error_view != null && ll_error_view.getParent() != null && ((ViewGroup) ll_error_view.getParent()).getId() == rl_parent.getId()) {
            rl_parent.removeView(ll_error_view);
        }
    }

    @Override
    public ViewGroup onGetMoveVideoViewGroup() {
        // The movable window is where the SDK puts the student's own video.
        return rl_local_video;
    }

    @Override
    public ViewGroup onGetRemoteVideoViewGroup() {
        return mRemoteVideoRelativeLayout;
    }

    @Override
    public ViewGroup onGetCourseSwitchViewGroup() {
        // Looked up on each call rather than kept in a field.
        return (ViewGroup) findViewById(R.id.videoCourseViewGroup);
    }

    @Override
    public void onBackPressed() {
        // Without the SDK callback, back behaves as usual.
        if (mIClassroomSDKManagerCallback == null) {
            super.onBackPressed();
            return;
        }
        // In landscape, back first turns the screen upright.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // During a live class, leaving goes through the confirm dialog; otherwise the room is left
        // straight away.
        if (mIClassroomSDKManagerCallback.onGetLiveStatus()) {
            if (mExitClassroomTipDialog == null) {
                mExitClassroomTipDialog = new ExitClassroomTipDialog(this);
            }
            mExitClassroomTipDialog.show(getSupportFragmentManager());
        } else {
            mIClassroomSDKManagerCallback.onLeaveRoom();
        }
    }
}

/*
 * Courseware page that forwards each courseware callback to its CoursewareRelativeLayout. init
 * finds the layout and registers the fragment with CallbackManager, and onDestroy unregisters it.
 * Callbacks can arrive before init has found the layout, so each first checks it for null and
 * otherwise does nothing. Inserted audio goes to the hosting BaseActivity instead, and screen
 * share fetches its video view from the SDK manager.
 */
package com.dorletro.platform.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.base.BaseActivity;
import com.dorletro.platform.callback.IClassroomCourseCallback;
import com.dorletro.platform.fragment.base.BaseFragment;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.view.CoursewareRelativeLayout;
import com.dorletro.platform.view.PenOptionLinearLayout;

/**
 * Courseware page of the classroom: hosts CoursewareRelativeLayout and answers the SDK managers'
 * courseware callbacks with it.
 */
public class CoursewareFragment extends BaseFragment implements IClassroomCourseCallback {
    /**
     * Null until init; handed out by onGetCourseViewGroup.
     */
    private RelativeLayout rl_parent;
    private CoursewareRelativeLayout mCoursewareRelativeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_courseware;
    }

    @Override
    public void init() {
        rl_parent = (RelativeLayout) mView.findViewById(R.id.rl_parent);
        mCoursewareRelativeLayout = (CoursewareRelativeLayout) mView.findViewById(R.id.coursewareRelativeLayout);
        // Registered after both lookups, so a callback reaching this fragment through
        // CallbackManager does not find them unset.
        CallbackManager.getInstance().setCallback(this);
    }

    /**
     * Puts the waiting tips back, e.g. after the room was joined.
     */
    public void resetTips() {
        if (mCoursewareRelativeLayout != null) {
            mCoursewareRelativeLayout.resetTips();
        }
    }

    @Override
    public void onAddCoursewareView() {
        if (mCoursewareRelativeLayout != null) {
            mCoursewareRelativeLayout.addCoursewareView();
        }
    }

    @Override
    public void onCourseLoadComplete() {
        if (mCoursewareRelativeLayout != null) {
            mCoursewareRelativeLayout.onCoursewareLoadFinish();
        }
    }

    @Override
    public void onCoursewarePageLoadFailed() {
        if (mCoursewareRelativeLayout != null) {
            mCoursewareRelativeLayout.coursewarePageLoadFailed();
        }
    }

    @Override
    public void onError(int errorCode, String message, boolean hidenBigButton) {
        if (mCoursewareRelativeLayout != null) {
            // The layout takes a show-button flag, so the value is inverted: hidenBigButton true
            // gives false and hides the big button.
            mCoursewareRelativeLayout.setErrorTips(message, !hidenBigButton);
        }
    }

    @Override
    public void onAction(PlatformActionEnum action, Object data) {
        if (mCoursewareRelativeLayout != null) {
            mCoursewareRelativeLayout.onAction(action, data);
        }
    }

    @Override
    public void onSetPenStatus(boolean isOpen) {
        if (mCoursewareRelativeLayout != null) {
            mCoursewareRelativeLayout.setShowPenOptionView(isOpen);
        }
    }

    @Override
    public void onSetInsertAudioStatus(boolean isPlaying) {
        // Inserted audio has no view here, so the hosting activity is told instead; a host that is
        // not a BaseActivity ignores it.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onAudioPlaying(isPlaying);
        }
    }

    @Override
    public void onSetInsertMediaStatus(boolean isPlaying) {
        if (mCoursewareRelativeLayout != null) {
            mCoursewareRelativeLayout.setShowMediaView(isPlaying ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSetScreenShareStatus(boolean isShare) {
        if (mCoursewareRelativeLayout == null) {
            return;
        }
        // Example: with isShare true and an SDK manager that returns a view, that view is shown.
        // If the manager is missing or returns null, or isShare is false, the layout gets null and
        // false.
        View screenShareView = null;
        if (isShare && CallbackManager.getInstance().SDKManagerCallback != null) {
            screenShareView = CallbackManager.getInstance().SDKManagerCallback.onGetScreenShareVideoView();
        }
        mCoursewareRelativeLayout.setShowScreenShareVideoView(screenShareView, isShare && screenShareView != null);
    }

    @Override
    public boolean onGetCurrentPenOptionViewIsShow() {
        PenOptionLinearLayout penOption = onGetPenOptionLinearLayout();
        // Shown only when the pen bar exists, is attached to a parent and is VISIBLE; a detached
        // bar counts as hidden even if its visibility says VISIBLE.
        return penOption != null && penOption.getParent() != null && penOption.getVisibility() == View.VISIBLE;
    }

    @Override
    public PenOptionLinearLayout onGetPenOptionLinearLayout() {
        return mCoursewareRelativeLayout == null ? null : mCoursewareRelativeLayout.getPenOptionViw();
    }

    @Override
    public ViewGroup onGetCourseViewGroup() {
        return rl_parent;
    }

    @Override
    public View onGetCourseRelativeLayout() {
        return mCoursewareRelativeLayout;
    }

    @Override
    public void onDestroy() {
        // Cleared only if it still points here, so a newer fragment registered in the meantime
        // keeps its registration.
        if (CallbackManager.getInstance().courseCallback == this) {
            CallbackManager.getInstance().courseCallback = null;
        }
        super.onDestroy();
    }
}

/*
 * Hosts a classroom's courseware area: the courseware view from the SDK callback sits at the back,
 * and a loading/tips panel, a media view, a screen-share video view, a pen toolbar, a like
 * animation and an ad pager are stacked above it on demand. Visibility is coordinated through
 * CallbackManager's SDK, UI and course callbacks, so showing one layer often hides or restores
 * another (screen share hides courseware and pen toolbar, hiding it restores them). The whole
 * layout is moved between parent groups for orientation changes and for swapping with the small
 * video slot. When the parent is videoCourseViewGroup, a quick tap swaps the layout with the
 * remote video group.
 */
package com.dorletro.platform.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.adapter.RecyclingPagerAdapter;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.manager.ImageLoadManager;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.model.PlatformUIModel;
import com.dorletro.platform.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platform.platform.bokecc.BokeCCManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;

import java.util.List;

/**
 * 课件代来显示
 */
public class CoursewareRelativeLayout extends RelativeLayout implements View.OnClickListener
{
    /**
     * Media view from SDKManagerCallback.onGetMediaView; fetched lazily, attached on top at full
     * size, and cleared to null when hidden so the next show fetches it again.
     */
    private View mMediaView;
    /**
     * Screen-share video currently attached; null when none. It doubles as the duplicate check in
     * showScreenShareVideoView.
     */
    private View mScreenShareVideoView;

    /**
     * Root of the inflated loading/tips panel. It is removed on load success but kept in this
     * field, so error and failure paths can re-add it.
     */
    private LinearLayout mCoursewareLoadingView;
    private ImageView    iv_tips_icon;
    private LikeView mLikeView;
    /**
     * Stub for the refresh button; it can be inflated only once, so initBtnRefresh guards on
     * btn_refresh.
     */
    private ViewStub mViewStub;
    private Button btn_refresh;

    private TextView     tv_tips;
    private AutoScrollViewPagerWithIndicator mAdViewPager;
    public  PenOptionLinearLayout            mPenOptionLinearLayout;
    /**
     * Orientation params for the pen toolbar, built once in ClassroomActivity by showPenOptionView
     * and handed to the toolbar.
     */
    private SwitchScreenOrientationParamsModel mPenSwitchScreenOrientationParams;
    /**
     * Portrait and landscape parents, layout params and child indexes that
     * setSwitchScreenOrientation uses to move this whole layout.
     */
    private SwitchScreenOrientationParamsModel mSwitchScreenOrientationParams;
    /**
     * Courseware view from the SDK; once set, addCoursewareView does nothing more, and
     * getCoursewareIndex places overlays right after it.
     */
    private View mCoursewareView;

    public CoursewareRelativeLayout(Context context)
    {
        this(context, null);
    }

    public CoursewareRelativeLayout(Context context, AttributeSet attrs)
    {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public CoursewareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init()
    {
        // Inflating with this as root attaches the loading panel as a child at once, so
        // findViewById can locate it next.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_courseware_loading, this);
        mCoursewareLoadingView = (LinearLayout) findViewById(R.id.ll_courseware_loading);
        iv_tips_icon = (ImageView) mCoursewareLoadingView.findViewById(R.id.iv_tips_icon);

        tv_tips = (TextView) mCoursewareLoadingView.findViewById(R.id.tv_tips);

        // Registers this as its own click listener; onClick is empty, so the effect is only that
        // the layout is clickable.
        setOnClickListener(this);

        // The built-in loading layout is kept unless a custom wait image is configured, in which
        // case resetTips applies that image and its size.
        if(ResConfig.getInstance().platformUIModel != null && -1 != ResConfig.getInstance().platformUIModel.waitCoursewareLoadResId) {
            resetTips();
        }
    }

    /**
     * Attaches the SDK courseware view once. If no SDK callback exists or it returns null, nothing
     * is added and a later call can try again.
     */
    public void addCoursewareView() {
        if (null != mCoursewareView) {
            return;
        }

        if (null != CallbackManager.getInstance().SDKManagerCallback) {
            mCoursewareView = CallbackManager.getInstance().SDKManagerCallback.onGetCoursewareView();
        }

        if (null == mCoursewareView) {
            return;
        }

        // Index 0 puts the courseware behind every child added so far, such as the loading panel.
        addView(mCoursewareView, 0);

        // The params come from addView without explicit params, so they are this RelativeLayout's
        // own type and the cast holds. They are rewritten to fill and center, one message-loop
        // turn after the view is added.
        mCoursewareView.post(new Runnable() {
            @Override
            public void run() {
                LayoutParams lp = (LayoutParams) mCoursewareView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.addRule(CENTER_IN_PARENT);

                mCoursewareView.setLayoutParams(lp);
            }
        });

        // Only after the view is attached is the SDK asked to restore its drawing history, and
        // then the UI is told the view exists.
        if (null != CallbackManager.getInstance().SDKManagerCallback) {
            CallbackManager.getInstance().SDKManagerCallback.onInitCoursewareViewHistory();
        }

        if (null != CallbackManager.getInstance().generalUICallback) {
            CallbackManager.getInstance().generalUICallback.onCoursewareViewAdded();
        }
    }

    /**
     * Routes to show or hide; on hide the view argument is ignored.
     */
    public void setShowScreenShareVideoView(View view, boolean isShow) {
        if (isShow) {
            showScreenShareVideoView(view);
        } else {
            hiddenScreenShareVideoView();
        }
    }

    /**
     * A null view, or the same view already shown (matched by hashCode), is ignored. Nothing
     * happens without an SDK callback.
     */
    private void showScreenShareVideoView(final View view) {
        if (null == view || (null != mScreenShareVideoView && mScreenShareVideoView.hashCode() == view.hashCode())) {
            return;
        }

        if (null != CallbackManager.getInstance().SDKManagerCallback) {
            // Inserts below the topmost child, or below the top two when a media view is attached,
            // which keeps media above the share video. Example: 4 children with a media view gives
            // index 2.
            int index = getChildCount() - 1;

            if (null != mMediaView) {
                index -= 1;
            }

            mScreenShareVideoView = view;

            RelativeLayout.LayoutParams lp = null;
            // Platform type 106 gets a wrap-content height, centered vertically; every other type
            // fills the layout.
            if(CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == 106){
                lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }else {
                lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lp.addRule(CENTER_IN_PARENT);
            addView(mScreenShareVideoView, index, lp);
            Logger.d("mScreenShareVideoView = " + mScreenShareVideoView.getVisibility() + " visili = " + View.VISIBLE);
            // Runs after the add. In portrait a SurfaceView is lifted into the top z-order so it
            // draws over other surfaces. This needs getContext() to be an Activity, because a
            // zero-size result triggers a relayout through its window's decor view.
            mScreenShareVideoView.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mScreenShareVideoView) {
                        if (mScreenShareVideoView instanceof SurfaceView && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                            SurfaceView mSurfaceView = (SurfaceView) mScreenShareVideoView;
                            mSurfaceView.setZOrderOnTop(true);
                            mSurfaceView.setZOrderMediaOverlay(true);
                        }

                        mScreenShareVideoView.setVisibility(View.VISIBLE);
                        Logger.d("mScreenShareVideoView post width = " + mScreenShareVideoView.getWidth() + " height = " + mScreenShareVideoView.getHeight());
                        //如果获取出来的view宽或高为0的话，让父布局重新布局
                        if (mScreenShareVideoView.getWidth() == 0 || mScreenShareVideoView.getHeight() == 0) {
                            ((Activity) getContext()).getWindow().getDecorView().requestLayout();
                            mScreenShareVideoView.requestLayout();
                        }
                    }
                }
            });

            // While sharing, the courseware and pen toolbar are hidden; hiddenScreenShareVideoView
            // shows them again.
            if (null != mCoursewareView) {
                mCoursewareView.setVisibility(View.GONE);
            }

            if (null != mPenOptionLinearLayout) {
                mPenOptionLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Safe to call when nothing is shown: it still makes the courseware and pen toolbar visible
     * again.
     */
    public void hiddenScreenShareVideoView() {
        if (null != mScreenShareVideoView) {
            mScreenShareVideoView.setVisibility(View.GONE);

            if (null != mScreenShareVideoView.getParent()) {
                removeView(mScreenShareVideoView);
            }
        }

        mScreenShareVideoView = null;

        if (null != mCoursewareView) {
            mCoursewareView.setVisibility(View.VISIBLE);
        }

        if (null != mPenOptionLinearLayout) {
            mPenOptionLinearLayout.setVisibility(View.VISIBLE);
        }

        // If drawing mode was on, the course callback is told to turn the pen back on, since the
        // toolbar was hidden during sharing.
        if (null != CallbackManager.getInstance().SDKManagerCallback && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw()
                && null != CallbackManager.getInstance().courseCallback) {
            CallbackManager.getInstance().courseCallback.onSetPenStatus(true);
        }
    }

    /**
     * 课件loading隐藏
     */
    public void onCoursewareLoadFinish() {
        // The panel is hidden immediately, but removing it is posted to run on a later turn of the
        // message loop rather than inside this call.
        if (null != mCoursewareLoadingView) {
            mCoursewareLoadingView.setVisibility(View.GONE);

            if (null != mCoursewareLoadingView.getParent()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(mCoursewareLoadingView);
                    }
                });
            }
        }
    }

    /**
     * 设置课件界面横竖切换的时候相关参数
     * @param switchScreenOrientationParams
     */
    public void setSwitchScreenOrientationParams(SwitchScreenOrientationParamsModel switchScreenOrientationParams) {
        // Must be called before setSwitchScreenOrientation; until then that method does nothing.
        this.mSwitchScreenOrientationParams = switchScreenOrientationParams;
    }

    /**
     * Moves this layout to the parent configured for the current orientation, then reports the
     * orientation to the SDK. For an undefined orientation only the report happens.
     */
    public void setSwitchScreenOrientation() {
        if (null == mSwitchScreenOrientationParams) {
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            changeViewGroupParams(mSwitchScreenOrientationParams.portraitViewGroup, mSwitchScreenOrientationParams.portraitParams, mSwitchScreenOrientationParams.portraitIndex);

            // In portrait during a screen share, the pen toolbar is removed unless the current UI
            // tab is tab 0.
            if (null != CallbackManager.getInstance().generalUICallback && null != CallbackManager.getInstance().SDKManagerCallback && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsScreenShare()
                    && CallbackManager.getInstance().generalUICallback.onGetCurrentTab() != 0) {
                hiddenPenOptionView();
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeViewGroupParams(mSwitchScreenOrientationParams.landscapeViewGroup, mSwitchScreenOrientationParams.landscapeParams, mSwitchScreenOrientationParams.landscapeIndex);

            if (null != CallbackManager.getInstance().SDKManagerCallback && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsScreenShare()) {
                // In landscape during a share, the share video is re-attached. Its z-order flags
                // are then cleared, so it no longer draws above other surfaces as it does in
                // portrait.
                View view = CallbackManager.getInstance().SDKManagerCallback.onGetScreenShareVideoView();

                if (null != view) {
                    showScreenShareVideoView(view);

                    if(view instanceof SurfaceView){
                        SurfaceView mSurfaceView = (SurfaceView) view;
                        mSurfaceView.setZOrderOnTop(false);
                        mSurfaceView.setZOrderMediaOverlay(false);
                    }
                }
            }
        }

        if (null != CallbackManager.getInstance().SDKManagerCallback) {
            CallbackManager.getInstance().SDKManagerCallback.onSwitchScreenOrientation(getResources().getConfiguration().orientation);
        }
    }

    /**
     * The toolbar is shown only when there is a parent and it is not videoCourseViewGroup (the
     * small video slot). Otherwise it is created or kept GONE.
     */
    public void setShowPenOptionView(boolean isShow) {
        if (isShow) {
            int visibility = View.GONE;

            if (getParent() != null && ((ViewGroup) getParent()).getId() != R.id.videoCourseViewGroup) {
                visibility = View.VISIBLE;
            }

            showPenOptionView(visibility);
        } else {
            hiddenPenOptionView();
        }
    }

    private void showPenOptionView(int visibility) {
        // First use in ClassroomActivity builds the toolbar's orientation params: bottom of this
        // layout at full width in portrait, left edge of the remote video group at full height in
        // landscape. Without a UI callback the params stay null and this is retried next time.
        if (getContext() instanceof ClassroomActivity && mPenSwitchScreenOrientationParams == null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(ALIGN_PARENT_LEFT);

            LayoutParams lpPort = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpPort.addRule(ALIGN_PARENT_BOTTOM);

            if (null != CallbackManager.getInstance().generalUICallback) {
                ViewGroup courseSwitchViewGroup = CallbackManager.getInstance().generalUICallback.onGetRemoteVideoViewGroup();

                mPenSwitchScreenOrientationParams = new SwitchScreenOrientationParamsModel()
                        .portraitViewGroup(this)
                        .landscapeViewGroup(courseSwitchViewGroup)
                        .landscapeParams(lp)
                        .portraitParams(lpPort)
                        .portraitIndex(getCoursewareIndex())
                        .landscapeIndex(null != courseSwitchViewGroup ? courseSwitchViewGroup.getChildCount() - 1 : 0);
            }
        }

        // The toolbar is created lazily, with its initial visibility and, in ClassroomActivity,
        // its orientation params.
        if (null == mPenOptionLinearLayout) {
            mPenOptionLinearLayout = new PenOptionLinearLayout(getContext());
            mPenOptionLinearLayout.setVisibility(visibility);

            if (getContext() instanceof ClassroomActivity) {
                mPenOptionLinearLayout.setSwitchScreenOrientationParams(mPenSwitchScreenOrientationParams);
            }
        }

        // If the toolbar is already attached only its visibility changes. Otherwise it is added at
        // the bottom, just above the courseware view, with a height of y232, or y90 in
        // ClassroomTableActivity.
        if (null != mPenOptionLinearLayout.getParent()) {
            mPenOptionLinearLayout.setVisibility(visibility);
        } else {
            int penOptionHeight = getResources().getDimensionPixelOffset(R.dimen.y232);

            if (getContext() instanceof ClassroomTableActivity) {
                penOptionHeight = getResources().getDimensionPixelOffset(R.dimen.y90);
            }

            LayoutParams lpPort = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, penOptionHeight);
            lpPort.addRule(ALIGN_PARENT_BOTTOM);

            addView(mPenOptionLinearLayout, getCoursewareIndex(), lpPort);
        }

        // In ClassroomActivity the toolbar applies its own orientation params, and the SDK is told
        // the current orientation.
        if (getContext() instanceof ClassroomActivity) {
            mPenOptionLinearLayout.setSwitchScreenOrientation();

            if (null != CallbackManager.getInstance().SDKManagerCallback) {
                CallbackManager.getInstance().SDKManagerCallback.onSwitchScreenOrientation(getResources().getConfiguration().orientation);
            }
        }

        // A hidden toolbar also turns off gesture control of the courseware document in the SDK.
        if (null != mPenOptionLinearLayout && visibility == View.GONE) {//隐藏的时候，不进行课件手势的监听
            if (null != CallbackManager.getInstance().SDKManagerCallback) {
                CallbackManager.getInstance().SDKManagerCallback.onSetDocGestureEnable(false);    //false 不允许课件控制手势视图
            }
        }
    }

    /**
     * Returns the slot just above the courseware view so overlays stack over it. Example: children
     * [courseware, loading] gives 1. Without a courseware view, or if it is not found, the result
     * is childCount - 1, e.g. 2 for 3 children.
     */
    public int getCoursewareIndex() {
        int index = getChildCount() - 1;

        if (null != mCoursewareView) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (getChildAt(i).hashCode() == mCoursewareView.hashCode()) {
                    index = i + 1;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * An attached toolbar is removed and dropped, so the next show builds a new one. A detached
     * one is only set GONE and kept.
     */
    private void hiddenPenOptionView() {
        if (null != mPenOptionLinearLayout) {
            mPenOptionLinearLayout.setVisibility(View.GONE);

            if (null != mPenOptionLinearLayout.getParent()) {
                removeView(mPenOptionLinearLayout);
                mPenOptionLinearLayout = null;
            }
        }
    }

    public PenOptionLinearLayout getPenOptionViw(){
        return mPenOptionLinearLayout;
    }

    /**
     * Does nothing if this layout has no parent yet. Parents are compared by hashCode, and a move
     * uses the supplied index and params.
     */
    private void changeViewGroupParams(ViewGroup viewGroup, ViewGroup.LayoutParams lp, int index) {
        ViewParent viewParent = getParent();
        if (null == viewGroup || null == lp || null == viewParent) {
            return;
        }

        ViewGroup vg = (ViewGroup) viewParent;

        //如果如何已经含有该视图则不添加
        if (vg.hashCode() != viewGroup.hashCode()) {
            //如果父ViewGroup 不为空则先 remove 父ViewGroup再add 当前View
            vg.removeView(this);

            viewGroup.addView(this, index, lp);
        }
    }

    /**
     * 设置课件过程中出错的提示
     * @param msg
     */
    public void setErrorTips(String msg,boolean hasRefresh) {
        // The loading panel may have been removed on success, so it is added again before its
        // params are used.
        if(mCoursewareLoadingView.getParent() == null){
            addView(mCoursewareLoadingView);
        }
        RelativeLayout.LayoutParams lp = (LayoutParams) mCoursewareLoadingView.getLayoutParams();

        // Outside ClassroomTableActivity, on API 17+ where removeRule exists, vertical centering
        // is dropped so the panel sits at the top with a y150 icon margin. resetTips reverses
        // these rules.
        if(!(getContext() instanceof ClassroomTableActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
        }
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mCoursewareLoadingView.setLayoutParams(lp);

        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) iv_tips_icon.getLayoutParams();
        int w = getResources().getDimensionPixelOffset(R.dimen.x264);
        int h = getResources().getDimensionPixelOffset(R.dimen.y190);
        int resId = R.drawable.ic_load_failed;

        // A configured error image replaces ic_load_failed, and its size overrides x264 by y190
        // only when exactly two values are given.
        PlatformUIModel platformUIModel = ResConfig.getInstance().platformUIModel;
        if(platformUIModel != null) {
            if (-1 != platformUIModel.classroomErrorCourseAreaResId) {
                resId = platformUIModel.classroomErrorCourseAreaResId;

                if (null != platformUIModel.classroomErrorCourseAreaResSize && platformUIModel.classroomErrorCourseAreaResSize.length == 2) {
                    w = platformUIModel.classroomErrorCourseAreaResSize[0];
                    h = platformUIModel.classroomErrorCourseAreaResSize[1];
                }
            }
        }

        llParams.width = w;
        llParams.height = h;
        llParams.setMargins(0,getResources().getDimensionPixelOffset(R.dimen.y150),0,0);

        iv_tips_icon.setLayoutParams(llParams);

        iv_tips_icon.setImageResource(resId);

        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tv_tips.getLayoutParams();
        tvParams.setMargins(0,getResources().getDimensionPixelOffset(R.dimen.y60),0,0);
        tv_tips.setLayoutParams(tvParams);

        // The x26 dimension is read in pixels and converted to sp, because setTextSize takes sp.
        tv_tips.setTextSize(DensityUtil.px2sp(getResources().getDimensionPixelOffset(R.dimen.x26)));
        tv_tips.setTextColor(getResources().getColor(R.color.text_666));

        tv_tips.setText(msg);

        // The refresh button is inflated on first need. Its click leaves and rejoins the room
        // through the SDK callback.
        if(hasRefresh){
            if(btn_refresh != null) {
                btn_refresh.setVisibility(View.VISIBLE);
            }else{
                initBtnRefresh();
                btn_refresh.setVisibility(View.VISIBLE);
                btn_refresh.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoggerUtils.d(getClass().getSimpleName()+".btn_refresh onclick");

                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            CallbackManager.getInstance().SDKManagerCallback.onLeaveAndJoinRoom();
                        }
                    }
                });
            }
        }else {
            if(btn_refresh != null) {
                btn_refresh.setVisibility(View.GONE);
            }
        }

        // Without a refresh option the courseware view is hidden as well; the panel is always
        // brought to the front and shown.
        if(!hasRefresh && mCoursewareView != null){
            mCoursewareView.setVisibility(GONE);
        }

        mCoursewareLoadingView.bringToFront();
        mCoursewareLoadingView.setVisibility(VISIBLE);
    }

    /**
     * ViewStub.inflate can run only once, so btn_refresh holds the inflated button and later calls
     * reuse it.
     */
    private void initBtnRefresh() {
        if(btn_refresh == null){
            mViewStub = (ViewStub) mCoursewareLoadingView.findViewById(R.id.btn_refresh);
            btn_refresh = (Button) mViewStub.inflate();
        }
    }

    /**
     * Restores the waiting state: centered panel, x230 by y202 image (or the configured wait image
     * and size), y30 text margin, x30 text in color 999, and no refresh button.
     */
    public void resetTips() {
        RelativeLayout.LayoutParams lp = (LayoutParams) mCoursewareLoadingView.getLayoutParams();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCoursewareLoadingView.setLayoutParams(lp);

        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) iv_tips_icon.getLayoutParams();
        int w = getResources().getDimensionPixelOffset(R.dimen.x230);
        int h = getResources().getDimensionPixelOffset(R.dimen.y202);
        int resId = R.drawable.ic_not_courseware;

        PlatformUIModel platformUIModel = ResConfig.getInstance().platformUIModel;
        if(platformUIModel != null) {
            if (-1 != platformUIModel.waitCoursewareLoadResId) {
                resId = platformUIModel.waitCoursewareLoadResId;

                if (null != platformUIModel.waitCoursewareLoadResSize && platformUIModel.waitCoursewareLoadResSize.length == 2) {
                    w = platformUIModel.waitCoursewareLoadResSize[0];
                    h = platformUIModel.waitCoursewareLoadResSize[1];
                }
            }
        }

        llParams.width = w;
        llParams.height = h;
        llParams.setMargins(0, 0, 0, 0);

        iv_tips_icon.setLayoutParams(llParams);

        iv_tips_icon.setImageResource(resId);

        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tv_tips.getLayoutParams();
        tvParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.y30), 0, 0);
        tv_tips.setLayoutParams(tvParams);

        tv_tips.setTextSize(DensityUtil.px2sp(getResources().getDimensionPixelOffset(R.dimen.x30)));
        tv_tips.setTextColor(getResources().getColor(R.color.text_999));

        tv_tips.setText(getResources().getString(R.string.wait_a_moment));

        if (btn_refresh != null) {
            btn_refresh.setVisibility(View.GONE);
        }
    }

    /***
     * 设置显示多媒体视图
     *
     * @param isShow
     */
    public void setShowMediaView(int isShow)
    {
        // Only View.VISIBLE shows the media view; any other value hides it. The show path calls
        // SDKManagerCallback without a null check.
        if (View.VISIBLE == isShow) {
            if (null == mMediaView) {
                mMediaView = CallbackManager.getInstance().SDKManagerCallback.onGetMediaView();
            }

            if (null != mMediaView) {
                // Added with no index, so the media view lands on top of all current children,
                // filling and centered.
                if (null == mMediaView.getParent()) {
                    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(CENTER_IN_PARENT);

                    addView(mMediaView, lp);
                }

                if (isShow != mMediaView.getVisibility()) {
                    mMediaView.setVisibility(isShow);
                }

                Logger.d("getContext = " + getContext());
                // While drawing mode is on, the pen toolbar is hidden under the media view.
                if (null != mPenOptionLinearLayout && null != CallbackManager.getInstance().SDKManagerCallback && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw()) {
                    mPenOptionLinearLayout.setVisibility(View.GONE);
                }

            }
        } else if (null != mMediaView) {//GONE
            // Errors from removeView are swallowed; the field is then cleared so the next show
            // fetches a new view.
            mMediaView.setVisibility(View.GONE);

            try {
                removeView(mMediaView);
            } catch (Exception ex) {

            }

            mMediaView = null;

            // The pen toolbar returns only if drawing is on and no screen share is active.
            if (null != mPenOptionLinearLayout && null != CallbackManager.getInstance().SDKManagerCallback
                    && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw() && !CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsScreenShare())//屏幕共享没关闭之前，不能显示白板操作
            {
                mPenOptionLinearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the failure panel in front. A custom failure image is used when configured, otherwise
     * ic_course_load_failed.
     */
    public void coursewarePageLoadFailed() {
        if (null != mCoursewareLoadingView) {
            if (null == mCoursewareLoadingView.getParent()) {
                addView(mCoursewareLoadingView, 0);
            }

            mCoursewareLoadingView.setVisibility(View.VISIBLE);
            mCoursewareLoadingView.bringToFront();

            if (null != iv_tips_icon) {
                if(ResConfig.getInstance().platformUIModel != null && -1 != ResConfig.getInstance().platformUIModel.coursewareLoadFailedResId) {
                    iv_tips_icon.setImageResource(ResConfig.getInstance().platformUIModel.coursewareLoadFailedResId);
                }else{
                    iv_tips_icon.setImageResource(R.drawable.ic_course_load_failed);
                }
            }

            // If there is no SDK callback, user reload counts as allowed. Allowed gives a reload
            // button that reloads the current page; not allowed swaps in the message saying the
            // course is reloading.
            String msg = getResources().getString(R.string.course_load_failed);
            boolean isUserReloadCoursewareEnable = true;
            if (null != CallbackManager.getInstance().SDKManagerCallback) {
                isUserReloadCoursewareEnable = CallbackManager.getInstance().SDKManagerCallback.onUserReloadCoursewareEnable();
            }
            if (isUserReloadCoursewareEnable) {
                initBtnRefresh();
                btn_refresh.setVisibility(View.VISIBLE);

                btn_refresh.setText(getResources().getString(R.string.reload));
                btn_refresh.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            CallbackManager.getInstance().SDKManagerCallback.onReloadCoursewareCurrentPage();
                        }
                    }
                });
            } else {
                msg = getResources().getString(R.string.course_load_failed_reloading);
            }

            if (null != tv_tips) {
                tv_tips.setText(msg);
            }
        }
    }

    /**
     * Removes the panel from the layout but keeps the reference, so the failure and error paths
     * can attach it again.
     */
    public void coursewarePageLoadSuccess() {
        if (null != mCoursewareLoadingView && null != mCoursewareLoadingView.getParent()) {
            removeView(mCoursewareLoadingView);
        }
    }

    /**
     * 点赞动画/广告
     * @param action
     * @param data
     */
    public void onAction(PlatformActionEnum action, Object data) {
        // A null action is ignored; unknown actions fall through to default and do nothing.
        if (action == null) {
            return;
        }

        switch (action) {
            case LIKE:
                // The like view is created once and reused; showLike receives this layout as its
                // host.
                if (null == mLikeView) {
                    mLikeView = new LikeView(getContext());
                }

                mLikeView.showLike(this);
                break;

            case SHOW_AD:
                // The pager is sized once at creation as the current width by a 16:9 height, e.g.
                // width 1280 gives 1280 * 9 / 16 = 720. If the layout has not been measured yet,
                // both are 0.
                if (null == mAdViewPager) {
                    mAdViewPager = new AutoScrollViewPagerWithIndicator(getContext());
                    mAdViewPager.setBackgroundColor(Color.WHITE);

                    int w = getWidth();
                    int h = w * 9 / 16;

                    LayoutParams lp = new LayoutParams(w, h);
                    lp.addRule(CENTER_IN_PARENT);

                    addView(mAdViewPager, lp);
                }

                mAdViewPager.bringToFront();
                mAdViewPager.setVisibility(View.VISIBLE);

                // Data must be a List of image URLs; any other type fails the cast, and null fails
                // at size().
                List<String> mADDatas = (List<String>) data;

                int count = mADDatas.size();

                AutoScrollViewPagerAdapter adapter = new AutoScrollViewPagerAdapter(mADDatas);
                mAdViewPager.setAdapter(adapter);
                mAdViewPager.initIndicator(count);
                // The interval is 4000 ms, and auto scroll runs only with two or more images, so a
                // single image stays still.
                mAdViewPager.getViewPager().setInterval(4000L);

                if (count > 1) {
                    mAdViewPager.getViewPager().startAutoScroll(4000);
                } else {
                    mAdViewPager.getViewPager().stopAutoScroll();
                }
                break;

            case HIND_AD:
                // The pager is stopped, detached and dropped, so the next SHOW_AD builds a new one
                // at the current width.
                if (null != mAdViewPager) {
                    mAdViewPager.getViewPager().stopAutoScroll();

                    if (null != mAdViewPager.getParent()) {
                        removeView(mAdViewPager);
                    }

                    mAdViewPager = null;
                }
                break;

            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * Feeds URLs to the ad pager as ImageViews, reusing recycled views and folding infinite page
     * numbers back onto the list.
     */
    private class AutoScrollViewPagerAdapter extends RecyclingPagerAdapter {

        private List<String> mADDatas;

        public AutoScrollViewPagerAdapter(List<String> mADDatas) {
            this.mADDatas = mADDatas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ImageView imageView;

            // Recycled views are assumed to be ImageViews, since this adapter creates only those.
            if (convertView == null) {
                imageView = new ImageView(container.getContext());
            } else {
                imageView = (ImageView) convertView;
            }

            // The extension is the text after the last dot. With no dot, lastIndexOf gives -1, so
            // the whole URL is compared against gif.
            String imageUrl = mADDatas.get(getPosition(position));
            String last = imageUrl.substring(imageUrl.lastIndexOf(".") + 1);

            int resId = R.drawable.ic_ad_image_load_failed;

            // A configured ad failure image replaces the built-in ic_ad_image_load_failed as the
            // fallback.
            if(ResConfig.getInstance().platformUIModel != null && -1 != ResConfig.getInstance().platformUIModel.adLoadFailedResId){
                resId = ResConfig.getInstance().platformUIModel.adLoadFailedResId;
            }

            if ("gif".equalsIgnoreCase(last)) {
                ImageLoadManager.loadGif(imageUrl, imageView, resId);
            } else {
                ImageLoadManager.loadImage(imageUrl, imageView, resId);
            }

            return imageView;
        }


        /**
         * With more than one image the pager reports Integer.MAX_VALUE pages so it can scroll
         * forever. getPosition folds each page back onto the list, e.g. 3 images and page 7 gives
         * image 1. With 0 or 1 image there is one page per image and no wrapping.
         */
        @Override
        public int getCount() {
            if (mADDatas != null && mADDatas.size() <= 1) {
                return mADDatas.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        /**
         * Example: 3 images and page 7 gives 7 % 3 = 1. With 0 or 1 image the page number is used
         * as is.
         */
        private int getPosition(int position) {
            if (mADDatas != null && mADDatas.size() <= 1) {
                return position;
            } else {
                return position % mADDatas.size();
            }
        }
    }

    /**
     * Tap tracking, used only while in the small video slot: last pointer position, total travel
     * per axis in pixels, and the time the finger went down.
     */
    private float DownX, DownY;
    private int moveX, moveY;
    private long currentMS;

    /**
     * Outside the small video slot, events pass straight through. Inside it, events are still
     * always dispatched normally, and a tap also triggers the view swap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() == null || ((ViewGroup) getParent()).getId() != R.id.videoCourseViewGroup) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                DownX = ev.getX();//float DownX
                DownY = ev.getY();//float DownY
                moveX = 0;
                moveY = 0;
                currentMS = System.currentTimeMillis();//记录当前按下的时间
                break;

            case MotionEvent.ACTION_UP:
                long moveTime = System.currentTimeMillis() - currentMS;//计算按下的时间


                // A tap is under 200 ms with under 20 px total travel on each axis. Example: three
                // moves of 5 px in x give moveX 15, still a tap. Each += truncates to int because
                // moveX is an int.
                if (moveTime < 200 && moveX < 20 && moveY < 20) {//点击屏幕后切换视图
                    if (null != CallbackManager.getInstance().courseCallback) {
                        // Swap: this layout moves to the course view group, and the remote video
                        // group moves into the course switch group.
                        changeParent(CallbackManager.getInstance().courseCallback.onGetCourseViewGroup());
                    }

                    if (null != CallbackManager.getInstance().generalUICallback) {
                        ViewGroup viewGroup = CallbackManager.getInstance().generalUICallback.onGetRemoteVideoViewGroup();

                        if (viewGroup != null && viewGroup instanceof RemoteVideoRelativeLayout) {
                            ((RemoteVideoRelativeLayout) viewGroup).changeParent(CallbackManager.getInstance().generalUICallback.onGetCourseSwitchViewGroup());
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Travel is summed from the last reported point, not the down point, so
                // back-and-forth motion also adds up.
                moveX += Math.abs(ev.getX() - DownX);//X轴距离
                moveY += Math.abs(ev.getY() - DownY);//y轴距离
                DownX = ev.getX();
                DownY = ev.getY();
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 改变父布局
     * @param newViewGoup
     */
    public void changeParent(ViewGroup newViewGoup) {
        // Nothing happens if the target is null or has the same id as the current parent.
        // Otherwise this layout is detached and added last to the target.
        ViewParent parent = getParent();

        if (newViewGoup != null && (parent == null || ((ViewGroup) getParent()).getId() != newViewGoup.getId())) {
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }

            // In the small video slot, drawing is suppressed: the toolbar is hidden, and after a
            // post the document is resized with gestures and interaction off.
            if (newViewGoup.getId() == R.id.videoCourseViewGroup) {
                newViewGoup.addView(this);

                if (null != mPenOptionLinearLayout && null != CallbackManager.getInstance().SDKManagerCallback && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw()) {
                    mPenOptionLinearLayout.setVisibility(View.GONE);
                }

                post(new Runnable() {
                    @Override
                    public void run() {
                        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

                        if (null != CallbackManager.getInstance().SDKManagerCallback) {
                            CallbackManager.getInstance().SDKManagerCallback.onSetDocResetSize();
                            CallbackManager.getInstance().SDKManagerCallback.onSetDocGestureEnable(false);
                            CallbackManager.getInstance().SDKManagerCallback.onSetInteractionEnable(false);
                        }
                    }
                });

            } else {
                newViewGoup.addView(this);
                Logger.d(getClass().getSimpleName() + " CallbackManager.getInstance().SDKManagerCallback = " + CallbackManager.getInstance().SDKManagerCallback);

                // In a full-size parent the layout fills it at once. Document gestures are enabled
                // only when not drawing, and interaction only when drawing.
                setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

                if (null != CallbackManager.getInstance().SDKManagerCallback) {
                    CallbackManager.getInstance().SDKManagerCallback.onSetDocResetSize();
                    CallbackManager.getInstance().SDKManagerCallback.onSetDocGestureEnable(!CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw());
                    CallbackManager.getInstance().SDKManagerCallback.onSetInteractionEnable(CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw());
                    Logger.d(getClass().getSimpleName() + " onGetCurrentIsDraw = " + CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw() + " mPenOptionLinearLayout = " + mPenOptionLinearLayout);
                    // When drawing, the toolbar is shown again; for BokeCCManager its selected pen
                    // size and color are sent to the SDK again.
                    if (CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw() && null != mPenOptionLinearLayout) {
                        mPenOptionLinearLayout.setVisibility(View.VISIBLE);

                        if(CallbackManager.getInstance().SDKManagerCallback instanceof BokeCCManager){
                            CallbackManager.getInstance().SDKManagerCallback.onChangePenSize(mPenOptionLinearLayout.selectPenSize);
                            CallbackManager.getInstance().SDKManagerCallback.onChangePenColor(mPenOptionLinearLayout.selectColor);
                        }
                    }
                }
            }
        }
    }
}

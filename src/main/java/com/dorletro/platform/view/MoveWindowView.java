/*
 * A draggable floating video window that holds the local camera view and tracks a remote one. It
 * shows a close or zoom control that hides itself again after a delay. dispatchTouchEvent does all
 * touch work by hand: it hit-tests the controls, detects a short tap that reveals them, then drags
 * the window with layout() and stores the final position in layout params. onConfigurationChanged,
 * also run from the constructor, sets size, anchor and controls per orientation, and attaches or
 * detaches the local view according to camera status from CallbackManager's SDKManagerCallback.
 * Every path that shows a control cancels and re-posts the shared hide runnable on mHandler, and
 * the view tags keep mLocalVideoView and mRemoteVideoView in step with the children.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ScreenUtils;

@SuppressWarnings("deprecation")
public class MoveWindowView extends RelativeLayout implements View.OnClickListener {
    /**
     * Drag anchor in view-local coordinates, set on ACTION_DOWN and ACTION_UP only; because
     * layout() moves the view under the finger, the anchor stays valid during the drag.
     */
    private float downX;
    private float downY;
    private int width = 0;
    private int height = 0;
    /**
     * Total absolute movement since ACTION_DOWN, used only for tap detection; each float delta is
     * truncated when added to the int.
     */
    private int moveX;
    private int moveY;
    /**
     * Previous touch point for the tap-distance sums, kept apart from the drag anchor downX/downY.
     */
    private float DownX;
    private float DownY;
    private long currentMS;

    private UnicodeTextView tv_zoom_out;
    private UnicodeTextView tv_close;
    /**
     * Delay in milliseconds before runnable hides the close and zoom controls.
     */
    private final long SHOW_DELAY_TIME = 3000;
    private Handler mHandler;
    private Runnable runnable;
    private int mIndex;
    /**
     * When false, taps still reveal the controls, but dispatchTouchEvent returns before any drag
     * handling.
     */
    private boolean mCanMove = true;

    /**
     * Enlarged and initial window sizes in pixels; onClick(View) picks the next size by comparing
     * getWidth() with INIT_WIDTH.
     */
    private int BIG_WIDTH;
    private int BIG_HEIGHT;
    private int INIT_WIDTH;
    private int INIT_HEIGHT;

    /**
     * Drag bounds, refreshed in every onMeasure pass.
     */
    private int parentWidth;
    private int parentHeight;

    //添加两种类型的小窗口(班会/住在与对齐)，本地视频与老师视频
    private View mLocalVideoView;
    /**
     * Set only through addVideoView; besides removeView it is used only for SurfaceView
     * z-ordering.
     */
    private View mRemoteVideoView;

    public MoveWindowView(Context context) {
        this(context, null);
    }

    public MoveWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The shorter constructors pass -1 as the default style attribute.
     */
    public MoveWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mHandler = new Handler();
        // Hides both controls; posted with SHOW_DELAY_TIME whenever a control is shown, and
        // cancelled whenever the timer restarts or the window hides.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (tv_zoom_out != null) {
                    tv_zoom_out.setVisibility(GONE);
                }
                if (tv_close != null) {
                    tv_close.setVisibility(GONE);
                }
            }
        };

        BIG_WIDTH = getResources().getDimensionPixelOffset(R.dimen.x512);
        BIG_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.y400);
        INIT_WIDTH = getResources().getDimensionPixelOffset(R.dimen.x320);
        INIT_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.y250);

        // Applies the initial placement for the current orientation; it reads the orientation from
        // resources, so the null argument is not dereferenced here, and the control lookups inside
        // are repeated lazily elsewhere in case they find nothing yet.
        onConfigurationChanged(null);

    }

    public void setCanMove(boolean canMove) {
        mCanMove = canMove;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // RelativeLayout measures normally only when both specs are EXACTLY; otherwise the spec
        // sizes are taken as the measured size and children are not measured here.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
        }
        // In portrait or inside ClassroomTableActivity, dragging is bounded by the parent, which
        // must be a non-null ViewGroup; otherwise it is bounded by the whole screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || getContext() instanceof ClassroomTableActivity) {
            ViewGroup father = (ViewGroup) getParent();
            parentWidth = father.getWidth();
            parentHeight = father.getHeight();
        } else {
            parentWidth = ScreenUtils.getScreenWidth(getContext());
            parentHeight = ScreenUtils.getScreenHeight(getContext());
        }
        // Cached so the drag keeps a constant size while only left and top change.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (tv_close == null) {
                tv_close = (UnicodeTextView) findViewById(R.id.tv_close);
            }
            // Hit tests compare raw screen coordinates with each control's screen rectangle; a
            // visible close button consumes the press in every case, but closes the local video
            // only in portrait outside ClassroomTableActivity.
            if (tv_close != null && calcViewScreenLocation(tv_close).contains(event.getRawX(), event.getRawY())) {
                if (tv_close.getVisibility() == VISIBLE) {
                    if (!(getContext() instanceof ClassroomTableActivity) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        closeLocalVideo();
                    }
                    return true;
                }
            }
            // A hit on a visible zoom control toggles the size right away on the press, and the
            // event then goes on to tap and drag handling.
            if (tv_zoom_out != null && calcViewScreenLocation(tv_zoom_out).contains(event.getRawX(), event.getRawY())) {
                if (tv_zoom_out.getVisibility() == VISIBLE) {
                    if (this.getVisibility() == VISIBLE) {
                        onClick(tv_zoom_out);
                    }
                }
            }
        }
        // Tap detection runs before the enabled and mCanMove check, so a tap reveals the controls
        // even when dragging is off.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DownX = event.getX();
                DownY = event.getY();
                moveX = 0;
                moveY = 0;
                currentMS = System.currentTimeMillis();//记录down时的时间
                break;

            case MotionEvent.ACTION_MOVE:

                // Per-move deltas are summed; for example moves of 8 and 9 px on X give moveX 17,
                // still a tap, and one more 5 px move gives 22, which is not.
                moveX += Math.abs(event.getX() - DownX);//X轴距离
                moveY += Math.abs(event.getY() - DownY);//y轴距离
                DownX = event.getX();
                DownY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // A tap is under 200 ms from press to release with under 20 px total travel on
                // each axis.
                if ((System.currentTimeMillis() - currentMS) < 200 && moveX < 20 && moveY < 20) {//按下到抬起小于200毫秒且移动距离小于20,视为点击
                    onClick();
                    Logger.log(this.getClass().getSimpleName() + " MotionEvent");
                }
                break;
        }


        // super.dispatchTouchEvent is never called, so children receive no touches; the controls
        // work only through the manual hit tests above.
        if (!this.isEnabled() || !mCanMove) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float tempX = event.getX() - downX;
                float tempY = event.getY() - downY;
                // 只有移动超过10个像素，才会判定为move事件
                if (Math.abs(tempX) > 10 || Math.abs(tempY) > 10) {
                    int left = (int) (getLeft() + tempX);
                    int right = left + width;
                    int top = (int) (getTop() + tempY);
                    int bottom = top + height;
                    // Clamps against the bounds while keeping the size; with parentWidth 1080,
                    // width 320 and a computed left of 800, right would be 1120, so right becomes
                    // 1080 and left 760.
                    if (left < 0) {
                        left = 0;
                        right = left + width;
                    } else if (right > parentWidth) {
                        right = parentWidth;
                        left = right - width;
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + height;
                    } else if (bottom > parentHeight) {
                        bottom = parentHeight;
                        top = bottom - height;
                    }
                    // layout() moves the view at once without touching its params; ACTION_UP
                    // writes the position into margins so a later layout pass does not snap it
                    // back.
                    layout(left, top, right, bottom);
                }
                break;
            case MotionEvent.ACTION_UP:
                downX = event.getX();
                downY = event.getY();
                setPressed(false);
                // Fresh params carry no alignment rules, so after a drag the window is placed only
                // by its left and top margins, and the orientation anchors are dropped.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        width, height);
                layoutParams.leftMargin = getLeft();
                layoutParams.topMargin = getTop();
                layoutParams.setMargins(getLeft(), getTop(), 0, 0);
                setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        return true;
    }

    /**
     * Stores the reference only; the view is not added as a child.
     */
    public void addLocalVideoView(View localVideoView) {
        mLocalVideoView = localVideoView;
    }

    /**
     * 增加小窗口视频
     * 将指定的视频窗口添加进来
     * 限制视频窗口为TAG_TEACHER_VIDEO_VIEW与TAG_LOCAL_VIDEO_VIEW两种
     */
    public void addVideoView(View videoView) {

        // Null views, untagged views and unknown tags are ignored; the view is recorded but not
        // attached.
        if (null == videoView) {
            return;
        }

        if (videoView.getTag() != null) {
            switch (videoView.getTag().toString()) {
                case "TAG_TEACHER_VIDEO_VIEW":
                    mRemoteVideoView = videoView;
                    break;
                case "TAG_LOCAL_VIDEO_VIEW":
                    mLocalVideoView = videoView;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Showing the window looks up both controls if missing, makes this their click listener, shows
     * close in portrait or ClassroomTableActivity and zoom in landscape elsewhere, then restarts
     * the hide timer; hiding cancels any pending hide.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == VISIBLE) {

            // 重新关联控件
            if (tv_zoom_out == null) {
                tv_zoom_out = (UnicodeTextView) findViewById(R.id.tv_zoom_out);
                if (tv_zoom_out != null) {
                    tv_zoom_out.setOnClickListener(this);
                }
            }

            if (tv_close == null) {
                tv_close = (UnicodeTextView) findViewById(R.id.tv_close);
                if (tv_close != null) {
                    tv_close.setOnClickListener(this);
                }
            }

            if (getContext() instanceof ClassroomTableActivity || getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                if (tv_close != null) {
                    tv_close.setVisibility(VISIBLE);
                }
                if (tv_zoom_out != null) {
                    tv_zoom_out.setVisibility(GONE);
                }
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, SHOW_DELAY_TIME);
            } else {
                if (tv_zoom_out != null)
                    tv_zoom_out.setVisibility(VISIBLE);
                if (tv_close != null)
                    tv_close.setVisibility(GONE);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, SHOW_DELAY_TIME);
            }
        }else if (View.VISIBLE!=visibility) {
            mHandler.removeCallbacks(runnable);
        }

    }

    /**
     * ClassroomTableActivity keeps whatever layout it has; elsewhere the current orientation from
     * resources decides, not newConfig, so the constructor's null call works.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

		if (getContext() instanceof ClassroomTableActivity) {
			return;
		}

        if (tv_zoom_out == null) {
            tv_zoom_out = (UnicodeTextView) findViewById(R.id.tv_zoom_out);
            if (tv_zoom_out != null) {
                tv_zoom_out.setOnClickListener(this);
            }
        }
        if (tv_close == null) {
            tv_close = (UnicodeTextView) findViewById(R.id.tv_close);
        }
        // Base params at the initial size replace any earlier dragged margins or zoomed size on
        // each orientation change.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(INIT_WIDTH, INIT_HEIGHT);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (mLocalVideoView != null) {
                // Matching hash codes are taken to mean this window is the local view's parent;
                // platform types 101 and 108 keep it attached but hidden, others detach it through
                // removeView, which also clears mLocalVideoView when the view carries the local
                // tag.
                if (mLocalVideoView.getParent() != null && mLocalVideoView.getParent().hashCode() == hashCode()) {
                    if (CallbackManager.getInstance().SDKManagerCallback != null &&
                            (CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == 101 || CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == 108)) {
                        mLocalVideoView.setVisibility(View.GONE);

                    } else {
                        removeView(mLocalVideoView);
                    }


                }
            }

            // Landscape anchors the window to the top right, y132 down from the top and y30 in
            // from the right edge.
            int widthD = getResources().getDimensionPixelOffset(R.dimen.y132);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            int margin = getResources().getDimensionPixelOffset(R.dimen.y30);
            lp.setMargins(0, widthD, margin, 0);
            this.setLayoutParams(lp);

            if (tv_zoom_out != null) {
                tv_zoom_out.setVisibility(VISIBLE);
                tv_zoom_out.setText("\ue651");
            }
            if (tv_close != null) {
                tv_close.setVisibility(GONE);
            }

            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, SHOW_DELAY_TIME);
        } else {

            // Portrait re-reads the student view from the callback when the camera is on and drops
            // it when off; with no callback the old reference is kept.
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                if (CallbackManager.getInstance().SDKManagerCallback.onGetCameraStatus()) {

                    mLocalVideoView = CallbackManager.getInstance().SDKManagerCallback.onGetStudentVideoView();
                } else {
                    mLocalVideoView = null;
                }
            }


            if (mLocalVideoView != null && CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetCameraStatus()) {

                // The local view is moved here at index 0 filling the window; the addView override
                // detaches it from any old parent and raises a SurfaceView above the window.
                if (mLocalVideoView.getParent() == null || mLocalVideoView.getParent() != this) {//判断本地小窗口的父控件是否为的当前控件
                    if (mLocalVideoView.getParent() != null) {
                        ((ViewGroup) mLocalVideoView.getParent()).removeView(mLocalVideoView);
                    }
                    this.addView(mLocalVideoView, 0, new LayoutParams(-1, -1));
                }

                mLocalVideoView.setVisibility(View.VISIBLE);

                // 根据是否打开了摄像头 决定是否显示此小窗口
                if (CallbackManager.getInstance().SDKManagerCallback != null) {
                    // Window visibility follows camera status; this also restarts the hide timer
                    // through the setVisibility override.
                    setVisibility(CallbackManager.getInstance().SDKManagerCallback.onGetCameraStatus() ? VISIBLE : GONE);
                }

            } else {
                setVisibility(GONE);
            }

            // Places the window's bottom y20 above the y450 line; with those dimensions at 450 and
            // 20 px and INIT_HEIGHT at 250, the top margin is 180.
            final int topMargin = getResources().getDimensionPixelOffset(R.dimen.y450) - INIT_HEIGHT -
                    getResources().getDimensionPixelOffset(R.dimen.y20);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), topMargin, 0, 0);
            this.setLayoutParams(lp);

            if (tv_close != null) {
                tv_close.setVisibility(VISIBLE);
            }
            if (tv_zoom_out != null) {
                tv_zoom_out.setVisibility(View.GONE);
            }
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, SHOW_DELAY_TIME);
        }
    }

    /**
     * Clears the matching reference by tag before the child is removed, so stale references do not
     * outlive removal.
     */
    @Override
    public void removeView(View view) {
        if (view != null && view.getTag() != null) {
            if (view.getTag().equals("TAG_LOCAL_VIDEO_VIEW")) {
                mLocalVideoView = null;
            } else if (view.getTag().equals("TAG_TEACHER_VIDEO_VIEW")) {
                mRemoteVideoView = null;
            }
        }
        super.removeView(view);
    }

    /**
     * Toggles between the initial and enlarged size; needs RelativeLayout params and a non-null
     * tv_zoom_out, and sets that control's icon text for the new state.
     */
    @Override
    public void onClick(final View v) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (getWidth() == INIT_WIDTH) {
            layoutParams.width = BIG_WIDTH;
            layoutParams.height = BIG_HEIGHT;
            tv_zoom_out.setText("\ue653");

            int leftMargin = layoutParams.leftMargin;
            int topMargin = layoutParams.topMargin;

            // When growing, if the enlarged window would pass the screen's right or bottom edge,
            // the margin shifts back by the growth; with widths 320 and 512 and getRight() 1000 on
            // a 1080 screen, rightOff is 1192, so leftMargin drops by 192.
            int rightOff = getRight() + BIG_WIDTH - INIT_WIDTH;
            int bottomOff = getBottom() + BIG_HEIGHT - INIT_HEIGHT;

            leftMargin = rightOff > ScreenUtils.getScreenWidth(getContext()) ? leftMargin - (BIG_WIDTH - INIT_WIDTH) : leftMargin;
            topMargin = bottomOff > ScreenUtils.getScreenHeight(getContext()) ? topMargin - (BIG_HEIGHT - INIT_HEIGHT) : topMargin;

            layoutParams.setMargins(leftMargin, topMargin, 0, 0);

        } else {
            layoutParams.width = INIT_WIDTH;
            layoutParams.height = INIT_HEIGHT;
            tv_zoom_out.setText("\ue651");
        }

        // The new params are applied on a later pass, after the current event dispatch finishes.
        this.post(new Runnable() {
            @Override
            public void run() {
                setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        if (null == child) {
            return;
        }

        // Detaching the child from any previous parent first prevents ViewGroup from throwing
        // IllegalStateException when a view is reparented.
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        super.addView(child, index, params);//把这个局部变量加上父控件

        // Only a child added at index 0 can become the local view, and a SurfaceView there is
        // drawn above the window's other surfaces.
        if (child != null && index == 0 && child.getTag() != null && child.getTag().equals("TAG_LOCAL_VIDEO_VIEW")) {
            mLocalVideoView = child;
        }

        if (child != null && index == 0 && child instanceof SurfaceView) {
            ((SurfaceView) child).setZOrderOnTop(true);
            ((SurfaceView) child).setZOrderMediaOverlay(true);
        }


    }

    /**
     * Handles a detected tap: reveals close in ClassroomTableActivity, zoom in landscape, close in
     * portrait, then re-posts the hide; the earlier pending hide is cancelled first so only one is
     * queued.
     */
    public void onClick() {
        mHandler.removeCallbacks(runnable);
        if (getContext() instanceof ClassroomTableActivity) {
            if (tv_close != null) {
                tv_close.setVisibility(VISIBLE);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (null != tv_zoom_out) {
                tv_zoom_out.setVisibility(VISIBLE);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (null != tv_zoom_out) {
                tv_zoom_out.setVisibility(GONE);
            }
            if (tv_close != null) {
                tv_close.setVisibility(VISIBLE);
            }
        }

        mHandler.postDelayed(runnable, SHOW_DELAY_TIME);
    }

    /**
     * 判断当前点击位置是否在指定控件区域之外，控件为空时返回true
     */
    public boolean isClickEt(View view, MotionEvent event) {

        // Compares the event's coordinates with the view's rectangle in window coordinates using
        // strict bounds, so a point exactly on an edge counts as outside.
        if (view != null) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left
                    + view.getMeasuredWidth(), bootom = top + view.getMeasuredHeight();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bootom) {
                // 点击位置在控件区域内
                return false;
            } else {
                // 点击位置不在控件区域内
                return true;
            }
        }
        return true;
    }

    /**
     * Does nothing without a callback; otherwise hides the window, detaches and forgets the local
     * view, then turns the camera off through the callback.
     */
    private void closeLocalVideo() {
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            setVisibility(GONE);
            if (mLocalVideoView != null) {
                if (mLocalVideoView.getParent() instanceof MoveWindowView) {
                    removeView(mLocalVideoView);
                }
            }
            mLocalVideoView = null;

            CallbackManager.getInstance().SDKManagerCallback.onSetCameraEnable(false);//关闭本地视频的摄像头 true打开摄像头
        }
    }

    /**
     * In portrait the local SurfaceView is raised above the remote one and re-added at index 0
     * when child 0 differs, then the window shows only if a local view exists; in landscape only
     * the remote view is lowered.
     */
    public void updataShowContent() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (mLocalVideoView != null) {
                //设置顺序，把本地小窗口挡住远端
                setSurfaceViewZorder(mLocalVideoView, true);
                setSurfaceViewZorder(mRemoteVideoView, false);
                int LOCAL_VIDEO_VIEW_HASHCOD = mLocalVideoView.hashCode();
                int FLAG_LOCAL_VIDEO_HASHCODE = getChildAt(0).hashCode();
                if (FLAG_LOCAL_VIDEO_HASHCODE != LOCAL_VIDEO_VIEW_HASHCOD) {
                    addView(mLocalVideoView, 0, new LayoutParams(-1, -1));
                }
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }


        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mRemoteVideoView != null) {
                setSurfaceViewZorder(mRemoteVideoView, false);
            }
        }
    }

    /**
     * Sets both SurfaceView z-order flags together; other view types are left unchanged.
     */
    public void setSurfaceViewZorder(View view, boolean isTop) {
        if (view != null && view instanceof SurfaceView) {
            ((SurfaceView) view).setZOrderOnTop(isTop);
            ((SurfaceView) view).setZOrderMediaOverlay(isTop);
        }
    }

    /**
     * Plain delegation; positions come from layout params or from direct layout() calls while
     * dragging.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The rectangle is in screen coordinates, so it can be tested directly against MotionEvent raw
     * coordinates.
     */
    private RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0]
                + view.getWidth(), location[1] + view.getHeight());
    }
}

package com.dorletro.platform.platform.txCloud;

import android.content.Context;
import android.graphics.Color;

import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.model.websocket.RoomInfoBodyModel;
import com.dorletro.platform.platform.base.ClassroomBaseCourseManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.tencent.teduboard.TEduBoardController;

/**
 * { 腾讯云白板（课件）管理类 }
 * The whiteboard joins the room's tsClassId with the account of TXCloudManager. Success is
 * reported by MyTEduBoardCallback once the board history has synced.
 */
public class TXCloudCourseManager extends ClassroomBaseCourseManager {

    private TXCloudManager mTXCloudManager;
    private TEduBoardController mBoardController;
    private MyTEduBoardCallback mBoardCallback;

    /**
     * Needs the registered SDK manager to be a TXCloudManager holding room info; otherwise init
     * reports failure with code -1.
     */
    @Override
    public void init(Context context) {
        super.init(context);

        if (CallbackManager.getInstance().SDKManagerCallback != null
                && CallbackManager.getInstance().SDKManagerCallback instanceof TXCloudManager) {
            mTXCloudManager = (TXCloudManager) CallbackManager.getInstance().SDKManagerCallback;
        }

        RoomInfoBodyModel roomInfoBodyModel = mTXCloudManager == null ? null : mTXCloudManager.getRoomInfoModel();
        if (roomInfoBodyModel == null) {
            onInitResult(false, -1, "room info error");
            return;
        }

        try {
            // A null or non-numeric appId throws, and reports the same failure as a missing room.
            int sdkAppId = Integer.valueOf(roomInfoBodyModel.appId);
            String userId = mTXCloudManager.getUserId();
            setUserId(userId);

            if (mBoardController == null) {
                mBoardController = new TEduBoardController(context);
            }
            // The callback is added once per controller, so a retried init does not add it again.
            if (mBoardCallback == null) {
                mBoardCallback = new MyTEduBoardCallback(context, this);
                mBoardController.addCallback(mBoardCallback);
            }
            mBoardCallback.mInitSatatus = true;
            mBoardCallback.mController = mBoardController;

            TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(
                    sdkAppId, userId, mTXCloudManager.getUserSign());
            TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
            mBoardController.init(authParam, mTXCloudManager.getRoomIdWithInt(), initParam);

            mCourseView = mBoardController.getBoardRenderView();
            // Drawing starts off; the server turns it on through drawOpen.
            mBoardController.setDrawEnable(onGetCurrentPenOpen());
        } catch (Exception e) {
            LoggerUtils.d(getClass().getSimpleName() + ".init e = " + e);
            onInitResult(false, -1, "sdkAppId error");
        }
    }

    @Override
    public void onSetPenEnable(boolean enable) {
        super.onSetPenEnable(enable);
        if (mBoardController != null) {
            mBoardController.setDrawEnable(enable);
        }
    }

    @Override
    public void onSetPenSize(float size) {
        super.onSetPenSize(size);
        if (mBoardController != null) {
            mBoardController.setBrushThin((int) size);
        }
    }

    /**
     * color is a color string such as "#FF0000"; one that does not parse is ignored.
     */
    @Override
    public void onSetPenColor(String color) {
        super.onSetPenColor(color);
        if (mBoardController != null) {
            try {
                mBoardController.setBrushColor(new TEduBoardController.TEduBoardColor(Color.parseColor(color)));
            } catch (Exception e) {
                LoggerUtils.d(getClass().getSimpleName() + ".onSetPenColor e = " + e);
            }
        }
    }

    @Override
    public void onPenOption(PenOptionEnum op) {
        super.onPenOption(op);
        if (mBoardController != null && mCurrentPenOption != null) {
            mBoardController.setToolType(mCurrentPenOption == PenOptionEnum.ERASER
                    ? TEduBoardController.TEduBoardToolType.TEDU_BOARD_TOOL_TYPE_ERASER
                    : TEduBoardController.TEduBoardToolType.TEDU_BOARD_TOOL_TYPE_PEN);
        }
    }

    @Override
    public void onReloadCoursePage() {
        if (mBoardController != null) {
            mBoardController.refresh();
        }
    }

    @Override
    public void onAddCourseSyncData(String data) {
        if (mBoardController != null) {
            mBoardController.addSyncData(data);
        }
    }

    /**
     * Tears the board down at once, then reports the release, as the AV manager does.
     */
    @Override
    public void onRelease() {
        if (mBoardController != null) {
            if (mBoardCallback != null) {
                mBoardCallback.mController = null;
                mBoardController.removeCallback(mBoardCallback);
            }
            mBoardController.uninit();
        }
        mBoardController = null;
        mBoardCallback = null;
        mCourseView = null;

        onInitResult(false, -1, "");

        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onSDKReleaseResult(this);
        }

        super.onRelease();
    }
}

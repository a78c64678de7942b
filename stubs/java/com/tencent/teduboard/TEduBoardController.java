// Stand-in for the Tencent interactive whiteboard (com.tencent.teduboard): a board that joins at once and has
// no history, so init reports onTEBInit then onTEBHistroyDataSyncCompleted on the main thread. The render view is a
// plain FrameLayout that draws nothing special; pen settings are only kept; nothing is sent anywhere.
package com.tencent.teduboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TEduBoardController {

    /** Whiteboard events. */
    public interface TEduBoardCallback {
        void onTEBError(int code, String msg);
        void onTEBWarning(int code, String msg);
        void onTEBInit();
        void onTEBHistroyDataSyncCompleted();
        void onTEBSyncData(String data);
        void onTEBUndoStatusChanged(boolean canUndo);
        void onTEBRedoStatusChanged(boolean canRedo);
        void onTEBImageStatusChanged(String boardId, String url, int status);
        void onTEBSetBackgroundImage(String url);
        void onTEBAddTranscodeFile(String fileId);
        void onTEBAddBoard(List<String> boardIds, String fileId);
        void onTEBDeleteBoard(List<String> boardIds, String fileId);
        void onTEBDeleteFile(String fileId);
        void onTEBSwitchFile(String fileId);
        void onTEBGotoBoard(String boardId, String fileId);
        void onTEBGotoStep(int currentStep, int totalStep);
        void onTEBFileUploadStatus(String path, int status, int code, String msg);
        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);
        void onTEBFileTranscodeProgress(String path, String errorCode, String errorMsg, TEduBoardTranscodeFileResult result);
        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);
        void onTEBH5FileStatusChanged(String fileId, int status);
        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);
    }

    /** Outcome of a file transcode. */
    public static class TEduBoardTranscodeFileResult {
        public String title;
        public String resolution;
        public String url;
        public int pages;
        public int progress;
        public int status;
    }

    /** Who joins the board. */
    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    /** Board options; the defaults are used. */
    public static class TEduBoardInitParam {
    }

    /** A colour as an ARGB int. */
    public static class TEduBoardColor {
        public int color;

        public TEduBoardColor(int color) {
            this.color = color;
        }
    }

    /** Drawing tools. */
    public static class TEduBoardToolType {
        public static final int TEDU_BOARD_TOOL_TYPE_MOUSE = 0;
        public static final int TEDU_BOARD_TOOL_TYPE_PEN = 1;
        public static final int TEDU_BOARD_TOOL_TYPE_ERASER = 2;
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<TEduBoardCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final Context mContext;
    private View mRenderView;
    private boolean mDrawEnable;
    private int mBrushThin;
    private TEduBoardColor mBrushColor;
    private int mToolType = TEduBoardToolType.TEDU_BOARD_TOOL_TYPE_PEN;

    public TEduBoardController(Context context) {
        mContext = context;
    }

    public void addCallback(TEduBoardCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(TEduBoardCallback callback) {
        mCallbacks.remove(callback);
    }

    /** Joins the board of the room at once. */
    public void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        // authParam, roomId and initParam are ignored, so a wrong user, signature or room never
        // leads to onTEBError as it can in the SDK.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TEduBoardCallback callback : mCallbacks) {
                    callback.onTEBInit();
                }
                for (TEduBoardCallback callback : mCallbacks) {
                    callback.onTEBHistroyDataSyncCompleted();
                }
            }
        });
    }

    public View getBoardRenderView() {
        if (mRenderView == null) {
            mRenderView = new FrameLayout(mContext);
        }
        return mRenderView;
    }

    public void setDrawEnable(boolean enable) {
        mDrawEnable = enable;
    }

    public void setBrushThin(int thin) {
        mBrushThin = thin;
    }

    public void setBrushColor(TEduBoardColor color) {
        mBrushColor = color;
    }

    public void setToolType(int type) {
        mToolType = type;
    }

    /**
     * Does nothing, since the render view draws nothing to redraw.
     */
    public void refresh() {
    }

    /** Applies sync data from another board; the stand-in keeps no board state. */
    public void addSyncData(String data) {
    }

    public void uninit() {
        mCallbacks.clear();
        mRenderView = null;
    }
}

/*
 * Receives whiteboard controller events and turns them into course state. Initialization success
 * or failure goes to TXCloudCourseManager, image load status goes to the shared course callback
 * from CallbackManager, and sync data is fed back into the controller held in mController.
 * mInitSatatus links two events: an error clears it, and the later history-sync completion reports
 * success only if it is still true. mController must be set from outside before sync data arrives,
 * or that data is dropped. Most other events are only logged or left empty.
 */
package com.dorletro.platform.platform.txCloud;

import android.content.Context;

import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.Logger;
import com.tencent.teduboard.TEduBoardController;

import java.text.MessageFormat;
import java.util.List;

public class MyTEduBoardCallback implements TEduBoardController.TEduBoardCallback {
    private final String TAG = getClass().getSimpleName();
    /**
     * Starts true so that a history sync with no earlier error reports success; any onTEBError
     * sets it false, and after that the history sync completion reports nothing.
     */
    public  boolean mInitSatatus = true;
    /**
     * These three hold the arguments of the latest onTEBImageStatusChanged call, kept public so
     * code outside this class can read them.
     */
    public  String mCurrentBoardId;
    public  String mCurrentBoardUrl;
    public  int mCurrentBoardLoadStatus;
    private TXCloudCourseManager mCourseManager;

    /**
     * Assigned from outside; onTEBSyncData needs it non-null to pass sync data on.
     */
    public TEduBoardController mController;

    public MyTEduBoardCallback(Context context, TXCloudCourseManager courseManager) {
        mCourseManager = courseManager;
    }

    @Override
    public void onTEBError(int code, String msg) {
        LoggerUtils.d(TAG + ".onTEBError code = " + code + " msg = " + msg);
        // Clearing the flag here stops a later onTEBHistroyDataSyncCompleted from also reporting
        // success, so a failure is not followed by a success report. Every error reports a
        // failure, not only the first.
        mInitSatatus = false;
        if (mCourseManager != null) {
            mCourseManager.onInitResult(false, code, msg);
        }
    }

    @Override
    public void onTEBWarning(int code, String msg) {
        LoggerUtils.d(TAG + ".onTEBWarning code = " + code + " msg = " + msg);
    }

    @Override
    public void onTEBInit() {
        LoggerUtils.d(TAG + ".onTEBInit");
    }

    @Override
    public void onTEBHistroyDataSyncCompleted() {
        LoggerUtils.d(TAG + ".onTEBHistroyDataSyncCompleted");
        // Success is reported with code 0 and an empty message, and only when the manager exists
        // and no error came before.
        if (mCourseManager != null && mInitSatatus) {
            mCourseManager.onInitResult(true, 0, "");
        }
    }

    @Override
    public void onTEBSyncData(String s) {
        LoggerUtils.d(TAG + ".onTEBSyncData");
        if (mController != null) {
            // Sync data produced by the board is handed straight back to the controller through
            // addSyncData.
            mController.addSyncData(s);
        }
    }

    @Override
    public void onTEBUndoStatusChanged(boolean b) {

    }

    @Override
    public void onTEBRedoStatusChanged(boolean b) {

    }

    /**
     * All three are stored before dispatch so callbacks can read them. Status 2 reports load
     * complete and 3 or 4 reports a page load failure. Any other value is only recorded.
     */
    @Override
    public void onTEBImageStatusChanged(String boardId, String url, int status) {
        LoggerUtils.d(TAG + MessageFormat.format(".onTEBImageStatusChanged , status = {0} , boardId = {1} , url = {2}", status, boardId, url));
        mCurrentBoardLoadStatus = status;
        mCurrentBoardId = boardId;
        mCurrentBoardUrl = url;
        switch (status) {
            case 2:
                if (CallbackManager.getInstance().courseCallback != null) {
                    CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                }
                break;
            case 3:
            case 4:
                if (CallbackManager.getInstance().courseCallback != null) {
                    CallbackManager.getInstance().courseCallback.onCoursewarePageLoadFailed();
                }
                break;
        }
    }

    @Override
    public void onTEBSetBackgroundImage(String s) {

    }

    @Override
    public void onTEBAddTranscodeFile(String s) {
        Logger.log("onTEBAddTranscodeFile");
    }

    @Override
    public void onTEBAddBoard(List<String> list, final String s) {

    }

    @Override
    public void onTEBDeleteBoard(List<String> list, String s) {

    }

    @Override
    public void onTEBDeleteFile(String s) {
        Logger.log("onTEBDeleteFile");
    }

    @Override
    public void onTEBSwitchFile(String s) {
        Logger.log("onTEBSwitchFile fileId = " + s);
    }

    @Override
    public void onTEBGotoBoard(String s, String fileId) {
        LoggerUtils.d(TAG + ".onTEBGotoBoard boardId = " + s + " fileId = " + fileId);
        if (mCourseManager != null) {
        }
    }

    @Override
    public void onTEBGotoStep(int i, int i1) {
        LoggerUtils.d(TAG + ".onTEBGotoStep i = " + i + " i1 = " + i1);
    }

    @Override
    public void onTEBFileUploadStatus(String s, int i, int i1, String s1) {

    }

    @Override
    public void onTEBFileUploadProgress(String s, int i, int i1, int i2, float v) {
        Logger.log("onTEBFileUploadProgress");
    }

    @Override
    public void onTEBFileTranscodeProgress(String s, String s1, String s2, TEduBoardController.TEduBoardTranscodeFileResult tEduBoardTranscodeFileResult) {
        Logger.log("onTEBFileTranscodeProgress");
    }

    @Override
    public void onTEBBackgroundH5StatusChanged(String s, String s1, int i) {

    }

    @Override
    public void onTEBH5FileStatusChanged(String s, int i) {
        Logger.log("onTEBH5FileStatusChanged");
    }

    @Override
    public void onTEBVideoStatusChanged(String s, int i, float v, float v1) {
        Logger.log("onTEBVideoStatusChanged");
    }
}

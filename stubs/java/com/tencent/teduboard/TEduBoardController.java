// Stand-in for the Tencent interactive whiteboard (com.tencent.teduboard): the callback contract and the sync-data
// entry; nothing is drawn and nothing is sent.
package com.tencent.teduboard;

import java.util.List;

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

    /** Applies sync data from another board; the stand-in keeps no board state. */
    public void addSyncData(String data) {
    }
}

// Stand-in for the BokeCC document SDK (com.bokecc.ccdocview): courseware state of the room. The local room shows no document and
// grants no drawing, so its listeners hear nothing.
package com.bokecc.ccdocview;

import com.bokecc.ccdocview.model.DocInfo;

public class CCDocViewManager {

    /** The page shown changed. */
    public interface OnDocPageChangeListener {
        void onDocPageChange(String page);
    }

    /** Drawing rights and the teacher's document and page. */
    public interface OnTalkerAuthDocListener {
        void onTeacherToTalkerAuth(int auth);

        void onSetTeacherToDoc(DocInfo docInfo, int page);

        void onSetTeacherToPage(DocInfo docInfo, int page);

        void onSetTeacherStatus(String userId, boolean isTeacher);

        void onAuth(String userId, boolean isAllowDraw);
    }

    private static CCDocViewManager sInstance;

    private OnDocPageChangeListener docPageChangeListener;
    private OnTalkerAuthDocListener onTalkerAuthDocListener;

    private CCDocViewManager() {
    }

    public static synchronized CCDocViewManager getInstance() {
        if (sInstance == null) {
            sInstance = new CCDocViewManager();
        }
        return sInstance;
    }

    public void setDocPageChangeListener(OnDocPageChangeListener listener) {
        this.docPageChangeListener = listener;
    }

    public void setOnTalkerAuthDocListener(OnTalkerAuthDocListener listener) {
        this.onTalkerAuthDocListener = listener;
    }

    /** Would redraw the room's document and drawings into the views; the local room has none. */
    public void setDocHistory(DocView docView, DocWebView docWebView) {
    }

    public void release() {
        docPageChangeListener = null;
        onTalkerAuthDocListener = null;
    }
}

// Stand-in for the Gensee live-class SDK (com.gensee.callback): courseware events.
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

public interface IDocCallBack {
    void onDocJoinConfirm(boolean result);
    void onDocOpened(PduDoc doc);
    void onDocClosed(int docId);
    void onDocGotoPage(int docId, int pageId, int step);
    void onDocGotoAnimation(int docId, int pageId, int step);
    void onDocSavedOnServer(int docId, boolean result, boolean sync);
    void onDocPageReady(int docId, PduPage page, byte[] data);
    void onDocRename(int docId, String name);
    void onPageChanged(int docId, int pageId, int width, int height);
    void onDocReceiveAnno(int docId, int pageId, AbsAnno anno);
    void onDocRemoveAnno(int docId, int pageId, long annoId);
    void onDocPageSize(int width, int height);
    void onDocUploadStatus(int docId, int status);
}

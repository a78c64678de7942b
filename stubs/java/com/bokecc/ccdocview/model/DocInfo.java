// Stand-in for the BokeCC document SDK (com.bokecc.ccdocview.model): one courseware document.
package com.bokecc.ccdocview.model;

public class DocInfo {
    private String docId;
    private String docName;

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }
}

// Stand-in for the BokeCC document SDK (com.bokecc.ccdocview.model).
package com.bokecc.ccdocview.model;

public class DocInfo {
}

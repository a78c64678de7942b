// Stand-in for the BokeCC document SDK (com.bokecc.ccdocview).
package com.bokecc.ccdocview;

public class CCDocViewManager {
}

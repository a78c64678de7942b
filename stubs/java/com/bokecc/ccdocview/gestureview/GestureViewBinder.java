// Stand-in for the BokeCC document SDK (com.bokecc.ccdocview.gestureview).
package com.bokecc.ccdocview.gestureview;

public class GestureViewBinder {
}

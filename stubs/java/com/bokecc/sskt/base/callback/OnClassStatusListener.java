// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.callback): class start and stop.
package com.bokecc.sskt.base.callback;

public interface OnClassStatusListener {
    void onStart();

    void onStop();
}

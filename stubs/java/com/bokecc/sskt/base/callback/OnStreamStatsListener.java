// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.callback): statistics of a published stream.
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCPublicStream;

public interface OnStreamStatsListener {
    void OnStreamStats(CCPublicStream stream);
}

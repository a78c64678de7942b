// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.callback): playback position of media played into the class.
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnMediaSyncListener {
    void OnMediaSync(JSONObject jsonObject);
}

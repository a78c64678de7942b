// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.callback): custom messages published to the room.
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnPublishMessageListener {
    void onPublishMessage(JSONObject jsonObject);
}

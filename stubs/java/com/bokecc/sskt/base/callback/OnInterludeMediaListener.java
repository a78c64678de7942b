// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.callback): media played into the class by the teacher.
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnInterludeMediaListener {
    void onInterlude(JSONObject jsonObject);
}

// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.callback): a user raising a hand.
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUser;

public interface OnUserHand {
    void UserHand(CCUser user);
}

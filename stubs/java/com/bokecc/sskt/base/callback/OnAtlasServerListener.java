// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.callback): the media server link.
package com.bokecc.sskt.base.callback;

public interface OnAtlasServerListener {
    void onAtlasServerDisconnected();
}

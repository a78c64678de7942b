// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.callback): a user's audio or video allowed or taken away.
package com.bokecc.sskt.base.callback;

public interface OnMediaListener {
    void onAudio(String userId, boolean isAllowAudio, boolean isSelf);

    void onVideo(String userId, boolean isAllowVideo, boolean isSelf);
}

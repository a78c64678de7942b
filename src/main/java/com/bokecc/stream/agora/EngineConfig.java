package com.bokecc.stream.agora;

/**
 * The worker thread's view of the current channel. mChannel is null when no channel is joined.
 */
public class EngineConfig {
    public String mChannel;
    public int mUid;
    public int mClientRole;

    public void reset() {
        mChannel = null;
    }
}

// Stand-in for the Tencent IM SDK (com.tencent.imsdk): holds only the "initialised" flag; no connection is made.
package com.tencent.imsdk;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private boolean mInited;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean isInited() {
        return mInited;
    }

    public void unInit() {
        mInited = false;
    }
}

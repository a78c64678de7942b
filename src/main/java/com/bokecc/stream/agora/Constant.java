package com.bokecc.stream.agora;

import io.agora.rtc.video.d;

/**
 * Fixed engine settings. VIDEO_DIMENSIONS is indexed by AgoraLiveManager.setResolution: 0 is
 * 720p, 1 is 480p and 2 is 240p.
 */
public class Constant {
    public static final d.d_2[] VIDEO_DIMENSIONS = {
            new d.d_2(1280, 720),
            new d.d_2(640, 480),
            new d.d_2(320, 240)
    };

    /** Used until setResolution picks another size. */
    public static final int DEFAULT_DIMENSION_INDEX = 1;
}

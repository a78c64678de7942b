package com.bokecc.stream.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Fixed engine settings. VIDEO_DIMENSIONS is indexed by AgoraLiveManager.setResolution: 0 is
 * 720p, 1 is 480p and 2 is 240p.
 */
public class Constant {
    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = {
            new VideoEncoderConfiguration.VideoDimensions(1280, 720),
            new VideoEncoderConfiguration.VideoDimensions(640, 480),
            new VideoEncoderConfiguration.VideoDimensions(320, 240)
    };

    /** Used until setResolution picks another size. */
    public static final int DEFAULT_DIMENSION_INDEX = 1;
}

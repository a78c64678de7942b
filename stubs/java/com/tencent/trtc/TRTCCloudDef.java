// Stand-in for the Tencent TRTC SDK (com.tencent.trtc): the parameter and report types the classroom passes.
package com.tencent.trtc;

public class TRTCCloudDef {

    /** Encoder settings; only the resolution constant is read. */
    public static class TRTCVideoEncParam {
        public int videoResolution;
    }

    /** Room entry parameters. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }

    /** Network quality of one user. */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }

    /** Result of a network speed test. */
    public static class TRTCSpeedTestResult {
        public String ip;
        public int quality;
    }

    /** Voice volume of one user. */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}

// Stand-in for the Tencent TRTC SDK (com.tencent.trtc): call statistics (never filled, no media flows).
package com.tencent.trtc;

public class TRTCStatistics {
    public int rtt;
    public int upLoss;
    public int downLoss;
}

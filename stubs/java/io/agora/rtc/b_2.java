// Stand-in for the Agora RTC SDK (io.agora.rtc, obfuscated names kept as the callers use them): the engine's event handler
// and the report types it hands over. Every event does nothing unless overridden.
package io.agora.rtc;

public abstract class b_2 {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel() {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int error) {
    }

    public void onConnectionLost() {
    }

    /** A last-mile probe result. */
    public static class b_3 {
    }

    /** Local video statistics. */
    public static class d {
    }

    /** Remote audio statistics. */
    public static class e {
    }

    /** Remote video statistics. */
    public static class f {
    }
}

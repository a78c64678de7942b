// Stand-in for the Agora RTC SDK (io.agora.rtc, obfuscated names kept as the callers use them): the engine. Joining and
// leaving a channel succeed at once and are reported to the handler on the calling thread; no camera, microphone
// or network is used and no media flows. The one-letter members are those the callers use; their meaning is not
// known, so they only return success.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.b.a_2;
import io.agora.rtc.video.c;
import io.agora.rtc.video.d;

public class d_2 {
    private final b_2 handler;
    private String channel;
    private int clientRole;
    private d videoEncoderConfiguration;

    private d_2(b_2 handler) {
        this.handler = handler;
    }

    /** Creates an engine that reports to the given handler. */
    public static d_2 create(Context context, String appId, b_2 handler) {
        return new d_2(handler);
    }

    /** A plain view for rendering into. */
    public static SurfaceView a(Context context) {
        return new SurfaceView(context);
    }

    /** Joins at once; uid 0 is given a local uid. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        channel = channelName;
        handler.onJoinChannelSuccess(channelName, uid != 0 ? uid : (int) (System.nanoTime() & 0x3fffffff), 0);
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            handler.onLeaveChannel();
        }
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setVideoEncoderConfiguration(d configuration) {
        videoEncoderConfiguration = configuration;
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int a(c canvas) {
        return 0;
    }

    public int b(c canvas) {
        return 0;
    }

    public int a(int uid, boolean flag) {
        return 0;
    }

    public int b(int uid, boolean flag) {
        return 0;
    }

    public int b(boolean flag) {
        return 0;
    }

    public int e(boolean flag) {
        return 0;
    }

    public int c(int mode) {
        return 0;
    }

    public int e() {
        return 0;
    }

    public int a(String url, boolean flag) {
        return 0;
    }

    public int a(String url) {
        return 0;
    }

    public int a(a_2 configuration) {
        return 0;
    }
}

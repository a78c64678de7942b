// Stand-in for the Agora RTC SDK (io.agora.rtc.video, obfuscated names kept as the callers use them): where one uid is
// rendered.
package io.agora.rtc.video;

import android.view.SurfaceView;

public class c {
    public SurfaceView a;
    public int b;
    public int c;
    public int d;

    public c(SurfaceView view, int mode, int uid) {
        this.a = view;
        this.b = mode;
        this.c = uid;
    }
}

// Stand-in for the Agora RTC SDK (io.agora.rtc.video, obfuscated names kept as the callers use them): video encoder
// settings.
package io.agora.rtc.video;

public class d {
    public d_2 dimensions;
    public boolean mirror;

    public d(d_2 dimensions) {
        this.dimensions = dimensions;
    }

    /** A frame size. */
    public static class d_2 {
        public int width;
        public int height;

        public d_2(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}

package com.dorletro.common.eye;

/**
 * New colour of the eye-care overlay, each channel 0 to 255. The arguments come in the order of
 * Color.argb, the same order SettingActivity uses for the overlay it starts.
 */
public class EyeColorEvent {
    private int alpha;
    private int red;
    private int green;
    private int blue;

    public EyeColorEvent(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}

// Stand-in for the Gensee live-class SDK (com.gensee.voiceengine): the recording source the audio engine would use.
package com.gensee.voiceengine;

public final class AudioManagerAndroid {
    private static int sAudioSource = -1;

    private AudioManagerAndroid() {
    }

    public static void setAudioSource(int audioSource) {
        sAudioSource = audioSource;
    }

    public static int getAudioSource() {
        return sAudioSource;
    }
}

// Stand-in for the Gensee live-class SDK (com.gensee.callback): audio events.
package com.gensee.callback;

import android.content.Context;

public interface IAudioCallBack {
    void onAudioJoinConfirm(boolean result);
    void onAudioMicAvailable(boolean available);
    void onAudioMicOpened();
    void onAudioMicClosed();
    void onAudioSpeakerOpened();
    void onAudioSpeakerClosed();
    void onAudioLevel(int level, long userId);
    Context onGetContext();
}

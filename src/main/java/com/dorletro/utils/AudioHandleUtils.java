/*
 * Records microphone audio to AMR files under the app's audio directory and plays audio from a
 * path or URL, through one lazily created shared instance. Recording uses one MediaRecorder field
 * that startRecord creates and that stopRecord or release tears down. Playback reuses one
 * MediaPlayer field across playAudio calls; it is cleared on completion, on a failed data source,
 * by stopPlay or by release. release also drops the shared instance, so the next getInstance
 * builds a fresh one with no recorder or player.
 */
package com.dorletro.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.syvaNo.base.AppConfig;

import java.io.File;

public class AudioHandleUtils {

    private static final String TAG = "AudioHandleUtils";
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    private String  path = AppConfig.getAudioDirectory() + "/record";
    private String fileName;
    private String format = ".amr";

    private AudioHandleUtils() {
    }

    private static AudioHandleUtils audioHandleUtils;

    /**
     * Checks for null a second time inside the class lock, so two threads that both pass the first
     * check still create just one instance.
     */
    public static AudioHandleUtils getInstance() {

        if (audioHandleUtils == null) {
            synchronized (AudioHandleUtils.class) {
                if (audioHandleUtils == null) {
                    audioHandleUtils = new AudioHandleUtils();
                }
            }
        }
        return audioHandleUtils;
    }

    /**
     * 录音
     */
    public void startRecord(String url) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file is path/url.amr; for example url "a" gives <audio dir>/record/a.amr. A url
        // containing slashes nests subfolders, which the next check creates.
        String fileUrl = path + "/" + url + format;
        File file1 = new File(fileUrl);
        if (!file1.getParentFile().exists()) {
            file1.getParentFile().mkdirs();
        }
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(fileUrl);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // If prepare throws, the recorder is released and set to null, so start is skipped and a
        // later stopRecord does nothing.
        try {
            mRecorder.prepare();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
        }

        if (mRecorder != null) {
            mRecorder.start();
        }

    }

    /**
     * Returns the record folder, not the file just written; a caller needs the name it passed to
     * startRecord to find the file.
     */
    public String stopRecord() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
        return path;
    }

    public void release() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
        if (mPlayer!=null){
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        audioHandleUtils =null;
    }

    public static interface OnPlayListenter{
        void onCompletion(String url);
        void onError(String url);
    }

    public void playAudio(final OnPlayListenter onPlayListenter, final String mUrl) {

		// A player left from an earlier call is stopped and reset to idle so it can take a new
		// data source.
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.reset();
		} else {
			mPlayer = new MediaPlayer();
		}

		try {
			mPlayer.setDataSource(mUrl);
			// Playback starts only inside the prepared callback below, not on this thread.
			mPlayer.prepareAsync();
			mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(final MediaPlayer mp) {
					mp.start();
				}
			});
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The finished player is released; the field is cleared only while it still
					// refers to this same player, then the listener is told which URL ended.
					mp.release();
					if (mPlayer == mp) {
						mPlayer = null;
					}
					if (onPlayListenter != null){
						onPlayListenter.onCompletion(mUrl);
					}
				}
			});

		} catch (Exception e) {
			// setDataSource failures land here: the listener gets onError and the player is
			// released, so the next playAudio call creates a new one.
			if (onPlayListenter != null){
				onPlayListenter.onError(mUrl);
			}
			if (mPlayer!=null){
				mPlayer.release();
                mPlayer = null;
			}
		}

    }

    public void stopPlay() {
		// Release runs on a new thread; mPlayer is cleared here so playAudio never shares it.
		final MediaPlayer player = mPlayer;
		mPlayer = null;
		new Thread() {
			public void run() {
				if (player != null) {
					player.release();
				}
			}
		}.start();
    }

    /**
     * Returns false whenever no player is held, which includes after completion, stopPlay or
     * release.
     */
    public boolean isPlaying(){
        if (mPlayer != null){
            return mPlayer.isPlaying();
        }
        return false;
    }
}

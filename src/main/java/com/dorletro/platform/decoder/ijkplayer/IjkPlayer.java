/*
 * Wraps one MediaPlayer so callers can issue start, seek and pause at any time. Until the source
 * is prepared, a start is remembered in a flag and a seek in a pending position, and the prepared
 * listener applies both. Calls that need a prepared player do nothing, or return 0 or false,
 * before preparation, after stop, after an error and after destroy. A new setDataSource is needed
 * to play again.
 */
package com.dorletro.platform.decoder.ijkplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dorletro.platform.utils.LoggerUtils;
import com.kk.taurus.playerbase.entity.DataSource;

/**
 * The decoder registered as plan 1 for the player library (by class name). It plays through the
 * platform MediaPlayer: setDataSource prepares asynchronously and playback starts once prepared
 * if start() was asked for meanwhile.
 */
public class IjkPlayer {

    private MediaPlayer mMediaPlayer;
    /**
     * True only between a successful prepare and the next stop, reset, error, new source or
     * destroy.
     */
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    /**
     * Pending seek in ms; applied only if above 0, since a fresh prepare starts at 0 anyway.
     */
    private int mSeekWhenPrepared;

    public IjkPlayer() {
        mMediaPlayer = createPlayer();
    }

    private MediaPlayer createPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                // Seek before start, so that start(5000) called early plays from 5000 ms rather
                // than from 0.
                if (mSeekWhenPrepared > 0) {
                    mp.seekTo(mSeekWhenPrepared);
                    mSeekWhenPrepared = 0;
                }
                if (mStartWhenPrepared) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LoggerUtils.d("IjkPlayer onError what = " + what + " extra = " + extra);
                mPrepared = false;
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener; clearing mPrepared turns later calls into no-ops.
                return true;
            }
        });
        return mediaPlayer;
    }

    public void setDataSource(DataSource dataSource) {
        if (dataSource == null || mMediaPlayer == null) {
            return;
        }
        try {
            // reset returns the player to the idle state, which setDataSource requires. A failure
            // leaves it unprepared and is only logged. An earlier start request is kept and fires
            // once this source prepares.
            mMediaPlayer.reset();
            mPrepared = false;
            mMediaPlayer.setDataSource(dataSource.getData());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LoggerUtils.d("IjkPlayer setDataSource e = " + e);
        }
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    public void setSurface(Surface surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    public void setVolume(float left, float right) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(left, right);
        }
    }

    public void start() {
        mStartWhenPrepared = true;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        }
    }

    /**
     * Starts from msc milliseconds.
     */
    public void start(int msc) {
        seekTo(msc);
        start();
    }

    public void pause() {
        // Clearing the flag also cancels a start that is waiting on prepare.
        mStartWhenPrepared = false;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resume() {
        start();
    }

    public void seekTo(int msc) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(msc);
        } else {
            mSeekWhenPrepared = msc;
        }
    }

    public void stop() {
        mStartWhenPrepared = false;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.stop();
            // A stopped MediaPlayer must be prepared again, which only setDataSource does here.
            mPrepared = false;
        }
    }

    public void reset() {
        mStartWhenPrepared = false;
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public void destroy() {
        mStartWhenPrepared = false;
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}

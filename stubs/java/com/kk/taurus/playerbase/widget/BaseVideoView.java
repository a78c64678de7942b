// Stand-in for playerbase (com.kk.taurus.playerbase.widget.BaseVideoView): a video view over the platform
// MediaPlayer (android.widget.VideoView), with the calls the app makes.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.kk.taurus.playerbase.entity.DataSource;

/**
 * Forwards each call to one full-size platform VideoView; unlike playerbase, it has no receiver
 * group and sends no player events.
 */
public class BaseVideoView extends FrameLayout {
    private final VideoView videoView;
    private DataSource dataSource;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        videoView.setVideoPath(dataSource == null ? null : dataSource.getData());
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void seekTo(int msc) {
        videoView.seekTo(msc);
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }
}

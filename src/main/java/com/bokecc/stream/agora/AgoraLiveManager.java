/*
 * Adapts the Agora RTC engine to the BaseLiveManager contract: callers run init, joinChannel,
 * preview and remote-view setup, and finally destroy. Engine calls go through a WorkerThread that
 * init creates and destroy sets back to null. Engine events reach the anonymous eventHandler,
 * which turns remote uids into CCStream objects and reports them to the CCStreamCallback. When
 * role is 0 and pubCdnSwitch is 1, a join and each user join or leave rebuild a 1280x720
 * transcoding layout from remoteUidMap and localUid. A successful join also starts the RTMP push
 * to rtmpCdnUrl.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.BaseLiveManager;
import com.bokecc.stream.CCStreamCallback;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamInfo;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AgoraLiveManager  extends BaseLiveManager {
    private final String TAG = AgoraLiveManager.class.getName();
    /**
     * Role values passed to workerThread.setClientRole; stopPublish also compares the stream-info
     * role against ROLE_BROADCASTER.
     */
    private static final int ROLE_BROADCASTER = 1;
    private static final int ROLE_AUDIENCE = 2;
    private Context context;
    private String agoraAppId;
    private String agoraToken;
    private int agoraUid;
    private String roomId;
    /**
     * Role from CCStreamInfo; the CDN layout and the RTMP push run only when it is 0, while
     * stopPublish acts only when it equals ROLE_BROADCASTER.
     */
    private int role;
    private WorkerThread workerThread;
    /**
     * Last mode given to setVideoMirrorMode; startPreview reads it to choose the local canvas
     * mirror, so it affects a preview only if it is set before startPreview.
     */
    private int mirrorMode;
    /**
     * Uids tiled in the transcoding grid, each mapped to itself: camera users are added on join
     * and removed on offline, and updateLiveLayout adds or removes localUid.
     */
    private Map<Integer, Integer> remoteUidMap = new HashMap<>();

    /**
     * When this is 1 and role is 0, the transcoding layout is kept current and the RTMP push to
     * rtmpCdnUrl starts on join.
     */
    private int pubCdnSwitch = 0;
    private String rtmpCdnUrl;
    /**
     * When true, remote tiles are shrunk to 1x1 instead of 256x144, so they keep their grid slot
     * but take a single pixel.
     */
    private boolean updateRtmpLayout = false;
    /**
     * A nonzero value gives that uid the whole 1280x720 canvas in updateLiveLayout and moves the
     * local user into the grid.
     */
    private int primaryUid = 0;
    private volatile boolean hasPrimaryStream = false;

    /**
     * Uid the engine reported on join success; the local tile in the transcoding layout uses it.
     */
    private int localUid = 0;
    /**
     * Set when joinChannel starts a join and cleared by leaveChannel, so later calls while joined
     * report success without joining again.
     */
    private boolean joining = false;

    /**
     * Copies room, role and Agora settings out of ccStreamInfo, whose getAgoraInfo() must be
     * non-null, and stores the callback in the inherited liveManagerListener. No engine work
     * happens until init.
     */
    public AgoraLiveManager(Context context, CCStreamInfo ccStreamInfo, CCStreamCallback ccCallback) {
        this.context = context;
        this.roomId = ccStreamInfo.getRoomId();
        this.role = ccStreamInfo.getRole();
        this.agoraAppId = ccStreamInfo.getAgoraInfo().getAgoraAppId();
        this.agoraUid = ccStreamInfo.getAgoraInfo().getAgoraUid();
        this.agoraToken = ccStreamInfo.getAgoraInfo().getAgoraToken();
        this.pubCdnSwitch = ccStreamInfo.getAgoraInfo().getPubCdnSwitch();
        this.rtmpCdnUrl = ccStreamInfo.getAgoraInfo().getAgoRtmpCdn();
        this.updateRtmpLayout = ccStreamInfo.getAgoraInfo().isUpdateRtmpLayout();
        liveManagerListener = ccCallback;
        Tools.log(TAG, "AgoraInitSdk:roomId=" + roomId + ",agoraAppId=" + agoraAppId + ",agoraUid=" + agoraUid
                + ",pubCdnSwitch=" + pubCdnSwitch + ",agoRtmpCdn=" + rtmpCdnUrl + ",isUpdateRtmpLayout=" + updateRtmpLayout);
        joining = false;
    }

    /**
     * Receives engine events once init registers it; each callback logs, and several also update
     * remoteUidMap, the CDN layout and liveManagerListener.
     */
    private AGEventHandler eventHandler = new AGEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Tools.log(TAG, "onFirstRemoteVideoDecoded");
        }

        @Override
        public void onFirstRemoteAudioFrame(final int uid, int elapsed) {
            Tools.log(TAG, "onFirstRemoteAudioFrame");
        }

        @Override
        public void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed) {
            Tools.log(TAG, "onFirstRemoteVideoFrame");
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Tools.log(TAG, "onJoinChannelSuccess: " + channel + "uid: " + uid);
            // Stored before the layout update so the local tile uses the uid just assigned.
            localUid = uid;
            if (role == 0 && pubCdnSwitch == 1) {
                updateLiveLayout();
                // The push is added with transcoding enabled, after the layout has been sent to
                // the engine.
                startRtmpPublish(rtmpCdnUrl, true);
            }
            liveManagerListener.onJoinChannelSuccess();
        }

        @Override
        public void onError(int error) {
            Tools.log(TAG, "onError:  " + error);
            // Only codes 17 and 102 are reported, both as join failure 2001; every other code is
            // only logged.
            switch (error) {
                case 17:
                case 102:
                    liveManagerListener.onJoinFailure(2001);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void OnLeaveChannel() {
            Tools.log(TAG, "OnLeaveChannel");
        }

        @Override
        public void onConnectionLost() {
            Tools.log(TAG, "onConnectionLost");
            if (liveManagerListener != null) {
                liveManagerListener.onDisconnect();
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Tools.log(TAG, "onUserJoined: uid: " + uid);
            CCStream ccStream = new CCStream();
            ccStream.setUserid(String.valueOf(uid));
            // uids with fewer than 10 digits are screen-share streams
            if (String.valueOf(uid).length() < 10) {
                ccStream.setHasVideo(true);
                ccStream.setHasAudio(false);
                ccStream.setScreenStream(true);
                ccStream.setHasImprove(false);
            } else {
                // Only camera streams go into remoteUidMap, so screen-share uids never get a tile
                // in the transcoding grid.
                ccStream.setRemoteIsLocal(false);
                ccStream.setHasVideo(true);
                ccStream.setHasAudio(true);
                ccStream.setScreenStream(false);
                ccStream.setHasImprove(false);
                remoteUidMap.put(uid, uid);
            }
            // The int uid is kept as user info for the mute calls and as a string for the stream
            // id.
            ccStream.setUserInfo(uid);
            ccStream.setStreamId("" + uid);

            // Runs after the map update so a new camera uid already has its grid tile.
            if (role == 0 && pubCdnSwitch == 1) {
                updateLiveLayout();
            }
            liveManagerListener.onUserJoined(ccStream);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Tools.log(TAG, "onUserOffline: uid: " + uid);
            CCStream ccStream = new CCStream();
            ccStream.setUserid(String.valueOf(uid));
            ccStream.setRemoteIsLocal(false);
            ccStream.setHasVideo(true);
            ccStream.setHasAudio(true);
            ccStream.setHasImprove(false);
            ccStream.setUserInfo(uid);
            ccStream.setStreamId("" + uid);
            boolean isMedia = false;
            // Uses the same digit-count rule as onUserJoined: a screen uid was never in
            // remoteUidMap, so only camera uids are removed.
            if (String.valueOf(uid).length() < 10) {
                ccStream.setScreenStream(true);
            } else {
                remoteUidMap.remove(uid);
                ccStream.setScreenStream(false);
            }
            if (role == 0 && pubCdnSwitch == 1) {
                updateLiveLayout();
            }
            // isMedia tells the listener that the leaving uid equals this manager's configured
            // agoraUid.
            if (agoraUid == uid) {
                isMedia = true;
            }
            liveManagerListener.onUserOffline(ccStream, isMedia);
        }

        @Override
        public void onLastmileQuality(int quality) {
            Tools.log(TAG, "onLastmileQuality");
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
            Tools.log(TAG, "onLastmileProbeResult");
        }

        @Override
        public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
            Tools.log(TAG, "onRemoteAudioStats");
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            Tools.log(TAG, "onRemoteVideoStats:" + stats.toString());
        }

        @Override
        public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
            Tools.log(TAG, "onLocalVideoStats" + stats.toString());
        }
    };

    @Override
    public void init() {
        Tools.log(TAG, "init");
        // A repeated init reuses the existing worker but calls addEventHandler again before
        // reporting success.
        if (workerThread == null) {
            workerThread = new WorkerThread(context, agoraAppId);
            workerThread.start();
            workerThread.waitForReady();
        }
        workerThread.eventHandler().addEventHandler(eventHandler);
        if (liveManagerListener != null) {
            liveManagerListener.onInitSuccess();
        }
    }

    @Override
    public void joinChannel() {
        Tools.log(TAG, "joinChannel");
        if (joining) {
            liveManagerListener.onJoinChannelSuccess();
        } else {
            // With no worker the call returns with joining still false and no callback, so init
            // must run first.
            if (workerThread == null) {
                return;
            }
            joining = true;
            // The numeric agoraUid is passed as a string; onJoinChannelSuccess later stores the
            // uid the engine reports.
            workerThread.joinChannel(roomId, agoraUid + "", agoraToken);
        }
    }

    @Override
    public void leaveChannel() {
        Tools.log(TAG, "leaveChannel");
        // Cleared even when no worker exists, so the next joinChannel attempts a real join.
        joining = false;
        if (workerThread == null) {
            return;
        }
        // Leaves the channel held in the engine config rather than roomId.
        workerThread.leaveChannel(workerThread.getEngineConfig().mChannel);
    }

    @Override
    public SurfaceView startPreview(Context context, int mode) {
        Tools.log(TAG, "startPreview:renderMode=" + mode);
        if (workerThread == null) {
            return null;
        }
        workerThread.setClientRole(ROLE_BROADCASTER);
        SurfaceView localView = createRendererView(context);
        // Mode 2 is kept and every other mode becomes 1; uid 0 binds the canvas to the local user.
        VideoCanvas vc = new VideoCanvas(localView, mode == 2 ? 2 : 1, 0);
        // A stored mirrorMode of 0 or 1 gives canvas mirror 1, and any other value, such as 2 or
        // 3, gives 2, matching setVideoMirrorMode.
        vc.mirrorMode = (mirrorMode == 1 || mirrorMode == 0) ? 1 : 2;
        workerThread.getRtcEngine().setupLocalVideo(vc);
        workerThread.preview(true, localView, 0);
        return localView;
    }

    @Override
    public void stopPreview() {
        Tools.log(TAG, "stopPreview");
        if (workerThread == null) {
            return;
        }
        // Returns to the audience role, undoing the broadcaster role that startPreview set.
        workerThread.setClientRole(ROLE_AUDIENCE);
        workerThread.stopPreview();
    }

    @Override
    public void startPublish() {
        Tools.log(TAG, "startPublish");
        // Makes no engine call; it reports success at once with agoraUid as the stream id, the
        // same value getStreamId returns.
        liveManagerListener.onPublishSuccess(agoraUid + "");
    }

    @Override
    public void stopPublish() {
        Tools.log(TAG, "stopPublish");
        // Acts only when the configured role equals ROLE_BROADCASTER (1) and a worker exists, and
        // then does the same as stopPreview.
        if (role == ROLE_BROADCASTER && workerThread != null) {
            workerThread.setClientRole(ROLE_AUDIENCE);
            workerThread.stopPreview();
        }
    }

    @Override
    public void destroy() {
        Tools.log(TAG, "destroy");
        if (workerThread == null || workerThread.eventHandler() == null) {
            return;
        }
        // Teardown order: stop preview, leave the channel, unregister the handler, then ask the
        // worker to exit and wait for its thread to end.
        workerThread.stopPreview();
        workerThread.leaveChannel(workerThread.getEngineConfig().mChannel);
        workerThread.eventHandler().removeEventHandler(eventHandler);
        workerThread.exit();
        try {
            workerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Nulling the field lets a later init build a new worker.
        workerThread = null;
    }

    @Override
    public String getStreamId() {
        return agoraUid + "";
    }

    @Override
    public SurfaceView setupRemoteVideo(Context ctx, CCStream stream, int mode) {
        Tools.log(TAG, "setupRemoteVideo:stream=" + stream.toString() + ",renderMode=" + mode);
        // The user id must parse as an int; a non-numeric id makes Integer.parseInt throw before
        // any view is created.
        int uid = Integer.parseInt(stream.getUserid());
        SurfaceView surface = createRendererView(ctx);
        // Render mode 2 is used for mode 2 and 1 for any other mode, as in startPreview.
        if (mode == 2) {
            workerThread.getRtcEngine().setupRemoteVideo(new VideoCanvas(surface,
                    2, uid));
        } else {
            workerThread.getRtcEngine().setupRemoteVideo(new VideoCanvas(surface,
                    1, uid));
        }
        // Success is reported right after binding, before the caller receives the surface.
        liveManagerListener.onRemoteStreamSuccess(stream.getStreamId());
        return surface;
    }

    @Override
    public void stopRemoteVideo(CCStream stream) {
        Tools.log(TAG, "stopRemoteVideo:stream=" + stream.toString());
    }


    @Override
    protected SurfaceView createRendererView(Context ctx) {
        // Static RtcEngine helper, so it needs no worker thread.
        return RtcEngine.CreateRendererView(ctx);
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        Tools.log(TAG, "enableLocalVideo:" + enable);
        if (workerThread == null) {
            return;
        }
        workerThread.getRtcEngine().enableLocalVideo(enable);
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        Tools.log(TAG, "enableLocalAudio:" + enable);
        if (workerThread == null) {
            return;
        }
        workerThread.getRtcEngine().enableLocalAudio(enable);
    }

    @Override
    public void muteRemoteVideoStream(CCStream stream, boolean mute) {
        Tools.log(TAG, "muteRemoteVideoStream:stream=" + stream.toString() + ",muted=" + mute);
        if (workerThread == null) {
            return;
        }
        workerThread.getRtcEngine().muteRemoteVideoStream(stream.getUserInfo(), !mute);
    }

    @Override
    public void muteRemoteAudioStream(CCStream stream, boolean mute) {
        Tools.log(TAG, "muteRemoteAudioStream:stream=" + stream.toString() + ",muted=" + mute);
        if (workerThread == null) {
            return;
        }
        workerThread.getRtcEngine().muteRemoteAudioStream(stream.getUserInfo(), !mute);
    }


    @Override
    public void setAppOrientation(int orientation) {
        Tools.log(TAG, "setAppOrientation:orientation=" + orientation);

    }

    @Override
    public void setResolution(int mode) {
        int resolution = 0;
        Tools.log(TAG, "setResolution:" + mode);
        if (workerThread == null) {
            return;
        }
        // 480 picks index 1 and 240 index 2; 720 and any unlisted mode leave index 0, so for
        // example 1080 gets the same dimensions as 720.
        switch (mode) {
            case 480:
                resolution = 1;
                break;
            case 240:
                resolution = 2;
                break;
            case 720:
                resolution = 0;
                break;
        }
        VideoEncoderConfiguration.VideoDimensions configuration = Constant.VIDEO_DIMENSIONS[resolution];
        workerThread.configEngine(configuration);
    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        Tools.log(TAG, "setLocalVideoMirrorMode:" + mirror);
        if (workerThread == null) {
            return;
        }
        // true maps to engine mirror mode 1 and false to 2.
        if (mirror) {
            workerThread.getRtcEngine().setLocalVideoMirrorMode(1);
        } else {
            workerThread.getRtcEngine().setLocalVideoMirrorMode(2);
        }
    }

    @Override
    public void setRemoteVideoMirrorMode(CCStream stream, boolean mirror) {
        Tools.log(TAG, "setRemoteVideoMirrorMode:stream=" + stream.toString() + ",mirror" + mirror);
    }

    @Override
    public void setVideoMirrorMode(int mode) {
        // Encoder mirroring is on for modes 1 and 3, and the preview uses mirror 1 for modes 0 and
        // 1 and 2 otherwise; for example, mode 3 mirrors the encoded stream with preview mirror 2.
        workerThread.setEncoderMirroMode(mode == 1 || mode == 3 ? true : false);
        mirrorMode = mode;
        workerThread.getRtcEngine().setLocalVideoMirrorMode((mode == 1 || mode == 0) ? 1 : 2);
    }

    @Override
    public boolean switchCamera() {
        Tools.log(TAG, "switchCamera");
        // True only when a worker exists and the engine's switchCamera returns 0.
        return workerThread != null && workerThread.getRtcEngine().switchCamera() == 0;
    }

    private void startRtmpPublish(String url, boolean transcodingEnabled) {
        if (workerThread == null) return;
        // Called in this class only from onJoinChannelSuccess, with transcoding enabled.
        workerThread.getRtcEngine().addPublishStreamUrl(url, transcodingEnabled);
    }

    private void stopRtmpPublish(String url) {
        if (workerThread == null) return;
        workerThread.getRtcEngine().removePublishStreamUrl(url);
    }

    /**
     * Rebuilds the whole layout each time: the local or primary entry at zOrder 0, then the remote
     * grid, sent to the engine in one setLiveTranscoding call.
     */
    private void updateLiveLayout() {
        LiveTranscoding.TranscodingUser localCanvas = null;
        hasPrimaryStream = false;
        if (primaryUid != 0) {
            // The primary uid fills the whole 1280x720 canvas, and the local uid is put into the
            // map so it is tiled with the remote users.
            localCanvas = createTranscodingUser(primaryUid, 0, 0, 0, 1280, 720);
            hasPrimaryStream = true;
            remoteUidMap.put(localUid, localUid);
        }
        if (!hasPrimaryStream) {
            // Without a primary, the local user gets a 426x720 column at x 426, the middle third
            // of the 1280-wide canvas, and is taken out of the grid.
            localCanvas = createTranscodingUser(localUid, 0, 426, 0, 426, 720);
            remoteUidMap.remove(localUid);
        }
        ArrayList<LiveTranscoding.TranscodingUser> canvasList = buildRemoteLayouts();
        // Inserted at index 0 so the local or primary entry comes before the tiles.
        canvasList.add(0, localCanvas);
        applyTranscoding(canvasList);
    }

    /**
     * Tiles map entries five to a row of 256x144 from the bottom up, which fills 1280x720 exactly;
     * HashMap iteration order decides which uid gets which slot.
     */
    private synchronized ArrayList<LiveTranscoding.TranscodingUser> buildRemoteLayouts() {
        ArrayList<LiveTranscoding.TranscodingUser> canvasList = new ArrayList<>();

        int i = 0;
        for (Integer uid : remoteUidMap.keySet()) {
            if (i >= 25) {
                break;
            }
            int id = remoteUidMap.get(uid);
            // For i = 7: row = 2 and col = 2, so x = 512 and y = 720 - 288 = 432; i = 0 lands at x
            // 0, y 576.
            int row = i % 5;
            int col = i / 5 + 1;
            int x = 256 * row;
            // The grid holds at most 25 tiles; later entries would get a negative y, so they are
            // not tiled.
            int y = 720 - 144 * col;
            if (this.updateRtmpLayout) {
                // zOrder i + 1 keeps every tile above the entry at zOrder 0.
                canvasList.add(createTranscodingUser(id, i + 1, x, y, 1, 1));
            } else {
                canvasList.add(createTranscodingUser(id, i + 1, x, y, 256, 144));
            }
            i++;
        }

        return canvasList;
    }

    private LiveTranscoding.TranscodingUser createTranscodingUser(int uid, int zOrder, int x, int y, int width, int height) {
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = uid;
        user.x = x;
        user.y = y;
        user.width = width;
        user.height = height;
        user.zOrder = zOrder;
        // Every user is given audioChannel 0.
        user.audioChannel = 0;
        return user;
    }

    private void applyTranscoding(ArrayList<LiveTranscoding.TranscodingUser> canvasList) {
        // Output is 1280x720 at 15 fps with High profile and stereo 44.1 kHz audio at bitrate 48;
        // the tile coordinates assume this canvas size.
        LiveTranscoding configuration = new LiveTranscoding();
        configuration.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
        configuration.audioChannels = 2;
        configuration.audioBitrate = 48;
        configuration.width = 1280;
        configuration.height = 720;
        configuration.videoFramerate = 15;
        configuration.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH;
        configuration.setUsers(canvasList);
        // Nothing is applied when the worker is gone, as after destroy.
        if (workerThread != null)
            workerThread.getRtcEngine().setLiveTranscoding(configuration);
    }

}

// Stand-in for the voice engine SDK's RtcEngine. A plain stand-in: no audio is captured or played.
// It records join/leave, role, mute and volume calls, and raises on the main thread the callbacks
// the app waits for: join success, leave, users joining and leaving the same channel (engines in
// this process), role changes, mute of a remote user, and a volume report listing the channel's
// unmuted broadcasters (the local one as uid 0) after each such change.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RtcEngine {
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final IRtcEngineEventHandler handler;
    public String channel;
    public int uid;
    public int role = Constants.CLIENT_ROLE_AUDIENCE;
    public boolean localMuted;
    public boolean remoteMuted;
    public final Set<Integer> mutedUids = new HashSet<>();
    public int mixingVolume = 100;
    public int recordingVolume = 100;
    public String mixingFile;
    public String recordingFile;
    private boolean volumeIndication;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine(handler);
        ENGINES.add(engine);
        return engine;
    }

    /**
     * Leaves the channel for every engine created in this process, while the SDK destroys its one
     * engine instance.
     */
    public static void destroy() {
        for (RtcEngine engine : new ArrayList<>(ENGINES)) {
            engine.leaveChannel();
        }
        ENGINES.clear();
    }

    /**
     * Gives a fixed string, where the SDK gives its own version number.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    /**
     * The token is not checked, unlike the SDK, which uses it to authenticate the join.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        uid = optionalUid;
        MAIN.post(() -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
        for (RtcEngine other : peers()) {
            MAIN.post(() -> other.handler.onUserJoined(optionalUid, 0));
            MAIN.post(() -> handler.onUserJoined(other.uid, 0));
        }
        reportVolumes();
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            List<RtcEngine> peers = peers();
            for (RtcEngine other : peers) {
                MAIN.post(() -> other.handler.onUserOffline(uid, 0));
            }
            channel = null;
            if (!peers.isEmpty()) {
                peers.get(0).reportVolumes();
            }
            MAIN.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    private List<RtcEngine> peers() {
        List<RtcEngine> peers = new ArrayList<>();
        for (RtcEngine engine : ENGINES) {
            if (engine != this && channel != null && channel.equals(engine.channel)) {
                peers.add(engine);
            }
        }
        return peers;
    }

    private void reportVolumes() {
        List<RtcEngine> inChannel = peers();
        inChannel.add(this);
        for (RtcEngine listener : inChannel) {
            if (!listener.volumeIndication) {
                continue;
            }
            List<IRtcEngineEventHandler.AudioVolumeInfo> speakers = new ArrayList<>();
            for (RtcEngine speaker : inChannel) {
                if (speaker.role == Constants.CLIENT_ROLE_BROADCASTER && !speaker.localMuted
                        && (speaker == listener || !listener.remoteMuted && !listener.mutedUids.contains(speaker.uid))) {
                    IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
                    info.uid = speaker == listener ? 0 : speaker.uid;
                    speakers.add(info);
                }
            }
            IRtcEngineEventHandler.AudioVolumeInfo[] report = speakers.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]);
            // Volumes and total volume are always 0, and reports come only on join, leave, role or
            // local mute changes, while the SDK reports measured levels every interval in
            // milliseconds.
            MAIN.post(() -> listener.handler.onAudioVolumeIndication(report, 0));
        }
    }

    public int setClientRole(int newRole) {
        int oldRole = role;
        role = newRole;
        if (channel != null && oldRole != newRole) {
            MAIN.post(() -> handler.onClientRoleChanged(oldRole, newRole));
            reportVolumes();
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localMuted = muted;
        if (channel != null) {
            for (RtcEngine other : peers()) {
                MAIN.post(() -> other.handler.onUserMuteAudio(uid, muted));
            }
            reportVolumes();
        }
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedUids.add(uid);
        } else {
            mutedUids.remove(uid);
        }
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        volumeIndication = interval > 0;
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    /**
     * Only records the path: nothing plays, so onAudioMixingFinished is never raised, unlike the
     * SDK, which raises it when the file ends.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mixingFile = filePath;
        return 0;
    }

    public int stopAudioMixing() {
        mixingFile = null;
        return 0;
    }

    public int pauseAudioMixing() {
        return mixingFile == null ? -3 : 0;
    }

    public int resumeAudioMixing() {
        return mixingFile == null ? -3 : 0;
    }

    /**
     * Only records the path; no file is written, while the SDK records audio into it.
     */
    public int startAudioRecording(String filePath, int quality) {
        recordingFile = filePath;
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }
}

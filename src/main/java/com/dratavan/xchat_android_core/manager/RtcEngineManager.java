/*
 * Wraps one Agora RtcEngine for voice rooms: the first join creates and configures the engine and
 * joins the channel named after the room id, and leaving destroys it. Engine callbacks land in
 * EngineEventHandler, which logs channel events and posts room events. It forwards join and volume
 * reports as messages to RtcEngineHandler, so mic-position bookkeeping runs on that handler's
 * looper thread. Local and remote mute requests are stored apart from what is applied to the
 * engine, because the applied value also folds in three screen-visibility flags. KTV flags and
 * volumes are kept as plain state behind getters and setters.
 */
package com.dratavan.xchat_android_core.manager;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.ktv.event.RemoteVideoEvent;
import com.dratavan.xchat_android_core.statistic.LogFactory;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.LogProtocol;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RtcEngineManager {

    private static final Object SYNC_OBJECT = new Object();
    private static volatile RtcEngineManager sEngineManager = null;

    @Nullable
    private RtcEngine mRtcEngine;
    private List<Integer> speakMembersPosition;
    private List<Integer> speakQueueMembersPosition;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls get(), so every
     * forwarded engine callback is handled on that thread, and that thread must have a Looper.
     */
    private Handler handler = new RtcEngineHandler(this);
    private EngineEventHandler eventHandler;
    /**
     * Decimal string of the uid last given to initRtcEngine; volume reports use it to map the
     * engine's uid 0 back to the local user.
     */
    private String uid;
    /**
     * Read when the first join on a new engine succeeds; only leaveChannel clears it.
     */
    private boolean needRecord;

    public boolean isAudienceRole = false;

    private RtcEngineManager() {
        System.out.println("hehehehe" + RtcEngine.getSdkVersion());
        speakMembersPosition = new ArrayList<>();
        speakQueueMembersPosition = new ArrayList<>();
    }

    public static RtcEngineManager get() {
        return Helper.INSTANCE;
    }

    /**
     * Holder idiom: the JVM builds INSTANCE during class initialisation on the first get(), which
     * makes creation lazy and runs it once.
     */
    private static final class Helper {
        private static final RtcEngineManager INSTANCE = new RtcEngineManager();
    }

    /**
     * Needs AvRoomDataManager's current room info to be set first. The owner of a room whose type
     * is not ROOMTYPE_HOME_PARTY joins as broadcaster; everyone else, including the owner of a
     * home-party room, joins as audience.
     */
    public void startRtcEngine(long uid) {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        joinChannel(mCurrentRoomInfo.getRoomId(), uid);
        if (mCurrentRoomInfo.getUid() == uid && mCurrentRoomInfo.getType() != RoomInfo.ROOMTYPE_HOME_PARTY) {
            setRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        } else {
            setRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        }
    }


    /**
     * A fresh join: initRtcEngine clears both mute flags. The profile numbers take effect only if
     * this call creates the engine.
     */
    public void joinChannel(long roomId, long uid) {
        initRtcEngine(roomId, uid, 2, 3);
    }

    public void joinHighQualityChannel(long roomId, long uid, boolean needRecord) {
        this.needRecord = needRecord;
        initRtcEngine(roomId, uid, 4, 1);
    }

    /**
     * Unlike joinChannel, this keeps the uid field and both mute flags and reapplies them after
     * entering, so a user who was muted stays muted after the rejoin.
     */
    public void reJoinChannel(long roomId, long uid) {
        enterChannel(roomId, (int) uid, 2, 3);
        setRemoteMute(isRemoteMute);
        setMute(isMute);
    }

    public void reJoinHighQualityChannel(long roomId, long uid, boolean needRecord) {
        this.needRecord = needRecord;
        enterChannel(roomId, (int) uid, 4, 1);
        setRemoteMute(isRemoteMute);
        setMute(isMute);
    }

    private void initRtcEngine(long roomId, long uid, int audioProfile, int audioScenario) {
        this.uid = uid + "";
        isMute = false;
        isRemoteMute = false;
        // The cast keeps only the low 32 bits, so uid 4294967297 joins as 1, while this.uid still
        // holds the full decimal string.
        enterChannel(roomId, (int) uid, audioProfile, audioScenario);
    }

    private void enterChannel(long roomId, int uid, int audioProfile, int audioScenario) {
        // Configuration runs only when the engine is created. With an engine already present,
        // audioProfile and audioScenario are ignored and only joinChannel runs again. Each new
        // engine gets a new EngineEventHandler, so its first-join flag starts true.
        if (mRtcEngine == null) {
            try {
                eventHandler = new EngineEventHandler(this);
                mRtcEngine = RtcEngine.create(BasicConfig.INSTANCE.getAppContext(),
                        "YOUR_AGORA_APP_ID", eventHandler);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                // A creation failure is rethrown unchecked with its stack trace, so the caller
                // crashes here instead of going on with a null engine.
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n"
                        + Log.getStackTraceString(e));
            }
            mRtcEngine.setChannelProfile(1);
            mRtcEngine.setAudioProfile(audioProfile, audioScenario);
            // Volume reports every 600 ms drive the speaking-position updates handled as message 1
            // in RtcEngineHandler.
            mRtcEngine.enableAudioVolumeIndication(600, 3);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            mRtcEngine.setExternalVideoSource(true, false, true);
            mRtcEngine.setRecordingAudioFrameParameters(48000, 2, 2, 960);
            mRtcEngine.setVideoProfile(30, false);
            mRtcEngine.enableDualStreamMode(true);
            mRtcEngine.setParameters(String.format(Locale.US, "{\"che.audio.headset.monitoring\":true}"));
            mRtcEngine.setParameters(String.format(Locale.US, "{\"che.audio.enable.androidlowlatencymode\":true}"));
            // The log file goes under external storage, in a folder named after the app package.
            mRtcEngine.setLogFile(Environment.getExternalStorageDirectory()
                    + File.separator + BasicConfig.INSTANCE.getAppContext().getPackageName() + "/log/agora-rtc.log");
        }
        // The channel name is the decimal room id; token and optional info are passed as null.
        mRtcEngine.joinChannel(null, String.valueOf(roomId), null, uid);
    }

    public int stopAudioMixing() {
        if (mRtcEngine != null) return mRtcEngine.stopAudioMixing();
        return -1;
    }

    /**
     * Same teardown as leaveChannel, but isMute, isRemoteMute, needRecord and inRoom are kept.
     * With inRoom still true, the next first join skips joinAvRoom. Removing callbacks drops
     * pending join and volume messages so none of them act after the engine is destroyed.
     */
    public void resetChannel() {
        if (mRtcEngine != null) {
            stopAudioMixing();
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Full leave: the flags are also reset, so the next successful join calls joinAvRoom again and
     * starts unmuted.
     */
    public void leaveChannel() {
        if (mRtcEngine != null) {
            stopAudioMixing();
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        isMute = false;
        isRemoteMute = false;
        needRecord = false;
        inRoom = false;

    }

    public boolean isSpeaking(int position) {
        return speakMembersPosition != null && speakMembersPosition.contains(position);
    }

    /**
     * True when the position appeared in the latest volume report; RtcEngineHandler rebuilds this
     * list on every report.
     */
    public boolean isQueueSpeaking(int position) {
        return speakQueueMembersPosition != null && speakQueueMembersPosition.contains(position);
    }

    /**
     * Holds the manager weakly, so callbacks that arrive after the manager is collected do nothing
     * in the branches that check the reference.
     */
    private static class EngineEventHandler extends IRtcEngineEventHandler {

        private WeakReference<RtcEngineManager> mReference;
        /**
         * True only until this handler's first onJoinChannelSuccess. Later joins on the same
         * engine do not send message 0 again.
         */
        private boolean isEnter;

        EngineEventHandler(RtcEngineManager engineManager) {
            mReference = new WeakReference<>(engineManager);
            isEnter = true;
        }

        @Override
        public void onError(int errorCode) {
            super.onError(errorCode);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // Join is logged with type 1; the rejoin and leave callbacks below log types 3 and 2.
            StatisticManager.Instance().sendAliyunLog(LogFactory.create(LogProtocol.LogLevel.LEVEL_VERBOSE, LogProtocol.Topic.TOPIC_AUDIO_LOG, LogProtocol.Event.EVENT_AUDIO_CHANNEL)
                    .append("uid", String.valueOf(AuthModel.get().getCurrentUid()))
                    .append("type", "1")
                    .append("room_id", channel));
            if (mReference.get() != null) {
                if (isEnter) {
                    isEnter = false;
                    mReference.get().handler.sendEmptyMessage(0);
                }
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            StatisticManager.Instance().sendAliyunLog(LogFactory.create(LogProtocol.LogLevel.LEVEL_VERBOSE, LogProtocol.Topic.TOPIC_AUDIO_LOG, LogProtocol.Event.EVENT_AUDIO_CHANNEL)
                    .append("uid", String.valueOf(AuthModel.get().getCurrentUid()))
                    .append("type", "3")
                    .append("room_id", channel));
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            StatisticManager.Instance().sendAliyunLog(LogFactory.create(LogProtocol.LogLevel.LEVEL_VERBOSE, LogProtocol.Topic.TOPIC_AUDIO_LOG, LogProtocol.Event.EVENT_AUDIO_CHANNEL)
                    .append("uid", String.valueOf(AuthModel.get().getCurrentUid()))
                    .append("type", "2"));
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
        }

        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);
        }

        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);
            // Any quality value of 3 or higher posts room event 38; lower values post nothing.
            if (quality >= 3) {
                IMNetEaseManager.postRoomEvent(new RoomEvent().setEvent(38));
            }
        }

        @Override
        public void onConnectionInterrupted() {
            super.onConnectionInterrupted();
            // Interruption and loss both post the same room event 39.
            IMNetEaseManager.postRoomEvent(new RoomEvent().setEvent(39));
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            IMNetEaseManager.postRoomEvent(new RoomEvent().setEvent(39));
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            RtcEngineManager engineManager = mReference.get();
            if (engineManager == null) return;
            Message msg = engineManager.handler.obtainMessage();
            msg.what = 1;
            // The speakers array is handed to the handler thread as it is, through msg.obj.
            msg.obj = speakers;
            engineManager.handler.sendMessage(msg);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
            RtcEngineManager engineManager = mReference.get();
            if (engineManager == null) return;
            // Only mute transitions are forwarded; unmute reports are dropped here.
            if (muted) {
                Message msg = engineManager.handler.obtainMessage();
                msg.what = 2;
                msg.obj = uid;
                engineManager.handler.sendMessage(msg);
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            // On becoming broadcaster, the stored isMute is pushed again, which also reapplies the
            // screen flags to the local stream under the new role.
            if (newRole == io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER) {
                RtcEngineManager.get().setMute(RtcEngineManager.get().isMute);
            }
        }

        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(40));
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            RxBus.getInstance().post(new RemoteVideoEvent(uid));
            // Kept so getRemoteUid returns the last remote user whose first video frame was
            // decoded.
            RtcEngineManager.get().remoteUid = uid;
        }
    }

    private static class RtcEngineHandler extends Handler {

        private WeakReference<RtcEngineManager> mReference;

        RtcEngineHandler(RtcEngineManager engineManager) {
            mReference = new WeakReference<>(engineManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RtcEngineManager engineManager = mReference.get();
            if (engineManager == null) return;
            if (msg.what == 0) {
                // inRoom makes joinAvRoom run once, until leaveChannel clears it.
                if (!RtcEngineManager.get().inRoom) {
                    IMNetEaseManager.get().joinAvRoom();
                }
                RtcEngineManager.get().inRoom = true;
                if (engineManager.needRecord && engineManager.mRtcEngine != null) {
                    // The recording file is named by the current time in milliseconds, with .aac,
                    // under the package folder's audio directory.
                    engineManager.mRtcEngine.startAudioRecording(Environment.getExternalStorageDirectory() + File.separator
                            + BasicConfig.INSTANCE.getAppContext().getPackageName() + "/audio/"
                            + System.currentTimeMillis() + ".aac", 0);
                }
            } else if (msg.what == 1) {
                IRtcEngineEventHandler.AudioVolumeInfo[] speakers = (IRtcEngineEventHandler.AudioVolumeInfo[]) msg.obj;
                // Reports that arrive while no room is current are ignored, and the position list
                // is left untouched.
                if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    return;
                }
                // The list is cleared before the empty check, so an empty report leaves it empty
                // and posts no event.
                if (engineManager.speakQueueMembersPosition.size() > 0) {
                    engineManager.speakQueueMembersPosition.clear();
                }
                if (speakers == null || speakers.length == 0) {
                    return;
                }
                for (IRtcEngineEventHandler.AudioVolumeInfo iVolume : speakers) {
                    int uid;
                    // uid 0 stands for the local user
                    if (iVolume.uid == 0) {
                        // The engine reports the local speaker as uid 0, so the stored local uid
                        // string is parsed in its place.
                        uid = Integer.valueOf(engineManager.uid);
                    } else {
                        uid = iVolume.uid;
                    }
                    // Integer.MIN_VALUE marks a uid that holds no mic position.
                    int position = AvRoomDataManager.get().getMicPosition(uid);
                    // The owner of a ROOMTYPE_LIGHT_CHAT room who holds no mic is treated as
                    // position -1. The owner is then still listed and is neither demoted nor
                    // muted.
                    if (uid == AvRoomDataManager.get().mCurrentRoomInfo.getUid()
                            && AvRoomDataManager.get().mCurrentRoomInfo.getType() == RoomInfo.ROOMTYPE_LIGHT_CHAT
                            && position == Integer.MIN_VALUE) {
                        position = -1;
                    }
                    // Anyone heard while off mic is silenced: the local user is switched to
                    // audience, and a remote user's stream is muted for this client.
                    if (position == Integer.MIN_VALUE && uid == AuthModel.get().getCurrentUid()) {
                        RtcEngineManager.get().setRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
                    } else if (position == Integer.MIN_VALUE && uid != AuthModel.get().getCurrentUid()) {
                        RtcEngineManager.get().setRemoteMute(uid, true);
                    }
                    if (position != Integer.MIN_VALUE) {
                        engineManager.speakQueueMembersPosition.add(position);
                    }
                }
                // Room event 13 carries the positions of everyone in this report who holds a mic.
                IMNetEaseManager.get().getChatRoomEventObservable()
                        .onNext(new RoomEvent().setEvent(13).setMicPositionList(engineManager.speakQueueMembersPosition));
            } else if (msg.what == 2) {
                Integer uid = (Integer) msg.obj;
            }
        }
    }

    private Map<String, Integer> speakers;
    /**
     * The user's requested local mute, not necessarily what the engine applies.
     */
    public boolean isMute;
    public boolean isRemoteMute;
    private boolean inRoom;
    //判断是否显示服饰的view用于控制外放
    private boolean isShowFC;
    private boolean isOpenAVRoomActivity;
    private boolean isOpenFCWorksActivity;

    public void setRemoteMute(boolean mute) {
        // && binds tighter than ||. With mute false, isShowFC false, FC works open and AV room
        // closed, all remote audio is muted, yet isRemoteMute stays false.
        if (mRtcEngine != null && mRtcEngine.muteAllRemoteAudioStreams(mute || isShowFC || isOpenFCWorksActivity && !isOpenAVRoomActivity) == 0) {
            // The request is stored only when the engine returns 0; without an engine nothing
            // changes.
            isRemoteMute = mute;
        }
    }
    /**
     * Per-uid mutes are not recorded, so the visibility setters below do not reapply them.
     */
    public void setRemoteMute(int uid, boolean mute) {
        if (mRtcEngine != null) {
            mRtcEngine.muteRemoteAudioStream(uid, mute);
        }
    }
    /**
     * Each visibility setter reapplies both stored mute requests, so the new flag takes effect at
     * once.
     */
    public void setShowFC(boolean visible) {
        isShowFC = visible;
        setRemoteMute(isRemoteMute);
        setMute(isMute);
    }

    public void setOpenAVRoomActivity(boolean isOpenAVRoomActivity) {
        this.isOpenAVRoomActivity = isOpenAVRoomActivity;
        setRemoteMute(isRemoteMute);
        setMute(isMute);
    }

    public void setOpenFCWorksActivity(boolean isOpenFCWorksActivity) {
        this.isOpenFCWorksActivity = isOpenFCWorksActivity;
        setRemoteMute(isRemoteMute);
        setMute(isMute);
    }

    public void setRemoteMute(ChatRoomMember member, boolean mute) {
        if (member != null && !TextUtils.isEmpty(member.getAccount())) {
            // The account is parsed as an integer, so a non-numeric account throws
            // NumberFormatException; uid 0 is skipped.
            Integer uid = Integer.valueOf(member.getAccount());
            if (uid != 0) {
                RtcEngineManager.get().setRemoteMute(uid, mute);
            }
        }
    }

    public void setRole(int role) {
        if (mRtcEngine != null) {
            mRtcEngine.setClientRole(role);
        }
    }

    @SuppressLint("CheckResult")
    public void setMute(boolean mute) {
        // Same combination as setRemoteMute. With mute false and isShowFC true, the local stream
        // is muted, but isMute stays false.
        if (mRtcEngine != null && mRtcEngine.muteLocalAudioStream(mute || isShowFC || isOpenFCWorksActivity && !isOpenAVRoomActivity) == 0) {
            isMute = mute;
        }
    }

    public void adjustAudioMixingVolume(int volume) {
        if (mRtcEngine != null) {
            mRtcEngine.adjustAudioMixingVolume(volume);
        }
    }

    public void adjustRecordingSignalVolume(int volume) {
        if (mRtcEngine != null) {
            mRtcEngine.adjustRecordingSignalVolume(volume);
        }
    }

    public int resumeAudioMixing() {
        if (mRtcEngine != null) return mRtcEngine.resumeAudioMixing();
        return -1;
    }

    public int pauseAudioMixing() {
        if (mRtcEngine != null) return mRtcEngine.pauseAudioMixing();
        return -1;
    }

    /**
     * Any current mixing is stopped first, so the new file replaces it. An engine exception, or no
     * engine, gives -1; otherwise the engine's result code is returned.
     */
    public int startAudioMixing(String file, boolean loopback, int cycle) {
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioMixing();
            try {
                return mRtcEngine.startAudioMixing(file, loopback, false, cycle);
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    private boolean isOpenKtv;
    private boolean isPush;
    private boolean isAccompany = true;
    private boolean isPlaying;
    private boolean isLive;
    private int remoteUid;
    private double accompanyVoice = 0.5;
    private double personVoice = 0.5;

    public synchronized void openKtvModel() {
    }

    public synchronized void closeKtvModel() {
    }

    /**
     * Acts only while isPush is set: it clears the flag, then mutes and disables local video.
     */
    public void stopPush() {
        if (isPush) {
            isPush = false;
            if (mRtcEngine != null) {
                mRtcEngine.muteLocalVideoStream(true);
                mRtcEngine.enableLocalVideo(false);
            }
        }
    }

    /**
     * Stored volumes go back through the range-checked setters before the playing, push and live
     * flags are set.
     */
    public synchronized void startMv(String path) {
        setAccompanyVoice(accompanyVoice);
        setPersonVoice(personVoice);
        isPlaying = true;
        isPush = true;
        isLive = true;
    }

    /**
     * The canvas is bound only when an engine exists and isOpenKtv is set; the playing and live
     * flags change only in that case.
     */
    public synchronized void setupRemoteVideo(VideoCanvas remote, int uid) {
        if (mRtcEngine != null && isOpenKtv) {
            isPlaying = true;
            isLive = true;
            mRtcEngine.setupRemoteVideo(remote);
        }
    }

    public void playOrPause() {
        isPlaying = !isPlaying;
    }

    public void changeAudioStream() {
        isAccompany = !isAccompany;
    }

    /**
     * Accepts 0 to 1 inclusive. A value of 1.5 or -0.1 is ignored, and the previous volume is
     * kept.
     */
    public void setAccompanyVoice(double volue) {
        if (volue < 0 || volue > 1) {
            return;
        }
        accompanyVoice = volue;
    }

    /**
     * Same 0 to 1 inclusive rule as setAccompanyVoice; out-of-range values keep the previous
     * person volume.
     */
    public void setPersonVoice(double volue) {
        if (volue < 0 || volue > 1) {
            return;
        }
        personVoice = volue;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPush() {
        return isPush;
    }

    public boolean isAccompany() {
        return isAccompany;
    }

    public boolean isOpenKtv() {
        return isOpenKtv;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * 0 until onFirstRemoteVideoDecoded first reports a uid.
     */
    public int getRemoteUid() {
        return remoteUid;
    }

    public double getAccompanyVoice() {
        return accompanyVoice;
    }

    public double getPersonVoice() {
        return personVoice;
    }

    public double getPlayPos() {
        return 0;
    }

}

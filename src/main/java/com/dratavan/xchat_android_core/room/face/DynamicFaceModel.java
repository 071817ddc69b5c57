/*
 * Maintains the animated face catalogue for chat rooms and sends face messages. A face list
 * arrives as DES cipher text holding JSON: init decrypts the cached copy into offlineFaceList, and
 * onReceiveOnlineFaceJson decrypts the server copy into onlineFacesList and caches it. The list's
 * zip is downloaded to faces/face.zip, checked against the list's MD5, extracted into
 * faces/<version>, and marked done with a faces/<version>.done file; each face then gets that
 * picture directory. sendFace and sendAllFace build FaceAttachment messages with random result
 * indexes, and parsing those messages posts events and toggles isShowingFace. init must run first,
 * because every file path comes from facesRootDir and facesZipPath, which it sets.
 */
package com.dratavan.xchat_android_core.room.face;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.ProgressInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.FaceAttachment;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.event.FaceIsReadyEvent;
import com.dratavan.xchat_android_core.room.event.ReceiveFaceEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.net.retrofit.ServiceFactory;
import com.dratavan.xchat_android_library.utils.des.DesUtil;
import com.dratavan.xchat_android_library.utils.crypto.FileMd5Util;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * All state lives in plain instance fields with no locking; only the download's completion and
 * error callbacks are moved to the Android main thread before they touch isRequestingZip and the
 * lists.
 */
public class DynamicFaceModel  extends BaseModel implements IDynamicFaceModel {

    /**
     * volatile so that the double-checked locking in get never hands out a reference to a
     * half-built instance.
     */
    private static volatile IDynamicFaceModel instance;

    /**
     * Decrypted from the cache in init; findFaceInfoById and getFaceInfos fall back to it when the
     * online list is unusable, and its version decides whether a new zip must be downloaded.
     */
    private FaceListInfo offlineFaceList;
    /**
     * Null until onReceiveOnlineFaceJson parses a list; while it is null, getOnlineFaceJsonOrZip
     * asks InitialModel for init info instead of downloading the zip.
     */
    private FaceListInfo onlineFacesList;

    /**
     * Set at the start of getOnlineFaceZipFile and reset only in its onError or onComplete, so a
     * second call during a download returns at once.
     */
    private boolean isRequestingZip;
    private File facesRootDir;
    private File facesZipPath;
    /**
     * Set to true in parseAttachment when a face for the current user with result indexes arrives,
     * and set back to false 3 seconds later by the delayed callbacks.
     */
    private boolean isShowingFace;

    public static IDynamicFaceModel get() {
        if (instance == null) {
            synchronized (DynamicFaceModel.class) {
                if (instance == null) {
                    instance = new DynamicFaceModel();
                }
            }
        }
        return instance;
    }

    private DynamicFaceModel() {
    }

    /**
     * A bad or missing cache leaves offlineFaceList null after the caught exception;
     * setPicRootDirectoryIntoFaceInfo then returns early on null.
     */
    @Override
    public void init() {
        String json = DemoCache.readFaceList();
        try {
            offlineFaceList = new Gson().fromJson(DesUtil.decrypt(json), FaceListInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pictures live under the app's private files dir, in faces/<version>, next to
        // faces/face.zip.
        facesRootDir = new File(BasicConfig.INSTANCE.getAppContext().getFilesDir() + "/faces");
        facesZipPath = new File(facesRootDir.getAbsolutePath() + "/face.zip");
        if (!facesRootDir.exists()) {
            facesRootDir.mkdirs();
        }
        // Points the cached faces at an already extracted version folder, if one exists from an
        // earlier run.
        setPicRootDirectoryIntoFaceInfo(offlineFaceList);
    }

    @Override
    public boolean isShowingFace() {
        return isShowingFace;
    }

    /**
     * Sends one message with a receive entry for each mic seat whose member has both a nick and an
     * account, so every seated member gets their own random result.
     */
    @Override
    public void sendAllFace(FaceInfo faceInfo) {
        if (!usable()) {
            return;
        }
        // A noble face is dropped silently when the sender's noble level is too low.
        boolean canUse = canUseNobleFaceOrNot(faceInfo);
        if (!canUse) {
            return;
        }
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        long currentUid = AuthModel.get().getCurrentUid();
        // The sender's uid must be in the user cache, or nothing is sent. The attachment uid below
        // comes from it.
        UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(currentUid);
        if (userInfo == null) {
            return;
        }
        // The SparseArray is walked by position; keyAt turns each position into the seat key that
        // get needs.
        SparseArray<RoomQueueInfo> roomQueueInfoSparseArray = AvRoomDataManager.get().mMicQueueMemberMap;
        List<FaceReceiveInfo> faceReceiveInfos = new ArrayList<>();
        for (int i = 0; i < roomQueueInfoSparseArray.size(); i++) {
            int index = roomQueueInfoSparseArray.keyAt(i);
            RoomQueueInfo roomQueueInfo = roomQueueInfoSparseArray.get(index);
            ChatRoomMember member = roomQueueInfo.mChatRoomMember;
            if (member != null && !TextUtils.isEmpty(member.getNick())&&!TextUtils.isEmpty(member.getAccount())){
                FaceReceiveInfo receiveInfo = new FaceReceiveInfo();
                receiveInfo.setFaceId(faceInfo.getId());
                receiveInfo.setNick(member.getNick());
                // The member account is parsed as the numeric uid; a non-numeric account throws
                // NumberFormatException here.
                receiveInfo.setUid(Long.valueOf(member.getAccount()));
                // Amount 1, so each seat gets exactly one index from the face's result range.
                List<Integer> randomNumber = generateRandomNumber(1, faceInfo);
                receiveInfo.setResultIndexes(randomNumber);
                faceReceiveInfos.add(receiveInfo);
            }
        }
        FaceAttachment attachment = new FaceAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE, CustomAttachment.CUSTOM_MSG_SUB_TYPE_FACE_SEND);
        attachment.setUid(userInfo.getUid());
        attachment.setFaceReceiveInfos(faceReceiveInfos);
        ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(currentRoomInfo.getRoomId() + "", attachment);
        // The throwable is ignored; onSendRoomMessageSuccess runs only when the send returns a
        // message.
        IMNetEaseManager.get().sendChatRoomMessage(roomMessage, false)
                .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                    @Override
                    public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                        if (chatRoomMessage != null) {
                            onSendRoomMessageSuccess(chatRoomMessage);
                        }
                    }
                });

    }

    /**
     * A download or info fetch is started when the online list is not backed by a matching zip,
     * but the lookup runs at once against whichever list has faces, so it can return null.
     */
    @Override
    public FaceInfo getPlayTogetherFace() {
        boolean canUseOrNot = checkFaceCanUseOrNot(onlineFacesList);
        if (!canUseOrNot) {
            getOnlineFaceJsonOrZip();
        }
        return findFaceInfoById(17);
    }

    private boolean usable() {
        return NetworkUtils.isNetworkAvailable(getContext());
    }

    /**
     * Unlike sendAllFace, the only receiver is the sender, there is no noble check, and result
     * indexes are drawn only when the face defines a result count.
     */
    @Override
    public void sendFace(FaceInfo faceInfo) {
        if (!usable()) {
            return;
        }
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        List<FaceReceiveInfo> faceReceiveInfos = new ArrayList<>();
        FaceReceiveInfo receiveInfo = new FaceReceiveInfo();
        receiveInfo.setNick(userInfo.getNick());
        receiveInfo.setFaceId(faceInfo.getId());
        receiveInfo.setUid(userInfo.getUid());
        // For a face with a result count of 0 the entry has no result indexes, so the receive
        // paths below skip their delayed re-add.
        if (faceInfo.getResultCount() > 0) {
            List<Integer> randomNumber = generateRandomNumber(faceInfo.getResultCount(), faceInfo);
            receiveInfo.setResultIndexes(randomNumber);
        }
        faceReceiveInfos.add(receiveInfo);

        FaceAttachment attachment = new FaceAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE, CustomAttachment.CUSTOM_MSG_SUB_TYPE_FACE_SEND);
        attachment.setUid(userInfo.getUid());
        attachment.setFaceReceiveInfos(faceReceiveInfos);
        ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(currentRoomInfo.getRoomId() + "", attachment);
        IMNetEaseManager.get().sendChatRoomMessage(roomMessage, false)
                .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                    @Override
                    public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                        if (chatRoomMessage != null) {
                            onSendRoomMessageSuccess(chatRoomMessage);
                        }
                    }
                });
    }

    /**
     * 返回从start到end范围的amount个随机数,范围包含start与end
     */
    public static List<Integer> generateRandomNumber(int amount, FaceInfo faceInfo) {
        // Draws from start to end inclusive. Example: start 1, end 6, amount 2, repeat 0 gives
        // nextInt(6)+1 values in 1..6, and a duplicate is drawn again, so one result could be [3,
        // 5]. With repeat 0, amount must not exceed end-start+1 or the loop cannot finish; end
        // must be at least start, or nextInt gets a bound of 0 or less and throws
        // IllegalArgumentException.
        int start = faceInfo.getResultIndexStart();
        int end = faceInfo.getResultIndexEnd();
        // 用于存放规定范围内的amount个数字
        List<Integer> list = new ArrayList<>();
        // 定义随机数对象
        Random rd = new Random();
        while (list.size() < amount) {
            // 生成一个随机范围的数
            int num = rd.nextInt(end - start + 1) + start;
            // Any non-zero repeat keeps every draw, so duplicates such as [4, 4] are possible.
            if (faceInfo.getRepeat() == 0) {
                /**
                 * 如果存放数字的集合不存在生成的数字，除去重复的数字
                 */
                if (!list.contains(num)) {
                    list.add(num);
                }
            } else {
                list.add(num);
            }

        }
        return list;
    }

    /**
     * Each custom message is first handed to parseAttachment, which posts events. A face message
     * whose first receive entry names a known face and carries results is then re-added to the
     * message list after 3 seconds.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onReceiveChatRoomMessages(List<ChatRoomMessage> messages) {
        if (messages != null && messages.size() > 0) {
            for (ChatRoomMessage message : messages) {
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    // The cast assumes every custom message carries a CustomAttachment.
                    CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                    parseAttachment(customAttachment);
                    if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE) {
                        List<FaceReceiveInfo> faceReceiveInfos = ((FaceAttachment) customAttachment).getFaceReceiveInfos();
                        // An empty face entry list skips only this message; the loop continues
                        // with the next one.
                        if (ListUtils.isListEmpty(faceReceiveInfos)) {
                            continue;
                        }
                        FaceReceiveInfo faceReceiveInfo = faceReceiveInfos.get(0);
                        FaceInfo faceInfo = findFaceInfoById(faceReceiveInfo.getFaceId());
                        if (faceInfo != null && faceReceiveInfo.getResultIndexes() != null && faceReceiveInfo.getResultIndexes().size() > 0) {
                            // delaySubscription holds the emission for 3000 ms and observeOn
                            // delivers it on the main thread, where isShowingFace is cleared on
                            // both the success path and the error path.
                            Single.just(message)
                                    .delaySubscription(3000L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                                        @Override
                                        public void accept(ChatRoomMessage dismissMessage, Throwable throwable) throws Exception {
                                            isShowingFace = false;
                                            if (throwable != null) {
                                                return;
                                            }
                                            // The original message object is put into the message
                                            // list once the result animation time has passed.
                                            IMNetEaseManager.get().addMessagesImmediately(dismissMessage);
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * The sender's own sent message goes through the same parsing and the same 3-second re-add as
     * a received one.
     */
    @SuppressLint("CheckResult")
    private void onSendRoomMessageSuccess(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            parseAttachment(customAttachment);
            if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE) {
                // Only the first receive entry decides whether the re-add is scheduled.
                FaceReceiveInfo faceReceiveInfo = ((FaceAttachment) customAttachment).getFaceReceiveInfos().get(0);
                FaceInfo faceInfo = findFaceInfoById(faceReceiveInfo.getFaceId());
                if (faceInfo != null && faceReceiveInfo.getResultIndexes() != null && faceReceiveInfo.getResultIndexes().size() > 0) {
                    Single.just(message)
                            .delaySubscription(3000L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                                @Override
                                public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                                    isShowingFace = false;
                                    if (throwable != null) {
                                        return;
                                    }
                                    IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                                }
                            });
                }
            }
        }
    }

    /**
     * Non-face attachments and empty entry lists are ignored. Otherwise one ReceiveFaceEvent
     * carries the whole entry list, and then the entries are checked against the catalogue.
     */
    private void parseAttachment(CustomAttachment customAttachment) {
        if (customAttachment.getFirst() != CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE) {
            return;
        }
        List<FaceReceiveInfo> faceReceiveInfos = ((FaceAttachment) customAttachment).getFaceReceiveInfos();
        if (faceReceiveInfos == null || faceReceiveInfos.size() <= 0) {
            return;
        }
        // The entry list is logged at error level, so it also appears in builds that filter out
        // lower levels.
        Logger.e("face receive infos results: " + faceReceiveInfos);
        EventBus.getDefault().post(new ReceiveFaceEvent(faceReceiveInfos));
        for (int i = 0; i < faceReceiveInfos.size(); i++) {
            FaceReceiveInfo info = faceReceiveInfos.get(i);
            FaceInfo faceInfo = findFaceInfoById(info.getFaceId());
            if (faceInfo == null) {
                continue;
            }
            // Only entries addressed to the logged-in uid with results and a known face set the
            // flag; nothing in this loop clears it.
            if (AuthModel.get().getCurrentUid() == info.getUid() && info.getResultIndexes() != null && info.getResultIndexes().size() > 0) {
                isShowingFace = true;
            }
        }
    }

    /**
     * A non-noble face is always allowed. A noble face needs a non-zero current uid, a cached user
     * with noble info, and a level at least the face's nobleId; for example, level 3 against
     * nobleId 2 passes and level 1 fails.
     */
    @Override
    public boolean canUseNobleFaceOrNot(FaceInfo faceInfo) {
        if (!faceInfo.isNobleFace()) {
            return true;
        }
        long currentUid = AuthModel.get().getCurrentUid();
        UserInfo cacheUserInfoByUid = UserModel.get().getCacheUserInfoByUid(currentUid);
        if (currentUid != 0 && cacheUserInfoByUid != null && cacheUserInfoByUid.getNobleInfo() != null) {
            return cacheUserInfoByUid.getNobleInfo().getLevel() >= faceInfo.getNobleId();
        } else {
            return false;
        }
    }

    /**
     * The online list is used when its zip on disk matches its MD5; its folder is re-extracted
     * unless it is non-empty and has its done marker. Note that extraction runs on the calling
     * thread. Otherwise a fetch is started and the offline list is returned if it passes the same
     * zip check; if not, the result is null.
     */
    @Override
    public List<FaceInfo> getFaceInfos() {
        boolean canUseOrNot = checkFaceCanUseOrNot(onlineFacesList);
        if (canUseOrNot) {
            File file = new File(facesRootDir.getAbsolutePath() + "/" + onlineFacesList.getVersion());
            if (file.exists() && file.list().length > 0 && getUnzipDoneMarker(onlineFacesList).exists()) {
                setPicRootDirectoryIntoFaceInfo(onlineFacesList);
            } else {
                unzipFaceZipFile(onlineFacesList);
            }
            return onlineFacesList.getFaces();
        }
        getOnlineFaceJsonOrZip();
        // The offline list is checked against the same face.zip, so it counts as usable only when
        // that file matches the offline list's MD5.
        if (checkFaceCanUseOrNot(offlineFaceList)) {
            return offlineFaceList.getFaces();
        } else {
            return null;
        }
    }

    /**
     * A list counts as usable only when it has faces and face.zip's MD5 equals the list's zipMd5;
     * the MD5 is computed only after the first check passes.
     */
    private boolean checkFaceCanUseOrNot(FaceListInfo faceListInfo) {
        boolean checkFaceListInfoValid = checkFaceListInfoValid(faceListInfo);
        boolean hasFacesZipPacket = false;
        if (checkFaceListInfoValid) {
            hasFacesZipPacket = hasFacesZipPacket(faceListInfo.getZipMd5());
        }
        return checkFaceListInfoValid && hasFacesZipPacket;
    }

    private boolean checkFaceListInfoValid(FaceListInfo faceListInfo) {
        return faceListInfo != null && faceListInfo.getFaces() != null && faceListInfo.getFaces().size() > 0;
    }

    /**
     * The online list wins whenever it has faces, whether or not its zip is present, so an id can
     * resolve before its pictures exist. The search is linear, the first match is returned, and an
     * id with no match gives null.
     */
    @Override
    public FaceInfo findFaceInfoById(int faceId) {
        FaceListInfo info = null;
        if (checkFaceListInfoValid(onlineFacesList)) {
            info = onlineFacesList;
        } else if (checkFaceListInfoValid(offlineFaceList)) {
            info = offlineFaceList;
        }
        if (info == null) {
            return null;
        }
        List<FaceInfo> infoList = info.getFaces();
        FaceInfo data = null;
        int count = infoList.size();
        for (int i = 0; i < count; i++) {
            if (infoList.get(i).getId() == faceId) {
                data = infoList.get(i);
                break;
            }
        }
        return data;
    }

    /**
     * With no online list, the face JSON is taken from the init info; with one, the zip is
     * downloaded only when face.zip does not match it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getOnlineFaceJsonOrZip() {
        if (onlineFacesList == null) {
            InitialModel.get().loadInitInfo()
                    .subscribe(new Consumer<InitInfo>() {
                        @Override
                        public void accept(InitInfo initInfo) throws Exception {
                            // The subscriber has no error callback, and the face JSON reaches
                            // onReceiveOnlineFaceJson unchecked.
                            onReceiveOnlineFaceJson(initInfo.getFaceJson().getJson());
                        }
                    });
        } else {
            if (!hasFacesZipPacket(onlineFacesList.getZipMd5())) {
                getOnlineFaceZipFile();
            }
        }
    }

    /**
     * Empty or undecryptable text leaves the current online list in place; a parsed list replaces
     * it, and the cipher text is cached before the zip is checked.
     */
    @Override
    public void onReceiveOnlineFaceJson(String cipherText) {
        if (StringUtil.isEmpty(cipherText)) {
            return;
        }
        if (!facesRootDir.exists()) {
            facesRootDir.mkdirs();
        }
        FaceListInfo list = null;
        try {
            list = new Gson().fromJson(DesUtil.decrypt(cipherText), FaceListInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            return;
        }
        onlineFacesList = list;
        DemoCache.saveFaceList(cipherText);
        // A newer online version forces a download even if face.zip already matches. Example:
        // offline version 3 and online version 4 gives true. With no offline list this is false,
        // and the zip check alone decides.
        boolean needNewFaceZipPackage = offlineFaceList != null && offlineFaceList.getVersion() < onlineFacesList.getVersion();
        if (!needNewFaceZipPackage && hasFacesZipPacket(onlineFacesList.getZipMd5())) {
            File file = new File(facesRootDir.getAbsolutePath() + "/" + onlineFacesList.getVersion());
            // A non-empty version folder with its completion marker counts as already extracted.
            if (file.exists() && file.list().length > 0 && getUnzipDoneMarker(onlineFacesList).exists()) {
                setPicRootDirectoryIntoFaceInfo(onlineFacesList);
            } else {
                unzipFaceZipFile(onlineFacesList);
            }
        } else {
            // Reached when a newer version exists or face.zip does not match the online MD5.
            getOnlineFaceZipFile();
        }
    }

    /**
     * Hashes faces/face.zip and compares it to the expected MD5 with case ignored; any exception,
     * such as a missing file or a null expected value, is caught and gives false. The hashing time
     * is logged.
     */
    private boolean hasFacesZipPacket(String zipMD5) {
        File file = new File(facesRootDir.getAbsolutePath() + "/" + "face.zip");
        boolean b = false;
        try {
            long startTime = System.currentTimeMillis();
            String md5 = FileMd5Util.getMd5(file);
            Logger.e("zip", md5 + " time: " + (System.currentTimeMillis() - startTime));
            b = zipMD5.equalsIgnoreCase(md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.e("has zip packet", b + "");
        return b;
    }

    /**
     * Chooses the picture folder inside faces/<version>. Example for version 4: a single non-empty
     * entry, such as faces/4/face, is used directly; several entries mean faces/4 itself; anything
     * else falls back to faces/4/face. If faces/4 does not exist, the faces keep whatever
     * directory they had.
     */
    private void setPicRootDirectoryIntoFaceInfo(FaceListInfo cachedFaceListInfo) {
        if (cachedFaceListInfo == null || facesRootDir == null) {
            return;
        }
        File dir = null;
        File zipFileDir = new File(facesRootDir.getAbsolutePath() + "/" + cachedFaceListInfo.getVersion());
        if (!zipFileDir.exists()) {
            return;
        }
        File[] files = zipFileDir.listFiles();
        // a single non-empty entry is taken as the pictures directory
        if (files.length == 1 && files[0].list().length > 0) {
            dir = files[0];
            Logger.e("files[0]: " + files[0].getAbsolutePath());
        } else if (files.length > 1) {
            Logger.e("tmp: " + zipFileDir.getAbsolutePath());
            dir = zipFileDir;
        }
        if (dir == null) {
            dir = new File(facesRootDir.getAbsolutePath() + "/" + cachedFaceListInfo.getVersion() + "/" + "face");
            Logger.e("default: " + dir.getAbsolutePath());
        }
        for (int i = 0; i < cachedFaceListInfo.getFaces().size(); i++) {
            cachedFaceListInfo.getFaces().get(i).setPicturesRootDirectory(dir.getAbsolutePath());
        }
    }

    /**
     * The download has no MD5 check of its own; that check happens in unzipFaceZipFile once the
     * download completes.
     */
    @Override
    public void getOnlineFaceZipFile() {
        if (isRequestingZip) {
            return;
        }
        isRequestingZip = true;
        Logger.e("getOnlineFaceZipFile", "start getting zip file");
        // Removing the old zip first means hasFacesZipPacket reports false for the whole download,
        // so no caller extracts a partly replaced file.
        if (facesZipPath.exists()) {
            facesZipPath.delete();
        } else {
            if (!facesZipPath.getParentFile().exists()) {
                facesZipPath.getParentFile().mkdirs();
            }
        }
        // The URL comes from the online list, so that list must have been set before this runs.
        final String url = onlineFacesList.getZipUrl();
        // The streaming download is wrapped in an Observable that emits progress.
        // subscribeOn(Schedulers.io()) starts the request on an io thread, and completion and
        // errors are observed on the main thread.
        Observable.create(new ObservableOnSubscribe<ProgressInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<ProgressInfo> emitter) throws Exception {
                ServiceFactory.create(Api.class).downloadFaceResource(url)
                        .subscribe(new SingleObserver<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onSuccess(ResponseBody responseBody) {
                                String path = facesZipPath.getAbsolutePath();
                                // download into a temporary file, renamed once complete
                                File file = new File(path + ".tmp");

                                InputStream is = null;
                                byte[] buf = new byte[1024];
                                int position = 0;
                                OutputStream output = null;
                                try {
                                    // An existing .tmp file from an earlier attempt is reused, and
                                    // FileOutputStream truncates it.
                                    if (!file.exists() && !file.createNewFile()) {
                                        emitter.onError(new Throwable("can not create file !"));
                                        return;
                                    }

                                    output = new BufferedOutputStream(new FileOutputStream(file));
                                    is = responseBody.byteStream();
                                    if (is != null) {
                                        // OkHttp reports -1 when the length is unknown; the
                                        // progress events then carry -1 as their total.
                                        long contentLength = responseBody.contentLength();
                                        long total = 0L;
                                        while ((position = is.read(buf)) != -1) {
                                            output.write(buf, 0, position);
                                            total += position;
                                            // One progress event per read chunk of up to 1024
                                            // bytes; the subscriber below ignores them.
                                            emitter.onNext(new ProgressInfo(total, contentLength));
                                        }
                                        output.flush();

                                        Logger.d("File download completed");

                                        // face.zip appears under its real name only after the full
                                        // body has been written and flushed.
                                        file.renameTo(new File(path));

                                        Logger.d("File rename completed");

                                        // A final event reports full progress just before
                                        // completion.
                                        emitter.onNext(new ProgressInfo(contentLength, contentLength));

                                        emitter.onComplete();
                                    } else {
                                        emitter.onError(new Throwable());
                                    }
                                } catch (Exception e) {
                                    // Write or read failures end the stream through onError, which
                                    // resets isRequestingZip.
                                    emitter.onError(e);
                                } finally {
                                    try {
                                        if (is != null) {
                                            is.close();
                                        }
                                        if (output != null) {
                                            output.close();
                                        }
                                    } catch (IOException e) {
                                        Logger.d("entity to bytes consumingContent error");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                emitter.onError(throwable);
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProgressInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProgressInfo progressInfo) {

                    }

                    // Resetting the flag lets a later call try again; nothing is extracted after
                    // an error.
                    @Override
                    public void onError(Throwable e) {
                        isRequestingZip = false;
                    }

                    // Extraction starts from here, on the main thread, using the online list as it
                    // is at completion time.
                    @Override
                    public void onComplete() {
                        Logger.e("zip response dir: " + facesRootDir.getAbsolutePath());
                        unzipFaceZipFile(onlineFacesList);
                        isRequestingZip = false;
                    }
                });
    }

    /**
     * Does nothing unless face.zip exists and matches the given list's MD5. After that it always
     * sets the picture folder and posts FaceIsReadyEvent, even when extraction threw part way
     * through.
     */
    private void unzipFaceZipFile(FaceListInfo cachedFaceListInfo) {
        try {
            if (!facesZipPath.exists()) {
                return;
            }
            if (cachedFaceListInfo == null || !cachedFaceListInfo.getZipMd5().equalsIgnoreCase(FileMd5Util.getMd5(facesZipPath))) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        long startTime = System.currentTimeMillis();
        ZipInputStream inZip = null;
        try {
            // The marker is removed before writing anything, so an interrupted extraction leaves
            // no marker and the next check in getFaceInfos or onReceiveOnlineFaceJson extracts
            // again.
            getUnzipDoneMarker(cachedFaceListInfo).delete();
            // 获取压缩文件对象
            FileInputStream fileInputStream = new FileInputStream(facesZipPath);
            inZip = new ZipInputStream(fileInputStream);
            // Reading from BIS stops at the end of each entry because ZipInputStream returns -1
            // there, and the next getNextEntry moves on.
            BufferedInputStream BIS = new BufferedInputStream(inZip);
            ZipEntry zipEntry = null;
            String szName = "";
            String rootFolder = facesRootDir.getAbsolutePath() + "/" + cachedFaceListInfo.getVersion();
            // The trailing separator keeps a sibling such as faces/40 from passing as inside
            // faces/4.
            String rootCanonicalPath = new File(rootFolder).getCanonicalPath() + File.separator;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {

                    //文件夹处理
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(rootFolder, szName);
                    // skip entries that would land outside the version folder
                    if (!folder.getCanonicalPath().startsWith(rootCanonicalPath)) {
                        continue;
                    }
                    // A directory entry only replaces a plain file of the same name; folders are
                    // otherwise created through the parent mkdirs of file entries.
                    if (folder.exists() && folder.isFile()) {
                        if (folder.delete()) {
                            folder.mkdirs();
                        }
                    }

                } else {
                    File file = new File(rootFolder, szName);
                    // skip entries that would land outside the version folder
                    if (!file.getCanonicalPath().startsWith(rootCanonicalPath)) {
                        continue;
                    }
                    if (!file.exists()) {
                        // A new file's parent folders are created first, because FileOutputStream
                        // does not create them.
                        new File(file.getParent()).mkdirs();
                    } else {
                        // Files already present with the entry's full size are kept, so running this
                        // again after an interrupted pass only rewrites what is missing or incomplete.
                        if (file.exists() && file.isFile() && file.length() == zipEntry.getSize()) {
                            continue;
                        }
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    BufferedOutputStream BOS = new BufferedOutputStream(out);
                    try {
                        int b;
                        // Copies the current entry one byte at a time through the buffered
                        // streams, up to the end of the entry.
                        while ((b = BIS.read()) != -1) {
                            BOS.write(b);
                        }
                    } finally {
                        BOS.close();
                        out.close();
                    }
                }
            }

            BIS.close();
            inZip.close();
            // The marker is created only when the loop has finished without an exception.
            getUnzipDoneMarker(cachedFaceListInfo).createNewFile();
        } catch (Exception e) {
            // Any failure during extraction is logged and swallowed, and the steps below still
            // run.
            Logger.e("hehe", "", e);
        } finally {
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException ignored) {
                }
            }
        }
        Logger.e("hehe", "total time: " + (System.currentTimeMillis() - startTime));
        setPicRootDirectoryIntoFaceInfo(cachedFaceListInfo);
        EventBus.getDefault().post(new FaceIsReadyEvent());
    }

    /**
     * The marker sits beside the version folder, for example faces/4.done, so it is never one of
     * the entries that setPicRootDirectoryIntoFaceInfo counts.
     */
    private File getUnzipDoneMarker(FaceListInfo faceListInfo) {
        return new File(facesRootDir.getAbsolutePath() + "/" + faceListInfo.getVersion() + ".done");
    }

    private interface Api {
        @Headers({"_NO_PARAMS_HEADER_:1"})
        @GET
        @Streaming
        Single<ResponseBody> downloadFaceResource(@Url String faceZipUrl);
    }

}

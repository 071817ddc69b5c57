/*
 * Holds one room's settings and state as a mutable bean with plain getters and setters, plus a
 * nested BackgroundBean for a room background. equals and hashCode cover the same instance fields
 * in the same order, so equal objects hash equal, but any setter call can change the hash of an
 * object already stored in a hash-based collection. Instances travel two ways: Java serialization
 * writes every field, while the Parcel path writes and reads only a fixed subset in one fixed
 * order. Fields outside that subset come back as null, false or 0 after a Parcel round trip.
 */
package com.dratavan.xchat_android_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RoomInfo implements Parcelable, Serializable {
    private long uid;
    private int officeUser; //房间官方号
    private String avatar;
    private int type;
    private int operatorStatus; // 房间是否存在
    private boolean hasAnimationEffect; // 是否有礼物特效
    private int audioQuality; // 声音音质
    private long roomId; // 房间id
    /**
     * Public as well as behind getTitle and setTitle, so code may write it directly; equals,
     * hashCode and the Parcel methods still see such writes because they read the field or its
     * getter.
     */
    public String title; // 房间标题
    private String roomDesc; // 房间描述
    private String backPic; // 房间背景
    private boolean valid; // 房间是否有效
    private String meetingName;
    public String roomPwd; // 房间口令
    private String roomTag;
    public int tagId;
    public String tagPict;
    public int onlineNum; // 在线用户数量
    /**
     * Kept as a byte and parceled raw with writeByte and readByte, so the whole -128 to 127 range
     * survives, unlike the boolean fields, which travel as 1 or 0.
     */
    private byte isRecom; //是否推荐
    public boolean isOpenKTV; // KTV开关
    public boolean hasKTVPriv; // KTV权限(是否包月)
    private String singingMusicName; //当前播放的K歌歌名
    private boolean isCloseScreen; //锁屏开关
    public boolean hasDragonGame; // 赛车游戏
    private boolean showGiftValue;
    private boolean leaveMode;//离开模式
    private int enableDating; // 是否启用相亲系统
    /**
     * datingState and signupCount are not written to the Parcel, so both are 0 on an instance
     * rebuilt through CREATOR, even though equals and hashCode still use them.
     */
    private int datingState; // 相亲情况
    private int signupCount; // 相亲人数

    private String introduction; //房间介绍
    /**
     * Not parceled; after createFromParcel it is always null, whatever the sender held.
     */
    private BackgroundBean background; //房间背景

    private int isPermitRoom; // 是否是圈子房间(1: 表示是, 0: 表示不是)

    private String welcomeContent; // 欢迎语
    private int hasWelcomeRobot; // 是否开启欢迎机器人
    private String welcomeRobotName; // 欢迎机器人昵称

    public int gender;
    public String nick;

    public static final int ROOMTYPE_AUCTION = 1;
    public static final int ROOMTYPE_LIGHT_CHAT = 2; // 轻聊房
    public static final int ROOMTYPE_HOME_PARTY = 3; // 家园房

    /**
     * equals calls this on the other object, so a subclass that overrides it to accept only its
     * own type makes equality fail in both directions rather than one, keeping equals symmetric;
     * here any RoomInfo qualifies.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RoomInfo;
    }

    /**
     * Returns true only when every instance field matches: primitives with !=, strings with
     * String.equals where two nulls count as equal, and background with its own equals. Checks
     * stop at the first mismatch, and the first ones are the ids uid, officeUser and roomId, so
     * rooms with different ids are rejected before any string is compared.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof RoomInfo)) {
            return false;
        } else {
            RoomInfo other = (RoomInfo) o;
            // Asks the other object, not this one, whether it accepts a RoomInfo; see canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getUid() != other.getUid()) {
                return false;
            } else if (this.getOfficeUser() != other.getOfficeUser()) {
                return false;
            } else if (this.getRoomId() != other.getRoomId()) {
                return false;
            } else {
                // Each labeled block breaks out when the field matches and falls through to return
                // false otherwise; for example a null title against "a" skips the inner break and
                // returns false, and "a" against null fails the equals call and returns false too.
                titleCheck:
                {
                    Object this$title = this.getTitle();
                    Object other$title = other.getTitle();
                    if (this$title == null) {
                        if (other$title == null) {
                            break titleCheck;
                        }
                    } else if (this$title.equals(other$title)) {
                        break titleCheck;
                    }

                    return false;
                }

                avatarCheck:
                {
                    Object this$avatar = this.getAvatar();
                    Object other$avatar = other.getAvatar();
                    if (this$avatar == null) {
                        if (other$avatar == null) {
                            break avatarCheck;
                        }
                    } else if (this$avatar.equals(other$avatar)) {
                        break avatarCheck;
                    }

                    return false;
                }

                if (this.getType() != other.getType()) {
                    return false;
                } else {
                    roomDescCheck:
                    {
                        Object this$roomDesc = this.getRoomDesc();
                        Object other$roomDesc = other.getRoomDesc();
                        if (this$roomDesc == null) {
                            if (other$roomDesc == null) {
                                break roomDescCheck;
                            }
                        } else if (this$roomDesc.equals(other$roomDesc)) {
                            break roomDescCheck;
                        }

                        return false;
                    }

                    // From here the same null-safe test is written without a label: a null on one
                    // side only, or unequal strings, returns false at once.
                    Object this$backPic = this.getBackPic();
                    Object other$backPic = other.getBackPic();
                    if (this$backPic == null) {
                        if (other$backPic != null) {
                            return false;
                        }
                    } else if (!this$backPic.equals(other$backPic)) {
                        return false;
                    }

                    // Any one differing flag makes the rooms unequal even when every id matches.
                    if (this.isValid() != other.isValid()) {
                        return false;
                    } else if (this.getOperatorStatus() != other.getOperatorStatus()) {
                        return false;
                    } else if (this.isHasAnimationEffect() != other.isHasAnimationEffect()) {
                        return false;
                    } else if (this.getAudioQuality() != other.getAudioQuality()) {
                        return false;
                    } else if (this.isCloseScreen() != other.isCloseScreen()) {
                        return false;
                    } else if (this.isHasDragonGame() != other.isHasDragonGame()) {
                        return false;
                    } else if (this.isHasKTVPriv() != other.isHasKTVPriv()) {
                        return false;
                    } else if (this.isOpenKTV() != other.isOpenKTV()) {
                        return false;
                    } else {
                        singingMusicNameCheck:
                        {
                            Object this$singingMusicName = this.getSingingMusicName();
                            Object other$singingMusicName = other.getSingingMusicName();
                            if (this$singingMusicName == null) {
                                if (other$singingMusicName == null) {
                                    break singingMusicNameCheck;
                                }
                            } else if (this$singingMusicName.equals(other$singingMusicName)) {
                                break singingMusicNameCheck;
                            }

                            return false;
                        }

                        meetingNameCheck:
                        {
                            Object this$meetingName = this.getMeetingName();
                            Object other$meetingName = other.getMeetingName();
                            if (this$meetingName == null) {
                                if (other$meetingName == null) {
                                    break meetingNameCheck;
                                }
                            } else if (this$meetingName.equals(other$meetingName)) {
                                break meetingNameCheck;
                            }

                            return false;
                        }

                        Object this$roomPwd = this.getRoomPwd();
                        Object other$roomPwd = other.getRoomPwd();
                        if (this$roomPwd == null) {
                            if (other$roomPwd != null) {
                                return false;
                            }
                        } else if (!this$roomPwd.equals(other$roomPwd)) {
                            return false;
                        }

                        Object this$roomTag = this.getRoomTag();
                        Object other$roomTag = other.getRoomTag();
                        if (this$roomTag == null) {
                            if (other$roomTag != null) {
                                return false;
                            }
                        } else if (!this$roomTag.equals(other$roomTag)) {
                            return false;
                        }

                        if (this.getTagId() != other.getTagId()) {
                            return false;
                        } else {
                            Object this$tagPict = this.getTagPict();
                            Object other$tagPict = other.getTagPict();
                            if (this$tagPict == null) {
                                if (other$tagPict != null) {
                                    return false;
                                }
                            } else if (!this$tagPict.equals(other$tagPict)) {
                                return false;
                            }

                            // onlineNum takes part in equality, so the same room captured at two
                            // moments with different online counts compares unequal.
                            if (this.getOnlineNum() != other.getOnlineNum()) {
                                return false;
                            } else if (this.getIsRecom() != other.getIsRecom()) {
                                return false;
                            } else {
                                // BackgroundBean does not override equals, so this compares
                                // references: two rooms match here only when they hold the same
                                // BackgroundBean instance or both hold null.
                                Object this$background = this.getBackground();
                                Object other$background = other.getBackground();
                                if (this$background == null) {
                                    if (other$background != null) {
                                        return false;
                                    }
                                } else if (!this$background.equals(other$background)) {
                                    return false;
                                }

                                Object this$introduction = this.getIntroduction();
                                Object other$introduction = other.getIntroduction();
                                if (this$introduction == null) {
                                    if (other$introduction != null) {
                                        return false;
                                    }
                                } else if (!this$introduction.equals(other$introduction)) {
                                    return false;
                                }

                                if (this.isLeaveMode() != other.isLeaveMode()) {
                                    return false;
                                } else {
                                    // nick and gender are public fields but are read through their
                                    // getters like the rest.
                                    Object this$nick = this.getNick();
                                    Object other$nick = other.getNick();
                                    if (this$nick == null) {
                                        if (other$nick != null) {
                                            return false;
                                        }
                                    } else if (!this$nick.equals(other$nick)) {
                                        return false;
                                    }

                                    if (this.getGender() != other.getGender()) {
                                        return false;
                                    } else if (this.isShowGiftValue() != other.isShowGiftValue()) {
                                        return false;
                                    } else if (this.getIsPermitRoom() != other.getIsPermitRoom()) {
                                        return false;
                                    } else {
                                        Object this$welcomeContent = this.getWelcomeContent();
                                        Object other$welcomeContent = other.getWelcomeContent();
                                        if (this$welcomeContent == null) {
                                            if (other$welcomeContent != null) {
                                                return false;
                                            }
                                        } else if (!this$welcomeContent.equals(other$welcomeContent)) {
                                            return false;
                                        }

                                        if (this.getHasWelcomeRobot() != other.getHasWelcomeRobot()) {
                                            return false;
                                        } else {
                                            Object this$welcomeRobotName = this.getWelcomeRobotName();
                                            Object other$welcomeRobotName = other.getWelcomeRobotName();
                                            if (this$welcomeRobotName == null) {
                                                if (other$welcomeRobotName != null) {
                                                    return false;
                                                }
                                            } else if (!this$welcomeRobotName.equals(other$welcomeRobotName)) {
                                                return false;
                                            }

                                            if (this.getEnableDating() != other.getEnableDating()) {
                                                return false;
                                            } else if (this.getDatingState() != other.getDatingState()) {
                                                return false;
                                            } else {
                                                // Reached only when every earlier field matched, so
                                                // signupCount alone decides the result.
                                                return this.getSignupCount() == other.getSignupCount();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Folds the same fields as equals, in the same order, with result = result * 59 + part; int
     * overflow wraps silently and never throws. Strings and background add their hashCode or 43
     * for null, booleans add 79 or 97, and int fields add their value.
     */
    public int hashCode() {
        long $uid = this.getUid();
        int result = 1;
        // A long folds to an int by XOR of its high and low 32 bits; for example uid 0x100000002
        // gives 0x1 ^ 0x100000002 = 0x100000003, which casts to 3, so result becomes 1 * 59 + 3 =
        // 62.
        result = result * 59 + (int) ($uid >>> 32 ^ $uid);
        result = result * 59 + this.getOfficeUser();
        long $roomId = this.getRoomId();
        result = result * 59 + (int) ($roomId >>> 32 ^ $roomId);
        Object $title = this.getTitle();
        // A null title adds 43, so null and a string whose hashCode is 43 add the same amount;
        // equals still tells them apart.
        result = result * 59 + ($title == null ? 43 : $title.hashCode());
        Object $avatar = this.getAvatar();
        result = result * 59 + ($avatar == null ? 43 : $avatar.hashCode());
        result = result * 59 + this.getType();
        Object $roomDesc = this.getRoomDesc();
        result = result * 59 + ($roomDesc == null ? 43 : $roomDesc.hashCode());
        Object $backPic = this.getBackPic();
        result = result * 59 + ($backPic == null ? 43 : $backPic.hashCode());
        // true adds 79 and false adds 97 after the multiply, so a flipped flag shifts the hash by
        // 18 at that step.
        result = result * 59 + (this.isValid() ? 79 : 97);
        result = result * 59 + this.getOperatorStatus();
        result = result * 59 + (this.isHasAnimationEffect() ? 79 : 97);
        result = result * 59 + this.getAudioQuality();
        result = result * 59 + (this.isCloseScreen() ? 79 : 97);
        result = result * 59 + (this.isHasDragonGame() ? 79 : 97);
        result = result * 59 + (this.isHasKTVPriv() ? 79 : 97);
        result = result * 59 + (this.isOpenKTV() ? 79 : 97);
        Object $singingMusicName = this.getSingingMusicName();
        result = result * 59 + ($singingMusicName == null ? 43 : $singingMusicName.hashCode());
        Object $meetingName = this.getMeetingName();
        result = result * 59 + ($meetingName == null ? 43 : $meetingName.hashCode());
        Object $roomPwd = this.getRoomPwd();
        result = result * 59 + ($roomPwd == null ? 43 : $roomPwd.hashCode());
        Object $roomTag = this.getRoomTag();
        result = result * 59 + ($roomTag == null ? 43 : $roomTag.hashCode());
        result = result * 59 + this.getTagId();
        Object $tagPict = this.getTagPict();
        result = result * 59 + ($tagPict == null ? 43 : $tagPict.hashCode());
        result = result * 59 + this.getOnlineNum();
        // The byte widens to int with its sign, so an isRecom of -1 adds -1.
        result = result * 59 + this.getIsRecom();
        Object $background = this.getBackground();
        // Uses the identity hash BackgroundBean inherits, consistent with the reference comparison
        // in equals.
        result = result * 59 + ($background == null ? 43 : $background.hashCode());
        Object $introduction = this.getIntroduction();
        result = result * 59 + ($introduction == null ? 43 : $introduction.hashCode());
        result = result * 59 + (this.isLeaveMode() ? 79 : 97);
        Object $nick = this.getNick();
        result = result * 59 + ($nick == null ? 43 : $nick.hashCode());
        result = result * 59 + this.getGender();
        result = result * 59 + (this.isShowGiftValue() ? 79 : 97);
        result = result * 59 + this.getIsPermitRoom();
        Object $welcomeContent = this.getWelcomeContent();
        result = result * 59 + ($welcomeContent == null ? 43 : $welcomeContent.hashCode());
        result = result * 59 + this.getHasWelcomeRobot();
        Object $welcomeRobotName = this.getWelcomeRobotName();
        result = result * 59 + ($welcomeRobotName == null ? 43 : $welcomeRobotName.hashCode());
        result = result * 59 + this.getEnableDating();
        result = result * 59 + this.getDatingState();
        result = result * 59 + this.getSignupCount();
        return result;
    }

    /**
     * Setters assign without checks; any value, including null strings, is stored as given and
     * later read by equals, hashCode and writeToParcel.
     */
    public void setAudioQuality(int audioQuality) {
        this.audioQuality = audioQuality;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public void setBackground(BackgroundBean background) {
        this.background = background;
    }

    public void setCloseScreen(boolean isCloseScreen) {
        this.isCloseScreen = isCloseScreen;
    }

    public void setDatingState(int datingState) {
        this.datingState = datingState;
    }

    public void setEnableDating(int enableDating) {
        this.enableDating = enableDating;
    }

    public void setHasAnimationEffect(boolean hasAnimationEffect) {
        this.hasAnimationEffect = hasAnimationEffect;
    }

    public void setHasDragonGame(boolean hasDragonGame) {
        this.hasDragonGame = hasDragonGame;
    }

    public void setHasKTVPriv(boolean hasKTVPriv) {
        this.hasKTVPriv = hasKTVPriv;
    }

    public void setHasWelcomeRobot(int hasWelcomeRobot) {
        this.hasWelcomeRobot = hasWelcomeRobot;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsRecom(byte isRecom) {
        this.isRecom = isRecom;
    }

    public void setLeaveMode(boolean leaveMode) {
        this.leaveMode = leaveMode;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setOfficeUser(int officeUser) {
        this.officeUser = officeUser;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setOpenKTV(boolean isOpenKTV) {
        this.isOpenKTV = isOpenKTV;
    }

    public void setOperatorStatus(int operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public void setShowGiftValue(boolean showGiftValue) {
        this.showGiftValue = showGiftValue;
    }

    public void setSingingMusicName(String singingMusicName) {
        this.singingMusicName = singingMusicName;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setWelcomeContent(String welcomeContent) {
        this.welcomeContent = welcomeContent;
    }

    public void setWelcomeRobotName(String welcomeRobotName) {
        this.welcomeRobotName = welcomeRobotName;
    }

    public long getUid() {
        return this.uid;
    }

    public int getOfficeUser() {
        return this.officeUser;
    }

    public long getRoomId() {
        return this.roomId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getType() {
        return this.type;
    }

    public String getRoomDesc() {
        return this.roomDesc;
    }

    public String getBackPic() {
        return this.backPic;
    }

    public boolean isValid() {
        return this.valid;
    }

    public int getOperatorStatus() {
        return this.operatorStatus;
    }

    public boolean isHasAnimationEffect() {
        return this.hasAnimationEffect;
    }

    public int getAudioQuality() {
        return this.audioQuality;
    }

    public boolean isCloseScreen() {
        return this.isCloseScreen;
    }

    public boolean isHasDragonGame() {
        return this.hasDragonGame;
    }

    public boolean isHasKTVPriv() {
        return this.hasKTVPriv;
    }

    public boolean isOpenKTV() {
        return this.isOpenKTV;
    }

    public String getSingingMusicName() {
        return this.singingMusicName;
    }

    public String getMeetingName() {
        return this.meetingName;
    }

    public String getRoomPwd() {
        return this.roomPwd;
    }

    public String getRoomTag() {
        return this.roomTag;
    }

    public int getTagId() {
        return this.tagId;
    }

    public String getTagPict() {
        return this.tagPict;
    }

    public int getOnlineNum() {
        return this.onlineNum;
    }

    public byte getIsRecom() {
        return this.isRecom;
    }

    /**
     * Returns the held BackgroundBean itself, not a copy, so edits made through it show up in this
     * room and in its hashCode.
     */
    public BackgroundBean getBackground() {
        return this.background;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public boolean isLeaveMode() {
        return this.leaveMode;
    }

    public String getNick() {
        return this.nick;
    }

    /**
     * Same effect as assigning the public nick field directly.
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isShowGiftValue() {
        return this.showGiftValue;
    }

    /**
     * Returns the raw int; nothing in this class restricts it to 0 or 1.
     */
    public int getIsPermitRoom() {
        return this.isPermitRoom;
    }

    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }

    public String getWelcomeContent() {
        return this.welcomeContent;
    }

    public int getHasWelcomeRobot() {
        return this.hasWelcomeRobot;
    }

    public String getWelcomeRobotName() {
        return this.welcomeRobotName;
    }

    public int getEnableDating() {
        return this.enableDating;
    }

    public int getDatingState() {
        return this.datingState;
    }

    /**
     * Lists only part of the fields and leaves out nick, gender, avatar, background, the dating
     * counts and the welcome settings, so two rooms with identical text can still differ under
     * equals.
     */
    public String toString() {
        return "RoomInfo{uid=" + this.uid + ", showGiftValue=" + this.showGiftValue + ", enableDating=" + this.enableDating + ", leaveMode=" + this.leaveMode + ", officeUser=" + this.officeUser + ", officeUser=" + this.officeUser + ", roomId=" + this.roomId + ", hasAnimationEffect=" + this.hasAnimationEffect + ", audioQuality=" + this.audioQuality + ", title='" + this.title + '\'' + ", type=" + this.type + ", roomDesc='" + this.roomDesc + '\'' + ", backPic='" + this.backPic + '\'' + ", valid=" + this.valid + ", operatorStatus=" + this.operatorStatus + ", meetingName='" + this.meetingName + '\'' + ", roomPwd='" + this.roomPwd + '\'' + ", roomTag='" + this.roomTag + '\'' + ", tagId=" + this.tagId + ", tagPict='" + this.tagPict + '\'' + ", onlineNum=" + this.onlineNum + '}';
    }

    /**
     * Leaves every field at its Java default: null strings and background, false flags, 0 numbers.
     */
    public RoomInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; Parcel values carry no names,
     * so one read out of step makes every later field take another field's bytes. Fields not read
     * keep their defaults: singingMusicName, isCloseScreen, hasDragonGame, introduction,
     * background, welcomeContent, hasWelcomeRobot, welcomeRobotName, datingState and signupCount.
     */
    protected RoomInfo(Parcel in) {
        this.uid = in.readLong();
        this.officeUser = in.readInt();
        this.roomId = in.readLong();
        this.title = in.readString();
        this.type = in.readInt();
        this.roomDesc = in.readString();
        this.backPic = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for each boolean.
        this.valid = in.readByte() != 0;
        this.hasAnimationEffect = in.readByte() != 0;
        this.operatorStatus = in.readInt();
        this.meetingName = in.readString();
        this.roomPwd = in.readString();
        this.roomTag = in.readString();
        this.tagId = in.readInt();
        // audioQuality comes after tagId here, not where it is declared; the Parcel layout follows
        // writeToParcel, not field declaration order.
        this.audioQuality = in.readInt();
        this.tagPict = in.readString();
        this.onlineNum = in.readInt();
        this.isRecom = in.readByte();
        this.isOpenKTV = in.readByte() != 0;
        this.hasKTVPriv = in.readByte() != 0;
        this.avatar = in.readString();
        this.isPermitRoom = in.readInt();
        this.showGiftValue = in.readByte() != 0;
        this.leaveMode = in.readByte() != 0;
        this.enableDating = in.readInt();
        // nick and gender are the last two values, so a field added to one side only, anywhere
        // before them, shifts both.
        this.nick = in.readString();
        this.gender = in.readInt();
    }

    /**
     * Writes the Parcel subset described at the constructor; flags is not used. This order is the
     * layout the protected constructor reads back through CREATOR.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeInt(this.officeUser);
        dest.writeLong(this.roomId);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.roomDesc);
        dest.writeString(this.backPic);
        // true goes out as 1 and false as 0.
        dest.writeByte((byte) (this.valid ? 1 : 0));
        dest.writeByte((byte) (this.hasAnimationEffect ? 1 : 0));
        dest.writeInt(this.operatorStatus);
        dest.writeString(this.meetingName);
        dest.writeString(this.roomPwd);
        dest.writeString(this.roomTag);
        dest.writeInt(this.tagId);
        dest.writeInt(this.audioQuality);
        dest.writeString(this.tagPict);
        dest.writeInt(this.onlineNum);
        // Written as the raw byte, with no mapping to 1 or 0.
        dest.writeByte(this.isRecom);
        dest.writeByte((byte) (this.isOpenKTV ? 1 : 0));
        dest.writeByte((byte) (this.hasKTVPriv ? 1 : 0));
        dest.writeString(this.avatar);
        dest.writeInt(this.isPermitRoom);
        dest.writeByte((byte) (this.showGiftValue ? 1 : 0));
        dest.writeByte((byte) (this.leaveMode ? 1 : 0));
        dest.writeInt(this.enableDating);
        // same order as the Parcel constructor reads them
        dest.writeString(this.nick);
        dest.writeInt(this.gender);
    }

    public int getSignupCount() {
        return signupCount;
    }

    public void setSignupCount(int signupCount) {
        this.signupCount = signupCount;
    }

    /**
     * 0 means the parceled data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild RoomInfo objects;
     * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        public RoomInfo createFromParcel(Parcel source) {
            return new RoomInfo(source);
        }

        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    /**
     * Holds one background's values as plain fields. It implements Serializable so a RoomInfo
     * holding one can go through Java serialization, overrides neither equals nor hashCode, and
     * its only declared constructor takes a Parcel, so it has no no-argument constructor.
     */
    public static class BackgroundBean implements Parcelable, Serializable {
        private int id;
        private String name; //名称
        private String icon; //缩略图
        private String pic; //全景图
        private int originalPrice; //原价
        private int price; //现价
        private int renewPrice; //续费价
        private String effect; //生效时间
        private int labelType; //标签类型
        private String limitDesc; //标签描述
        private int days; //购买后可以用多少天
        private boolean isFree; //是否免费（false 否，true 是）
        private boolean used; //是否使用
        private int enable; //是否可以购买（0 不可以，1 可以）
        private int status; //背景状态：(0：未拥有，1：已有)
        /**
         * An int, so it holds -2147483648 to 2147483647, a narrower range than RoomInfo's long
         * uid.
         */
        private int uid; //房间uid

        /**
         * Prints all 16 fields in declaration order.
         */
        @Override
        public String toString() {
            return "BackgroundBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", pic='" + pic + '\'' +
                    ", originalPrice=" + originalPrice +
                    ", price=" + price +
                    ", renewPrice=" + renewPrice +
                    ", effect='" + effect + '\'' +
                    ", labelType=" + labelType +
                    ", limitDesc='" + limitDesc + '\'' +
                    ", days=" + days +
                    ", isFree=" + isFree +
                    ", used=" + used +
                    ", enable=" + enable +
                    ", status=" + status +
                    ", uid=" + uid +
                    '}';
        }

        /**
         * Setters and getters store and return values unchanged, with no range checks on prices,
         * days, enable or status.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }

        public void setRenewPrice(int renewPrice) {
            this.renewPrice = renewPrice;
        }

        public int getRenewPrice() {
            return renewPrice;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public String getEffect() {
            return effect;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }

        public int getLabelType() {
            return labelType;
        }

        public void setLimitDesc(String limitDesc) {
            this.limitDesc = limitDesc;
        }

        public String getLimitDesc() {
            return limitDesc;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getDays() {
            return days;
        }

        public void setIsFree(boolean isFree) {
            this.isFree = isFree;
        }

        public boolean isIsFree() {
            return isFree;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        public boolean isUsed() {
            return used;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getEnable() {
            return enable;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getUid() {
            return uid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 16 fields in declaration order, booleans as 1 or 0; the Parcel constructor
         * must read them back in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.icon);
            dest.writeString(this.pic);
            dest.writeInt(this.originalPrice);
            dest.writeInt(this.price);
            dest.writeInt(this.renewPrice);
            dest.writeString(this.effect);
            dest.writeInt(this.labelType);
            dest.writeString(this.limitDesc);
            dest.writeInt(this.days);
            dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
            dest.writeByte(this.used ? (byte) 1 : (byte) 0);
            dest.writeInt(this.enable);
            dest.writeInt(this.status);
            dest.writeInt(this.uid);
        }

        /**
         * Reads the 16 values in the order writeToParcel writes them; a byte other than 0 reads as
         * true.
         */
        protected BackgroundBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.icon = in.readString();
            this.pic = in.readString();
            this.originalPrice = in.readInt();
            this.price = in.readInt();
            this.renewPrice = in.readInt();
            this.effect = in.readString();
            this.labelType = in.readInt();
            this.limitDesc = in.readString();
            this.days = in.readInt();
            this.isFree = in.readByte() != 0;
            this.used = in.readByte() != 0;
            this.enable = in.readInt();
            this.status = in.readInt();
            this.uid = in.readInt();
        }

        /**
         * Rebuilds a BackgroundBean from a Parcel through the protected constructor; RoomInfo's
         * own Parcel methods never write or read a background, so this path is used only when a
         * BackgroundBean is parceled by itself.
         */
        public static final Creator<BackgroundBean> CREATOR = new Creator<BackgroundBean>() {
            @Override
            public BackgroundBean createFromParcel(Parcel source) {
                return new BackgroundBean(source);
            }

            @Override
            public BackgroundBean[] newArray(int size) {
                return new BackgroundBean[size];
            }
        };
    }

}

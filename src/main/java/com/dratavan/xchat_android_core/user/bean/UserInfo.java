/*
 * Models one user's profile as a RealmObject that is also Serializable and can be filled by Gson,
 * with uid as its identity. Each public getter and setter delegates to a realmGet$/realmSet$ pair,
 * which in this class reads or writes the private field directly. A RealmObjectProxy subclass that
 * overrides those pairs therefore reroutes every access without the getters changing. Both
 * constructors start remainDay at -1, and the copy constructor pulls values from another instance
 * through its realmGet$ methods. Beyond storage, the class derives an age and a constellation
 * string from birth, and writes selected flags into a caller's attachment map.
 */
package com.dratavan.xchat_android_core.user.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_core.utils.StarUtils;

import io.realm.RealmObject;
import io.realm.com_dratavan_xchat_android_core_user_bean_UserInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserInfo extends RealmObject implements com_dratavan_xchat_android_core_user_bean_UserInfoRealmProxyInterface, Serializable {
    public static final int USER_TYPE_COMMON    = 1;
    /**
     * toMap compares defUser with this value to decide the official flag, so a defUser of 2 yields
     * true and any other value yields false.
     */
    public static final int USER_TYPE_OFFICIAL  = 2;
    /**
     * The six key strings below name the entries that toMap writes into an attachment map, so
     * renaming one changes the key every later toMap call uses.
     */
    public static String USER_TAG_LIST = "userTagList";
    public static String GENDER = "gender";
    public static String HAS_PRETTY = "hasPrettyErbanNo";
    public static String IS_OFFICIAL = "official";
    public static String IS_NEW_USER = "newUser";
    public static String IS_DEF_USER = "defUser";
    /**
     * Sole identity field: equals and hashCode look at nothing else, so two instances with the
     * same uid but different profile data are equal.
     */
    private long       uid;
    /**
     * 当前用户在哪个房间 id
     */
    private long       userInRoomUid;
    private long       erbanNo;
    /**
     * May hold null; getNick hides that by returning an empty string, while the copy constructor
     * and toString read the raw value.
     */
    private String     nick;
    private String     avatar;
    private int        gender;
    /**
     * Epoch milliseconds, as both getAge and getStarStr treat it; birthStr is kept separately and
     * is never derived from this value here.
     */
    private long       birth;
    private String     birthStr;
    private int        likedCount;
    private boolean    isCertified;
    private String     signture;
    private String     userVoice;
    private int        voiceDura;
    private long       followNum;  // 关注数
    private long       fansNum;   // 粉丝数
    private long       fortune;   // 粉币数
    private int        defUser;   // 用户类型，2 为官方
    private String     region;
    private String     userDesc;   // 用户签名
    /**
     * The copy constructor assigns this list by reference, so a copy made from a plain instance
     * shares the same list object.
     */
    private RealmList<UserPhoto> privatePhoto;  //个人相册照片
    private String     familyId;   // 家族ID
    private boolean    hasPrettyErbanNo;
    /**
     * Both constructors start this at -1 rather than 0; the copy constructor then replaces it with
     * the source's value.
     */
    private int        remainDay;
    /**
     * Exposed through two getters, getNobleInfo and getNobleUsers, which return the same
     * reference, and set through setNobleInfo.
     */
    private NobleInfo  nobleUsers;//爵位
    private UserLevelVo userLevelVo;//等级
    private RealmList<UserRankInfo> userRankList; //用户榜单
    private HeadWearInfo            userHeadwear;
    // 绑定的类型
    private int        bindType;
    // 是否绑定了手机号
    private boolean    isBindPhone;
    // 是否设置了 登录密码
    private boolean    isBindPasswd;
    // 是否设置了 支付密码
    private boolean    isBindPaymentPwd;
    private String phone;
    private int securityMode;
    // 是否设置了青少年模式密码
    private boolean isBindSecurityPwd;
    /**
     * Gson reads and writes this field under the JSON key carport instead of the field name;
     * getCarInfo and setCarInfo reach it through the mCarInfo accessor pair.
     */
    @SerializedName("carport")
    private CarInfo mCarInfo;
    private boolean newUser;
    /**
     * toMap(attachment, loginInfo) stores this list itself, not a copy, under the userTagList key.
     */
    private RealmList<String> userTagList;

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public boolean isBindPhone() {
        return realmGet$isBindPhone();
    }

    public void setBindPhone(boolean bindPhone) {
        realmSet$isBindPhone(bindPhone);
    }

    public boolean isBindPasswd() {
        return realmGet$isBindPasswd();
    }

    public void setBindPasswd(boolean bindPasswd) {
        realmSet$isBindPasswd(bindPasswd);
    }

    public boolean isBindPaymentPwd() {
        return realmGet$isBindPaymentPwd();
    }

    public void setBindPaymentPwd(boolean bindPaymentPwd) {
        realmSet$isBindPaymentPwd(bindPaymentPwd);
    }

    public int getBindType() {
        return realmGet$bindType();
    }

    public void setBindType(int bindType) {
        realmSet$bindType(bindType);
    }

    public int getLikedCount() {
        return realmGet$likedCount();
    }

    public void setLikedCount(int likedCount) {
        realmSet$likedCount(likedCount);
    }

    public boolean isCertified() {
        return realmGet$isCertified();
    }

    public void setCertified(boolean certified) {
        realmSet$isCertified(certified);
    }

    public RealmList<UserRankInfo> getUserRankList() {
        return realmGet$userRankList();
    }

    public void setUserRankList(RealmList<UserRankInfo> userRankList) {
        realmSet$userRankList(userRankList);
    }

    public int getSecurityMode() {
        return realmGet$securityMode();
    }

    public void setSecurityMode(int securityMode) {
        realmSet$securityMode(securityMode);
    }

    public boolean isBindSecurityPwd() {
        return realmGet$isBindSecurityPwd();
    }

    public void setBindSecurityPwd(boolean bindSecurityPwd) {
        realmSet$isBindSecurityPwd(bindSecurityPwd);
    }

    /**
     * Leaves every field at its Java default (0, false or null) except remainDay, which the last
     * step sets to -1.
     */
    public UserInfo() {
        // This runs before setRemainDay, so for a RealmObjectProxy instance realm$injectObjectContext
        // is called ahead of any setter.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setRemainDay(-1);
    }

    public long getUid() {
        return realmGet$uid();
    }

    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    public long getErbanNo() {
        return realmGet$erbanNo();
    }

    public void setErbanNo(long erbanNo) {
        realmSet$erbanNo(erbanNo);
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so callers never receive
     * null: a stored null or "" both come back as "", and any other value is returned unchanged.
     */
    public String getNick() {
        return TextUtils.isEmpty(realmGet$nick())?"":realmGet$nick();
    }

    public void setNick(String nick) {
        realmSet$nick(nick);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    /**
     * gender 用户性别
     */
    public int getGender() {
        return realmGet$gender();
    }

    public void setGender(int gender) {
        realmSet$gender(gender);
    }

    public long getBirth() {
        return realmGet$birth();
    }

    public String getBirthStr() {
        return realmGet$birthStr();
    }

    public void setBirthStr(String birthStr) {
        realmSet$birthStr(birthStr);
    }

    public void setBirth(long birth) {
        realmSet$birth(birth);
    }

    public long getUserInRoomUid() {
        return realmGet$userInRoomUid();
    }

    public void setUserInRoomUid(long userInRoomUid) {
        realmSet$userInRoomUid(userInRoomUid);
    }

    public String getStarStr() {
        // birth is passed to Date as epoch milliseconds, so an unset birth of 0 becomes the epoch
        // instant; the result is whatever StarUtils.getConstellation returns for that date.
        Date date = new Date(realmGet$birth());
        return StarUtils.getConstellation(date);
    }

    public String getSignture() {
        return realmGet$signture();
    }

    public void setSignture(String signture) {
        realmSet$signture(signture);
    }

    public String getUserVoice() {
        return realmGet$userVoice();
    }

    public void setUserVoice(String userVoice) {
        realmSet$userVoice(userVoice);
    }

    public int getVoiceDura() {
        return realmGet$voiceDura();
    }

    public void setVoiceDura(int voiceDura) {
        realmSet$voiceDura(voiceDura);
    }

    public long getFollowNum() {
        return realmGet$followNum();
    }

    public void setFollowNum(long followNum) {
        realmSet$followNum(followNum);
    }

    public long getFansNum() {
        return realmGet$fansNum();
    }

    public void setFansNum(long fansNum) {
        realmSet$fansNum(fansNum);
    }

    public long getFortune() {
        return realmGet$fortune();
    }

    public void setFortune(long fortune) {
        realmSet$fortune(fortune);
    }

    /**
     * defUser 用户类型，2 为官方
     */
    public int getDefUser() {
        return realmGet$defUser();
    }

    public void setDefUser(int defUser) {
        realmSet$defUser(defUser);
    }

    public String getRegion() {
        return realmGet$region();
    }

    public void setRegion(String region) {
        realmSet$region(region);
    }

    public String getUserDesc() {
        return realmGet$userDesc();
    }

    public void setUserDesc(String userDesc) {
        realmSet$userDesc(userDesc);
    }

    public RealmList<UserPhoto> getPrivatePhoto() {
        return realmGet$privatePhoto();
    }

    public void setPrivatePhoto(RealmList<UserPhoto> privatePhoto) {
        realmSet$privatePhoto(privatePhoto);
    }

    /**
     * Same field as getNobleUsers; both names read nobleUsers through its realmGet$ accessor.
     */
    public NobleInfo getNobleInfo() {
        return realmGet$nobleUsers();
    }

    public NobleInfo getNobleUsers() {
        return realmGet$nobleUsers();
    }

    public void setNobleInfo(NobleInfo nobleInfo) {
        realmSet$nobleUsers(nobleInfo);
    }

    public boolean isHasPrettyErbanNo() {
        return realmGet$hasPrettyErbanNo();
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        realmSet$hasPrettyErbanNo(hasPrettyErbanNo);
    }

    /**
     * Returns -1 for an instance whose remainDay was never set after construction.
     */
    public int getRemainDay() {
        return realmGet$remainDay();
    }

    public void setRemainDay(int remainDay) {
        realmSet$remainDay(remainDay);
    }

    public UserLevelVo getUserLevelVo() {
        return realmGet$userLevelVo();
    }

    public void setUserLevelVo(UserLevelVo userLevelVo) {
        realmSet$userLevelVo(userLevelVo);
    }

    public CarInfo getCarInfo() { return realmGet$mCarInfo(); }

    public void setCarInfo(CarInfo carInfo) {
        realmSet$mCarInfo(carInfo);
    }

    public boolean isNewUser() {
        return realmGet$newUser();
    }

    public void setNewUser(boolean newUser) {
        realmSet$newUser(newUser);
    }

    public HeadWearInfo getUserHeadwear() {
        return realmGet$userHeadwear();
    }

    public RealmList<String> getUserTagList() {
        return realmGet$userTagList();
    }

    /**
     * Builds a new instance field by field, reading the source through its realmGet$ methods so a
     * managed source is read via its own accessors. RealmLists and nested objects are assigned as
     * returned, not duplicated, so a copy of a plain instance shares them with the source. A null
     * userInfo throws NullPointerException at the first read.
     */
    public UserInfo(UserInfo userInfo) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Mirrors the default constructor; the -1 is overwritten by the source's remainDay a few
        // steps later, so the copy carries the source's value.
        setRemainDay(-1);
        realmSet$uid(userInfo.realmGet$uid());
        realmSet$erbanNo(userInfo.realmGet$erbanNo());
        // Copies the raw nick, so a null in the source stays null here rather than becoming the
        // empty string that getNick would report.
        realmSet$nick(userInfo.realmGet$nick());
        realmSet$avatar(userInfo.realmGet$avatar());
        realmSet$gender(userInfo.realmGet$gender());
        realmSet$birth(userInfo.realmGet$birth());
        realmSet$birthStr(userInfo.realmGet$birthStr());
        realmSet$signture(userInfo.realmGet$signture());
        realmSet$userVoice(userInfo.realmGet$userVoice());
        realmSet$voiceDura(userInfo.realmGet$voiceDura());
        realmSet$followNum(userInfo.realmGet$followNum());
        realmSet$fansNum(userInfo.realmGet$fansNum());
        realmSet$fortune(userInfo.realmGet$fortune());
        realmSet$defUser(userInfo.realmGet$defUser());
        realmSet$region(userInfo.realmGet$region());
        realmSet$userDesc(userInfo.realmGet$userDesc());
        realmSet$privatePhoto(userInfo.realmGet$privatePhoto());
        realmSet$hasPrettyErbanNo(userInfo.realmGet$hasPrettyErbanNo());
        realmSet$remainDay(userInfo.realmGet$remainDay());
        realmSet$nobleUsers(userInfo.realmGet$nobleUsers());
        realmSet$userLevelVo(userInfo.realmGet$userLevelVo());
        realmSet$userHeadwear(userInfo.realmGet$userHeadwear());
        realmSet$phone(userInfo.realmGet$phone());
        realmSet$isBindPhone(userInfo.realmGet$isBindPhone());
        realmSet$isBindPasswd(userInfo.realmGet$isBindPasswd());
        realmSet$isBindPaymentPwd(userInfo.realmGet$isBindPaymentPwd());
        realmSet$bindType(userInfo.realmGet$bindType());
        realmSet$userRankList(userInfo.realmGet$userRankList());
        realmSet$mCarInfo(userInfo.realmGet$mCarInfo());
        realmSet$familyId(userInfo.realmGet$familyId());
        realmSet$newUser(userInfo.realmGet$newUser());
        realmSet$userTagList(userInfo.realmGet$userTagList());
        realmSet$likedCount(userInfo.realmGet$likedCount());
    }

    public int getAge() {
        // Integer division turns the millisecond gap into whole 365-day years, ignoring leap days.
        // Example: a gap of 946,080,000,000 ms becomes 946,080,000 s, 15,768,000 min, 262,800 h,
        // 10,950 days, and then 30 years.
        long age = (CurrentTimeUtils.getCurrentTime() - getBirth()) / 1000 / 60 / 60 / 24 / 365;
        // A negative age needs birth to be at least one 365-day year after the current time,
        // because truncation toward zero already maps smaller negative gaps to 0; this check turns
        // those larger negatives into 0 as well.
        if (age >= 0) return (int) age;
        return 0;
    }

    public void setUserTagList(RealmList<String> userTagList) {
        realmSet$userTagList(userTagList);
    }

    public void setUserHeadwear(HeadWearInfo userHeadwear) {
        realmSet$userHeadwear(userHeadwear);
    }

    /**
     * Takes every value from loginInfo, not from this instance, so the receiver's own fields do
     * not affect the result. A null map is replaced by a new HashMap; otherwise the caller's map
     * is changed in place and returned, and existing entries under the same keys are overwritten.
     * A null loginInfo throws NullPointerException at the first put.
     */
    public Map<String, Object> toMap(Map<String, Object> attachment, UserInfo loginInfo) {
        if (attachment == null) {
            attachment = new HashMap<>();
        }
        // Stored as a Boolean: a defUser of 2 gives true and any other value, such as 1, gives
        // false; the raw defUser is also stored under IS_DEF_USER.
        attachment.put(IS_OFFICIAL, loginInfo.getDefUser() == USER_TYPE_OFFICIAL);
        attachment.put(IS_NEW_USER, loginInfo.isNewUser());
        attachment.put(IS_DEF_USER, loginInfo.getDefUser());
        // Puts the list reference itself, so later changes to that list show through the map
        // entry.
        attachment.put(USER_TAG_LIST, loginInfo.getUserTagList());
        attachment.put(HAS_PRETTY, loginInfo.isHasPrettyErbanNo());
        attachment.put(GENDER, loginInfo.getGender());
        return attachment;
    }

    /**
     * Single-key variant that reads this instance and writes only the newUser flag; like the
     * two-argument form, it creates a HashMap for null input and otherwise mutates and returns the
     * given map.
     */
    public Map<String, Object> toMap(Map<String, Object> attachment) {
        if (attachment == null) {
            attachment = new HashMap<>();
        }
        attachment.put(IS_NEW_USER, isNewUser());
        return attachment;
    }

    public String getFamilyId() {
        return realmGet$familyId();
    }

    public void setFamilyId(String familyId) {
        realmSet$familyId(familyId);
    }

    /**
     * Reads through the realmGet$ accessors, so a proxy prints its stored values; only the fields
     * named here appear, and null values print as the text null.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
            "uid=" + realmGet$uid() +
            ", erbanNo=" + realmGet$erbanNo() +
            ", nick='" + realmGet$nick() + '\'' +
            ", avatar='" + realmGet$avatar() + '\'' +
            ", gender=" + realmGet$gender() +
            ", birth=" + realmGet$birth() +
            ", birthStr='" + realmGet$birthStr() + '\'' +
            ", signture='" + realmGet$signture() + '\'' +
            ", userVoice='" + realmGet$userVoice() + '\'' +
            ", voiceDura=" + realmGet$voiceDura() +
            ", followNum=" + realmGet$followNum() +
            ", fansNum=" + realmGet$fansNum() +
            ", fortune=" + realmGet$fortune() +
            ", defUser=" + realmGet$defUser() +
            ", region='" + realmGet$region() + '\'' +
            ", userDesc='" + realmGet$userDesc() + '\'' +
            ", privatePhoto=" + realmGet$privatePhoto() +
            ", hasPrettyErbanNo=" + realmGet$hasPrettyErbanNo() +
            ", remainDay=" + realmGet$remainDay() +
            ", nobleUsers=" + realmGet$nobleUsers() +
            ", userLevelVo=" + realmGet$userLevelVo() +
            ", userHeadwear=" + realmGet$userHeadwear() +
            ", mCarInfo=" + realmGet$mCarInfo() +
            ", newUser=" + realmGet$newUser() +
            '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        if (obj instanceof UserInfo) {
            UserInfo tmp = (UserInfo) obj;
            return realmGet$uid() == tmp.realmGet$uid();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 527;
        hash = (int) (hash + (realmGet$uid()));
        return hash;
    }

    /**
     * Each realmGet$ below returns its backing field directly; these are the methods a
     * RealmObjectProxy subclass overrides, which is why the public getters call them instead of
     * reading fields.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public int realmGet$bindType() {
        return bindType;
    }

    @Override
    public long realmGet$birth() {
        return birth;
    }

    @Override
    public String realmGet$birthStr() {
        return birthStr;
    }

    @Override
    public int realmGet$defUser() {
        return defUser;
    }

    @Override
    public long realmGet$erbanNo() {
        return erbanNo;
    }

    @Override
    public String realmGet$familyId() {
        return familyId;
    }

    @Override
    public long realmGet$fansNum() {
        return fansNum;
    }

    @Override
    public long realmGet$followNum() {
        return followNum;
    }

    @Override
    public long realmGet$fortune() {
        return fortune;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public boolean realmGet$hasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    @Override
    public boolean realmGet$isBindPasswd() {
        return isBindPasswd;
    }

    @Override
    public boolean realmGet$isBindPaymentPwd() {
        return isBindPaymentPwd;
    }

    @Override
    public boolean realmGet$isBindPhone() {
        return isBindPhone;
    }

    @Override
    public boolean realmGet$isBindSecurityPwd() {
        return isBindSecurityPwd;
    }

    @Override
    public boolean realmGet$isCertified() {
        return isCertified;
    }

    @Override
    public int realmGet$likedCount() {
        return likedCount;
    }

    @Override
    public CarInfo realmGet$mCarInfo() {
        return mCarInfo;
    }

    @Override
    public boolean realmGet$newUser() {
        return newUser;
    }

    @Override
    public String realmGet$nick() {
        return nick;
    }

    @Override
    public NobleInfo realmGet$nobleUsers() {
        return nobleUsers;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public RealmList<UserPhoto> realmGet$privatePhoto() {
        return privatePhoto;
    }

    @Override
    public String realmGet$region() {
        return region;
    }

    @Override
    public int realmGet$remainDay() {
        return remainDay;
    }

    @Override
    public int realmGet$securityMode() {
        return securityMode;
    }

    @Override
    public String realmGet$signture() {
        return signture;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public String realmGet$userDesc() {
        return userDesc;
    }

    @Override
    public HeadWearInfo realmGet$userHeadwear() {
        return userHeadwear;
    }

    @Override
    public long realmGet$userInRoomUid() {
        return userInRoomUid;
    }

    @Override
    public UserLevelVo realmGet$userLevelVo() {
        return userLevelVo;
    }

    @Override
    public RealmList<UserRankInfo> realmGet$userRankList() {
        return userRankList;
    }

    @Override
    public RealmList<String> realmGet$userTagList() {
        return userTagList;
    }

    @Override
    public String realmGet$userVoice() {
        return userVoice;
    }

    @Override
    public int realmGet$voiceDura() {
        return voiceDura;
    }

    /**
     * Each realmSet$ below stores its argument without checks, so null references and negative
     * numbers are kept as given.
     */
    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$bindType(int bindType) {
        this.bindType = bindType;
    }

    @Override
    public void realmSet$birth(long birth) {
        this.birth = birth;
    }

    @Override
    public void realmSet$birthStr(String birthStr) {
        this.birthStr = birthStr;
    }

    @Override
    public void realmSet$defUser(int defUser) {
        this.defUser = defUser;
    }

    @Override
    public void realmSet$erbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    @Override
    public void realmSet$familyId(String familyId) {
        this.familyId = familyId;
    }

    @Override
    public void realmSet$fansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    @Override
    public void realmSet$followNum(long followNum) {
        this.followNum = followNum;
    }

    @Override
    public void realmSet$fortune(long fortune) {
        this.fortune = fortune;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$hasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    @Override
    public void realmSet$isBindPasswd(boolean isBindPasswd) {
        this.isBindPasswd = isBindPasswd;
    }

    @Override
    public void realmSet$isBindPaymentPwd(boolean isBindPaymentPwd) {
        this.isBindPaymentPwd = isBindPaymentPwd;
    }

    @Override
    public void realmSet$isBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    @Override
    public void realmSet$isBindSecurityPwd(boolean isBindSecurityPwd) {
        this.isBindSecurityPwd = isBindSecurityPwd;
    }

    @Override
    public void realmSet$isCertified(boolean isCertified) {
        this.isCertified = isCertified;
    }

    @Override
    public void realmSet$likedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    @Override
    public void realmSet$mCarInfo(CarInfo mCarInfo) {
        this.mCarInfo = mCarInfo;
    }

    @Override
    public void realmSet$newUser(boolean newUser) {
        this.newUser = newUser;
    }

    @Override
    public void realmSet$nick(String nick) {
        this.nick = nick;
    }

    @Override
    public void realmSet$nobleUsers(NobleInfo nobleUsers) {
        this.nobleUsers = nobleUsers;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$privatePhoto(RealmList privatePhoto) {
        this.privatePhoto = privatePhoto;
    }

    @Override
    public void realmSet$region(String region) {
        this.region = region;
    }

    @Override
    public void realmSet$remainDay(int remainDay) {
        this.remainDay = remainDay;
    }

    @Override
    public void realmSet$securityMode(int securityMode) {
        this.securityMode = securityMode;
    }

    @Override
    public void realmSet$signture(String signture) {
        this.signture = signture;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$userDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    @Override
    public void realmSet$userHeadwear(HeadWearInfo userHeadwear) {
        this.userHeadwear = userHeadwear;
    }

    @Override
    public void realmSet$userInRoomUid(long userInRoomUid) {
        this.userInRoomUid = userInRoomUid;
    }

    @Override
    public void realmSet$userLevelVo(UserLevelVo userLevelVo) {
        this.userLevelVo = userLevelVo;
    }

    @Override
    public void realmSet$userRankList(RealmList userRankList) {
        this.userRankList = userRankList;
    }

    @Override
    public void realmSet$userTagList(RealmList userTagList) {
        this.userTagList = userTagList;
    }

    @Override
    public void realmSet$userVoice(String userVoice) {
        this.userVoice = userVoice;
    }

    @Override
    public void realmSet$voiceDura(int voiceDura) {
        this.voiceDura = voiceDura;
    }
}

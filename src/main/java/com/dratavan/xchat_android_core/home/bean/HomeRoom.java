/*
 * HomeRoom is a RoomInfo extended with home-list display data: owner profile flags, banner lists,
 * recommendation panels, a score and single-banner fields. getItemType picks the list view type
 * from whether bannerInfos holds entries. The Parcel constructor and writeToParcel must handle the
 * extra fields in the same order, after the superclass block. Only gender, nick, defUser, erbanNo,
 * badge, hasPrettyErbanNo, bannerInfos and newUser cross a parcel, so every other field of this
 * class comes back at its default after unparcelling.
 */
package com.dratavan.xchat_android_core.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratavan.xchat_android_core.family.bean.FindBannerInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRoom extends RoomInfo implements Parcelable, MultiItemEntity {

    /**
     * BANNER and NORMAL are the only values getItemType returns, so the adapter must register a
     * layout for each of them.
     */
    public static final int BANNER = 1;
    public static final int NORMAL = 2;

    /**
     * Starts as TYPE_LINEAR. The setter accepts any int, so keeping it to one of the TYPE_
     * constants is up to the callers.
     */
    private int itemStarType = TYPE_LINEAR;
    private int defUser;
    private long erbanNo;
    public String badge;

    /**
     * 靓号标识
     */
    public boolean hasPrettyErbanNo;

    /**
     * 贵族等级
     */
    public NobleInfo nobleUsers;

    /**
     * 用户等级
     */
    public UserLevelVo userLevelVo;

    public boolean newUser;

    /**
     * A non-empty list turns this item into a BANNER row. It is the only list field that is
     * parcelled.
     */
    private ArrayList<FindBannerInfo> bannerInfos;

    private List<RoomRecommendInfoPanelListBean> panelList;

    private List<FindBannerInfo> topBannerList;

    private double score;

    private int displayType;
    private boolean flowTop;
    private String bannerPic;
    private String skipUri;
    private int skipType;
    private int bannerId;
    private String bannerName;
    private int seqNo;
    private int bannerType;

    /**
     * These are values for itemStarType and are separate from the BANNER/NORMAL item types.
     */
    public static final int TYPE_GIRD = 4;
    public static final int TYPE_GIRD_EMPTY = 5;
    public static final int TYPE_LINEAR = 6;

    @Override
    public int getItemType() {
        // For example, a room with two banner infos returns BANNER (1). A room whose list
        // CollectionUtils.isEmpty reports as empty returns NORMAL (2).
        if (CollectionUtils.isEmpty(bannerInfos)) {
            return NORMAL;
        } else {
            return BANNER;
        }
    }

    public HomeRoom() {
    }

    protected HomeRoom(Parcel in) {
        // The superclass state comes first because writeToParcel calls super.writeToParcel before
        // writing anything else. Reads must match the write order exactly, or every later field is
        // decoded from the wrong bytes.
        super(in);
        // gender and nick are inherited fields, but they are read here because writeToParcel
        // writes them here.
        this.gender = in.readInt();
        this.nick = in.readString();
        this.defUser = in.readInt();
        this.erbanNo = in.readLong();
        this.badge = in.readString();
        // Booleans travel as a single byte that is written as 1 or 0. Any nonzero byte reads back
        // as true.
        this.hasPrettyErbanNo = in.readByte() != 0;
        // Pairs with writeTypedList. Each entry is rebuilt through FindBannerInfo.CREATOR, and a
        // list written as null comes back as null.
        this.bannerInfos = in.createTypedArrayList(FindBannerInfo.CREATOR);
        this.newUser = in.readByte() != 0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same position in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.gender);
        dest.writeString(this.nick);
        dest.writeInt(this.defUser);
        dest.writeLong(this.erbanNo);
        dest.writeString(this.badge);
        dest.writeByte((byte) (this.hasPrettyErbanNo ? 1 : 0));
        // panelList and topBannerList are not written, so receivers of a parcelled copy see them
        // as null.
        dest.writeTypedList(this.bannerInfos);
        dest.writeByte((byte) (this.newUser ? 1 : 0));

    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses this creator to rebuild HomeRoom instances, and it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<HomeRoom> CREATOR = new Parcelable.Creator<HomeRoom>() {
        @Override
        public HomeRoom createFromParcel(Parcel source) {
            return new HomeRoom(source);
        }

        @Override
        public HomeRoom[] newArray(int size) {
            return new HomeRoom[size];
        }
    };

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * The value is one of the TYPE_ constants when callers keep to them, and TYPE_LINEAR unless it
     * has been set.
     */
    public int getItemStarType() {
        return itemStarType;
    }

    public void setItemStarType(int itemStarType) {
        this.itemStarType = itemStarType;
    }

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getDefUser() {
        return defUser;
    }

    public void setDefUser(int defUser) {
        this.defUser = defUser;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public NobleInfo getNobleUsers() {
        return nobleUsers;
    }

    public void setNobleUsers(NobleInfo nobleUsers) {
        this.nobleUsers = nobleUsers;
    }

    public UserLevelVo getUserLevelVo() {
        return userLevelVo;
    }

    public void setUserLevelVo(UserLevelVo userLevelVo) {
        this.userLevelVo = userLevelVo;
    }

    public ArrayList<FindBannerInfo> getBannerInfos() {
        return bannerInfos;
    }

    public void setBannerInfos(ArrayList<FindBannerInfo> bannerInfos) {
        this.bannerInfos = bannerInfos;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<FindBannerInfo> getTopBannerList() {
        return topBannerList;
    }

    public void setTopBannerList(List<FindBannerInfo> topBannerList) {
        this.topBannerList = topBannerList;
    }

    public List<RoomRecommendInfoPanelListBean> getPanelList() {
        return panelList;
    }

    public void setPanelList(List<RoomRecommendInfoPanelListBean> panelList) {
        this.panelList = panelList;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public boolean isFlowTop() {
        return flowTop;
    }

    public void setFlowTop(boolean flowTop) {
        this.flowTop = flowTop;
    }
}

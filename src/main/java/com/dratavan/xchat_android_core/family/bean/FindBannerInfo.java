/*
 * Describes one carousel banner and makes it Parcelable so it can pass between Android components.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them (bannerId,
 * bannerName, bannerPic, skipType, skipUri, displayType), so a new field must go in the same
 * position in both or later values are read into the wrong fields.
 */
package com.dratavan.xchat_android_core.family.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class FindBannerInfo implements Parcelable {

    /**
     * Values for skipType: 1 opens an in-app page, 2 a chat room, 3 an external H5 page.
     */
    public static final transient int SKIP_TYP_APP = 1;
    public static final transient int SKIP_TYP_CHAT_ROOM = 2;
    public static final transient int SKIP_TYP_H5 = 3;

    /**
     *{
     bannerId:,轮播id
     bannerName: '',轮播名称
     bannerPic: '',轮播图片地址
     skipType: ''，跳转类型：1-app内部；2-聊天室；3-h5外部
     skipUri:""，跳转链接
     }
     */

    private int bannerId;
    private String bannerName;
    private String bannerPic;
    private int skipType;
    //广告的显示类型
    //1：家族广场    2：可爱广场
    private int displayType;
    private String skipUri;


    /**
     * Replaces the Lombok toString; displayType is left out of the text.
     */
    @Override
    public String toString() {
        return "BannerInfo{" +
                "bannerId=" + bannerId +
                ", bannerName='" + bannerName + '\'' +
                ", bannerPic='" + bannerPic + '\'' +
                ", skipType=" + skipType +
                ", skipUri='" + skipUri + '\'' +
                '}';
    }

    protected FindBannerInfo(Parcel in) {
        bannerId = in.readInt();
        bannerName = in.readString();
        bannerPic = in.readString();
        skipType = in.readInt();
        skipUri = in.readString();
        displayType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bannerId);
        dest.writeString(bannerName);
        dest.writeString(bannerPic);
        dest.writeInt(skipType);
        dest.writeString(skipUri);
        dest.writeInt(displayType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild banners, or arrays of them, from a parcel; each instance goes
     * through the ordered Parcel constructor.
     */
    public static final Parcelable.Creator<FindBannerInfo> CREATOR = new Parcelable.Creator<FindBannerInfo>() {
        @Override
        public FindBannerInfo createFromParcel(Parcel in) {
            return new FindBannerInfo(in);
        }

        @Override
        public FindBannerInfo[] newArray(int size) {
            return new FindBannerInfo[size];
        }
    };
}

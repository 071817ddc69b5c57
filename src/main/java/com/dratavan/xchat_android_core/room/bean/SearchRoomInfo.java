/*
 * Extends RoomInfo with the user and banner fields of one search-result entry. Parcelable lets it
 * be passed between Android components, and MultiItemEntity lets a multi-type list adapter choose
 * its row layout. Lombok's @Data generates the accessors for the private fields. An entry holding
 * banners reports itself as a banner row; any other entry is a normal room row.
 */
package com.dratavan.xchat_android_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratavan.xchat_android_core.family.bean.FindBannerInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class SearchRoomInfo extends RoomInfo implements Parcelable, MultiItemEntity {


    private int defUser;
    private long erbanNo;
    public String badge;
    public boolean hasPrettyErbanNo;
    public NobleInfo nobleUsers;
    public UserLevelVo userLevelVo;
    private ArrayList<FindBannerInfo> bannerInfos; //非空时本条目为 BANNER 类型
    public boolean newUser;

    private String userDesc;
    private List<String> userTagList;


    /**
     * Android calls this to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<SearchRoomInfo> CREATOR = new Creator<SearchRoomInfo>() {
        @Override
        public SearchRoomInfo createFromParcel(Parcel in) {
            return new SearchRoomInfo(in);
        }

        @Override
        public SearchRoomInfo[] newArray(int size) {
            return new SearchRoomInfo[size];
        }
    };



    public static final int BANNER = 1;
    public static final int NORMAL = 2;
    private long birth;

    @Override
    public int getItemType() {
        // An empty banner list gives NORMAL (2), and a list with one banner gives BANNER (1).
        return CollectionUtils.isEmpty(bannerInfos) ? NORMAL : BANNER;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field, or every later read gets
     * the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because the constructor calls super(in) before reading its own
        // fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.gender);
        dest.writeString(this.nick);
        dest.writeInt(this.defUser);
        dest.writeLong(this.erbanNo);
        dest.writeString(this.badge);
        // A Parcel has no boolean writer used here, so the flag is written as byte 1 or 0 and read
        // back as != 0.
        dest.writeByte(this.hasPrettyErbanNo ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.bannerInfos);
    }

    public SearchRoomInfo() {
    }

    protected SearchRoomInfo(Parcel in) {
        super(in);

        this.gender = in.readInt();
        this.nick = in.readString();
        this.defUser = in.readInt();
        this.erbanNo = in.readLong();
        this.badge = in.readString();
        this.hasPrettyErbanNo = in.readByte() != 0;
        // This pairs with writeTypedList and needs FindBannerInfo's CREATOR to rebuild each
        // element.
        this.bannerInfos = in.createTypedArrayList(FindBannerInfo.CREATOR);
    }
}

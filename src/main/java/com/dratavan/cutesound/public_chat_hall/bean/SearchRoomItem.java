/*
 * Search result entry that pairs a SearchRoomInfo with a selection flag and can be passed through
 * a Parcel.
 */
package com.dratavan.cutesound.public_chat_hall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;

/**
 * 搜索房间数据项
 */
public class SearchRoomItem implements Parcelable {

    /**
     * 搜索房间数据
     */
    private SearchRoomInfo searchRoomInfo;

    /**
     * 是否选中
     */
    private boolean isSelected;

    public SearchRoomInfo getSearchRoomInfo() {
        return searchRoomInfo;
    }

    public void setSearchRoomInfo(SearchRoomInfo searchRoomInfo) {
        this.searchRoomInfo = searchRoomInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Used by AitFriendsSearchActivity.showResults, which fills the info and sets selected to
     * false.
     */
    public SearchRoomItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the room info first and the flag second, stored as 1 for true and 0 for false. The
     * Parcel constructor must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.searchRoomInfo, flags);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in writing order: the info, using SearchRoomInfo's class loader, then the flag.
     * Any non-zero byte counts as selected.
     */
    protected SearchRoomItem(Parcel in) {
        this.searchRoomInfo = in.readParcelable(SearchRoomInfo.class.getClassLoader());
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild items from a Parcel and to allocate arrays of them.
     */
    public static final Creator<SearchRoomItem> CREATOR = new Creator<SearchRoomItem>() {
        @Override
        public SearchRoomItem createFromParcel(Parcel source) {
            return new SearchRoomItem(source);
        }

        @Override
        public SearchRoomItem[] newArray(int size) {
            return new SearchRoomItem[size];
        }
    };

}

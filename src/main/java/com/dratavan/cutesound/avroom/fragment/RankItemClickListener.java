/*
 * No-argument click callback; RoomRankWeekStarSubFragment calls it just before opening a user's
 * homepage.
 */
package com.dratavan.cutesound.avroom.fragment;

public interface RankItemClickListener {
    void onItemClicked();
}

/*
 * Carries two integer totals, a like count and a works count, through plain accessors. Both totals
 * stay 0 until set.
 */
package com.dratavan.xchat_android_core.friendscircle.bean;

public class WorksTotalInfo {
    private int likeCount;
    private int worksCount;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }
}

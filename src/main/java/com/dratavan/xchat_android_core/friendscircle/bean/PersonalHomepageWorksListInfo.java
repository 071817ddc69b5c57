package com.dratavan.xchat_android_core.friendscircle.bean;

import lombok.Data;

/**
 * One work on a user's home page; status 2 is in review, 5 removed.
 */
@Data
public class PersonalHomepageWorksListInfo {
    private String id;
    private String cover;
    private String content;
    private int status;
    private int playCount;
}

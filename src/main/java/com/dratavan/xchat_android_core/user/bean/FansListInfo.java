/*
 * Holds one page of fans as a list, with accessors generated by Lombok.
 */
package com.dratavan.xchat_android_core.user.bean;

import java.util.List;

import lombok.Data;

/**
 * 一页粉丝
 */
@Data
public class FansListInfo {
    private List<FansInfo> fansList;
}

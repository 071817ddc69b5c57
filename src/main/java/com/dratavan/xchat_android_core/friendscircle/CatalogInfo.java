/*
 * Carries a category's id and name; Lombok @Data generates accessors and equality.
 */
package com.dratavan.xchat_android_core.friendscircle;

import lombok.Data;

/**
 * 背景音乐分类
 */
@Data
public class CatalogInfo {
    private String id;
    private String name;
}

package com.dratavan.xchat_android_core.friendscircle.bean;

import lombok.Data;

/**
 * A recommended user to follow; unchecked marks one the user deselected.
 */
@Data
public class FCAttentionUserInfo {
    private long uid;
    private String nick;
    private String avatar;
    private transient boolean unchecked;

    public boolean unchecked() {
        return unchecked;
    }
}

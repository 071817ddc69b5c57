/*
 * Carries the result of a like request over EventBus. The String constructor marks a failure with
 * its message; the other records the action and the target uid. Lombok @Data generates the
 * accessors.
 */
package com.dratavan.xchat_android_core.praise.event;

import lombok.Data;

@Data
public class PraiseEvent {

    //true:点赞 false：取消点赞
    private boolean praise;
    private boolean failed;
    private String error;
    private long likedUid;

    public PraiseEvent(String error) {
        this.failed = true;
        this.error = error;
    }

    public PraiseEvent(boolean praise, long likedUid) {
        this.praise = praise;
        this.failed = false;
        this.likedUid = likedUid;
    }

}

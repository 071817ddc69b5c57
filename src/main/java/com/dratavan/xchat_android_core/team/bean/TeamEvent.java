/*
 * Chainable Lombok bean carrying one of the OP_ codes in operation, plus a message uuid.
 */
package com.dratavan.xchat_android_core.team.bean;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TeamEvent {

    public static final int OP_DELETE_TEAM = 1;

    public static final int OP_QUIT_TEAM = 2;

    /**
     * 更改了 TeamMessage
     */
    public static final int OP_UPDATE_MSG = 3;

    private int operation;

    private String msgUuid;
}

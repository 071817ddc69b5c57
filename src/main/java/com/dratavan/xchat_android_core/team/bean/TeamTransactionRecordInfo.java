/*
 * One transaction entry within weekRecords, giving who, how much, when and source.
 */
package com.dratavan.xchat_android_core.team.bean;

import lombok.Data;

@Data
public class TeamTransactionRecordInfo {

    private long uid;
    private String nick;
    private String avatar;
    private double amount;
    private long time;
    private String source;

}

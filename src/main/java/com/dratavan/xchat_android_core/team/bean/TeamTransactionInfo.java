/*
 * Holds a team's transaction count and amount totals plus this week's record list; Lombok @Data
 * supplies accessors.
 */
package com.dratavan.xchat_android_core.team.bean;

import java.util.List;

import lombok.Data;

@Data
public class TeamTransactionInfo {

    /**
     * count : 2000
     * totalAmount : 100000
     * weekAmount : 5000
     * weekRecords : []
     */

    private int count;
    private double totalAmount;
    private double weekAmount;
    private List<TeamTransactionRecordInfo> weekRecords;

}

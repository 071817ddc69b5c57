/*
 * Serializable family profile joining leader, games, members and groups with money and rate
 * settings; Lombok @Data supplies accessors and equality.
 */
package com.dratavan.xchat_android_core.family.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class FamilyInfo implements Serializable {
    public static final int LEVEL_MEMBER = 0;
    public static final int LEVEL_PATRIARCH = 10; //族长
    public static final String NO_FAMILY_ID = "0";
    public static final int STATUS_IN_FAMILY = 1;
    public static final int STATUS_NOT_IN_FAMILY = 0;
    public static final int VERIFY_ON = 1;
    public static final int VERIFY_OFF = 0;
    private String familyId;
    private String familyName;
    private String familyIcon;
    private String background;
    /**
     * Intended for the LEVEL_ constants, such as 10 for the patriarch; other values are not
     * rejected here.
     */
    private int position;
    private int memberCount;
    /**
     * Takes STATUS_IN_FAMILY or STATUS_NOT_IN_FAMILY, just as verifyType takes VERIFY_ON or
     * VERIFY_OFF.
     */
    private int enterStatus;
    private double familyMoney;
    private String moneyName;
    private int verifyType;
    private boolean openMoney;
    private boolean openGame;
    private double redPacketRate;
    private double gameRate;
    private FamilyMemberInfo leader;
    /**
     * These lists start null, so check them before iterating.
     */
    private List<FamilyGameInfo> games;
    private List<FamilyMemberInfo> members;
    private List<FamilyGroupInfo> groups;

}

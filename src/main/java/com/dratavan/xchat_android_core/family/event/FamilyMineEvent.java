package com.dratavan.xchat_android_core.family.event;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A family system message for the current user: which family, and the action type.
 */
@Data
@Accessors(chain = true)
public class FamilyMineEvent {
    private String familyId;
    private int type;
}

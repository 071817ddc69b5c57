/*
 * Wraps a list of customer-service entries; the list stays null until set.
 */
package com.dratavan.xchat_android_core.family.bean;

import java.util.List;

import lombok.Data;

@Data
public class FamilyCustomServiceInfo {
    private List<CustomServiceInfo> services;

}

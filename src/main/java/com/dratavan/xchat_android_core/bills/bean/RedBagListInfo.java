package com.dratavan.xchat_android_core.bills.bean;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * One page of records, grouped by day: each map's key is the day, its value that day's records.
 */
@Data
public class RedBagListInfo {
    private List<Map<String, List<RedBagInfo>>> billList;
}

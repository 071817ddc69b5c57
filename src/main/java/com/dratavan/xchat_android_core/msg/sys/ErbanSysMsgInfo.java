/*
 * Serializable system-message data with a state, link, router target, layout and string
 * parameters, plus the state constants. The two static helpers turn it into a flat map of plain
 * values and back. The params map is stored as a Gson JSON string, so the pair round-trips only
 * when both sides use this encoding.
 */
package com.dratavan.xchat_android_core.msg.sys;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * 系统消息
 */
@Data
public class ErbanSysMsgInfo implements Serializable {

    //未处理
    public static final int STATE_UNTREATED = 1;
    //同意
    public static final int STATE_AGREE = 2;
    //拒绝
    public static final int STATE_REFUSED = 3;
    //过期
    public static final int STATE_OUT_DATE = 4;
    public static final int MSG_HAS_EXPIRED = 7005;

    public static final int FAMILY_HAS_JOINED = 7002;
    public static final int FAMILY_HAS_REJECTED = 7003;

    private String url;
    private int state;
    private int routerType;
    private int routerValue;
    private Map<String, String> params;
    private String layout;

    /**
     * Params become a string, e.g. {"inviteId":"5"} is stored as the text {"inviteId":"5"}; the
     * other fields go in as they are.
     */
    public static Map<String, Object> convertToMap(ErbanSysMsgInfo info) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", info.getUrl());
        map.put("state", info.getState());
        map.put("routerType", info.getRouterType());
        map.put("routerValue", info.getRouterValue());
        map.put("layout", info.getLayout());
        map.put("params", new Gson().toJson(info.getParams()));
        return map;
    }

    /**
     * A null map yields an empty info; a missing state, routerType or routerValue key makes the
     * Integer unboxing throw, and params must hold the JSON text written by convertToMap.
     */
    public static ErbanSysMsgInfo convertMapToObject(Map<String, Object> map) {
        ErbanSysMsgInfo info = new ErbanSysMsgInfo();
        if (map != null) {
            info.setUrl(String.valueOf(map.get("url")));
            info.setState((Integer) map.get("state"));
            info.setRouterType((Integer) map.get("routerType"));
            info.setRouterValue((Integer) map.get("routerValue"));
            info.setLayout((String) map.get("layout"));
            info.setParams(new Gson().fromJson((String) map.get("params"), new TypeToken<Map<String, String>>() {
            }.getType()));
        }
        return info;
    }
}

package com.dratavan.xchat_android_core.level;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.realm.RealmObject;
import lombok.Data;

/**
 * A user's wealth (exper) and charm levels, each with the picture that shows it.
 */
@Data
public class UserLevelVo extends RealmObject implements Serializable {
    public static final String EXPER_URL = "experUrl";
    public static final String CHARM_URL = "charmUrl";
    public static final String EXPER_LEVEL_SEQ = "experLevelSeq";

    private String experUrl;
    private String charmUrl;
    private int experLevelSeq;

    /**
     * Adds the level pictures and the wealth level to a room member's extension (a new map when
     * null) and returns it.
     */
    public Map<String, Object> toMap(Map<String, Object> map) {
        map = toMapForPublicChatHall(map);
        map.put(EXPER_LEVEL_SEQ, experLevelSeq);
        return map;
    }

    /**
     * Adds only the two level pictures, which is all a public chat hall message shows.
     */
    public Map<String, Object> toMapForPublicChatHall(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(EXPER_URL, experUrl);
        map.put(CHARM_URL, charmUrl);
        return map;
    }
}

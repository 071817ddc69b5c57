/*
 * Server start-up configuration that Gson fills and InitialModel stores and splits up; Lombok
 * @Data generates its accessors, equals, hashCode and toString.
 */
package com.dratavan.xchat_android_core.initial.bean;

import com.google.gson.annotations.SerializedName;
import com.dratavan.xchat_android_core.initial.FaceComponent;
import com.dratavan.xchat_android_core.initial.NobleResourceComponent;
import com.dratavan.xchat_android_core.initial.SplashComponent;
import com.dratavan.xchat_android_core.noble.NobleRight;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class InitInfo implements Serializable {
    private FaceComponent faceJson;
    private SplashComponent splashVo;
    private List<NobleRight> rights;
    /**
     * Filled from the JSON key nobleZip.
     */
    @SerializedName(value = "nobleZip")
    private NobleResourceComponent nobleResource;

    /**
     * InitialModel stores a rate only when it is non-zero, so 0 here means the server sent no
     * value.
     */
    private double exchangeGoldRate;
    private double exchangeRate;
    private TaxInfo tax;

    private boolean openBoxSwitch;    //是否打开盲盒
    private int openBoxSwitchLevelNo;    //打开盲盒所需等级

    //h5配置的域名地址
    private String webHostName;
    //聊天室id
    private long publicChatRoomId;
    //聊天室uid
    private String publicChatRoomUid;
    // 多少等级才能发言
    private int publicChatRoomLevelNo;
    //认证类型
    private int certificationType;

    private boolean wxZfSwitch;
    private boolean aliZfSwitch;
    private boolean fastZfSwitch;
    private boolean miniAppZfSwitch;
    private String miniAppId;
}

package com.dratavan.xchat_android_core.web.bean;

import lombok.Data;

/**
 * What a web page asks of the app through the JS bridge: type 1 a title button that reloads
 * data.link, 2 a share button, 3 a title button that jumps to an app page (routerType/routerVal).
 */
@Data
public class WebJsBeanInfo {
    private int type;
    private DataBean data;

    @Data
    public static class DataBean {
        private String title;
        private String desc;
        private String imgUrl;
        private String link;
        private String showUrl;
        private int routerType;
        private String routerVal;
    }
}

/*
 * Carries a page's parsed WebJsBeanInfo from JSInterface.initNav to CommonWebViewActivity over
 * RxBus; the setter returns this for chaining.
 */
package com.dratavan.cutesound.ui.webview;

import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;

public class ShareH5Event {

    private WebJsBeanInfo webJsBeanInfo;

    public WebJsBeanInfo getWebJsBeanInfo() {
        return webJsBeanInfo;
    }

    public ShareH5Event setWebJsBeanInfo(WebJsBeanInfo webJsBeanInfo) {
        this.webJsBeanInfo = webJsBeanInfo;
        return this;
    }
}

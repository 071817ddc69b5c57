/*
 * Holds one system message as plain strings: its text, title, creation time, cover, and a routing
 * type with its value. Each field is set and read through its own accessor, and toString joins
 * every field into one labelled line.
 */
package com.dratavan.xchat_android_core.friendscircle.bean;

public class TestSysMsgMengshengBean {
    //消息内容
    private String msg;
    //标题
    private String title;
    //时间
    private String createTime;
    //与routerValue结合使用
    private String routerType;
    //路由参数
    private String routerValue;
    //封面
    private String cover;

    @Override
    public String toString() {
        // Reads values through the getters rather than the fields, so a subclass that overrides a
        // getter also changes this output. A null field prints as the word null.
        return
                "msg = " + getMsg() +
                        "  title = " + getTitle() +
                        "  createTime = " + getCreateTime() +
                        "  routerType = " + getRouterType() +
                        "  routerValue = " + getRouterValue() +
                        "  cover = " + getCover();

    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The time string is stored exactly as given, with no format check or parsing.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRouterType() {
        return routerType;
    }

    /**
     * Nothing here requires routerType and routerValue to be set together.
     */
    public void setRouterType(String routerType) {
        this.routerType = routerType;
    }

    public String getRouterValue() {
        return routerValue;
    }

    public void setRouterValue(String routerValue) {
        this.routerValue = routerValue;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}

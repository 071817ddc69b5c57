/*
 * Holds the backend base addresses and builds web page addresses from them. initUri must run after
 * Env.initEnv, since it reads the current environment and throws otherwise; it points both base
 * fields at the development or production address. Each getter appends a fixed path to a base
 * field at the moment it is called, so calls made before initUri use the placeholder defaults, and
 * later reassignment of the public fields changes every result.
 */
package com.dratavan.xchat_android_core;

public class UriProvider {
    /**
     * JAVA访问地址
     */
    public static String JAVA_WEB_URL = "http://www.voiceapp.example";

    /**
     * IM地址
     */
    public static String IM_SERVER_URL = "https://www.voiceapp.example";

    /**
     * 初始化后台地址
     * @param devUrl
     * @param proUrl
     */
    public static void initUri(String devUrl, String proUrl) {
        // Debug selects devUrl and Release selects proUrl.
        Env.EnvType env = Env.getCurrentEnv();
        // 日常
        if (env == Env.EnvType.Debug) {
                initUrl(devUrl);
            }
         else if (env == Env.EnvType.Release) { // 正式
            initUrl(proUrl);
        } else {
            initUrl(devUrl);
        }
    }

    /**
     * Both fields end up equal, so getters built on either base produce the same host.
     */
    private static void initUrl(String url) {
        JAVA_WEB_URL = url;
        IM_SERVER_URL = JAVA_WEB_URL;
    }

    //--------web包相关地址----------------

    /**
     * 抽奖地址
     *
     * @return
     */
    public static String getLotteryActivityPage() {
        // Built on IM_SERVER_URL rather than JAVA_WEB_URL; after initUrl the two are the same, so
        // the result differs from the other pages' host only if a caller reassigns one of the
        // public fields.
        return IM_SERVER_URL.concat("/kime/modules/userDraw/index.html");
    }

    /**
     * 创建家族页面
     *
     * @return
     */
    public static String getCreateFamilyUrl() {
        // For a Release build this yields proUrl followed by the family creation path.
        return JAVA_WEB_URL.concat("/kime/modules/family/create.html");
    }

    /**
     * 家族说明书
     *
     * @return
     */
    public static String getFamilyInstructionUrl() {
        return JAVA_WEB_URL.concat("/kime/modules/family/handbook.html");
    }

    /**
     * 家族货币帮助
     *
     * @return
     */
    public static String getFamilyCurrencyHelpUrl() {
        return JAVA_WEB_URL.concat("/kime/modules/family/faq.html");
    }

    /**
     * 梦声实名认证协议
     *
     * @return
     */
    public static String getMengshengRealNamePage() {
        return JAVA_WEB_URL.concat("/kime/modules/identity/new.html");
    }

    /**
     * 举报墙
     * @return
     */
    public static String getReportWallUrl() {
        return JAVA_WEB_URL.concat("/kime/modules/inform/inform-list.html");
    }

    /**
     * 公聊大厅帮助
     * @return
     */
    public static String getPublicChatHallHelpUrl() {
        return JAVA_WEB_URL.concat("/kime/modules/inform/help.html");
    }


    /**
     * 推荐说明
     * @return
     */
    public static String getRecommendHelpUrl(){
        return JAVA_WEB_URL.concat("/kime/modules/rules/recommand-place.html");
    }
    /**
     * 等级说明
     * @return
     */
    public static String getLevelUrl(){
        return JAVA_WEB_URL.concat("/kime/modules/level/index.html");
    }

    /**
     * 魅力值说明
     * @return
     */
    public static String getCharmLevelUrl(){
        return JAVA_WEB_URL.concat("/kime/modules/level/charm.html");
    }

}

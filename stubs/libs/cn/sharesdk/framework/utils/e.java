// Stand-in for a ShareSDK start-up utility under its scrambled name e (a plain stand-in: nothing to set up).
package cn.sharesdk.framework.utils;

public class e {
    public static void a() {
    }
}

// Stand-in for the IM UI kit's AntiSpamUtil: checks a message's text against a local word list.
package com.netease.nim.uikit.common.util;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AntiSpamUtil {
    /** The words to hold back; empty until the app or a test fills it. */
    public static final Set<String> WORDS = new CopyOnWriteArraySet<>();

    public static boolean checkLocalAntiSpam(IMMessage message) {
        String text = message.getContent();
        if (text != null) {
            for (String w : WORDS) {
                if (text.contains(w)) {
                    return true;
                }
            }
        }
        return false;
    }
}

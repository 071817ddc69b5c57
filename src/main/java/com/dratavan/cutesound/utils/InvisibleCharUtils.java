/*
 * Copies text one char at a time and drops zero-width and direction marks, the U+2060–U+206F
 * block, the byte order mark and every ISO control character except newline. Null input returns
 * null.
 */
package com.dratavan.cutesound.utils;

/**
 * 去掉昵称等文本中的不可见字符（零宽字符、方向控制符、控制字符）
 */
public class InvisibleCharUtils {

    public static String removeInvisibleChars(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Tab and carriage return are ISO controls too, so they are removed while '\n' is
            // kept: "a\r\nb" becomes "a\nb".
            boolean invisible = (c >= '\u200B' && c <= '\u200F') || (c >= '\u202A' && c <= '\u202E')
                    || (c >= '\u2060' && c <= '\u206F') || c == '\uFEFF' || (Character.isISOControl(c) && c != '\n');
            if (!invisible) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

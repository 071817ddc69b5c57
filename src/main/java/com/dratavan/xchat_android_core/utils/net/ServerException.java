/*
 * Checked exception with a message and a numeric code; the one-argument constructor leaves code at
 * 0.
 */
package com.dratavan.xchat_android_core.utils.net;

public class ServerException extends Exception {
    public int code;
    public ServerException(String msg){
        super(msg);
    }

    public ServerException(String msg, int code) {
        super(msg);
        this.code = code;
    }

}

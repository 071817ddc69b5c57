/*
 * Exception that takes no arguments and always carries the message "data is null".
 */
package com.dratavan.xchat_android_core.pay;

public class NullDataException extends Exception{

    public NullDataException(){
        super("data is null");
    }

}

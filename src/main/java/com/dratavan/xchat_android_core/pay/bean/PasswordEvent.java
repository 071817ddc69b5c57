/*
 * Carries an entered password; Lombok chained setters return the event itself.
 */
package com.dratavan.xchat_android_core.pay.bean;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PasswordEvent {

    private String password;

}

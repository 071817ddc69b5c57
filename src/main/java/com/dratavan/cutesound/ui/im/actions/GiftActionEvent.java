/*
 * A Serializable type whose onGiftActionEvent method takes a uid and does nothing.
 */
package com.dratavan.cutesound.ui.im.actions;

import java.io.Serializable;

public class GiftActionEvent implements Serializable {

    public void onGiftActionEvent(long uid) {

    }

}

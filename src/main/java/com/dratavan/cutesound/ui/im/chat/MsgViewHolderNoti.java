/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.dratavan.cutesound.ui.im.chat;

public class MsgViewHolderNoti{
}

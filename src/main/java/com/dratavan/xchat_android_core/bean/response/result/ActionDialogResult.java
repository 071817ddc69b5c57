/*
 * Fixes the server answer's data to a list of ActionDialogInfo, so parsing needs no type token.
 */
package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;

import java.util.List;

public class ActionDialogResult extends ServiceResult<List<ActionDialogInfo>> {
}

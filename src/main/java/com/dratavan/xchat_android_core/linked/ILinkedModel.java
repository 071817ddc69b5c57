/*
 * Model contract that stores and returns the LinkedInfo taken from an install or launch link.
 */
package com.dratavan.xchat_android_core.linked;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.linked.bean.LinkedInfo;

public interface ILinkedModel extends IModel {

    void setLinkedInfo(LinkedInfo linkedInfo);

    LinkedInfo getLinkedInfo();
}

/*
 * Model contract that stores the current certification type as an int and returns it.
 */
package com.dratavan.xchat_android_core.certification;

import com.dratavan.xchat_android_core.base.IModel;

public interface ICertificationModel extends IModel {

    void setCertificationType(int type);

    int getCertificationType();
}

/*
 * Keeps a single LinkedInfo value in a lazily created singleton. Callers get the instance through
 * get() and then store or read the value with the setter and getter, which do no locking of their
 * own.
 */
package com.dratavan.xchat_android_core.linked;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.linked.bean.LinkedInfo;

public class LinkedModel extends BaseModel implements ILinkedModel {

    public static ILinkedModel get() {
        // This is double-checked locking: the volatile field lets threads that skip the lock see a
        // fully built instance.
        if (model == null) {
            synchronized (LinkedModel.class){
                if (model == null){
                    model = new LinkedModel();
                }
            }
        }
        return model;
    }

    private LinkedModel() {}

    private static volatile ILinkedModel model;

    private LinkedInfo linkedInfo;

    @Override
    public void setLinkedInfo(LinkedInfo linkedInfo) {
        this.linkedInfo = linkedInfo;
    }

    @Override
    public LinkedInfo getLinkedInfo() {
        return linkedInfo;
    }
}

/*
 * Holds the app's current certification type in memory as a process-wide singleton, next to the
 * status codes for certification audits. Only the setter changes the value and nothing here saves
 * it, so a new process starts again at CER_TYPE_NONE.
 */
package com.dratavan.xchat_android_core.certification;

import com.dratavan.xchat_android_core.base.BaseModel;

public class CertificationModel extends BaseModel implements ICertificationModel{

    private int certificationType = CertificationModel.CER_TYPE_NONE;

    public static final int CER_TYPE_NONE = 0;

    public static final int CER_TYPE_FORCE = 1;

    public static final int CER_TYPE_GUIDE = 2;

    /**
     * 不存在自动认证信息
     */
    public static final int AUDIT_NOT = -1;

    /**
     * 异常
     */
    public static final int AUDIT_EXCEPTION = -2;

    /**
     * 审核中
     */
    public static final int AUDIT_IN_AUDIT = 0;

    /**
     * 审核未通过
     */
    public static final int AUDIT_FAIL = 1;

    /**
     * 审核通过
     */
    public static final int AUDIT_PASS = 2;


    public static CertificationModel get() {
        return CertificationModel.Helper.INSTANCE;
    }

    private static final class Helper {
        public static final CertificationModel INSTANCE = new CertificationModel();
    }

    /**
     * The private constructor leaves get() as the only way to reach the shared instance.
     */
    private CertificationModel() {
    }

    @Override
    public void setCertificationType(int type) {
        // Stores the value as given, with no check that it is one of the CER_TYPE codes.
        this.certificationType = type;
    }

    @Override
    public int getCertificationType() {
        return this.certificationType;
    }
}

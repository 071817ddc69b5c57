package com.alibaba.security.rp;

import android.content.Context;

/**
 * Stands in for Alibaba's real-person verification SDK (RPSDK). A plain stand-in: no check is
 * run and every start answers "not verified" (AUDIT_NOT), unless a test's own call to
 * {@link #setAnswer} sets another answer.
 */
public class RPSDK {

    private static AUDIT answer = AUDIT.AUDIT_NOT;

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    public static void initialize(Context context) {
    }

    public static void start(String verifyToken, Context context, RPCompletedListener listener) {
        listener.onAuditResult(answer, answer.name());
    }

    /** For tests only: the answer the next checks give. */
    public static void setAnswer(AUDIT audit) {
        answer = audit;
    }
}

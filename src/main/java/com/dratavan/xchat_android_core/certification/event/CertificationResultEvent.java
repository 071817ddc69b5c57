/*
 * Event object that carries a certification status and compares equal on that status alone.
 */
package com.dratavan.xchat_android_core.certification.event;

/**
 * 认证结果
 */

public class CertificationResultEvent {
    /**
     * 当前实名认证状态
     */
    private int status;

    /**
     * Lets a subclass refuse equality so that equals stays symmetric, because equals asks the
     * other object as well.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CertificationResultEvent;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CertificationResultEvent)) return false;
        final CertificationResultEvent other = (CertificationResultEvent) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getStatus() != other.getStatus()) return false;
        return true;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // With status 2 the hash is 1*59+2 = 61, which matches equals comparing status only.
        result = result * PRIME + this.getStatus();
        return result;
    }

    public String toString() {
        return "CertificationResultEvent(status=" + this.getStatus() + ")";
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Returns this so the status can be set while building the event in one expression.
     */
    public CertificationResultEvent setStatus(int status) {
        this.status = status;
        return this;
    }
}

/*
 * Holds a millisecond timestamp paired with an integer type, both public and mutable.
 */
package com.dratavan.cutesound.bills.model;

public class BillTimeRecord {
    public long timeMillis;
    public int type;

    public BillTimeRecord(long timeMillis, int type) {
        this.timeMillis = timeMillis;
        this.type = type;
    }
}

/*
 * Empty marker posted on RxBus; every live prize record list reloads its first page when one
 * arrives.
 */
package com.dratavan.cutesound.avroom.goldbox;

public class PrizeRecordRefreshEvent {

}

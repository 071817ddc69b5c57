/*
 * Callback interface that receives a selected position index.
 */
package com.dratavan.cutesound.avroom.fragment;

public interface OnIndexSelectedListener {
    void onIndexSelected(int position);
}

// Stand-in for the IM UI kit's AitTextChangeListener: edits AitManager asks of the input text.
package com.netease.nim.uikit.business.ait;

public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    /** Removes the rest of a broken mention: length - 1 characters from start. */
    void onTextDelete(int start, int length);
}

/*
 * Declares how a presenter shows the first page of followed users, later pages, and messages for
 * each of those two cases.
 */
package com.dratavan.cutesound.family.contract;

import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface AttentionView extends MvpView {

    void showMessage(String s);

    void showAttentions(List<AttentionInfo> attentionInfos);
    void showLoadMoreMessage(String s);

    void showMoreAttentions(List<AttentionInfo> attentionInfos);
}

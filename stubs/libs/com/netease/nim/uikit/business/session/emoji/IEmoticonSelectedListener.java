// Stand-in for the IM UI kit's IEmoticonSelectedListener: told which emoji (or "/DEL") the picker chose.
package com.netease.nim.uikit.business.session.emoji;

public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}

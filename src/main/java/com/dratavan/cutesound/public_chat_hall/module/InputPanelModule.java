/*
 * Builds the chat hall input row (emoji button, text field, send button) with a hidden emoticon
 * picker below it, and sends text through the container's proxy. A send goes ahead only for
 * non-empty trimmed text. When the text holds @-mentions, it also needs SpeakLimiter to allow it.
 * A successful send clears the field and starts the shared countdown in PublicChatHallDataManager.
 * aitCount follows mentions through the ait callbacks.
 */
package com.dratavan.cutesound.public_chat_hall.module;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.dratavan.cutesound.public_chat_hall.util.SpeakLimiter;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

/**
 * 公聊大厅输入面板：文字、表情和发送按钮。每次发送后要等 12 秒倒计时结束才能再发
 */
public class InputPanelModule implements AitTextChangeListener, IEmoticonSelectedListener {

    private Container container;
    private List<BaseAction> actions;
    private final EditText editText;
    private final Button sendButton;
    private final EmoticonPickerView emoticonPicker;
    private TextWatcher aitTextWatcher;
    // 输入框里当前的@成员个数
    private int aitCount;

    public InputPanelModule(Container container, View rootView, List<BaseAction> actions, boolean isTextAudioSwitchShow) {
        this.container = container;
        this.actions = actions;
        Context context = rootView.getContext();
        LinearLayout line = new LinearLayout(context);
        Button emojiButton = new Button(context);
        emojiButton.setText(new String(Character.toChars(0x1F600)));
        emojiButton.setOnClickListener(v -> toggleEmoticon());
        editText = new EditText(context);
        sendButton = new Button(context);
        sendButton.setOnClickListener(v -> sendText());
        line.addView(emojiButton);
        line.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        line.addView(sendButton);
        emoticonPicker = new EmoticonPickerView(context);
        emoticonPicker.setVisibility(View.GONE);
        ((ViewGroup) rootView).addView(line);
        ((ViewGroup) rootView).addView(emoticonPicker);
        // Passing null keeps the actions given to the constructor and only points each one at the
        // container.
        reload(container, null);
        refreshUserInfo();
        updateSendButton();
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        if (customization != null && customization.actions != null) {
            actions = customization.actions;
        }
        // Every action gets the new container, so actions must be non-null here, because the
        // constructor's list is kept when the customization gives none.
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        // The previous watcher is removed first, so at most one watcher added through this method
        // is active.
        editText.removeTextChangedListener(aitTextWatcher);
        aitTextWatcher = watcher;
        editText.addTextChangedListener(watcher);
    }

    public void refreshUserInfo() {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // Only the hint depends on phone binding; with no cached user the normal hint shows.
        editText.setHint(userInfo != null && !userInfo.isBindPhone() ? "绑定手机后才能发言" : "说点什么吧~");
    }

    /**
     * 倒计时中按钮不可用并显示剩余秒数
     */
    public void updateSendButton() {
        // Reads the remaining time once, so the label changes only when this is called again;
        // 11500 ms shows a disabled "11s", 999 ms a disabled "0s", and 0 or less enables "发送".
        long left = PublicChatHallDataManager.get().millisUntilFinished;
        sendButton.setEnabled(left <= 0);
        sendButton.setText(left > 0 ? (left / 1000) + "s" : "发送");
    }

    private void sendText() {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        // The daily limit is checked only for text that still holds a mention.
        if (aitCount > 0 && !SpeakLimiter.canSpeak()) {
            Toast.makeText(editText.getContext(), "今天@好友的次数已用完", Toast.LENGTH_SHORT).show();
            return;
        }
        // The field, the mention count and the countdown change only if the proxy accepts the
        // message; on false the text stays for another try.
        if (container.proxy.sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text))) {
            aitCount = 0;
            editText.setText("");
            PublicChatHallDataManager.get().startCountingDown();
            updateSendButton();
        }
    }

    private void toggleEmoticon() {
        // collapse returns true when the picker was open, so a second press closes it; the
        // keyboard is hidden either way.
        if (!collapse(true)) {
            emoticonPicker.show(this);
            emoticonPicker.setVisibility(View.VISIBLE);
            container.proxy.onInputPanelExpand();
        }
    }

    /**
     * 收起表情面板和软键盘；表情面板原来是打开的则返回 true
     */
    public boolean collapse(boolean immediately) {
        boolean shown = emoticonPicker.getVisibility() == View.VISIBLE;
        emoticonPicker.setVisibility(View.GONE);
        hideKeyboard();
        return shown;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public boolean hasAitName(String name) {
        return editText.getText().toString().contains("@" + name);
    }

    public int getEditSelectionStart() {
        return editText.getSelectionStart();
    }

    /**
     * 大厅只发文字，没有录音
     */
    public boolean isRecording() {
        return false;
    }

    public void onPause() {
        hideKeyboard();
    }

    public void onDestroy() {
        editText.removeTextChangedListener(aitTextWatcher);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseAction action : actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        // Each inserted mention raises the count, and the cursor is placed after the inserted
        // text.
        aitCount++;
        editText.getText().insert(start, content);
        editText.setSelection(start + length);
    }

    @Override
    public void onTextDelete(int start, int length) {
        // Floored at 0 so that extra deletions cannot make the count negative; the delete end is
        // clamped to the text length.
        aitCount = Math.max(0, aitCount - 1);
        Editable text = editText.getText();
        text.delete(start, Math.min(text.length(), start + length - 1));
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable text = editText.getText();
        // Selection start is -1 when the field has no selection, so it is clamped to 0.
        int start = Math.max(0, editText.getSelectionStart());
        if (!EmoticonPickerView.DEL.equals(key)) {
            text.insert(start, key);
        } else if (start > 0) {
            // If the char before the cursor is the low half of a surrogate pair, both halves are
            // removed so a whole code point goes at once; with the cursor at the start nothing is
            // deleted.
            text.delete(Character.isLowSurrogate(text.charAt(start - 1)) && start > 1 ? start - 2 : start - 1, start);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }
}

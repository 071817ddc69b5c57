// Part of the IM UI kit stand-in: a chat screen's input panel (text, send, emoji picker, the session's actions), built in code.
package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class InputPanel implements IEmoticonSelectedListener {
    private final Container container;
    private final LinearLayout root;
    private final EditText edit;
    private final Button send;
    private final Button emojiButton;
    private final EmoticonPickerView picker;
    private final LinearLayout actionBar;
    private List<BaseAction> actions = new ArrayList<>();

    public InputPanel(Container container, SessionCustomization customization) {
        this.container = container;
        Context c = container.activity;
        root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout line = new LinearLayout(c);
        emojiButton = new Button(c);
        emojiButton.setText(new String(Character.toChars(0x1F600)));
        emojiButton.setOnClickListener(v -> toggleEmoji());
        edit = new EditText(c);
        edit.setHint("输入消息");
        send = new Button(c);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        line.addView(emojiButton);
        line.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        line.addView(send);
        actionBar = new LinearLayout(c);
        picker = new EmoticonPickerView(c);
        picker.setVisibility(View.GONE);
        root.addView(line);
        root.addView(actionBar);
        root.addView(picker);
        reload(customization);
    }

    public View getView() {
        return root;
    }

    /** Shows the actions and emoji button the customization asks for. */
    public void reload(SessionCustomization customization) {
        actions = customization == null || customization.actions == null ? new ArrayList<>() : customization.actions;
        emojiButton.setVisibility(customization != null && customization.withSticker ? View.VISIBLE : View.GONE);
        actionBar.removeAllViews();
        for (BaseAction action : actions) {
            action.setContainer(container);
            TextView b = new TextView(container.activity);
            b.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            if (action.getTitleId() != 0) {
                b.setText(action.getTitleId());
            }
            b.setPadding(16, 8, 16, 8);
            b.setOnClickListener(v -> action.onClick());
            actionBar.addView(b);
        }
    }

    /** For muted members: nothing can be typed or sent. */
    public void disableButtons() {
        edit.setEnabled(false);
        send.setEnabled(false);
        emojiButton.setEnabled(false);
        for (int i = 0; i < actionBar.getChildCount(); i++) {
            actionBar.getChildAt(i).setEnabled(false);
        }
        picker.setVisibility(View.GONE);
    }

    /** Hides the emoji picker; true if it was showing. */
    public boolean collapse() {
        boolean shown = picker.getVisibility() == View.VISIBLE;
        picker.setVisibility(View.GONE);
        return shown;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseAction action : actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void toggleEmoji() {
        if (!collapse()) {
            picker.show(this);
            picker.setVisibility(View.VISIBLE);
            container.proxy.onInputPanelExpand();
        }
    }

    private void sendText() {
        String text = edit.getText().toString().trim();
        if (!text.isEmpty() && container.proxy.sendMessage(
                new IMMessage(container.account, container.sessionType, MsgTypeEnum.text, text, null))) {
            edit.setText("");
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable e = edit.getText();
        int start = Math.max(0, edit.getSelectionStart());
        int end = Math.max(0, edit.getSelectionEnd());
        if (!EmoticonPickerView.DEL.equals(key)) {
            e.replace(Math.min(start, end), Math.max(start, end), key);
        } else if (start != end) {
            e.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            e.delete(Character.isLowSurrogate(e.charAt(start - 1)) && start > 1 ? start - 2 : start - 1, start);
        }
    }

    /**
     * This is empty in the stub, so picking a sticker does nothing. The kit's InputPanel builds a
     * sticker message from the session customization and sends it.
     */
    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }
}

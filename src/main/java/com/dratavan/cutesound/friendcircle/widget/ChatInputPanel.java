/*
 * Wires a text box, send button, emoji button and mention button found in the given root view into
 * one chat input panel. Typing passes through an inner watcher that swaps emoticon codes for
 * images, trims text past the configured length, forwards each event to an optional outside
 * watcher and enables sending only when text is present. The emoji button switches between the
 * soft keyboard and the emoticon picker, using one shared Handler and 200 ms delayed runnables so
 * the picker appears after the keyboard starts to hide. Sends go to a SendListener, picker
 * visibility changes go to a PanelVisibilityListener, and picked emoticons and mention edits are
 * written into the text box.
 */
package com.dratavan.cutesound.friendcircle.widget;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallAitFriendsActivity;
import com.dratavan.cutesound.utils.KeyboardUtils;
import com.dratavan.xchat_android_core.utils.StringUtils;

/**
 * 聊天输入框组件
 */

public class ChatInputPanel implements AitTextChangeListener, IEmoticonSelectedListener {

    private static final String TAG = "PCHInputPanel";
    protected View rootView;
    private EditText editText;
    private View sendButton;
    private View emojiButton;
    private TextWatcher textWatcher;
    private SendListener sendListener;
    private View aitButton;

    // emotion
    private EmoticonPickerView emoticonPicker;
    /**
     * Read by init; disableInput stores true here instead of applying it when the text box or
     * emoji button is null.
     */
    private volatile boolean inputDisabled;

    /**
     * Created on the constructing thread, so the panel must be built on a thread with a Looper;
     * every delayed show, hide and caret runnable is posted here.
     */
    private Handler handler;
    /**
     * Built on the first hideKeyboardDelayed call and reused after that.
     */
    private Runnable hideRunnable;

    /**
     * Set false by hideKeyboard; restoreCursor moves the caret to the end once per hide and sets
     * it back to true.
     */
    private boolean inputActive = true;


    private PanelVisibilityListener panelListener;

    /**
     * The root view must contain every id looked up in findViews, because the buttons and text box
     * are used without null checks.
     */
    public ChatInputPanel(View rootView) {
        this.rootView = rootView;
        handler = new Handler();
        init();
    }

    /**
     * May be null; the inner watcher reads this field on each event, so it can be set after
     * construction.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * Views must be found before listeners are bound and the text box is set up;
     * clearInputText(false) changes nothing.
     */
    private void init() {
        findViews();
        bindClickListeners();
        setupEditText();
        clearInputText(false);
        if (inputDisabled) {
            disableInput();
        }
    }

    private void findViews() {
        emojiButton = rootView.findViewById(R.id.emoji_button);
        sendButton = rootView.findViewById(R.id.buttonSendMessage);
        // Stays disabled until the inner watcher sees non-empty text.
        sendButton.setEnabled(false);
        editText = (EditText) rootView.findViewById(R.id.editTextMessage);
        emoticonPicker = (EmoticonPickerView) rootView.findViewById(R.id.emoticon_picker_view);
        aitButton = rootView.findViewById(R.id.ait_button);
    }

    /**
     * Only the text box and emoji button are disabled; the send and mention buttons keep their
     * state.
     */
    public void disableInput() {
        if (editText == null || emojiButton == null) {
            setInputDisabled(true);
            return;
        }
        editText.setEnabled(false);
        editText.setHint("禁言中，快找管理员解除禁言吧!");
        editText.setHintTextColor(Color.parseColor("#999999"));
        emojiButton.setEnabled(false);
    }

    public void setInputDisabled(boolean inputDisabled) {
        this.inputDisabled = inputDisabled;
    }

    private void bindClickListeners() {
        emojiButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        aitButton.setOnClickListener(clickListener);
    }

    private void setupEditText() {
        editText.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE | EditorInfo.TYPE_CLASS_TEXT);
        TextWatcher watcher = new TextWatcher() {

            // Start and length of the latest change, kept from onTextChanged so afterTextChanged
            // rescans only that span for emoticon codes.
            private int lastStart;
            private int lastCount;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.lastStart = start;
                this.lastCount = count;
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Emoticon codes become image spans before the length check, so counting runs on
                // the final text.
                MoonUtil.replaceEmoticons(rootView.getContext(), s, lastStart, lastCount);

                // 删除超长部分
                int editEnd = editText.getSelectionEnd(); // 光标所在位置
                editText.removeTextChangedListener(this); // 首先先去除监听器,否则会出现栈溢出
                // Each pass removes the character just before the caret, so the text typed last is
                // trimmed first; the loop also stops once the caret reaches 0, even if the text is
                // still too long.
                while (StringUtil.counterChars(s.toString()) > NimUIKitImpl.getOptions().maxInputTextLength
                        && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                editText.setSelection(editEnd);
                editText.addTextChangedListener(this); // 恢复监听器

                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }

                // TextUtils.isEmpty only checks for zero length, so text of only spaces still
                // enables sending.
                sendButton.setEnabled(!TextUtils.isEmpty(s));
            }
        };
        editText.addTextChangedListener(watcher);
    }

    /**
     * Shared by all three buttons and dispatches by view identity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == sendButton) {
                onSendClick();
            } else if (v == emojiButton) {
                onEmoticonClick();
            } else if (v == aitButton) {
                onAitClick();
            }
        }
    };

    /**
     * Queues the delayed hide of keyboard and picker, drops the soft input right away, then opens
     * the mention friend picker screen.
     */
    private void onAitClick() {
        hideKeyboardDelayed(false);
        KeyboardUtils.hideSoftInput(editText.getContext(), editText);
        PublicChatHallAitFriendsActivity.start(rootView.getContext());
    }

    /**
     * Unlike hideEmoticonPicker, this does not cancel a pending show, reset the emoji button or
     * notify the panel listener.
     */
    public void hideEmoticonView() {
        if (emoticonPicker != null)
            emoticonPicker.setVisibility(View.GONE);
    }

    /**
     * The text is passed on unchanged and left in the box; callers clear it with
     * clearInputText(true).
     */
    private void onSendClick() {
        String inputText = editText.getText().toString();
        if (StringUtils.isEmpty(inputText)) {
            return;
        }
        if (sendListener != null) {
            sendListener.onSend(inputText);
        }
    }

    private void onEmoticonClick() {
        if (emoticonPicker == null || emoticonPicker.getVisibility() == View.GONE) {
            showEmoticonPicker();
        } else {
            hideEmoticonPicker();
        }
    }

    /**
     * Cancelling the pending show first stops a picker requested less than 200 ms ago from
     * appearing after it was hidden.
     */
    public void hideEmoticonPicker() {
        handler.removeCallbacks(showEmoticonRunnable);
        emojiButton.setPressed(false);
        if (panelListener != null)
            panelListener.onVisibilityChanged(false);
        if (emoticonPicker != null) {
            emoticonPicker.setVisibility(View.GONE);
        }
    }

    public boolean isEmoticonPickerShowing() {
        return emoticonPicker != null && emoticonPicker.getVisibility() == View.VISIBLE;
    }

    /**
     * Also hides the send button and cancels any queued caret restore, so the next
     * showKeyboardRunnable moves the caret to the end.
     */
    private void hideKeyboard() {
        inputActive = false;
        sendButton.setVisibility(View.GONE);
        handler.removeCallbacks(showKeyboardRunnable);
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(rootView.getContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    /**
     * The picker becomes visible only after 200 ms, giving the keyboard time to close; the send
     * button is shown again because hideKeyboard just hid it, and this panel is passed as the
     * emoji selection listener.
     */
    private void showEmoticonPicker() {
        hideKeyboard();
        handler.postDelayed(showEmoticonRunnable, 200);
        emojiButton.setPressed(true);
        sendButton.setVisibility(View.VISIBLE);
        emoticonPicker.show(this);
    }

    /**
     * Runs 200 ms after showEmoticonPicker unless hideEmoticonPicker removes it first.
     */
    private Runnable showEmoticonRunnable = new Runnable() {

        @Override
        public void run() {
            emoticonPicker.setVisibility(View.VISIBLE);
            if (panelListener != null)
                panelListener.onVisibilityChanged(true);
        }
    };

    /**
     * Posted 200 ms after a mention is inserted or deleted.
     */
    private Runnable showKeyboardRunnable = new Runnable() {

        @Override
        public void run() {
            restoreCursor(editText);
        }
    };

    private void restoreCursor(EditText editText) {
        if (!inputActive) {
            editText.setSelection(editText.getText().length());
            inputActive = true;
        }
    }

    /**
     * Emptying the text fires the inner watcher, which disables the send button.
     */
    public void clearInputText(boolean clearText) {
        if (clearText) {
            editText.setText("");
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = editText.getText();
        // The delete key code becomes a key press, so the text box removes text as a backspace
        // would.
        if (key.equals("/DEL")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Otherwise the key replaces the current selection, or goes in at the caret when
            // nothing is selected; negative positions are clamped to 0, so the key then goes at
            // the start.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }

    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        // Stickers are only logged; nothing is inserted.
        Log.i(TAG, "onStickerSelected, category =" + categoryName + ", sticker =" + stickerName);
    }

    @Override
    public void onTextAdd(String at, int start, int length) {

        // When the text box is showing and the picker is not, the caret is restored after 200 ms;
        // otherwise the picker view is hidden. The mention text is then inserted at start.
        if (editText.getVisibility() == View.VISIBLE && (emoticonPicker == null || emoticonPicker.getVisibility() != View.VISIBLE)) {
            handler.postDelayed(showKeyboardRunnable, 200);
        } else {
            hideEmoticonView();
        }
        editText.getEditableText().insert(start, at);
    }

    @Override
    public void onTextDelete(int start, int length) {
        if (editText.getVisibility() != View.VISIBLE) {
            hideEmoticonView();
        } else {
            handler.postDelayed(showKeyboardRunnable, 200);
        }
        int end = start + length - 1;
        editText.getEditableText().replace(start, end, "");
    }

    /**
     * With immediately true the hide runs on the next pass of the message loop; otherwise it waits
     * the system double-tap timeout. The runnable hides the keyboard before the picker.
     */
    public void hideKeyboardDelayed(boolean immediately) {
        if (hideRunnable == null) {
            hideRunnable = () -> {
                hideKeyboard();
                hideEmoticonPicker();
            };
        }
        long delay = immediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        handler.postDelayed(hideRunnable, delay);
    }

    public void setOnSendListener(SendListener listener) {
        this.sendListener = listener;
    }

    /**
     * Receives the text box contents when send is clicked and StringUtils.isEmpty finds the text
     * non-empty.
     */
    public interface SendListener {
        void onSend(String text);
    }

    public void setPanelListener(PanelVisibilityListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * Told true when the picker becomes visible after its delay, and false on every
     * hideEmoticonPicker call, even if the picker was not showing.
     */
    public interface PanelVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

}

/*
 * Screen for editing a single line of text that returns the result through a callback. start
 * stores the listener in a static field and passes the starting text in the "KEY_EXTRA_1" extra.
 * onCreate puts that text in the edit box and adds a "完成" title-bar action that checks the input,
 * calls the listener and closes. onDestroy drops the static listener unless the screen is only
 * being recreated.
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.xchat_android_library.base.MvpView;

public class FamilyTextInputActivity extends BaseMvpActivity implements MvpView {

    private TitleBar titleBar;
    private EditText inputEditText;
    /**
     * Static so it outlives a recreated activity instance; only one can be held, so a second start
     * call replaces the first caller's listener.
     */
    private static OnTextInputListener listener;

    public interface OnTextInputListener {
        public void onTextInput(String text);
    }

    public static void start(Context context, String originalText, OnTextInputListener l) {
        listener = l;
        Intent intent = new Intent(context, FamilyTextInputActivity.class);
        intent.putExtra("KEY_EXTRA_1", originalText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String originalText = getIntent().getStringExtra("KEY_EXTRA_1");
        setContentView(R.layout.activity_family_text_input);
        titleBar = findViewById(R.id.title_bar);
        inputEditText = findViewById(R.id.et_input);
        inputEditText.setText(originalText);
        String title = getResources().getString(R.string.family_name_hint);
        initTitleBar(title);
        titleBar.setActionTextColor(R.color.text_color_primary);
        titleBar.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                // The raw text is delivered, not the trimmed text. For example, " ab " reaches the
                // listener unchanged, while input made only of normal and full-width spaces is
                // rejected.
                String input = inputEditText.getText().toString();
                // full-width spaces count as empty input too
                if (!input.trim().replaceAll("　", "").isEmpty()) {
                    if (listener != null) {
                        listener.onTextInput(input);
                    }
                    // The screen closes only after non-empty input; on empty input it stays open
                    // and shows a toast.
                    finish();
                } else {
                    toast("所填内容为空！");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the static callback so it is not held after this screen is gone; a screen
        // recreated for a configuration change (a rotation) keeps it.
        if (!isChangingConfigurations()) {
            listener = null;
        }
        super.onDestroy();
    }
}

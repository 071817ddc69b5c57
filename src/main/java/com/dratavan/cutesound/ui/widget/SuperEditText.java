/*
 * Password field with a show/hide toggle: it inflates an edit text and an eye icon into itself and
 * applies the hint read from its XML attributes. Each tap on the icon switches the edit text
 * between hidden and visible password input and swaps the icon to match. Callers read the typed
 * value through getText or use getEditText directly.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dratavan.cutesound.R;

public class SuperEditText extends FrameLayout {


    private EditText editText;
    private ImageView imageView;

    private String hint = "";
    private boolean close;

    public SuperEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText, 0, 0);
        // Index 0 is the first attribute of the SuperEditText styleable; it must be read before
        // init, which applies it as the hint.
        hint = typedArray.getString(0);
        typedArray.recycle();
        init();
    }

    public SuperEditText(@NonNull Context context) {
        this(context, null);
    }

    public void setIntegerType() {
        // After this call, the first eye tap lands in the else branch because the numeric type
        // does not match the text-password check, so the field switches to hidden text-password
        // input.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public EditText getEditText() {
        return editText;
    }

    private void init() {
        // The layout must be inflated into this view before the two lookups below can find their
        // ids.
        inflate(getContext(), R.layout.layout_edit_eyes, this);
        editText = findViewById(R.id.edit);
        imageView = findViewById(R.id.iv_eyes);

        editText.setHint(hint);

        imageView.setOnClickListener(v -> {
            if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                imageView.setImageResource(R.drawable.ic_eyes_open);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                imageView.setImageResource(R.drawable.ic_eyes_close);
            }
            // Puts the cursor back at the end of the text after the input type change.
            editText.setSelection(editText.getText().length());
        });
    }

    public String getText() {
        return editText.getText().toString();
    }
}

/*
 * A cancelable confirmation for a family invitation that shows an avatar and a message.
 * setAvatarUrl and setMessage only store values, which are applied when onCreate builds the views.
 * They must therefore be called before the first show, and later calls do not change what is
 * displayed. Both buttons forward to an optional listener, which is responsible for dismissing.
 */
package com.dratavan.cutesound.family.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

/**
 * <p> 家族邀请.
 */

public class FamilyInviteDialog extends Dialog {

    /**
     * When this is null, the avatar view keeps whatever image the layout gives it.
     */
    private String avatarUrl;
    private CharSequence message;

    private CircleImageView avatarView;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;

    private FamilyInviteListener listener;

    /**
     * No views are bound here. That happens in onCreate, so view work must wait until the dialog
     * is shown.
     */
    public FamilyInviteDialog(@NonNull Context context) {
        super(context, R.style.easy_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_family_invite_confirm);
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        messageView = (TextView) findViewById(R.id.tv_message);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        // The tv_contact_service view acts as the confirm button.
        confirmView = (TextView) findViewById(R.id.tv_contact_service);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(FamilyInviteDialog.this);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm(FamilyInviteDialog.this);
                }
            }
        });

        // The avatar is loaded with Glide, without the cross-fade animation.
        if (avatarUrl != null) {
            GlideApp.with(getContext())
                    .load(avatarUrl)
                    .dontAnimate()
                    .into(avatarView);
        }
        // When this is null, the message view keeps the layout's text.
        if (message != null) {
            messageView.setText(message);
        }

    }

    /**
     * Only stored, so it has an effect only if called before onCreate runs.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Read at click time, so it may be set at any point.
     */
    public void setListener(FamilyInviteListener listener) {
        this.listener = listener;
    }


    public interface FamilyInviteListener {
        void onCancel(DialogInterface dialog);

        void onConfirm(DialogInterface dialog);
    }
}

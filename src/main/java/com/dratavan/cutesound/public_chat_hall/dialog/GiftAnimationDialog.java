/*
 * Shows a small, centred, undimmed popup for a received gift. It displays the sender and receiver
 * avatars, the gift image and an "x<count>" label over an SVGA animation parsed from a remote
 * file. onCreate sizes the window, binds the views and creates the parser, and onAttachedToWindow
 * then fills the views and starts the parse, so it relies on onCreate having run first. The dialog
 * dismisses itself when the single animation loop finishes or when parsing fails.
 */
package com.dratavan.cutesound.public_chat_hall.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.callback.SvgaCallbackAdapter;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;

import java.net.MalformedURLException;
import java.net.URL;

public class GiftAnimationDialog extends AppCompatDialog {

    private ImageView benefactorAvatar;
    private ImageView receiverAvatar;
    private ImageView giftImage;
    private TextView giftNumberText;
    private SVGAImageView animationView;

    /**
     * Source of both avatars, the gift id, the fallback gift and the count; read only in
     * onAttachedToWindow.
     */
    private GiftReceiveInfo receiveInfo;
    /**
     * Created in onCreate and used in onAttachedToWindow, which depends on that call order.
     */
    private SVGAParser svgaParser;

    public GiftAnimationDialog(Context context, GiftReceiveInfo receiveInfo) {
        super(context);
        this.receiveInfo = receiveInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext())
                .inflate(R.layout.layout_public_chat_hall_gift_animation, null)
                .getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // Transparent window background, so only the layout's own drawing is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();

            params.width = UIUtil.dip2px(getContext(), 296);
            params.height = UIUtil.dip2px(getContext(), 145);
            // Zero dim keeps the screen behind the popup fully visible.
            params.dimAmount = 0f;
            params.gravity = Gravity.CENTER;
            params.windowAnimations = R.style.PublicChatHallGiftAnimationDialog;
            // NOT_TOUCH_MODAL passes touches outside the popup to the windows behind it, and
            // NOT_FOCUSABLE leaves key input with the underlying screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            window.setAttributes(params);
        }

        benefactorAvatar = findViewById(R.id.benefactor_avatar);
        receiverAvatar = findViewById(R.id.receiver_avatar);
        giftImage = findViewById(R.id.gift_img);
        giftNumberText = findViewById(R.id.gift_number);

        animationView = findViewById(R.id.svga_gift_animation_background);
        // With a single loop and clearing after stop, the last frame is removed when playback ends
        // and onFinished then closes the dialog.
        animationView.setLoops(1);
        animationView.setClearsAfterStop(true);
        animationView.setCallback(new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                dismiss();
            }
        });

        svgaParser = new SVGAParser(getContext());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ImageLoadUtils.loadAvatar(getContext(), receiveInfo.getAvatar(), benefactorAvatar, true);
        ImageLoadUtils.loadAvatar(getContext(), receiveInfo.getTargetAvatar(), receiverAvatar, true);

        // Uses the locally known gift entry first and falls back to the gift carried in the
        // received message when the id is not found.
        GiftInfo giftInfo = GiftModel.get().findGiftInfoById(receiveInfo.getGiftId());
        if (giftInfo == null) {
            giftInfo = receiveInfo.getGift();
        }

        ImageLoadUtils.loadImage(getContext(), giftInfo.getGiftUrl(), giftImage);
        // A gift count of 5 is shown as "x5".
        giftNumberText.setText("x" + receiveInfo.getGiftNum());

        String url = "https://img.chat-hall.example/public_chat_spring.svga";
        try {
            // The completion callback wraps the parsed entity in a drawable and starts playback. A
            // parse error closes the dialog at once.
            svgaParser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    animationView.setImageDrawable(drawable);
                    animationView.b();
                }

                @Override
                public void onError() {
                    dismiss();
                }
            });

        } catch (MalformedURLException e) {
            // Reached only if the fixed address string is malformed; no animation then starts and
            // the dialog stays open until it is cancelled.
            e.printStackTrace();
        }

    }
}

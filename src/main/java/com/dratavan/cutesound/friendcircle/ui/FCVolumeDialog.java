/*
 * Bottom-sheet dialog with two SeekBars, one for recorded-voice volume and one for
 * background-music volume. onCreate restores both from DemoCache, then attaches the shared
 * listener singletons, which call the two static handlers below. Each handler writes the new value
 * to DemoCache and sets the static volumeChanged flag. Tapping the save image only dismisses the
 * dialog, because every change is already stored as it happens.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.DemoCache;

/**
 * <p> 录音与背景音乐音量调节弹窗 </p>
 */
public class FCVolumeDialog extends BottomSheetDialog {

    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.tv_original)
    TextView tvOriginal;
    @BindView(R.id.sb_record_voice)
    SeekBar sbRecordVoice;
    @BindView(R.id.tv_music)
    TextView tvMusic;
    @BindView(R.id.sb_bg_voice)
    SeekBar sbBgVoice;

    /**
     * Either handler sets this to true on any progress change; nothing in this class sets it back
     * to false.
     */
    public static boolean volumeChanged = false;

    public FCVolumeDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fc_change_audio);
        // The dialog is both the binding target and the view source, so views are looked up in its
        // own content.
        ButterKnife.bind(this, this);
        setCanceledOnTouchOutside(true);
        // design_bottom_sheet is the container that BottomSheetDialog wraps the content in; when
        // it is absent, the behavior setup is skipped.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // MATCH_PARENT, so the window fills the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A transparent background and, below, a zero dim amount leave the screen behind the sheet
        // undimmed.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(layoutParams);
        getWindow().setDimAmount(0.0f);
        sbBgVoice.setProgress(DemoCache.readVoiceBackgroundProgress());
        sbRecordVoice.setProgress(DemoCache.readVoiceProgress());
        // Listeners are attached after the saved progress is restored, so restoring does not call
        // the handlers, save the values again or set volumeChanged.
        sbBgVoice.setOnSeekBarChangeListener(BgVoiceSeekListener.INSTANCE);
        sbRecordVoice.setOnSeekBarChangeListener(RecordVoiceSeekListener.INSTANCE);
    }

    @OnClick
    public void onClick() {
        dismiss();
    }

    static final void onBgVoiceProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code after setup also counts as a change.
        DemoCache.saveVoiceBackgroundProgress(progress);
        FCVolumeDialog.volumeChanged = true;
    }

    static final void onRecordVoiceProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DemoCache.saveVoiceProgress(progress);
        FCVolumeDialog.volumeChanged = true;
    }
}

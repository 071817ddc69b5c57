package com.dratavan.cutesound.avroom;

/**
 * Listener of the room's bottom bar (BottomView). Each button click is turned into the room action
 * it stands for, which the room screen implements.
 */
public abstract class BottomViewListenerBase {

    public void onOpenMicBtnClick() {
        onMicToggle();
    }

    public void onSendMsgBtnClick() {
        focusInputBox();
    }

    public void onSendFaceBtnClick() {
        showEmojiDialog();
    }

    public void onSendGiftBtnClick() {
        onMicMenuClick();
    }

    public void onMoreBtnClick() {
        showMoreMenu();
    }

    public void onRemoteMicBtnClick() {
        toggleRemoteMute();
    }

    public void onRoomMessageClick() {
        openRoomMessages();
    }

    public void onSoundEffectsBtnClick() {
        showSoundEffects();
    }

    public abstract void onMicToggle();

    public abstract void focusInputBox();

    public abstract void showEmojiDialog();

    /**
     * The gift button: opens the gift dialog for the mic members.
     */
    public abstract void onMicMenuClick();

    public abstract void showMoreMenu();

    public abstract void toggleRemoteMute();

    public abstract void openRoomMessages();

    /**
     * The sound effects button, shown to a user on a mic: opens the sound board (HelpVoiceDialog).
     */
    public abstract void showSoundEffects();
}

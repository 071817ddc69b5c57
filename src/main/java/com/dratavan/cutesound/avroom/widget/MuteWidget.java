package com.dratavan.cutesound.avroom.widget;

/**
 * Callbacks of the mute action offered on a user card.
 */
public class MuteWidget {

    public interface OnMuteListener {
        /**
         * The mute entry was chosen.
         */
        void onDone();
    }
}

/*
 * Every static method goes through the single instance and forwards to its player, which is built
 * with the application context. Loading and starting are separate calls: play(url) only sets the
 * data source, start() calls the player's play, and resume() calls its start.
 */
package com.dratavan.cutesound.friendcircle.helper;

import com.dratavan.cutesound.friendcircle.callback.FCAudioPlayer;
import com.dratavan.cutesound.friendcircle.callback.PlayerListener;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * Static facade over one shared FCAudioPlayer, so every screen drives the same player.
 */
public class FCPlayerManager {

    private FCAudioPlayer player = new FCAudioPlayer(BasicConfig.INSTANCE.getAppContext());

    private FCPlayerManager() {

    }

    /**
     * The holder class is loaded on the first getInstance call, so the manager and its player are
     * created once and only when first needed, as Java class initialization guarantees.
     */
    private static class SingletonHolder {
        /**
         * 唯一实例
         */
        private static FCPlayerManager instance = new FCPlayerManager();
    }

    public static FCPlayerManager getInstance() {
        return SingletonHolder.instance;
    }

    public static void start() {
        LogUtils.debug("-------start--------");
        getInstance().player.play();
    }

    public static void stop() {
        LogUtils.debug("---------stop------");
        getInstance().player.stop();
    }

    public static void pause() {
        getInstance().player.pause();
    }

    public static void resume() {
        getInstance().player.start();
    }

    public static void setListener(PlayerListener listener) {
        getInstance().player.setListener(listener);
    }

    public static boolean isPlaying() {
        return getInstance().player.isPlaying();
    }

    public static void play(String url) {
        getInstance().player.setDataSource(url);
    }

    public static void seekTo(int position) {
        getInstance().player.seekTo(position);
    }
}

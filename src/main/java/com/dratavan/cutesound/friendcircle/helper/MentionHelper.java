/*
 * Keeps a list of user accounts mentioned in a text input in step with NIM's AitManager. While
 * registered on the default EventBus, it inserts friends picked in a selection event as mentions,
 * skipping duplicates, and drops an account when a contact-delete event arrives. joinAccounts
 * turns the tracked accounts into one comma-separated string, and reset clears the list and the
 * manager together. register must be called for any of the event handlers to run, and unregister
 * stops delivery.
 */
package com.dratavan.cutesound.friendcircle.helper;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.ait.event.AitContactAddEvent;
import com.netease.nim.uikit.business.ait.event.AitContactDeleteEvent;
import com.dratavan.cutesound.public_chat_hall.event.PublicChatHallSelectFriendEvent;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MentionHelper {
    private AitManager aitManager;
    /**
     * Accounts are kept in the order they were first added. handleAitFriends adds none twice.
     */
    private List<String> mentionedAccounts = new ArrayList<>();

    public MentionHelper() {
        // Built with the application context, so the helper holds no reference to an activity.
        aitManager = new AitManager(BasicConfig.INSTANCE.getAppContext(), null, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitFriends(PublicChatHallSelectFriendEvent event) {
        final List<String> friends = event.getUids();
        final List<String> friendNames = event.getUserNames();

        // Each uid is paired with the name at the same index, so the names list must be at least
        // as long as the uid list.
        for (int i = 0; i < friends.size(); i++) {
            String friendId = friends.get(i);
            String friendName = friendNames.get(i);

            // An account already mentioned is skipped, so choosing it again does not call
            // insertAitMember a second time.
            if (!mentionedAccounts.contains(friendId)) {
                mentionedAccounts.add(friendId);
                aitManager.insertAitMember(friendId, friendName);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitAddCotact(AitContactAddEvent event) {
        String containAccount = event.getAccount();
        if (containAccount != null) {
            mentionedAccounts.indexOf(containAccount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitDeleteCotact(AitContactDeleteEvent event) {
        String containAccount = event.getAccount();
        if (containAccount != null) {
            // Only the first occurrence is removed, and an account not in the list is ignored.
            int index = mentionedAccounts.indexOf(containAccount);
            if (index != -1) {
                mentionedAccounts.remove(index);
            }
        }
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        aitManager.setTextChangeListener(listener);
    }

    public void reset() {
        // The manager and the list are cleared together so that the tracked accounts keep matching
        // the manager's state.
        aitManager.reset();
        mentionedAccounts.clear();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        aitManager.onActivityResult(requestCode, resultCode, data);
    }

    public AitManager getAitManager() {
        return aitManager;
    }

    public List<String> getMentionedAccounts() {
        // Returns the live list, not a copy, so changes made by callers change this helper's
        // state.
        return mentionedAccounts;
    }

    @Nullable
    public String joinAccounts() {
        String accounts = null;
        List<String> accountsList = getMentionedAccounts();
        // For the list ["a", "b"] the builder holds "a,b," and dropping the last comma gives
        // "a,b". An empty list returns null.
        if (accountsList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < accountsList.size(); i++) {
                stringBuilder.append(accountsList.get(i)).append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            accounts = stringBuilder.toString();
        }
        return accounts;
    }

    public void register() {
        // EventBus throws if the same object is registered twice, so register must be paired with
        // unregister.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    public void unregister() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}

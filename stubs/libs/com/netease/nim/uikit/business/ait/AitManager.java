// Stand-in for the IM UI kit's AitManager: watches an input's text, inserts "@name " mentions and keeps them whole
// (deleting into one removes all of it), posting AitContactAddEvent / AitContactDeleteEvent on EventBus.
package com.netease.nim.uikit.business.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nim.uikit.business.ait.event.AitContactAddEvent;
import com.netease.nim.uikit.business.ait.event.AitContactDeleteEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AitManager implements TextWatcher {
    private final List<Mention> mentions = new ArrayList<>();
    private AitTextChangeListener listener;
    private int textLength;
    /** Where the user just typed "@", or -1. */
    private int typedAt = -1;
    private boolean selfEdit;
    private Mention broken;

    /** tid and robot are accepted for the callers; members come from the app's own pickers. */
    public AitManager(Context context, String tid, boolean robot) {
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /** Inserts "@name " after an "@" just typed, else at the end of the text. */
    public void insertAitMember(String account, String name) {
        if (typedAt >= 0) {
            insert(account, typedAt, name + " ", name.length() + 2);
        } else {
            insert(account, textLength, "@" + name + " ", name.length() + 2);
        }
    }

    public void insertAitRobot(String account, String name, int start) {
        insert(account, start, "@" + name + " ", name.length() + 2);
    }

    private void insert(String account, int start, String text, int length) {
        typedAt = -1;
        if (listener != null) {
            selfEdit = true;
            listener.onTextAdd(text, start + length - text.length(), text.length());
            selfEdit = false;
        }
        mentions.add(new Mention(account, start, length));
        EventBus.getDefault().post(new AitContactAddEvent(account));
    }

    public void reset() {
        mentions.clear();
        typedAt = -1;
        broken = null;
    }

    /** This stand-in starts no picker of its own, so no result is its. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textLength = s.length();
        typedAt = !selfEdit && before == 0 && count == 1 && s.charAt(start) == '@' ? start : -1;
        for (Iterator<Mention> it = mentions.iterator(); it.hasNext(); ) {
            Mention m = it.next();
            boolean hit = before > 0 ? start < m.start + m.length && start + before > m.start
                    : start > m.start && start < m.start + m.length;
            if (hit) {
                it.remove();
                if (!selfEdit && before == 1 && count == 0) {
                    broken = m;
                }
                EventBus.getDefault().post(new AitContactDeleteEvent(m.account));
            } else if (m.start >= start) {
                m.start += count - before;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Mention m = broken;
        broken = null;
        if (m != null && listener != null) {
            selfEdit = true;
            listener.onTextDelete(m.start, m.length);
            selfEdit = false;
        }
    }

    private static class Mention {
        final String account;
        int start;
        final int length;

        Mention(String account, int start, int length) {
            this.account = account;
            this.start = start;
            this.length = length;
        }
    }
}

// Stand-in for the IM UI kit's DropManager: drags an unread badge over the DropCover; let go far enough away, it reports the badge's id as cleared.
package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.view.View;

public class DropManager {
    public interface IDropCompletedListener {
        void onCompleted(Object id, boolean explosive);
    }

    private static final DropManager INSTANCE = new DropManager();
    private DropCover cover;
    private IDropCompletedListener listener;
    private Object currentId;
    private View fake;
    private float radius;

    public static DropManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DropCover cover, IDropCompletedListener listener) {
        this.cover = cover;
        this.listener = listener;
    }

    public void setCurrentId(Object id) {
        currentId = id;
    }

    public void down(View fakeView, String text) {
        if (cover == null) {
            return;
        }
        fake = fakeView;
        int[] at = new int[2];
        fakeView.getLocationOnScreen(at);
        radius = Math.max(fakeView.getWidth(), fakeView.getHeight()) / 2f;
        cover.start(at[0] + fakeView.getWidth() / 2f, at[1] + fakeView.getHeight() / 2f, radius, text);
        fakeView.setVisibility(View.INVISIBLE);
    }

    public void move(float curX, float curY) {
        if (cover != null && fake != null) {
            cover.move(curX, curY);
        }
    }

    /** Dropped more than four badge radii away: explosive, the count is to be cleared. */
    public void up() {
        if (cover == null || fake == null) {
            return;
        }
        boolean explosive = cover.finish() > 4 * Math.max(radius, 1);
        fake.setVisibility(View.VISIBLE);
        fake = null;
        if (listener != null) {
            listener.onCompleted(currentId, explosive);
        }
    }

    public void destroy() {
        cover = null;
        listener = null;
        fake = null;
        currentId = null;
    }
}

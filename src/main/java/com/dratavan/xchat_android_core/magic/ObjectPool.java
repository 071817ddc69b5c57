package com.dratavan.xchat_android_core.magic;

import java.util.ArrayDeque;

/**
 * Keeps returned objects for reuse: borrowObject hands out an idle one or a new one from
 * createObject. After shutdown the idle objects are dropped and returns are ignored.
 */
public abstract class ObjectPool {
    private final ArrayDeque<Object> idle = new ArrayDeque<>();
    private boolean shutdown;

    protected abstract Object createObject();

    public synchronized Object borrowObject() {
        Object o = idle.poll();
        return o != null ? o : createObject();
    }

    public synchronized void returnObject(Object o) {
        if (o != null && !shutdown && !idle.contains(o)) {
            idle.push(o);
        }
    }

    public synchronized void shutdown() {
        shutdown = true;
        idle.clear();
    }
}

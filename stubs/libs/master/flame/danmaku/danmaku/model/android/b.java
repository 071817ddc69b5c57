// Stand-in for DanmakuFlameMaster's BaseCacheStuffer (scrambled name b) and its Proxy (a), which
// hears when an item is prepared for drawing and when it is released.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.d;

public abstract class b {
    public abstract static class a {
        public abstract void a(d danmaku);

        public abstract void a(d danmaku, boolean fromCache);
    }
}

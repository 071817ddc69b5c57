// Stand-in for DanmakuFlameMaster's BaseDanmakuParser (scrambled name a): b() gives the items to
// show first.
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.l;

public abstract class a {
    protected abstract l b();

    public final l danmakus() {
        return b();
    }
}

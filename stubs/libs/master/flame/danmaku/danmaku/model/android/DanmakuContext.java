// Stand-in for DanmakuFlameMaster's DanmakuContext (scrambled members as the callers write them):
// a() creates one; the chained setters keep the drawing stuffer and the lines per item type; t
// makes new items.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.d;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final Factory t = new Factory();
    public j stuffer = new j();
    public final Map<Integer, Integer> maxLines = new HashMap<>();

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    public DanmakuContext a(int style, float[] values) {
        return this;
    }

    public DanmakuContext a(boolean duplicateMerging) {
        return this;
    }

    public DanmakuContext a(float scrollSpeedFactor) {
        return this;
    }

    public DanmakuContext a(int margin) {
        return this;
    }

    public DanmakuContext a(j stuffer, b.a proxy) {
        this.stuffer = stuffer;
        return this;
    }

    public DanmakuContext a(HashMap<Integer, Integer> maxLinesPair) {
        maxLines.putAll(maxLinesPair);
        return this;
    }

    public DanmakuContext b(HashMap<Integer, Boolean> overlappingEnablePair) {
        return this;
    }

    public static class Factory {
        public d a(int type) {
            return new d(type);
        }
    }
}

// Stand-in for DanmakuFlameMaster's BaseDanmaku (scrambled name d and fields, as the callers write
// them): b text, f text colour, i shadow colour, k text size, m padding, n priority, x live,
// o/p measured width/height; d(ms) sets when it shows, a(duration) for how long.
package master.flame.danmaku.danmaku.model;

public class d {
    public final int type;
    public CharSequence b;
    public int f;
    public int i;
    public float k;
    public int m;
    public int n;
    public boolean x;
    public float o;
    public float p;
    public long time;
    public long duration = 4000;

    public d(int type) {
        this.type = type;
    }

    public void d(long time) {
        this.time = time;
    }

    public void a(g duration) {
        this.duration = duration.value;
    }
}

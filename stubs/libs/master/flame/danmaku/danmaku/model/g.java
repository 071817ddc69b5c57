// Stand-in for DanmakuFlameMaster's Duration (scrambled name g): how long an item stays, in ms.
package master.flame.danmaku.danmaku.model;

public class g {
    public final long value;

    public g(long value) {
        this.value = value;
    }
}

// Stand-in for DanmakuFlameMaster's IDanmakus (scrambled name l): a set of items.
package master.flame.danmaku.danmaku.model;

public interface l {
}

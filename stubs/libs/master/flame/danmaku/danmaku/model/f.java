// Stand-in for DanmakuFlameMaster's DanmakuTimer (scrambled name f).
package master.flame.danmaku.danmaku.model;

public class f {
}

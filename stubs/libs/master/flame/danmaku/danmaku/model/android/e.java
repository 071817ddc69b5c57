// Stand-in for DanmakuFlameMaster's Danmakus (scrambled name e): a list of items.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;

import java.util.ArrayList;

public class e extends ArrayList<d> implements l {
}

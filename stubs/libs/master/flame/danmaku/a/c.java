// Stand-in for DanmakuFlameMaster's DrawHandler (scrambled name c); only its Callback (a) is used:
// b() is "prepared", a() "drawing finished", a(item) "shown", a(timer) "timer update".
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.f;

public class c {
    public interface a {
        void a();

        void b();

        void a(d danmaku);

        void a(f timer);
    }
}

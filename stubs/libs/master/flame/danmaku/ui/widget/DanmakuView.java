// Stand-in for DanmakuFlameMaster's DanmakuView: shows the queued items, each sliding from right to
// left across its own line while its time window lasts. Scrambled members as the callers write
// them: a(parser, context) prepares, h() starts, a(item) queues, e() releases.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.e;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends View {
    private final List<d> items = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private master.flame.danmaku.a.c.a callback;
    private DanmakuContext context;
    private long startTime = -1;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(master.flame.danmaku.a.c.a callback) {
        this.callback = callback;
    }

    public void a(master.flame.danmaku.danmaku.a.a parser, DanmakuContext context) {
        this.context = context;
        l first = parser.danmakus();
        if (first instanceof e) {
            items.addAll((e) first);
        }
        if (callback != null) {
            post(callback::b);
        }
    }

    /**
     * Ignored here, so no frame-rate counter is drawn, unlike the library's showFPS.
     */
    public void a(boolean showFps) {
    }

    /**
     * Ignored here, while the library switches its drawing cache on or off.
     */
    public void b(boolean drawingCache) {
    }

    public void h() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public long getCurrentTime() {
        return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    public void a(d danmaku) {
        items.add(danmaku);
        invalidate();
    }

    public void e() {
        startTime = -1;
        items.clear();
        invalidate();
    }

    /**
     * The callback's shown, timer-update and drawing-finished methods are never called from this
     * drawing, while the library calls them as items appear and time passes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (startTime < 0 || context == null) {
            return;
        }
        long now = getCurrentTime();
        float lineTop = 0;
        int line = 0;
        boolean pending = false;
        for (d item : new ArrayList<>(items)) {
            if (now >= item.time + item.duration) {
                items.remove(item);
                continue;
            }
            pending = true;
            paint.setTextSize(item.k > 0 ? item.k : 40);
            paint.setColor(item.f);
            context.stuffer.a(item, paint, false);
            Integer lines = context.maxLines.get(item.type);
            if (lines != null && line >= lines) {
                continue;
            }
            if (now >= item.time) {
                float progress = (now - item.time) / (float) item.duration;
                context.stuffer.draw(item, canvas, getWidth() - progress * (getWidth() + item.o), lineTop, paint);
            }
            lineTop += item.p;
            line++;
        }
        if (pending) {
            postInvalidateOnAnimation();
        }
    }
}

// Stand-in for DanmakuFlameMaster's SpannedCacheStuffer (scrambled name j): measures an item and
// draws its background and text (spanned text through a StaticLayout).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.d;

public class j extends b {
    private static StaticLayout layout(d danmaku, TextPaint paint) {
        CharSequence text = danmaku.b == null ? "" : danmaku.b;
        return new StaticLayout(text, paint, (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint)) + 1,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    public void a(d danmaku, TextPaint paint, boolean fromWorkerThread) {
        StaticLayout layout = layout(danmaku, paint);
        danmaku.o = layout.getWidth() + 2 * danmaku.m;
        danmaku.p = layout.getHeight() + 2 * danmaku.m;
    }

    public void a(d danmaku, Canvas canvas, float left, float top) {
    }

    public void a(d danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top - paint.ascent(), paint);
    }

    /** Draws the measured item with its top-left corner at (left, top). */
    public void draw(d danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        a(danmaku, canvas, left, top);
        if (danmaku.b instanceof Spanned) {
            canvas.save();
            canvas.translate(left + danmaku.m, top + danmaku.m);
            layout(danmaku, paint).draw(canvas);
            canvas.restore();
        } else {
            a(danmaku, String.valueOf(danmaku.b), canvas, left + danmaku.m, top + danmaku.m, paint);
        }
    }
}

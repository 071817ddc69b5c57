package com.dratavan.cutesound.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Draws blockNum bars that stand on the bottom padding edge. A background thread animates their
 * heights only while the view is both attached and playing.
 */
public class LivingIconView extends View {

    private int blockNum = 3;
    private int blockWidth = 0;
    private int blockPadding = 0;
    private int color = Color.RED;
    private Paint paint;
    private volatile long speed = 40;
    private List<Block> blockList;
    private volatile boolean isPlaying = false;
    private float baseX, baseY;
    private volatile boolean isAttched = false;
    private Thread calculateThread;

    public LivingIconView(Context context) {
        super(context);
        init(context);
    }

    public LivingIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LivingIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public LivingIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        Random random = new Random();
        blockList = new ArrayList<>();

        for (int i = 0; i < blockNum; i++) {
            blockList.add(new Block(0));
        }
    }

    public void setBlockNum(int num) {
        synchronized (blockList) {
            blockNum = num;
            if (!blockList.isEmpty()) {
                blockList.clear();
            }
            for (int i = 0; i < blockNum; i++) {
                blockList.add(new Block(0));
            }
        }
        blockWidth = 0;
        requestLayout();
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        baseY = getHeight() - getPaddingBottom();
        // The width is computed only while it is not positive, so later layouts keep the first
        // value until setBlockNum resets it. Bars and gaps are equal, e.g. 50px of content with 3
        // bars gives 50 / 5 = 10.
        if (blockWidth <= 0) {
            blockWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (blockNum * 2 - 1);
        }
        // a single block has no gap to its neighbour
        blockPadding = blockNum > 1
                ? (getWidth() - getPaddingLeft() - getPaddingRight() - blockWidth * blockNum) / (blockNum - 1)
                : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        baseX = getPaddingLeft() + 0.0f;
        for (int i = 0; i < blockList.size(); i++) {
            canvas.drawRect(baseX, baseY - blockList.get(i).getHeight(),
                    baseX + blockWidth, baseY, paint);
            baseX += blockWidth + blockPadding;
        }

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttched = true;
        // Both this method and start() require the other flag to be set, so either call order
        // starts the thread once. The null check prevents a second thread.
        if (isPlaying && calculateThread == null) {
            calculateThread = new Thread(new CalculateRunnable(this));
            calculateThread.start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttched = false;
        // Interrupting ends the thread's sleep. The cleared flag also stops its loop.
        if (calculateThread != null) {
            calculateThread.interrupt();
            calculateThread = null;
        }
    }

    public void start() {

        if (!isPlaying) {
            isPlaying = true;
            if (isAttched && calculateThread == null) {
                calculateThread = new Thread(new CalculateRunnable(this));
                calculateThread.start();
            }
        }

    }

    public void stop() {
        isPlaying = false;
        if (calculateThread != null) {
            calculateThread.interrupt();
            calculateThread = null;
        }
        // This redraws once. The bars keep the last heights the thread computed.
        postInvalidate();
    }


    private class Block {

        private float height;

        public Block(float defHeight) {
            this.height = defHeight;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

    }


    /**
     * The class is static and holds only a weak reference, so the running thread does not keep a
     * detached view alive.
     */
    private static class CalculateRunnable implements Runnable {

        WeakReference<LivingIconView> weakReference;

        public CalculateRunnable(LivingIconView livingIconView) {
            weakReference = new WeakReference<>(livingIconView);
        }

        @Override
        public void run() {
            float count = 0;
            try {
                LivingIconView livingIconView = weakReference.get();
                if (livingIconView == null) {
                    return;
                }
                while (livingIconView.isAttched && livingIconView.isPlaying
                        && !Thread.interrupted()) {
                    livingIconView = weakReference.get();
                    if (livingIconView == null) {
                        return;
                    }
                    synchronized (livingIconView.blockList) {
                        for (int i = 0; i < livingIconView.blockList.size(); i++) {
                            // The offset i shifts each bar's phase by 1 radian. abs() keeps the factor
                            // in 0..1, so a bar never rises above the top padding.
                            float sinValue = (float) Math.abs(Math.sin(i + count));
                            livingIconView.blockList.get(i).setHeight((livingIconView.baseY - livingIconView.getPaddingTop()) * sinValue);

                        }
                    }
                    count += 0.1f;
                    // This keeps the float phase small. After about 1000 frames it jumps back to
                    // zero.
                    if (count > 100) {
                        count = 0;
                    }
                    livingIconView.postInvalidate();
                    // speed is the frame delay in ms. The default of 40 gives about 25 frames per
                    // second.
                    Thread.sleep(livingIconView.speed);
                }
            } catch (InterruptedException e) {
            }
        }
    }
}

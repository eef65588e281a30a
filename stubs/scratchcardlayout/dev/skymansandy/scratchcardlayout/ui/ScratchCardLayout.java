/*
 * Stand-in for the scratch card library's layout (dev.skymansandy.scratchcardlayout), which no
 * registry here serves: only the members that the app calls. It covers its content with a grey
 * scratch layer made of cells; a finger's moves clear the cells under it.
 */
package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;

import java.util.Arrays;

/**
 * Draws the scratch layer as a 20-by-20 grid of grey cells over the children and, while enabled,
 * takes every touch; each touch event clears the cells within one of the touched cell, reporting
 * progress as cleared cells times 100 over 400, rounded down, and completion whenever all 400 are
 * cleared.
 */
public class ScratchCardLayout extends FrameLayout {

    private static final int CELLS = 20;
    /** The finger clears the cells within this many cells of it. */
    private static final int BRUSH = 1;

    private final boolean[] cleared = new boolean[CELLS * CELLS];
    private final Paint layer = new Paint();
    private ScratchListener listener;
    private boolean scratchEnabled = true;
    private boolean started;

    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layer.setColor(0xFF9E9E9E);
        setWillNotDraw(false);
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    public void setScratchEnabled(boolean enabled) {
        scratchEnabled = enabled;
    }

    /** Covers the content again. */
    public void resetScratch() {
        Arrays.fill(cleared, false);
        started = false;
        invalidate();
    }

    /** Clears the whole layer. */
    public void onFullReveal() {
        Arrays.fill(cleared, true);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float width = getWidth() / (float) CELLS, height = getHeight() / (float) CELLS;
        for (int i = 0; i < cleared.length; i++) {
            if (!cleared[i]) {
                int row = i / CELLS, column = i % CELLS;
                canvas.drawRect(column * width, row * height, (column + 1) * width, (row + 1) * height, layer);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scratchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchEnabled || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onScratchStarted();
            }
        }
        int column = (int) (event.getX() * CELLS / getWidth()), row = (int) (event.getY() * CELLS / getHeight());
        for (int r = Math.max(0, row - BRUSH); r <= Math.min(CELLS - 1, row + BRUSH); r++) {
            for (int c = Math.max(0, column - BRUSH); c <= Math.min(CELLS - 1, column + BRUSH); c++) {
                cleared[r * CELLS + c] = true;
            }
        }
        invalidate();
        int clearedCells = 0;
        for (boolean cell : cleared) {
            clearedCells += cell ? 1 : 0;
        }
        if (listener != null) {
            listener.onScratchProgress(this, clearedCells * 100 / cleared.length);
            if (clearedCells == cleared.length) {
                listener.onScratchComplete();
            }
        }
        return true;
    }
}

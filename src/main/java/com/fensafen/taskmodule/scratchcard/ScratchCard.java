/*
 * Keeps a gray cover over whatever lies beneath it and erases that cover wherever a finger moves,
 * using a round stroke that clears pixels. After each touch-down or move it reports the scratched
 * share to a listener. onSizeChanged builds the cover bitmap and a grid of cells one stroke wide.
 * onTouchEvent draws the clearing line on that bitmap, then markLine flags the cells the line
 * passes through. onDraw paints the bitmap, and touches are declined until the view has had a
 * nonzero size.
 */
package com.fensafen.taskmodule.scratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮奖涂层：盖在下面的视图上，手指划过的地方被擦掉。每次擦过后把已刮开的面积比例（0..1）告诉监听者。
 * The share is counted in square cells as wide as the stroke, so it does not depend on pixels.
 */
public class ScratchCard extends View {
    private static final int COVER_COLOR = Color.parseColor("#B0B0B0");
    private static final float STROKE_DP = 24;

    private final Paint mEraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Side of one counting cell in pixels, equal to the stroke width: at hdpi, density 1.5, this
     * is 24 × 1.5 = 36 px.
     */
    private final float mCell;
    private Bitmap mCover;
    private Canvas mCoverCanvas;
    /**
     * One flag per cell, row by row with mCols per row. mScratchedCount holds how many flags are
     * set, so the share is count over length without scanning the array.
     */
    private boolean[] mScratched;
    private int mCols;
    private int mScratchedCount;
    private float mLastX;
    private float mLastY;
    private OnScratchListener mListener;

    public interface OnScratchListener {
        void onScratch(ScratchCard card, float visibleAreaPercent);
    }

    public ScratchCard(Context context) {
        this(context, null);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCell = STROKE_DP * getResources().getDisplayMetrics().density;
        // CLEAR makes every pixel the stroke covers transparent in the cover bitmap, so the
        // content beneath shows through where it was drawn.
        mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mEraser.setStyle(Paint.Style.STROKE);
        mEraser.setStrokeCap(Paint.Cap.ROUND);
        mEraser.setStrokeWidth(mCell);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would make createBitmap throw, so the old cover and grid are kept instead.
        if (w <= 0 || h <= 0) {
            return;
        }
        // 尺寸变化后重新铺满涂层
        mCover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCoverCanvas = new Canvas(mCover);
        mCoverCanvas.drawColor(COVER_COLOR);
        // Rounds up so a partial cell at the right or bottom edge still counts: a width of 100 px
        // with 36 px cells gives 3 columns.
        mCols = (int) Math.ceil(w / mCell);
        mScratched = new boolean[mCols * (int) Math.ceil(h / mCell)];
        // A new size starts over, fully covered with nothing scratched.
        mScratchedCount = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCover != null) {
            canvas.drawBitmap(mCover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCover == null) {
            // Returning false on the down declines the whole gesture, so its later moves do not
            // come here.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                // 落笔处也擦掉一点
            case MotionEvent.ACTION_MOVE:
                mCoverCanvas.drawLine(mLastX, mLastY, x, y, mEraser);
                markLine(mLastX, mLastY, x, y);
                mLastX = x;
                mLastY = y;
                invalidate();
                if (mListener != null) {
                    // Reported after every down and move, even when no new cell was flagged. The
                    // length is at least one, because both sides were positive when the grid was
                    // made.
                    mListener.onScratch(this, (float) mScratchedCount / mScratched.length);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Marks the cells under the segment, sampled every half cell.
     */
    private void markLine(float x0, float y0, float x1, float y1) {
        // The sample spacing stays under half a cell. A 90 px segment with 36 px cells gives 90 /
        // 18 = 5, plus 1, so 6 steps and 7 samples 15 px apart. A zero-length segment gives 1
        // step, with both samples on the same point.
        int steps = (int) (Math.hypot(x1 - x0, y1 - y0) / (mCell / 2)) + 1;
        for (int i = 0; i <= steps; i++) {
            float x = x0 + (x1 - x0) * i / steps;
            float y = y0 + (y1 - y0) * i / steps;
            int col = (int) (x / mCell);
            int index = (int) (y / mCell) * mCols + col;
            // The x and y tests are needed because the int cast turns -0.5 into 0. The col test
            // stops a point past the right edge from wrapping into the next row, and the index
            // test drops points below the last row. A flagged cell is never counted twice.
            if (x >= 0 && y >= 0 && col < mCols && index < mScratched.length && !mScratched[index]) {
                mScratched[index] = true;
                mScratchedCount++;
            }
        }
    }
}

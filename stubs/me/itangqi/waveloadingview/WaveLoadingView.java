// Stand-in for WaveLoadingView (me.itangqi.waveloadingview): a round glass filled with water up to
// the progress, with a wavy top and the centre title.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mProgressValue;
    private String mCenterTitle = "";

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressValue(int progress) {
        mProgressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgressValue() {
        return mProgressValue;
    }

    public void setCenterTitle(String title) {
        mCenterTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(0xE3, 0xF2, 0xFD));
        canvas.drawCircle(cx, cy, r, mPaint);
        // Water from the bottom of the circle up to the level, its top a sine wave.
        float level = cy + r - 2 * r * mProgressValue / 100f;
        mPath.reset();
        mPath.moveTo(cx - r, cy + r);
        // The wave here is drawn still, from the progress and the view's size alone, and no redraw
        // is scheduled. The library's own view moves its wave over time.
        for (float x = -r; x <= r; x += 4) {
            mPath.lineTo(cx + x, level + r / 20 * (float) Math.sin(x / r * 2 * Math.PI));
        }
        mPath.lineTo(cx + r, cy + r);
        mPath.close();
        canvas.save();
        Path circle = new Path();
        circle.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(circle);
        mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
        mPaint.setColor(Color.rgb(0x0D, 0x47, 0xA1));
        mPaint.setTextSize(r / 3);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mCenterTitle, cx, cy + r / 9, mPaint);
    }
}

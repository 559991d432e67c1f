/*
 * setValue stores the count and invalidates the view. onDraw then works out every size from the
 * smaller side of the view and draws the grey ring, the coloured arc and the number. The arc is
 * capped at MAX_VALUE, so higher counts fill the ring while the text still shows the full number.
 */
package com.fensafen.step.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fensafen.step.R;

/**
 * Round gauge of today's steps: a 270° grey ring, an arc for value / MAX_VALUE and the value in the
 * middle.
 */
public class DialProgress extends View {

    private static final int MAX_VALUE = 10000;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mValue;

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setColor(getResources().getColor(R.color.colorDialRing));
        mArcPaint.set(mRingPaint);
        mArcPaint.setColor(getResources().getColor(R.color.colorBar));
        mTextPaint.setColor(getResources().getColor(R.color.colorBar));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(int value) {
        mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 600×400 view gives size 400, a stroke of about 33.3 and a text size of 80.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        mRingPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeWidth(stroke);
        mTextPaint.setTextSize(size / 5);
        // The oval is inset by half the stroke, because a stroke is drawn centred on the edge. For
        // 600×400 this gives about 116.7, 16.7, 483.3, 383.3.
        mOval.set((getWidth() - size + stroke) / 2, (getHeight() - size + stroke) / 2,
                (getWidth() + size - stroke) / 2, (getHeight() + size - stroke) / 2);
        // Angles run clockwise from three o'clock, so starting at 135° and sweeping 270° leaves
        // the 90° gap at the bottom.
        canvas.drawArc(mOval, 135, 270, false, mRingPaint);
        // Example: 2,500 steps sweep 270 × 2500 / 10000 = 67.5°, and 15,000 steps are capped at
        // the full 270°.
        canvas.drawArc(mOval, 135, 270f * Math.min(mValue, MAX_VALUE) / MAX_VALUE, false, mArcPaint);
        // The baseline is at half the height plus a quarter of the text size. Example: a height of
        // 400 with text size 80 puts it at 220.
        canvas.drawText(String.valueOf(mValue), getWidth() / 2f, (getHeight() + mTextPaint.getTextSize() / 2) / 2, mTextPaint);
    }
}

// Stand-in for the StepView library (com.shuhart.stepview): the members the app calls.
package com.shuhart.stepview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of numbered steps joined by a line. Steps before the current one are done, the current
 * one is highlighted; done(true) marks every step done. The count comes from the layout
 * attribute sv_stepsNumber.
 */
public class StepView extends View {
    private static final int DONE_COLOR = 0xFF43A047;
    private static final int CURRENT_COLOR = 0xFFFF9800;
    private static final int NEXT_COLOR = 0xFFBDBDBD;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStepCount;
    private int mCurrentStep;
    private boolean mDone;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is looked up by name, as this stand-in has no resources of its own.
        int attr = context.getResources().getIdentifier("sv_stepsNumber", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        mStepCount = a.getInt(0, 0);
        a.recycle();
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getStepCount() {
        return mStepCount;
    }

    public int getCurrentStep() {
        return mCurrentStep;
    }

    /**
     * Makes step (from 0) the current one: at once, or with animate after this call returns, as
     * the move is animated.
     */
    public void go(final int step, boolean animate) {
        if (animate) {
            post(new Runnable() {
                @Override
                public void run() {
                    go(step, false);
                }
            });
        } else if (step >= 0 && step < mStepCount) {
            mCurrentStep = step;
            invalidate();
        }
    }

    public void done(boolean done) {
        mDone = done;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStepCount == 0) {
            return;
        }
        float cell = getWidth() / (float) mStepCount;
        float cy = getHeight() / 2f;
        float radius = Math.min(cell, getHeight()) / 3f;
        mPaint.setTextSize(radius);
        mPaint.setStrokeWidth(radius / 4);
        mPaint.setColor(NEXT_COLOR);
        canvas.drawLine(cell / 2, cy, getWidth() - cell / 2, cy, mPaint);
        for (int i = 0; i < mStepCount; i++) {
            float cx = cell * (i + 0.5f);
            mPaint.setColor(mDone || i < mCurrentStep ? DONE_COLOR : i == mCurrentStep ? CURRENT_COLOR : NEXT_COLOR);
            canvas.drawCircle(cx, cy, radius, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy + radius / 3, mPaint);
        }
    }
}

/*
 * Each draw call both advances tempData and paints, so every frame moves the shown value one step
 * toward data and posts another redraw until the two are equal. A zero value is drawn as a fixed
 * short stub labelled 0 and ends the animation at once.
 */
package com.fensafen.step.view.pieview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fensafen.base.util.DensityUtils;
import com.fensafen.step.R;

/**
 * A single bar whose height is data as a share of max. It grows from zero to data over successive
 * redraws.
 */
public class PColumn extends View {
    Paint mPaint;
    int mColor;
    /**
     * max keeps its default of 100 until setData replaces it.
     */
    long max = 100;
    Context mContext;
    int corner = 40;
    long data = 0;
    /**
     * tempData is the value shown in the current frame, and it trails data during the animation.
     */
    long tempData = 0;
    int textPadding = 20;

    public PColumn(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }

    public PColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }

    public PColumn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mColor = mContext.getResources().getColor(R.color.colorBar);
        mPaint.setColor(mColor);
    }

    @Override public void draw(Canvas canvas) {
        super.draw(canvas);

        float scale = getResources().getDisplayMetrics().scaledDensity;
        // The label size is 10 scaled pixels, so it follows the user's font scale.
        float size = 10 * scale;
        mPaint.setTextSize(size);
        if (data == 0) {
            canvas.drawRoundRect(new RectF(0, getHeight() - DensityUtils.pxTodip(mContext, 20),
                            getWidth(), getHeight()), DensityUtils.pxTodip(mContext, corner),
                    DensityUtils.pxTodip(mContext, corner), mPaint);
            String text = "0";
            canvas.drawText(text, getWidth() * 0.5f - mPaint.measureText(text) * 0.5f,
                    getHeight() - DensityUtils.pxTodip(mContext, 20)
                            - DensityUtils.pxTodip(mContext, textPadding) * 2, mPaint);
            return;
        }

        // step is one hundredth of data plus one, so growth takes about a hundred frames. For
        // example, data 250 gives step 3: tempData goes 3, 6, up to 249, then snaps to 250 once it
        // is no longer below 247.
        long step = data / 100 + 1;

        // Snapping to data, instead of adding step once more, keeps tempData from overshooting the
        // target.
        if (tempData < (data - step)) {
            tempData = tempData + step;
        } else {
            tempData = data;
        }
        String text = tempData + "";
        float fontHeight = mPaint.descent() - mPaint.ascent();
        // The usable height leaves room above the bar for the label and its padding. max is the
        // value that fills all of it.
        float height = ((getHeight() - fontHeight
                - DensityUtils.pxTodip(mContext, textPadding) * 2) / max * tempData);
        // The bar is anchored at the bottom edge and rises height pixels.
        canvas.drawRoundRect(new RectF(0, getHeight() - height, getWidth(), getHeight()),
                DensityUtils.pxTodip(mContext, corner), DensityUtils.pxTodip(mContext, corner),
                mPaint);
        // The label is centred horizontally, with its baseline two paddings above the top of the
        // bar.
        canvas.drawText(text, getWidth() * 0.5f - mPaint.measureText(text) * 0.5f,
                getHeight() - height - DensityUtils.pxTodip(mContext, textPadding) * 2, mPaint);

        // Each redraw posts the next frame only while the target has not been reached, which ends
        // the animation.
        if (tempData != data) {
            postInvalidate();
        }
    }

    /**
     * tempData is reset to zero, so every call replays the growth from the bottom toward data,
     * scaled so that max fills the usable height.
     */
    public void setData(long data, long max) {
        this.data = data;
        this.tempData = 0;
        this.max = max;
        postInvalidate();
    }
}

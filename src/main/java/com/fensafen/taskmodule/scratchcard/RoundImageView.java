/*
 * Each draw rebuilds a rounded-rectangle path the size of the view, clips the canvas to it and
 * lets ImageView draw inside the clip. The background is drawn before onDraw, so it is not
 * rounded.
 */
package com.fensafen.taskmodule.scratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按圆角矩形裁剪后再画图片。
 */
public class RoundImageView extends ImageView {
    private static final float RADIUS_DP = 8;
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dp radius is turned into pixels. Example: density 3 gives 24 px.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        // Without the reset, every draw would add another rectangle to the path.
        mClip.reset();
        mClip.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // The save and restore keep the clip from reaching what is drawn after onDraw.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

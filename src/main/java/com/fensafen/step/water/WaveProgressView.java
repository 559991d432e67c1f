/*
 * Draws three blurred lines, a wave that shows only where those lines were painted into a mask
 * bitmap, and a centred percentage. Every onDraw first runs drawRound, which sets a fixed 800 by
 * 800 area and rebuilds the outline bitmap, mask bitmap and gradient; drawWave then composites a
 * shifted wave path onto the mask with SRC_IN, and drawText prints the percent. While progress is
 * above zero, onDraw moves the wave left by speed and invalidates, so it animates without pause.
 * Each touch down adds 10 to progress, capped at maxProgress.
 */
package com.fensafen.step.water;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.fensafen.step.R;

public class WaveProgressView extends View {

    private Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画笔（抗锯齿）
    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * progress and maxProgress share a unit; the wave height and the text use only their ratio.
     */
    private float progress;         // 进度
    private float maxProgress;      // 最大进度
    private int radius;             // 半径
    private int waveColor;          // 水球颜色
    private int textColor;          // 文字颜色
    private int textSize;           // 文字大小
    private int circleColor;        // 背景圆颜色
    /**
     * Vertical fade from waveColor to transparent, rebuilt in drawRound and used as the wave's
     * shader.
     */
    private LinearGradient linearGradient;

    /**
     * Radius in pixels of the OUTER blur around the outline lines.
     */
    private float blurRadius = 15;
    private Bitmap roundBitmap;
    private Canvas xfermodeCanvas;
    /**
     * Mask holding the lines in white; drawWave keeps the wave only where it has pixels.
     */
    private Bitmap xfermodeDstBitmap;

    private Path wavePath = new Path();

    /**
     * Horizontal shift of the wave path; drops by speed each frame and wraps back to 0 after one
     * view width.
     */
    private float offset = 0;
    private float speed = 3;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 自定义WaveProgressView
     *
     * @param context      上下文
     * @param attrs        属性设置
     * @param defStyleAttr 默认属性
     */
    public WaveProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 软件控制绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 获取自定义属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        // Defaults when an attribute is absent: progress 0, max 100, radius 100, black circle and
        // text, blue wave, 16 dp text.
        progress = ta.getFloat(R.styleable.WaveProgressView_progress, 0);
        maxProgress = ta.getFloat(R.styleable.WaveProgressView_maxProgress, 100);
        radius = ta.getInt(R.styleable.WaveProgressView_radius, 100);
        circleColor = ta.getColor(R.styleable.WaveProgressView_circleColor, Color.BLACK);
        waveColor = ta.getColor(R.styleable.WaveProgressView_waveColor, Color.BLUE);
        textColor = ta.getColor(R.styleable.WaveProgressView_textColor, Color.BLACK);
        textSize = ta.getDimensionPixelSize(R.styleable.WaveProgressView_textSize, dpToPx(getContext(), 16));
        // Returns the TypedArray to the pool; it must not be read after this.
        ta.recycle();

        roundPaint.setColor(circleColor);
        roundPaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(waveColor);
        wavePaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Must run first: it sets width, height and the centre that drawWave and drawText use.
        drawRound(canvas);

        // At zero or negative progress no wave is drawn and no further frame is scheduled, so the
        // view stays still until setProgress.
        if (progress > 0) {
            // 绘制水波
            drawWave(canvas);
            // 移动
            offset -= speed;
            // The path spans two view widths, so wrapping after one width keeps the visible area
            // covered.
            if (offset <= -width) {
                offset = 0;
            }

            // Requests the next frame at once, keeping the loop going while progress is above
            // zero.
            invalidate();
        }

        //绘制文字
        drawText(canvas);
    }

    /**
     * Runs on every frame: fixes the area at 800 pixels square, allocates both bitmaps, draws the
     * three lines into each, copies the outline onto the canvas and recreates the gradient.
     */
    private void drawRound(Canvas canvas) {
        height = 800;
        width = 800;
        centerX = width / 2f;
        centerY = height / 2f;
        roundBitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        xfermodeDstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        xfermodeCanvas = new Canvas(xfermodeDstBitmap);
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER);
        roundPaint.setMaskFilter(blurMaskFilter);

        Canvas roundCanvas = new Canvas(roundBitmap);
        roundCanvas.drawLine(400, 400, 600, 400, roundPaint);
        roundCanvas.drawLine(400, 400, 300, 100, roundPaint);
        roundCanvas.drawLine(600, 400, 700, 100, roundPaint);

        // Set to white for the mask lines; drawWave sets waveColor again before drawing.
        wavePaint.setColor(Color.WHITE);
        xfermodeCanvas.drawLine(400, 400, 600, 400, wavePaint);
        xfermodeCanvas.drawLine(400, 400, 300, 100, wavePaint);
        xfermodeCanvas.drawLine(600, 400, 700, 100, wavePaint);
        // wavePaint has no shader or xfermode here, because drawWave clears both before returning.
        canvas.drawBitmap(roundBitmap, 0, 0, wavePaint);

        // Runs from y = height to y = -height, so at the top edge (y = 0) the colour is only
        // halfway to transparent.
        linearGradient = new LinearGradient(0,height, 0,
                -height, new int[]{waveColor, Color.TRANSPARENT}, null,
                Shader.TileMode.CLAMP);
    }

    /**
     * Draws the same three lines in grey with a 5-pixel stroke straight onto the given canvas.
     */
    private void drawLadder(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setColor(Color.GRAY);
        canvas.drawLine(400,400, 600,400, paint);
        canvas.drawLine(400,400, 300,100, paint);
        canvas.drawLine(600,400, 700,100, paint);
    }

    //绘制区域高度
    int height;
    //绘制区域宽度
    int width;
    //宽度的一半
    float centerX;
    //高度的一半
    float centerY;

    /**
     * Puts the wave's mean line at the empty share of the height, e.g. progress 30 of 100 gives
     * 0.7 * 800 = 560 pixels from the top. The path has two periods with control points 20 pixels
     * below and then above that line, spans x = 0 to 2 * width and closes down to the bottom edge.
     */
    private void drawWave(Canvas canvas) {
        float emptyShare = 1 - progress / maxProgress;
        float waveCenterY = height * emptyShare;
        wavePath.reset();
        wavePath.moveTo(0, waveCenterY);
        wavePath.quadTo(centerX / 2, waveCenterY + 20, centerX, waveCenterY);
        wavePath.quadTo(centerX + (width - centerX) / 2, waveCenterY - 20, width, waveCenterY);
        wavePath.quadTo(centerX * 2 + (width - centerX) / 2, waveCenterY + 20, centerX * 3, waveCenterY);
        wavePath.quadTo(centerX * 3 + (width - centerX) / 2, waveCenterY - 20, centerX * 4, waveCenterY);
        wavePath.lineTo(centerX * 4, height);
        wavePath.lineTo(0, height);
        wavePath.lineTo(0, waveCenterY);

        // A separate layer lets SRC_IN see only the mask drawn next, not what drawRound already
        // put on the canvas.
        int saveLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        wavePaint.setColor(waveColor);
        canvas.drawBitmap(xfermodeDstBitmap, 0, 0, wavePaint);
        wavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The path was reset above, so the offset is applied once and does not pile up between
        // frames.
        wavePath.offset(offset, 0);
        wavePaint.setShader(linearGradient);
        canvas.drawPath(wavePath, wavePaint);
        // Cleared so drawRound's next use of wavePaint draws the bitmap without the gradient or
        // blend mode.
        wavePaint.setShader(null);
        wavePaint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
    }

    private void drawText(Canvas canvas) {
        // 字体测量
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);

        // 计算baseline
        int baseline = (int) (height / 2 - (fontMetrics.top + fontMetrics.bottom) / 2);
        // Truncated to a whole percent: 37.9 of 100 shows 37%.
        String text = (int) (progress / maxProgress * 100) + "%";
        float textWidth = textPaint.measureText(text);
        canvas.drawText(text, width / 2f - textWidth / 2, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setProgress(progress + 10);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置进度（不超过最大进度）
     *
     * @param progress 进度
     */
    public void setProgress(float progress) {
        // Only the upper bound is clamped; a negative value is kept as is.
        this.progress = progress > maxProgress ? maxProgress : progress;
        // postInvalidate may be called from any thread, not only the UI thread.
        postInvalidate();
    }

    /**
     * dp 转化为px
     *
     * @param context 上下文
     * @param dpVal   dp值
     */
    public int dpToPx(Context context, int dpVal) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 + 0.5, stored as 44.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

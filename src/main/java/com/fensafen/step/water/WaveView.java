/*
 * Animates a filled wave across a bitmap the size of the view, with the water line set by
 * currentProgress out of maxProgress. A Handler invalidates the view every RefreshGap
 * milliseconds, and the loop is restarted on attach and stopped on detach. Each onDraw builds a
 * fresh bitmap in createImage, moves currentY a tenth of the way toward the target level and
 * advances the wave phase. setCurrent and setWaveColor only store values, which the next frame
 * picks up.
 */
package com.fensafen.step.water;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义波浪View
 */

public class WaveView extends View {
    /**
     * Message code for the redraw loop run by the handler.
     */
    private static final int INVALIDATE = 1911;
    private int width;
    private int height;

    private Path mPath;//绘制波浪的路径
    private Paint mPathPaint;//绘制路径的画笔
    private float mWaveHight = 30; //波浪的高度
    /**
     * A full up-and-down period spans four of these widths, since each loop step in createImage
     * advances the index by four.
     */
    private float mWaveWidth = 100;//波浪周期的宽度
    private String mWaveColor = "#FFFFFF";//波浪的颜色
    /**
     * Divides mWaveWidth into the per-frame shift: 100 / 30 gives about 3.33 pixels a frame.
     */
    private int mWaveSpeed = 30;//波浪流动的速度
    private int maxProgress = 100;//最大进度
    private int currentProgress = 0;//当前进度
    private float distance = 0;//控制波浪流动的距离
    private int RefreshGap = 10;  //刷新间隔
    /**
     * Drawn water line in pixels from the top; height means empty.
     */
    private float currentY;


    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Stores the target level; later frames move the water toward it gradually.
     */
    public void setCurrent(int currentProgress, String lable) {
        this.currentProgress = currentProgress;

    }

    /**
     * Parsed with Color.parseColor on every frame, so it must be a form that method accepts, such
     * as #RRGGBB.
     */
    public void setWaveColor(String color) {
        mWaveColor = color;
    }

    /**
     * 初始化数据
     */
    private void init() {
        mPath = new Path();
        mPathPaint = new Paint();
        mPathPaint.setAntiAlias(true);
        mPathPaint.setStyle(Paint.Style.FILL);
        // The first redraw comes after 100 ms, then the handler reposts itself every RefreshGap
        // (10 ms) until the view is detached.
        handler.sendEmptyMessageDelayed(INVALIDATE, 100);
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the view, normally the
     * main thread, where invalidate must run.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == INVALIDATE) {
                invalidate();
                sendEmptyMessageDelayed(INVALIDATE, RefreshGap);
            }


        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips queueing a second loop while the message posted by init is still pending.
        if (!handler.hasMessages(INVALIDATE)) {
            handler.sendEmptyMessageDelayed(INVALIDATE, RefreshGap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so a detached view is no longer redrawn.
        handler.removeMessages(INVALIDATE);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // The water starts at the bottom and eases up to the target level; a later measure at the
        // same height keeps the level.
        if (height != MeasureSpec.getSize(heightMeasureSpec)) {
            currentY = height = MeasureSpec.getSize(heightMeasureSpec);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap image = createImage();

        canvas.drawBitmap(image, 0, 0, null);
    }

    /**
     * 创建图片
     */
    private Bitmap createImage() {
        mPathPaint.setColor(Color.parseColor(mWaveColor));

        Paint mImgPaint = new Paint();
        mImgPaint.setAntiAlias(true);
        // A new bitmap at the measured size is allocated for every frame.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);


        // Target water line, e.g. height 400 at 25 of 100 gives 400 * 75 / 100 = 300 pixels from
        // the top.
        float newY = (height * (maxProgress - currentProgress)) / maxProgress;
        // Closes a tenth of the remaining gap each frame, so 400 toward 300 goes 390, then 381.
        // The level only rises; a lower target leaves currentY where it is.
        if (currentY > newY) {
            currentY = currentY - (currentY - newY) / 10;
        }

        mPath.reset();
        //将波浪的起始点放置到Y轴和水位交接点,并减去distance是为了产生波浪的动画效果
        mPath.moveTo(-distance, currentY);
        // Whole periods that fit the width, e.g. 1080 / 100 = 10; each iteration draws four
        // widths, so the path runs past the right edge.
        int periods = width / (int) mWaveWidth;
        for (int j = 0, idx = 0; j < periods; j++) {
            //每次产生一个周期的波浪（mWaveWidth*4）
            mPath.quadTo(++idx * mWaveWidth - distance, currentY - mWaveHight, ++idx * mWaveWidth - distance, currentY);
            mPath.quadTo(++idx * mWaveWidth - distance, currentY + mWaveHight, ++idx * mWaveWidth - distance, currentY);
        }


        distance += mWaveWidth / (float) mWaveSpeed;//控制移动速度，value值越大（>=1）波浪移动越慢，<1 值越大波浪移动越快
        distance %= (4 * mWaveWidth);//下次绘制重新计算wavePath的位置
        // Closing along the bottom edge fills everything below the wave.
        mPath.lineTo(width, height);
        mPath.lineTo(0, height);
        mPath.close();//闭合路径
        canvas.drawPath(mPath, mPathPaint);
        return bmp;
    }

}

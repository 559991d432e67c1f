/*
 * Draws the prize wheel: an orange rim with 24 white dots, alternating white and cream sectors,
 * one label per entry and a cyan hub. Each label is the entry's decimal value times 10000 as an
 * integer. It is rotated to the middle of its sector, measured clockwise from the top, which is
 * the angle TurnTableActivity spins to. The size is a square whose side comes from the screen
 * width; onMeasure sets it and onDraw reuses it.
 */
package com.fensafen.taskmodule.task.turntable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fensafen.base.util.StringUtils;
import com.fensafen.base.util.Utils;

/**
 * 功能：转盘视图
 */

public class TurnTableView extends View {
    /**
     * Static, so every instance shares one side length; it is computed once, from the first screen
     * width seen, and is not recomputed afterwards.
     */
    private static int mWidth;
    private Paint mPaint=new Paint();
    private String[] mData=new String[]{};
    private float mRotateDegree=0;


    public TurnTableView(Context context) {
        super(context);
    }

    public TurnTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TurnTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 功能：设置转盘数字
     */
    public void setData(String[] data){
        // A null array keeps the previous entries; an empty one draws no sectors or labels.
        if (data==null) {
            return;
        }

        mData=data;
    }

    private void initWidth(){
        if (mWidth==0) {
            // 减去一些padding
            mWidth= Utils.getScreenWidth(getContext())-100;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setAntiAlias(false);

        initWidth();

        // On a 1080-pixel screen, mWidth is 980, which gives center 490 and maxRadius 460.
        float center=mWidth/2;
        float maxRadius=center-30;


        // 画最外层圆圈
        mPaint.setColor(0xFFFF9100);
        mPaint.setStrokeWidth(10);
        float radiusAdd=10;
        // The paint is in fill style here (the Paint default), so this is a solid orange disk of
        // radius maxRadius+10 that shows as the rim around the sectors.
        canvas.drawCircle(center,center,maxRadius+radiusAdd,mPaint);


        // 画边框上的点
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.YELLOW);

        int point_count=24;
        float pointRadius=mWidth > 800 ? 15f : 8f;
        float pointDistance=mWidth > 800 ? 20f:10f;
        // Each dot is drawn at the top, pointDistance inside maxRadius, and the canvas turns 15
        // degrees per dot (360/24) around the centre; save and restore undo each rotation.
        float circlePointStart=center-maxRadius+pointDistance;
        for (int i=0;i<point_count;i++){
            canvas.save();
            int pointSpan=360/point_count;
            canvas.rotate(i*pointSpan,center,center);

            mPaint.setColor(Color.WHITE);

            canvas.drawCircle(center,circlePointStart,pointRadius,mPaint);
            canvas.restore();
        }

        // 文字框跟其它色块框的大小
        float sloganRadius;
        // Sectors sit 50 px (wide screens) or 30 px (narrow screens) inside maxRadius, which
        // leaves the rim and dots visible.
        if(mWidth > 800){
            sloganRadius=maxRadius-50;
        }else{
            sloganRadius=maxRadius-30;
        }
        RectF rectF=new RectF(center-sloganRadius,center-sloganRadius,center+sloganRadius,center+sloganRadius);
        // 画色块
        int blockCount=mData.length;
        // The integer sector angle must match the spin angle in TurnTableActivity. 12 entries give
        // 30, but 7 entries give 51 and cover only 357 degrees. No entries draw no sectors.
        int blockSpan=blockCount>0 ? 360/blockCount : 0;
        boolean skipColor=false;
        for (int i=0;i<blockCount;i++){
            if (i%2==0) {
                skipColor=true;
            }else{
                skipColor=false;
            }
            // drawArc angles start at the 3 o'clock position and run clockwise.
            int startAngle=blockSpan*i;

            // 相邻色块颜色交替
            if(skipColor){
                mPaint.setColor(Color.WHITE);
            }else{
                mPaint.setColor(0xFFFFF4D6);
            }

            canvas.drawArc(rectF,startAngle,blockSpan,true,mPaint);

            mPaint.setColor(Color.BLACK);
        }


        Path path = new Path();
        path.moveTo(center, center);
        // 此点为多边形的起点
        path.lineTo(center, center);
        path.close(); // 使这些点构成封闭的多边形

        // 画转盘数字
        if (mWidth<800) {
            mPaint.setTextSize(28);
        }else{
            mPaint.setTextSize(42);
        }
        mPaint.setColor(Color.GRAY);
        final int sloganRadiusAdd=mWidth<800 ? 70 : 150;
        final int xAdjust=mWidth<800 ? 10 : 0;
        for (int i=0;i<mData.length;i++){
            canvas.save();
            // Each label is drawn at the top and then rotated to the middle of its sector,
            // measured from 12 o'clock: with 12 entries, entry 1 turns 30*1.5 = 45 degrees.
            double textCenter=blockSpan*(i+0.5);
            canvas.rotate((float)textCenter,center,center);
            String str=String.valueOf((int)(10000 * StringUtils.getFloat(mData[i])));

            // 获取字符串长度
            int strLength = str.length();
            // xoffset approximates half the label width from its digit count, so the text sits
            // roughly centred on the vertical through the centre; on narrow screens xAdjust shifts
            // it 10 px to the right.
            float xoffset = 60;

            // 5位及以上数字
            if (strLength>4) {
                xoffset=60;
            }else if(strLength>3){
                // 4位数字
                xoffset=50;
            }else{
                xoffset=40;
            }
            // The baseline lies sloganRadiusAdd below the top of maxRadius: for a 980-pixel wheel,
            // y = 30+150 = 180.
            canvas.drawText(str,center-(xoffset-xAdjust),(center-maxRadius)+sloganRadiusAdd,mPaint);
            canvas.restore();
        }

        // 画转盘中心圆圈
        mPaint.setColor(Color.CYAN);
        mPaint.setStrokeWidth(2);
        // The hub has a fixed 60 px radius whatever the screen size.
        canvas.drawCircle(center,center,60,mPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initWidth();
        // The requested measure specs are ignored; the view always asks for an mWidth square.
        setMeasuredDimension(mWidth,mWidth);
    }

}

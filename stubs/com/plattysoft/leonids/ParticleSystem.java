// Stand-in for the Leonids particle library (com.plattysoft.leonids): the members the app calls.
package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Emits bitmap particles from a point over the activity's content. Speeds are in px per ms,
 * angles in degrees (0 = right, 90 = down), rotation speed in degrees per second.
 */
public class ParticleSystem {
    private final Activity mActivity;
    private final int mMaxParticles;
    private final Bitmap mBitmap;
    private final long mTimeToLive;
    private final Random mRandom = new Random();
    private float mSpeedMin, mSpeedMax;
    private int mAngleMin, mAngleMax;
    private float mRotationSpeed;
    private float mAccX, mAccY;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        mActivity = activity;
        mMaxParticles = maxParticles;
        mBitmap = BitmapFactory.decodeResource(activity.getResources(), drawableResId);
        mTimeToLive = timeToLive;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        mAngleMin = minAngle;
        mAngleMax = maxAngle;
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        mRotationSpeed = rotationSpeed;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        mAccX = (float) (acceleration * Math.cos(Math.toRadians(angle)));
        mAccY = (float) (acceleration * Math.sin(Math.toRadians(angle)));
        return this;
    }

    /**
     * Emits particlesPerSecond from (x, y) for emittingTime ms, at most maxParticles alive; the
     * view is removed once the last particle has lived its time.
     */
    public void emit(int x, int y, int particlesPerSecond, int emittingTime) {
        final ViewGroup parent = mActivity.findViewById(android.R.id.content);
        final ParticleView view = new ParticleView(mActivity, x, y, particlesPerSecond, emittingTime);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, emittingTime + mTimeToLive);
    }

    private static class Particle {
        long born;
        float vx, vy, rotation;
    }

    private class ParticleView extends View {
        private final List<Particle> mParticles = new ArrayList<>();
        private final Matrix mMatrix = new Matrix();
        private final long mStart = SystemClock.uptimeMillis();
        private final int mX, mY, mPerSecond, mEmittingTime;
        private int mEmitted;

        ParticleView(Context context, int x, int y, int perSecond, int emittingTime) {
            super(context);
            mX = x;
            mY = y;
            mPerSecond = perSecond;
            mEmittingTime = emittingTime;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            long now = SystemClock.uptimeMillis();
            long elapsed = Math.min(now - mStart, mEmittingTime);
            while (mEmitted < elapsed * mPerSecond / 1000 && mParticles.size() < mMaxParticles) {
                Particle p = new Particle();
                p.born = mStart + mEmitted * 1000L / mPerSecond;
                float speed = mSpeedMin + mRandom.nextFloat() * (mSpeedMax - mSpeedMin);
                double angle = Math.toRadians(mAngleMin + mRandom.nextInt(mAngleMax - mAngleMin + 1));
                p.vx = (float) (speed * Math.cos(angle));
                p.vy = (float) (speed * Math.sin(angle));
                p.rotation = mRandom.nextInt(360);
                mParticles.add(p);
                mEmitted++;
            }
            for (int i = mParticles.size() - 1; i >= 0; i--) {
                Particle p = mParticles.get(i);
                long t = now - p.born;
                if (t > mTimeToLive) {
                    mParticles.remove(i);
                    continue;
                }
                mMatrix.setRotate(p.rotation + mRotationSpeed * t / 1000f, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
                mMatrix.postTranslate(mX + p.vx * t + mAccX * t * t / 2, mY + p.vy * t + mAccY * t * t / 2);
                canvas.drawBitmap(mBitmap, mMatrix, null);
            }
            postInvalidateOnAnimation();
        }
    }
}

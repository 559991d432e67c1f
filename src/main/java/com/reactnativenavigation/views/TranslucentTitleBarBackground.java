/*
 * A rectangle drawable whose shader is rebuilt by the factory each time its bounds change. The
 * gradient runs black from top to bottom and fades to transparent.
 */
package com.reactnativenavigation.views;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

class TranslucentTitleBarBackground extends PaintDrawable {
    TranslucentTitleBarBackground() {
        super();
        setShape(new RectShape());

        createShader();
    }

    private void createShader() {
        setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // At 90°, cos gives about 6e-17, so endX casts to 0, and sin gives 1, so endY
                // equals height, which makes the gradient vertical.
                double rad = Math.toRadians(90);
                int endX = (int) (width * Math.cos(rad));
                int endY = (int) (height * Math.sin(rad));

                int alpha1 = 90;
                int alpha2 = 15;
                int alpha3 = 0;

                // The alphas are out of 255. With height 100, alpha 90 is at y=0, alpha 15 at y=78
                // and alpha 0 at y=100, and REPEAT tiles this pattern beyond the bounds.
                int[] shaderColors = new int[]{Color.argb(alpha1, 0, 0, 0), Color.argb(alpha2, 0, 0, 0), Color.argb(alpha3, 0, 0, 0)};
                float[] colorPositions = new float[]{0f, 0.78f, 1f};
                return new LinearGradient(0, 0,
                        endX, endY, shaderColors, colorPositions, Shader.TileMode.REPEAT);
            }
        });
    }
}

// Stand-in for the FloatingText library (com.ufreedom.uikit): the members the app calls.
package com.ufreedom.uikit;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text that rises from above an anchor view and fades out, drawn in a layer over the
 * activity's content.
 */
public class FloatingText {
    private static final long DURATION = 1000;
    private final Activity mActivity;
    private final int mTextColor;
    private final int mTextSize;
    private final String mTextContent;
    private FrameLayout mLayer;

    private FloatingText(FloatingTextBuilder builder) {
        mActivity = builder.activity;
        mTextColor = builder.textColor;
        mTextSize = builder.textSize;
        mTextContent = builder.textContent;
    }

    /**
     * Adds the layer the text floats in over the activity's content.
     */
    public void attach2Window() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        mLayer = new FrameLayout(mActivity);
        content.addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Floats the text from above the anchor's centre; the layer is removed when it has faded.
     */
    public void startFloating(View anchor) {
        final TextView text = new TextView(mActivity);
        text.setText(mTextContent);
        text.setTextColor(mTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchorPos = new int[2];
        int[] layerPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        mLayer.getLocationInWindow(layerPos);
        text.setX(anchorPos[0] - layerPos[0] + (anchor.getWidth() - text.getMeasuredWidth()) / 2f);
        text.setY(anchorPos[1] - layerPos[1] - text.getMeasuredHeight());
        mLayer.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.animate().translationYBy(-text.getMeasuredHeight()).alpha(0f).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) mLayer.getParent()).removeView(mLayer);
                    }
                });
    }

    public static class FloatingTextBuilder {
        private final Activity activity;
        private int textColor;
        private int textSize;
        private String textContent;

        public FloatingTextBuilder(Activity activity) {
            this.activity = activity;
        }

        public FloatingTextBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public FloatingTextBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public FloatingTextBuilder textContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public FloatingText build() {
            return new FloatingText(this);
        }
    }
}

/*
 * Builds a horizontal title bar in code: a back text that finishes its host activity, a centred
 * title that takes the leftover width, and a small progress bar hidden until shown. setTitle,
 * disableBack and showProgressBar change these views after construction.
 */
package com.fensafen.base.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fensafen.base.R;

/**
 * A title bar: a back control that finishes the activity, the title and a small progress bar.
 */
public class TitleView extends LinearLayout {
    private final TextView mBack;
    private final TextView mTitle;
    private final ProgressBar mProgressBar;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to px; at density 2.0 this is 24px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        mBack = new TextView(context);
        mBack.setText(R.string.common_back);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view's context is not an Activity, the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(mBack);

        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 makes the title fill the space between the back text and the
        // progress bar.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        // A 20dp square; at density 3.0 that is 60px.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(size, size));
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void disableBack() {
        // INVISIBLE rather than GONE keeps the back text's space, so the title does not shift.
        mBack.setVisibility(INVISIBLE);
    }

    public void showProgressBar(boolean show) {
        mProgressBar.setVisibility(show ? VISIBLE : GONE);
    }
}

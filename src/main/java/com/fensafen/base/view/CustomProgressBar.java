/*
 * A ProgressBar subclass that only adds the two-argument constructor layout inflation needs.
 */
package com.fensafen.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The launch screen's progress bar.
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

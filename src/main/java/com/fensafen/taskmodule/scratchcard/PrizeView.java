/*
 * Shows one prize cell for the scratch grid by inflating its layout into itself, keeping the round
 * image from it and switching that image between a winning and a losing drawable.
 */
package com.fensafen.taskmodule.scratchcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fensafen.taskmodule.R;

public class PrizeView extends LinearLayout {
    private RoundImageView imageView;

    public PrizeView(Context context) {
        super(context);
        init();
    }

    public PrizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor calls this, so imageView is found before setData can use it; the layout is
     * attached to this view itself rather than returned.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_scratch, this, true);
        imageView = findViewById(R.id.iv);
    }

    /**
     * lucky is unboxed here, so it must not be null.
     */
    public void setData(Boolean lucky) {
        if (lucky) {
            imageView.setImageResource(R.drawable.lucky_fish);
        } else {
            imageView.setImageResource(R.drawable.ic_cancle);
        }
    }
}

/*
 * The constructor inflates the row and keeps its title, content and divider views. Each setter
 * changes one part and returns the row, so a row can be built in one chain, such as title, then
 * content, then onClick, then hideDivider.
 */
package com.fensafen.step.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensafen.step.R;

/**
 * A settings row: title, current value and a divider below; the setters return the row.
 */
public class WalkSettingItemView extends LinearLayout {
    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final View mDivider;

    public WalkSettingItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_walk_setting_item, this, true);
        setOrientation(VERTICAL);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mDivider = findViewById(R.id.divider);
    }

    public WalkSettingItemView title(int titleRes) {
        mTvTitle.setText(titleRes);
        return this;
    }

    public WalkSettingItemView content(String content) {
        mTvContent.setText(content);
        return this;
    }

    public WalkSettingItemView onClick(View.OnClickListener listener) {
        // The listener is set on the whole row, not on one of its text views.
        setOnClickListener(listener);
        return this;
    }

    public WalkSettingItemView hideDivider() {
        // GONE also frees the divider's space, unlike INVISIBLE.
        mDivider.setVisibility(GONE);
        return this;
    }
}

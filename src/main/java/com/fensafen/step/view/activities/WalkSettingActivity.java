/*
 * Builds a settings screen in code with two rows, weight and stride, and adds them to llSetting.
 * Tapping a row opens the matching input screen. onResume rereads both values from WalkingConfig,
 * so a value saved in an input screen shows up on return.
 */
package com.fensafen.step.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fensafen.base.BaseActivity;
import com.fensafen.step.R;
import com.fensafen.step.WalkingConfig;
import com.fensafen.step.view.widget.WalkSettingItemView;

public class WalkSettingActivity extends BaseActivity {

  private WalkSettingItemView mWeightView;
  private WalkSettingItemView mStrideView;

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    setContentView(R.layout.activity_walk_setting);
    LinearLayout llSetting = findViewById(R.id.llSetting);

    mWeightView = new WalkSettingItemView(this).title(R.string.walk_weight_current).onClick(new View.OnClickListener() {
          @Override public void onClick(View v) {
            InputWeightActivity.start(WalkSettingActivity.this);
          }
        });

    // Only the stride row, the last one added, hides its divider.
    mStrideView = new WalkSettingItemView(this).title(R.string.walk_stride_current).onClick(new View.OnClickListener() {
      @Override public void onClick(View v) {
        InputStrideActivity.start(WalkSettingActivity.this);
      }
    }).hideDivider();
    llSetting.addView(mWeightView);
    llSetting.addView(mStrideView);
  }

  /**
   * The rows are refreshed here, not in onPostCreate, so they pick up values saved while an input
   * screen was on top.
   */
  @Override protected void onResume() {
    super.onResume();
    int weight = WalkingConfig.getCurrentWeight();
    // The value is shown as stored, with a KG or CM suffix. Unlike the input screens, this also
    // shows zero or negative values.
    mWeightView.content(weight + "KG");

    int stride = WalkingConfig.getCurrentStride();
    mStrideView.content(stride + "CM");
  }

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, WalkSettingActivity.class));
  }
}

/*
 * Lets the user enter a stride length and saves it through WalkingConfig only when it is between
 * 10 and 200 inclusive, with a toast for saved or rejected input. Each time the screen resumes,
 * the field is refilled with the stored stride.
 */
package com.fensafen.step.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fensafen.base.BaseActivity;
import com.fensafen.base.util.StringUtils;
import com.fensafen.base.util.ToastUtils;
import com.fensafen.step.R;
import com.fensafen.step.WalkingConfig;

public class InputStrideActivity extends BaseActivity {
  public static final String KEY_STRIDE = "KEY_stride";

  private EditText mEtInput;

  /**
   * The layout and mEtInput are set here, and onResume reads mEtInput, which relies on
   * onPostCreate running before the first onResume.
   */
  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    setContentView(R.layout.activity_walk_stride);
    mEtInput = findViewById(R.id.etInput);
    findViewById(R.id.btConfirm).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        int stride = StringUtils.getInt(mEtInput.getText().toString().trim());
        // Both bounds are inclusive: 10 and 200 are saved, while 9 or 201 only show the error
        // toast and store nothing.
        if (stride <= 200 && stride >= 10) {
          WalkingConfig.updateStride(stride);
          ToastUtils.toast(InputStrideActivity.this, R.string.walk_stride_saved);
        } else {
          ToastUtils.toast(InputStrideActivity.this, R.string.walk_stride_error);
        }
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    int curStride = WalkingConfig.getCurrentStride();
    // A stored stride of zero or less leaves the field as it is.
    if (curStride > 0) {
      mEtInput.setText(curStride + "");
    }
  }

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, InputStrideActivity.class));
  }
}

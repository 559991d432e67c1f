/*
 * Lets the user enter a body weight and saves it through WalkingConfig only when it is between 5
 * and 300 inclusive, with a toast for saved or rejected input. On every resume, the field is
 * refilled with the stored weight.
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

public class InputWeightActivity extends BaseActivity {

  private EditText mEtInput;

  /**
   * mEtInput is assigned here and read in onResume, so this must run before the first onResume.
   */
  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    setContentView(R.layout.activity_walk_weight);
    mEtInput = findViewById(R.id.etInput);
    findViewById(R.id.btConfirm).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        int weight = StringUtils.getInt(mEtInput.getText().toString().trim());
        // Both bounds are inclusive: 5 and 300 pass, while 4 or 301 store nothing and show the
        // error toast.
        if (weight <= 300 && weight >= 5) {
          WalkingConfig.updateWeight(weight);
          ToastUtils.toast(InputWeightActivity.this, R.string.walk_weight_saved);
        } else {
          ToastUtils.toast(InputWeightActivity.this, R.string.walk_weight_error);
        }
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    int curWeight = WalkingConfig.getCurrentWeight();
    // A non-positive stored weight is not written into the field.
    if (curWeight > 0) {
      mEtInput.setText(curWeight + "");
    }
  }

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, InputWeightActivity.class));
  }
}

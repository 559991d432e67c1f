/*
 * Shows the step screen by inflating activity_step and keeping the fragment that this layout
 * declares at fr_step.
 */
package com.fensafen.step.view.activities;

import android.os.Bundle;

import com.fensafen.base.BaseActivity;
import com.fensafen.step.BaseStepFragment;
import com.fensafen.step.R;
import com.fensafen.step.StepFragment;

public class StepActivity extends BaseActivity {

    private static final String TAG = StepActivity.class.getSimpleName();
    private BaseStepFragment mStepFragment;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        // The lookup only finds the fragment after setContentView has inflated the layout. The
        // cast throws if a fragment of another type sits at that id.
        mStepFragment = (StepFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fr_step);
    }
}

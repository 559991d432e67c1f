package com.fensafen.step.service.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.fensafen.base.util.DialogUtils;
import com.fensafen.base.util.IOnConfirmResult;
import com.fensafen.step.R;

public class StepUtil {

    /**
     * Explains that steps are counted only with the activity-recognition permission. The answer
     * goes to result: true when the user chooses to grant it, false otherwise.
     */
    public static void showActivityDialog(Activity activity, final IOnConfirmResult result) {
        DialogUtils.getDlgBuilder(activity)
                .setTitle(R.string.step_activity_title)
                .setMessage(R.string.step_activity_message)
                .setCancelable(false)
                .setPositiveButton(R.string.step_activity_grant, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirmResult(true);
                    }
                })
                .setNegativeButton(R.string.step_protect_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirmResult(false);
                    }
                })
                .show();
    }
}

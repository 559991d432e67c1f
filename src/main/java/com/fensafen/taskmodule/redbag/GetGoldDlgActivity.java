/*
 * A dialog-styled activity that shows a prize, converted to gold, passed in by the caller. It
 * always returns RESULT_OK to the caller when it closes.
 */
package com.fensafen.taskmodule.redbag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fensafen.base.util.Utils;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.common.CommonBannerDlgActivity;

public class GetGoldDlgActivity extends CommonBannerDlgActivity {

    protected static final String TAG = GetGoldDlgActivity.class.getSimpleName();

    private static final String KEY_PRIZE = "key_prize";

    /**
     * The caller gets the result through onActivityResult with this requestCode.
     * NewUserDlgActivity uses this to close itself after the prize is shown.
     */
    public static void start(Activity activity, int requestCode, float prize) {
        Intent intent = new Intent(activity, GetGoldDlgActivity.class);
        intent.putExtra(KEY_PRIZE, prize);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlg_get_gold);
        initCommonView();
        // If no extra was passed, the prize shown is 0.
        float prize = getIntent().getFloatExtra(KEY_PRIZE, 0.0f);

        TextView tvPrize = findViewById(R.id.tv_prize);
        tvPrize.setText(String.format(getString(R.string.get_gold_money), Utils.Money2Gold(prize)));

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}

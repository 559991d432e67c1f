/*
 * A dialog-styled activity that shows a prize, formatted as cash, passed in by the caller. It
 * reports RESULT_OK to the caller whenever it closes.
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

public class GetMoneyDlgActivity extends CommonBannerDlgActivity {

    protected static final String TAG = GetMoneyDlgActivity.class.getSimpleName();

    private static final String KEY_PRIZE = "key_prize";

    /**
     * The prize travels as a float extra. The requestCode lets the caller match the result in
     * onActivityResult.
     */
    public static void start(Activity activity, int requestCode, float prize) {
        Intent intent = new Intent(activity, GetMoneyDlgActivity.class);
        intent.putExtra(KEY_PRIZE, prize);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlg_get_money);
        initCommonView();
        // A missing extra gives a prize of 0.
        float prize = getIntent().getFloatExtra(KEY_PRIZE, 0.0f);

        TextView tvPrize = findViewById(R.id.tv_prize);
        tvPrize.setText(String.format(getString(R.string.cash_money), Utils.money2Money(prize)));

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

/*
 * Withdrawal screen that shows the account balance and a list of withdraw tiers. It sends a
 * withdraw request for the chosen tier with the entered name and Alipay account. Balance and tiers
 * load through getData once the UserCenter sign-up listener reports a non-null message; before
 * that the balance reads 0.00. Tapping a row stores its position in the adapter, and the commit
 * button reads that position back to pick the tier. Both server replies and HTTP error bodies are
 * read as ErrorResponse, and their message is shown as a toast.
 */
package com.fensafen.taskmodule.userCenter.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fensafen.base.BaseActivity;
import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.OnSignUpListener;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.common.ErrorResponse;
import com.fensafen.httpinterface.bean.withdraw.WithdrawConfig;
import com.fensafen.httpinterface.bean.withdraw.WithdrawInfo;
import com.fensafen.qlds1.TToast;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.userCenter.withdraw.adaptar.WithDrawAdapter;

import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithDrawActivity extends BaseActivity {
    private static final String TAG = WithDrawActivity.class.getSimpleName();

    private ListView mLvData;
    private WithDrawAdapter mAdapter;
    private EditText mEtAlipay;
    private EditText mEtName;
    private TextView mTvMoney;

    /**
     * False until a sign-up callback passes a non-null message; getData does nothing while it is
     * false.
     */
    private boolean mIsSignUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        mLvData = findViewById(R.id.lv_level);
        mAdapter = new WithDrawAdapter(this);
        mLvData.setAdapter(mAdapter);
        mEtAlipay = findViewById(R.id.edit_alipay);
        mEtName = findViewById(R.id.edit_bankname);
        mTvMoney = findViewById(R.id.tv_money);

        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty before any request is made. The text is sent
                // exactly as typed, without trimming.
                String name = mEtName.getText().toString();
                String alipay = mEtAlipay.getText().toString();
                if(TextUtils.isEmpty(alipay) || TextUtils.isEmpty(name)) {
                    TToast.show(getApplicationContext(), "收款姓名和支付宝账号不能为空！");
                    return;
                }

                // The tier comes from the adapter's stored selection; a null item stops the
                // request with a toast.
                WithdrawConfig withdrawConfig = mAdapter.getItem(mAdapter.getCurPosition());
                if(withdrawConfig == null) {
                    TToast.show(getApplicationContext(), "请选择提现档次！");
                    return;
                }

                // Only the tier's type is sent to the server, together with the account and the
                // name.
                HttpService.getInstance().withdrawApply(withdrawConfig.getType(), alipay, name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ErrorResponse>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "onError: " + e.getMessage());
                                // Only HTTP errors carry a body to show; any other failure is just
                                // logged.
                                if(e instanceof HttpException) {
                                    HttpException httpException = (HttpException) e;
                                    ResponseBody body = httpException.response().errorBody();
                                    try {
                                        // The error body is read once here and parsed with Gson. A
                                        // read or parse failure is printed and shows no toast.
                                        ErrorResponse er = new Gson().fromJson(body.string(), ErrorResponse.class);
                                        // An empty body parses to null and, like a body that is
                                        // not JSON, shows no message.
                                        if (er != null) {
                                            Log.e(TAG, "onError: " + er.getMsg());
                                            TToast.show(getApplicationContext(), er.getMsg());
                                        }
                                    } catch (IOException | JsonParseException ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onNext(ErrorResponse msg) {
                                // A successful reply is also an ErrorResponse, and its message
                                // becomes the toast.
                                if(msg != null) {
                                    Log.e(TAG, "onError: " + msg.getMsg());
                                    TToast.show(getApplicationContext(), msg.getMsg());
                                }

                                Log.e(TAG, "onError: result is null");
                            }


                        });
            }
        });
        UserCenter.INSTANCE.addOnSignUpListener(mOnSignUpListener);

        mTvMoney.setText(String.format(getString(R.string.account_balances), "0.00"));
        mLvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is stored; the commit button reads it back through
                // getCurPosition.
                mAdapter.setCurPosition(position);
            }
        });
    }

    private void getData() {
        if (!mIsSignUp) {
            return;
        }
        HttpService.getInstance().getWithdrawInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WithdrawInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(WithdrawInfo info) {
                       if(info == null)
                           return;

                        // Formats with at least one integer digit and exactly two decimals, so
                        // 12.5 shows as "12.50" and 0.5 as "0.50".
                        DecimalFormat df = new DecimalFormat("##0.00");
                        mTvMoney.setText(getString(R.string.account_balances, df.format(info.getMoney())));
                        // The tiers replace the adapter's data and the list is redrawn.
                        mAdapter.setData(info.getConfig());
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserCenter.INSTANCE.removeOnSignUpListener(mOnSignUpListener);
    }

    /**
     * Each callback with a non-null message reloads the balance and tiers. A null message clears
     * the flag, and the getData call then does nothing.
     */
    private OnSignUpListener mOnSignUpListener = new OnSignUpListener() {
        @Override
        public void onSignUp(String msg) {
            mIsSignUp = (msg != null);
            getData();
        }
    };
}

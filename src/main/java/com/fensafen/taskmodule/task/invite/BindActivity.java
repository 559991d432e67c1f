/*
 * Shows the user's own id as an invite code and lets them copy it or submit someone else's code to
 * the server. onCreate wires the views, then showCodeView reads the cached user info from
 * UserCenter. If there is no user info, the copy label becomes a refresh action that fetches the
 * info, stores it back in UserCenter and redraws. Otherwise it copies the id and then opens a
 * full-screen video ad tied to the invite task category. Submitting sends the typed code through
 * HttpService and reports success or failure in a toast.
 */
package com.fensafen.taskmodule.task.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fensafen.base.BaseActivity;
import com.fensafen.base.net.RxUtils;
import com.fensafen.base.net.exception.AppException;
import com.fensafen.base.net.response.RxSubscriber;
import com.fensafen.base.util.ExceptionUtils;
import com.fensafen.base.view.TitleView;
import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.user.BindResponse;
import com.fensafen.httpinterface.bean.user.UserInfo;
import com.fensafen.httpinterface.utils.RetryWithDelay;
import com.fensafen.base.util.StringUtils;
import com.fensafen.base.util.ToastUtils;
import com.fensafen.taskmodule.AdUtils;
import com.fensafen.taskmodule.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindActivity extends BaseActivity {
    private static final String TAG = "BindActivity";

    private TextView mTvCode;
    private EditText mEtCode;
    /**
     * Snapshot taken by showCodeView. onCopy dereferences it without a check, which holds only
     * because onCopy is attached solely in the branch where this is non-null.
     */
    private UserInfo mUserInfo;
    private TextView mTvCopy;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BindActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        TitleView titleView = findViewById(R.id.bindTitleView);
        titleView.setTitle(R.string.bind_title);
        mTvCopy = findViewById(R.id.tvCopy);
        mEtCode = findViewById(R.id.etCode);
        mTvCode = findViewById(R.id.tvYourCode);
        View tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(onSubmit);
        // Runs after every view is looked up, because it writes into mTvCode and mTvCopy and picks
        // their click listener.
        showCodeView();
    }

    /**
     * Called again after each refresh attempt, so the copy label's text and listener always match
     * whatever UserInfo is currently in UserCenter.
     */
    private void showCodeView() {
        mUserInfo = UserCenter.INSTANCE.getUserInfo();
        if (mUserInfo == null) {
            mTvCode.setText(R.string.bind_your_code_invalid);
            mTvCopy.setText(R.string.common_refresh);
            mTvCopy.setOnClickListener(onRefresh);
        } else {
            mTvCode.setText(getString(R.string.bind_your_code, mUserInfo.getId()));
            mTvCopy.setText(R.string.bind_copy_hint);
            mTvCopy.setOnClickListener(onCopy);
        }
    }

    private View.OnClickListener onSubmit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty field stops here with a toast, before any progress dialog is shown, so no
            // dialog is left open without a request.
            String code = mEtCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toast(BindActivity.this, R.string.bind_empty_code);
                return;
            }
            showProgressDialog();
            // The request runs on the io scheduler and is resubscribed according to
            // RetryWithDelay. Callbacks are moved back to the main thread so the dialog and toast
            // calls touch the UI from the right thread.
            HttpService.getInstance().bindCode(code)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxUtils.handleDataResult())
                    .subscribe(new RxSubscriber<BindResponse>() {
                        @Override
                        public void onNext(BindResponse bindResponse) {
                            // The progress dialog is closed on both the success and error paths;
                            // an error that skipped dismissal would leave it on screen.
                            dismissDialog();
                            Log.i(TAG, "http返回：" + new Gson().toJson(bindResponse));
                            ToastUtils.toast(BindActivity.this, R.string.bind_submit_success);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(AppException exception) {
                            dismissDialog();
                            ToastUtils.toast(BindActivity.this, getString(R.string.bind_submit_fail, exception.getMessage()));
                        }
                    });
        }
    };
    private View.OnClickListener onCopy = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id is copied as text by concatenating it with an empty string, so this works
            // whatever numeric type getId returns.
            StringUtils.copyContentToClipboard(mUserInfo.getId() + "", BindActivity.this);
            ToastUtils.toast(BindActivity.this, R.string.bind_copy_finish);
            // The ad call receives the invite task category, so watching it is credited to that
            // task rather than to sign-in.
            AdUtils.openFullScreenVideoAdAndNotify(BindActivity.this, TaskCenter.TASK_CATEGORY_INVITE, TAG);
        }
    };
    private View.OnClickListener onRefresh = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showProgressDialog();
            // Unlike bindCode, this fetch has no retryWhen, so one failure goes straight to
            // onError.
            HttpService.getInstance().getUserInfoObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxUtils.<UserInfo>handleDataResult())
                    .subscribe(new RxSubscriber<UserInfo>() {
                        @Override
                        public void onNext(UserInfo userInfo) {
                            dismissDialog();
                            Log.i(TAG, "http返回：" + new Gson().toJson(userInfo));
                            // Stored before showCodeView because that method reads from
                            // UserCenter, not from this callback's argument.
                            UserCenter.INSTANCE.setUserInfo(userInfo);
                            showCodeView();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(AppException exception) {
                            ExceptionUtils.toastError(BindActivity.this, exception, TAG);
                            dismissDialog();
                            // Redrawing after a failure leaves the invalid-code text and refresh
                            // action in place if UserCenter still has no user.
                            showCodeView();
                        }
                    });
        }
    };
}

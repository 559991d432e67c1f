/*
 * Wires test buttons to HttpService calls. Most results go through send, which runs the request
 * off the main thread and logs the JSON or the error message. Some buttons first read state from
 * TaskCenter or UserCenter, and the withdraw-apply button chains two requests. The web view
 * helpers configure a BridgeWebView, load a page and call JavaScript functions in it. initWebview,
 * refrshTask and webviewGoback use bridgeWebView without the null check that showMoneyTask has.
 */
package com.fensafen.clean;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.base.webkit.DefaultHandler;
import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.TaskCenter;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.common.ErrorResponse;
import com.fensafen.httpinterface.bean.withdraw.WithdrawInfo;
import com.google.gson.Gson;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 用来测试接口的: a screen of buttons that each fire one HttpService request and only log its
 * result.
 */
public class TestFragment extends Fragment {

    private static final String ARG_URL = "URL";
    private static final String TAG = "TestFragment";

    private BridgeWebView bridgeWebView;

    private String url="";

    private HttpService mHttpService = new HttpService();

    public TestFragment() {
        // Required empty public constructor
    }

    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_test, container, false);
        // This and the next three calls are made directly, not through send, so this fragment
        // neither subscribes to nor logs their results.
        view.findViewById(R.id.tvSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHttpService.signUp();
            }
        });
        view.findViewById(R.id.tvAuth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHttpService.auth();
            }
        });
        view.findViewById(R.id.tvGetUserInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHttpService.getUserInfo();
            }
        });
        view.findViewById(R.id.tvSettingInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHttpService.getSettingInfo();
            }
        });
        view.findViewById(R.id.tvGetTaskInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send(mHttpService.getTaskList());
            }
        });
        view.findViewById(R.id.tvCompleteTask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Completes the first task in TaskCenter's cached list; get(0) throws
                // IndexOutOfBoundsException when that list is empty.
                send(mHttpService.completeTask(TaskCenter.getInstance().getTaskInfoList().get(0).getId() + ""));
            }
        });
        view.findViewById(R.id.tvGetTaskLogs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send(mHttpService.getCompletedTask(1));
            }
        });
        view.findViewById(R.id.tvWithDrawInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send(mHttpService.getWithdrawInfo());
            }
        });
        view.findViewById(R.id.tvApplyWithdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is read once at click time and captured for the chained call, where
                // it is passed as both the second and third argument of withdrawApply.
                final String userId = UserCenter.INSTANCE.getUserInfo().getId() + "";
                // flatMap waits for the withdraw info, then sends the apply request with the type
                // of the first config entry; only the apply response reaches send's logger.
                send(mHttpService.getWithdrawInfo().flatMap(new Func1<WithdrawInfo, Observable<ErrorResponse>>() {
                    @Override
                    public Observable<ErrorResponse> call(WithdrawInfo info) {
                        return mHttpService.withdrawApply(info.getConfig().get(0).getType(), userId, userId);
                    }
                }));
            }
        });
        view.findViewById(R.id.tvWithdrawRecords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send(mHttpService.getWithdrawRecords());
            }
        });
        view.findViewById(R.id.tvBind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Binds using the current user's own id as the code.
                send(mHttpService.bindCode(UserCenter.INSTANCE.getUserInfo().getId() + ""));
            }
        });

        return view;
    }

    /**
     * Sends the request on the io scheduler and logs the answer or the error.
     */
    private <T> void send(Observable<T> request) {
        // subscribeOn runs the request on the io pool, and observeOn delivers the callbacks on the
        // main thread. The returned Subscription is not kept, so the request is never unsubscribed
        // here.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(T result) {
                        // Gson serializes whatever type T the request produced, so one logger
                        // serves every endpoint.
                        Log.i(TAG, "http返回：" + new Gson().toJson(result));
                    }
                });
    }

    protected void initWebview(String url) {
        WebSettings webSetting = bridgeWebView.getSettings();
        // Wide viewport plus overview mode zooms the page out to fit the screen width.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setDomStorageEnabled(true);
        // The cache cap is 8 × 1024 × 1024 = 8,388,608 bytes.
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);

        // The handlers are installed before loadUrl so they are in place when the page first
        // loads.
        bridgeWebView.setDefaultHandler(new DefaultHandler());
        WebViewUtils.registerHandler(getActivity(), bridgeWebView);
        // The listener has an empty body, so download requests from the page are ignored.
        bridgeWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
        bridgeWebView.loadUrl(url);
    }

    public void refrshTask() {
        // The javascript: URL calls getTasks() in the currently loaded page.
        bridgeWebView.loadUrl("javascript:getTasks()");
    }

    public void webviewGoback() {
        bridgeWebView.goBack();
    }

    /**
     * 显示或隐藏网页中的福利内容
     *
     * @param show 为true时显示，否则隐藏
     */
    public void showMoneyTask(boolean show) {
        // A null web view makes this a no-op; otherwise the page's showWelfare() or hideWelfare()
        // is run.
        if (bridgeWebView != null) {
            if (show) {
                bridgeWebView.loadUrl("javascript:showWelfare()");
            } else {
                bridgeWebView.loadUrl("javascript:hideWelfare()");
            }
        }
    }
}

/*
 * Facade over two lazily built Retrofit clients. One uses the user base URL and serves signUp and
 * auth; the other uses the task base URL and serves every other call, including getUserInfo.
 * getSettingInfo, getUserInfo, signUp and auth subscribe on the io scheduler, receive results on
 * the main thread, log them, and store user data or the token in UserCenter. Methods that return
 * an Observable leave threading and subscription to the caller. signUp uses a shared atomic flag
 * to skip a request while an earlier one is still open.
 */
package com.fensafen.httpinterface;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.fensafen.base.AppConfig;
import com.fensafen.base.net.exception.AppException;
import com.fensafen.base.net.response.RxSubscriber;
import com.fensafen.base.util.Utils;
import com.fensafen.httpinterface.bean.common.ErrorResponse;
import com.fensafen.httpinterface.bean.common.SettingInfo;
import com.fensafen.httpinterface.bean.task.CompleteTaskRequest;
import com.fensafen.httpinterface.bean.task.TaskLogs;
import com.fensafen.httpinterface.bean.task.TaskResponse;
import com.fensafen.httpinterface.bean.user.BindResponse;
import com.fensafen.httpinterface.bean.user.SignRequest;
import com.fensafen.httpinterface.bean.user.SignUpResponse;
import com.fensafen.httpinterface.bean.user.UserInfo;
import com.fensafen.httpinterface.bean.withdraw.WithdrawApplyRequest;
import com.fensafen.httpinterface.bean.withdraw.WithdrawInfo;
import com.fensafen.httpinterface.bean.withdraw.WithdrawRecord;
import com.fensafen.httpinterface.interfaces.ICommonService;
import com.fensafen.httpinterface.interfaces.ITaskService;
import com.fensafen.httpinterface.interfaces.IUserService;
import com.fensafen.httpinterface.interfaces.IWithdrawService;
import com.fensafen.httpinterface.utils.RetrofitUtils;
import com.fensafen.httpinterface.utils.RetryWithDelay;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpService {

  private static final String TAG = "HttpService";

  /**
   * Built on the first getRetrofit call and reused; later URL changes do not reach it.
   */
  private static Retrofit mRetrofit;

  private static Retrofit mTaskRetrofit;

  /**
   * Placeholder defaults, replaced by AppLifeCycle_HttpService.onAppInit.
   */
  private static String USER_BASE_URL = "http://users.example";

  private static String TASK_BASE_URL = "http://jobs.example";

  private static final HttpService mInstance = new HttpService();

  /**
   * True from the start of a sign-up request until its first result, error or completion.
   */
  private static final AtomicBoolean mIsSigning = new AtomicBoolean(false);

  private static Retrofit getRetrofit() {
    // Created on first use with the current USER_BASE_URL, then reused for every later call.
    if (mRetrofit == null) {
      mRetrofit = new Retrofit.Builder()
          .baseUrl(USER_BASE_URL)
          .addConverterFactory(GsonConverterFactory.create()) // 支持(Gson)
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) // 支持(RxJava)
          .client(RetrofitUtils.getOkHttpClient())
          .build();
    }
    return mRetrofit;
  }

  /**
   * Package-private; it only affects a client that has not been built yet.
   */
  static void setUserBaseUrl(String url){
    USER_BASE_URL = url;
  }
  static void setTaskBaseUrl(String url){
    TASK_BASE_URL = url;
  }

  public static HttpService getInstance() {
    return mInstance;
  }

  public static Retrofit getTaskRetrofit() {
    // Same lazy pattern as getRetrofit, using TASK_BASE_URL.
    if (mTaskRetrofit == null) {
      mTaskRetrofit = new Retrofit.Builder()
          .baseUrl(TASK_BASE_URL)
          .addConverterFactory(GsonConverterFactory.create()) // 支持(Gson)
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) // 支持(RxJava)
          .client(RetrofitUtils.getOkHttpClient())
          .build();
    }
    return mTaskRetrofit;
  }

  /**
   * Each call asks Retrofit for a new service proxy on the task client.
   */
  public ICommonService getCommonService(){
    return getTaskRetrofit().create(ICommonService.class);
  }

  public void getSettingInfo() {
    // Settings are only logged; errors are only logged and are not retried.
    getTaskRetrofit()
        .create(ICommonService.class)
        .getSettingInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RxSubscriber<SettingInfo>() {
          @Override
          public void onError(AppException e) {
            Log.e(TAG, "onError: " + e.getMessage());
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onNext(SettingInfo info) {
            Log.i(TAG, "http返回：" + new Gson().toJson(info));
          }
        });
  }

  public void getUserInfo() {
    getTaskRetrofit()
        .create(IUserService.class)
        .getUserInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .retryWhen(new RetryWithDelay()) // 请求失败后重试
        .subscribe(new RxSubscriber<UserInfo>() {
          @Override
          public void onError(AppException e) {
            Log.e(TAG, "onError: " + e.getMessage());
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onNext(UserInfo info) {
            Log.i(TAG, "http返回：" + new Gson().toJson(info));

            // The fetched user replaces the one held by UserCenter.
            UserCenter.INSTANCE.setUserInfo(info);
          }

        });
  }

  public Observable<UserInfo> getUserInfoObservable() {
    // Applies no schedulers; the caller picks the threads and must subscribe to send the request.
    return getTaskRetrofit()
        .create(IUserService.class)
        .getUserInfo()
        .retryWhen(new RetryWithDelay());

  }

  public void signUp() {

    // A second call while a request is open returns here and sends nothing.
    if (mIsSigning.get()) {
      Log.i(TAG, "signUp: already signing");
      return;
    }

    mIsSigning.set(true);

    IUserService service = getRetrofit().create(IUserService.class);
    // The header UUID for this device is the only identity sent in the sign-up request.
    String uuid = Utils.getHeaderUUID(AppConfig.getApplication());

    Log.i(TAG, "signUp: " + uuid);

    service.signUp(new SignRequest(uuid))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RxSubscriber<SignUpResponse>() {
          @Override
          public void onError(AppException e) {
            Log.e(TAG, "onError: " + e.getMessage());
            // Cleared on error too, so a later signUp can try again.
            mIsSigning.set(false);
          }

          @Override
          public void onCompleted() {
            // Cleared on completion as well, covering streams that end without onNext.
            mIsSigning.set(false);
          }

          @Override
          public void onNext(SignUpResponse response) {
            // Cleared as soon as a response arrives, before the token is checked.
            mIsSigning.set(false);
            // 不记录token
            Log.i(TAG, "http返回：" + (TextUtils.isEmpty(response.getToken()) ? "no token" : "token received"));

            // A null or empty token is ignored, and any token UserCenter already holds is kept.
            if (TextUtils.isEmpty(response.getToken())){
              return;
            }

            UserCenter.INSTANCE.setToken(response.getToken());
          }

        });
  }

  public void auth() {
    // Uses the user-base client and a plain Observer, so errors arrive as Throwable and not as
    // AppException.
    getRetrofit()
        .create(IUserService.class)
        .auth()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<UserInfo>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            Log.e(TAG, "onError: " + e.getMessage());
          }

          @Override
          public void onNext(UserInfo info) {
            Log.i(TAG, "http返回：" + new Gson().toJson(info));

            UserCenter.INSTANCE.setUserInfo(info);
          }
        });
  }

  public Observable<BindResponse> bindCode(String code) {
    // Nothing is sent until the caller subscribes to the returned Observable.
    return getTaskRetrofit()
        .create(IUserService.class)
        .bindCode(code);
  }

  public Observable<JsonArray> getTaskList() {
    return getTaskRetrofit()
        .create(ITaskService.class)
        .getTaskList();
  }

  public Observable<TaskResponse> completeTask(String taskId) {
    // The only Observable-returning task call with RetryWithDelay attached.
    return getTaskRetrofit()
        .create(ITaskService.class)
        .taskCompleted(new CompleteTaskRequest(taskId))
        .retryWhen(new RetryWithDelay());
  }

  /**
   * The page number is passed through unchanged; no range check is made here.
   */
  public Observable<TaskLogs> getCompletedTask(int page){
    return getTaskRetrofit()
        .create(ITaskService.class)
        .getCompletedTaskLogs(page);
  }

  public Observable<WithdrawInfo> getWithdrawInfo() {
    return getTaskRetrofit()
        .create(IWithdrawService.class)
        .getWithdrawInfo();
  }

  public Observable<List<WithdrawRecord>> getWithdrawRecords() {
    return getTaskRetrofit()
        .create(IWithdrawService.class)
        .getWithdrawRecords();
  }

  /**
   * The amount is sent as an int together with the account id and name.
   */
  public Observable<ErrorResponse> withdrawApply(int money, String alipayId, String name) {
    return getTaskRetrofit()
        .create(IWithdrawService.class)
        .withdrawApply(new WithdrawApplyRequest(money, alipayId, name));
  }

}

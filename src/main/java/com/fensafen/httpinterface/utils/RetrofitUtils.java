/*
 * Builds one OkHttpClient on first use and caches it. The builder applies NetManager's timeout to
 * connect, read and write. It adds an interceptor that puts a Bearer token header on each request
 * when UserCenter holds a token, then NetManager's application and network interceptors, and BODY
 * logging when OPEN_LOG is set.
 */
package com.fensafen.httpinterface.utils;

import android.text.TextUtils;

import com.fensafen.base.net.NetManager;
import com.fensafen.httpinterface.UserCenter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The OkHttp client shared by both Retrofit clients: NetManager's timeout and interceptors, and
 * the user's token on every request.
 */
public class RetrofitUtils {

    private static OkHttpClient mOkHttpClient;

    /**
     * synchronized so that concurrent first calls build only one client; NetManager's interceptor
     * lists are read only at that build.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(NetManager.TIME_OUT_IN_SEC, TimeUnit.SECONDS)
                    .readTimeout(NetManager.TIME_OUT_IN_SEC, TimeUnit.SECONDS)
                    .writeTimeout(NetManager.TIME_OUT_IN_SEC, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The token is read on each request, so a new sign-up takes effect at once.
                            String token = UserCenter.INSTANCE.getToken();
                            Request request = chain.request();
                            // With a null or empty token, the request goes out unchanged.
                            if (!TextUtils.isEmpty(token)) {
                                // header() replaces any Authorization value the request already
                                // had.
                                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                            }
                            return chain.proceed(request);
                        }
                    });
            // Application interceptors run in the order added, so the token header is already on
            // the request when NetManager's interceptors see it.
            for (Interceptor interceptor : NetManager.getInstance().interceptors) {
                builder.addInterceptor(interceptor);
            }
            for (Interceptor interceptor : NetManager.getInstance().netInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
            // Added last among the application interceptors, the logger sees the request after
            // every earlier interceptor has changed it.
            if (NetManager.OPEN_LOG) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }
}

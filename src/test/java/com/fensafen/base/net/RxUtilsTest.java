/*
 * Runs three failing requests through RxUtils.handleDataResult and reads the AppException that the
 * app's RxSubscriber receives in onError. The three failures are an HTTP 401 with a JSON error
 * body, a ServerException, and a body Gson cannot read. errorOf subscribes, then requires that
 * exactly one error has arrived.
 */
package com.fensafen.base.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fensafen.base.net.exception.AppException;
import com.fensafen.base.net.exception.ServerException;
import com.fensafen.base.net.response.ErrorResponse;
import com.fensafen.base.net.response.RxSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * Errors of a request, as handleDataResult hands them to the app's RxSubscriber.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxUtilsTest {
    private static final MediaType JSON = MediaType.parse("application/json");

    /**
     * The size check right after subscribe relies on the error arriving before subscribe returns.
     */
    private static AppException errorOf(Observable<ErrorResponse> request) {
        final List<AppException> errors = new ArrayList<>();
        request.compose(RxUtils.<ErrorResponse>handleDataResult()).subscribe(new RxSubscriber<ErrorResponse>() {
            @Override
            public void onNext(ErrorResponse response) {
            }

            @Override
            public void onError(AppException e) {
                errors.add(e);
            }
        });
        assertEquals(1, errors.size());
        return errors.get(0);
    }

    @Test
    public void unauthorizedWithErrorBodyGivesServerCodeAndMessage() {
        // Response.error builds a 401 response carrying the JSON body, and HttpException wraps it
        // the way Retrofit would report it.
        Response<?> response = Response.error(401, ResponseBody.create(JSON, "{\"code\":40101,\"msg\":\"登录已过期\"}"));

        AppException e = errorOf(Observable.<ErrorResponse>error(new HttpException(response)));

        // The HTTP status and the code read from the body are kept apart: 401 and 40101.
        assertEquals(401, e.getHttpCode());
        assertEquals(40101, e.getCode());
        assertEquals("登录已过期", e.getMessage());
    }

    @Test
    public void serverErrorGivesItsBusinessCodeAndMessage() {
        AppException e = errorOf(Observable.<ErrorResponse>error(new ServerException(40101, "登录已过期")));

        assertEquals(40101, e.getCode());
        assertEquals("登录已过期", e.getMessage());
    }

    @Test
    public void malformedResponseBodyGivesParseError() {
        // The builder requires a base URL, but no request is made; only the Gson converter for
        // ErrorResponse is taken.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        final Converter<ResponseBody, ErrorResponse> converter =
                retrofit.responseBodyConverter(ErrorResponse.class, new Annotation[0]);

        AppException e = errorOf(Observable.fromCallable(new Callable<ErrorResponse>() {
            @Override
            public ErrorResponse call() throws Exception {
                // Gson fails on the HTML text. fromCallable turns the thrown exception into the
                // error that handleDataResult maps.
                return converter.convert(ResponseBody.create(JSON, "<html>502 Bad Gateway</html>"));
            }
        }));

        assertEquals(AppException.PARSE_ERROR, e.getCode());
    }
}

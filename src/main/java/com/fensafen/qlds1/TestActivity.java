package com.fensafen.qlds1;

import android.app.Activity;
import android.os.Bundle;

import com.fensafen.httpinterface.HttpService;

public class TestActivity extends Activity {


    private HttpService mHttpService;

    public TestActivity() {
        mHttpService = new HttpService();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



}

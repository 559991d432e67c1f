package com.fensafen.qlds1;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.fensafen.base.AppConfig;
import com.fensafen.base.Config;
import com.fensafen.base.analyse.AnalyseManger;
import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.base.webkit.event.NofifyGoHomeEvent;
import com.fensafen.base.webkit.event.NofifyGoTaskEvent;
import com.fensafen.base.webkit.event.NofifyGoUserCenterEvent;
import com.fensafen.base.webkit.event.NofifyRefrshTaskEvent;
import com.fensafen.clean.CleanFragment;
import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.bean.common.SettingInfo;
import com.fensafen.httpinterface.bean.common.VersionInfo;
import com.fensafen.walking.ReactNativeFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    private ViewPager viewpager;
    private Fragment homeFragment;
    private WebFragment webFragment;
    private WebFragment taskFragment;
    private ImageView navItemHome;
    private ImageView navItemInfos;
    private ImageView navItemTask;
    private ImageView navItemUsercenter;

    private FrameLayout flOpenad;


    private boolean showAd = false;

    private BridgeWebView bridgeWebView;

    public IMyAidlInterface mAidlService;

    public AdModule adModule;

    // logs the remaining time of a one-day countdown as hours, minutes and seconds
    CountDownTimer countDownTimer = new CountDownTimer(DateUtils.DAY_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
        @Override
        public void onTick(long millisUntilFinished) {
            long restOfDay = millisUntilFinished - millisUntilFinished / DateUtils.DAY_IN_MILLIS * DateUtils.DAY_IN_MILLIS;
            long hours = restOfDay / DateUtils.HOUR_IN_MILLIS;
            long restOfHour = restOfDay - DateUtils.HOUR_IN_MILLIS * hours;
            long minutes = restOfHour / DateUtils.MINUTE_IN_MILLIS;
            long seconds = (restOfHour - DateUtils.MINUTE_IN_MILLIS * minutes) / DateUtils.SECOND_IN_MILLIS;
            Log.d("TAG", String.format("剩余时间：%d时%d分%d秒", hours, minutes, seconds));
        }

        @Override
        public void onFinish() {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        navigatorID = generateNavigatorID();
        screenInstanceID = generateScreenInstanceID();
        navigatorEventID = generateNavigatorEventID(screenInstanceID);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        AnalyseManger.getInstance().init(getApplicationContext(), AppConfig.getStringConfig("UMENG_KEY"));
        AnalyseManger.getInstance().report("start");

        EventBus.getDefault().register(this);

        viewpager = findViewById(R.id.viewpager);
        navItemHome = findViewById(R.id.nav_item_home);
        navItemInfos = findViewById(R.id.nav_item_infos);
        navItemTask = findViewById(R.id.nav_item_task);
        navItemUsercenter = findViewById(R.id.nav_item_usercenter);
        flOpenad = findViewById(R.id.fl_openad);

        adModule = AdModule.newInstance();
        adModule.setADCallback(new AdModule.ADCallback() {
            @Override
            public void initSuccess() {
                adModule.openSplashAd(MainActivity.this, flOpenad, TAG);
            }

            @Override
            public void initFail(int errCode, String errMsg) {
                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        });

        selectTab(0);

        navItemHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });

        navItemInfos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });

        navItemTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(2);
            }
        });

        navItemUsercenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(3);
            }
        });

        showViews(true, false);


        Intent intent = new Intent(this, MyService.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

        findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        firstOpen();
        checkVersion();

    }


    private void firstOpen() {
        final SharedPreferences preferences = getSharedPreferences("app", MODE_PRIVATE);
        boolean firstOpen = preferences.getBoolean("firstOpen", true);
        if (!firstOpen) {
            return;
        }
        FirstOpenDialog dialog = new FirstOpenDialog(MainActivity.this);

        dialog.setOnClickBottomListener(new FirstOpenDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("firstOpen", false);
                edit.commit();

            }
        }).show();

    }

    private void selectTab(int index) {
        // setCurrentItem calls onPageSelected at once; the flag keeps it from selecting (and
        // counting) the tab a second time.
        selectingTab = true;
        viewpager.setCurrentItem(index);
        selectingTab = false;
        navItemHome.setSelected(false);
        navItemInfos.setSelected(false);
        navItemTask.setSelected(false);
        navItemUsercenter.setSelected(false);

        if (index == 0) {
            navItemHome.setSelected(true);
        } else if (index == 1) {
            navItemInfos.setSelected(true);
        } else if (index == 2) {
            navItemTask.setSelected(true);
        } else if (index == 3) {
            navItemUsercenter.setSelected(true);
        }

        selectTabCount++;
        if (selectTabCount % 10 == 0) {
            adModule.openFullScreenVideoAd(this, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            }, TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NofifyRefrshTaskEvent event) {
        taskFragment.refrshTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NofifyGoHomeEvent event) {
        selectTab(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NofifyGoTaskEvent event) {
        selectTab(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NofifyGoUserCenterEvent event) {
        selectTab(3);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (viewpager.getCurrentItem() == 1) {
                webFragment.webviewGoback();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // 获取远程服务的Binder对象
            mAidlService = IMyAidlInterface.Stub.asInterface(iBinder);
            try {
                mAidlService.showAd(new ICallback.Stub() {
                    @Override
                    public void showAd() {
                        showOutsideAd();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public void showOutsideAd() {
        if (isActivtyLive()) {
            return;
        }
        long lastAdTime = getLastAdTime();
        boolean showAd = System.currentTimeMillis() - lastAdTime > 10 * 60 * 1000;
        if (!showAd) {
            return;
        }

        saveLastAdTime();
        Intent intent = new Intent(getApplicationContext(), OneMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
        finish();
    }

    private void saveLastAdTime() {
        SharedPreferences sharedPreferences = getSharedPreferences("app2", MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putLong("time4", System.currentTimeMillis());
        ed.commit();
    }

    private long getLastAdTime() {
        SharedPreferences sharedPreferences = getSharedPreferences("app2", MODE_PRIVATE);
        return sharedPreferences.getLong("time4", 0);
    }

    @Override
    protected void onDestroy() {
        if (mAidlService != null) {
            try {
                adModule.setADCallback(null);
                mAidlService.showAd(null);
            } catch (Exception e) {

            }
        }


        if (mConnection != null) {
            unbindService(mConnection);
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // https host names are checked by the platform's default verifier
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public static final HostnameVerifier VERIFY_WITH_DEFAULT = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return DEFAULT_VERIFIER.verify(hostname, session);
        }
    };

    public static void useDefaultTls() {
        // Install a TLS context that uses the platform's default trust managers
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String frame0_Url = "file:///android_asset/html/frame0.html";
    String frame1_Url = "file:///android_asset/html/frame1.html";
    String frame2_Url = "file:///android_asset/html/frame2.html";

    String infos_Url = "https://service.example/web/flow_link/1";

    private int selectTabCount = 0;
    private boolean selectingTab = false;

    private void sendRequestWithHttpURLConnection() {
        Log.e("request", "1");
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    Log.e("request", "2");
                    URL url = new URL("https://service.example/v1/setting");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    Log.e("request", "4");
                    showResponse(response.toString());
                } catch (Exception e) {
                    Log.e("request", e.toString());
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void showResponse(final String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(response);
                    showViews(false, json.getBoolean("show_ad"));
                } catch (Exception e) {

                }
            }
        });
    }

    private void showViews(boolean initCreate, boolean showAd) {
        if (!initCreate) {
            if (showAd == this.showAd) {
                return;
            }
        }

        this.showAd = showAd;

        List<Fragment> fragments = new ArrayList<>();
        if (Config.ENABLE_WALKING) {
            Bundle bundle = new Bundle();
            bundle.putString("navigatorID", navigatorID);
            bundle.putString("screenInstanceID", screenInstanceID);
            bundle.putString("navigatorEventID", navigatorEventID);
            homeFragment = ReactNativeFragment.newInstance("app.Index", bundle);
            fragments.add(homeFragment);

            navItemHome.setImageResource(R.drawable.tab_icon_home);

        } else if (Config.ENABLE_CLEAN) {
            homeFragment = CleanFragment.newInstance();
            fragments.add(homeFragment);

            navItemHome.setImageResource(R.drawable.tab_icon_home);

        } else {
            throw new RuntimeException("invalid config");
        }
        if (showAd) {
            webFragment = WebFragment.newInstance(infos_Url);
            fragments.add(webFragment);

            taskFragment = WebFragment.newInstance(frame1_Url);
            fragments.add(taskFragment);

            WebFragment frame2Fragment = WebFragment.newInstance(frame2_Url);
            fragments.add(frame2Fragment);

            MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), fragments);
            viewpager.setAdapter(adapter);

            navItemTask.setVisibility(View.VISIBLE);
            navItemUsercenter.setVisibility(View.VISIBLE);

            viewpager.setOffscreenPageLimit(4);

        } else {

            MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), fragments);
            viewpager.setAdapter(adapter);

            navItemTask.setVisibility(View.GONE);
            navItemUsercenter.setVisibility(View.GONE);

            viewpager.setOffscreenPageLimit(1);
        }

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!selectingTab) {
                    selectTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    class MyAdapter extends FragmentPagerAdapter {

        private FragmentManager fm;
        private List<Fragment> fragments;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            this.fm = fm;
        }

        //显示在屏幕上的
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        //总共有多少个页面
        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    void checkVersion() {
        HttpService httpService = new HttpService();
        httpService.getCommonService().getSettingInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SettingInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(SettingInfo settingInfo) {
                checkVersion(settingInfo.getUpgrade());
                Log.i(TAG, "http返回：" + new Gson().toJson(settingInfo));
            }
        });
    }

    void checkVersion(final VersionInfo versionInfo) {
        int newVersionCode = versionInfo.getVersionCode();
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            if (newVersionCode > versionCode) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getString(R.string.app_new_version));
                dialog.setTitle(getString(R.string.note));
                dialog.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                upgrade(versionInfo.getUrl());
                            }
                        });
                dialog.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.create().show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void upgrade(String url) {
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        DownloadTask downloadTask = new DownloadTask(this, progressBar);
        downloadTask.execute(url);
    }

    private void showWebInfoAd() {
    }

}

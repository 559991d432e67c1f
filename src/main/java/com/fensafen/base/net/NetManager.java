/*
 * Process-wide holder of networking settings: static timeout, log and SSL switches, lists of
 * application and network OkHttp interceptors, and one error listener, all filled in by callers
 * through the singleton from getInstance.
 */
package com.fensafen.base.net;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * @description 网络请求Manager
 *
 */
public class NetManager {

    public static int TIME_OUT_IN_SEC=16;   // 请求超时时间

    public static boolean OPEN_LOG;  //打开log
    public static boolean OPEN_SSL;

    public  List<Interceptor> interceptors = new ArrayList<>();
    public  List<Interceptor> netInterceptors = new ArrayList<>();
    /**
     * Only one listener is kept; each addNetErrorListener call replaces the earlier one rather
     * than adding to it.
     */
    public NetErrorListener netErrorListener;

    private NetManager(){


    }

    public static     NetManager getInstance() {
        return InstanceHolder.instance;
    }

    public  void addInterceptor(Interceptor interceptor){
        interceptors.add(interceptor);

    }

    public  void addALLInterceptor(List<Interceptor> interceptors){
        this.interceptors.addAll(interceptors);

    }

    public  void addNetInterceptor(Interceptor interceptor){
        netInterceptors.add(interceptor);

    }

    public  void addNetAllInterceptor(List<Interceptor> interceptors){
        netInterceptors.addAll(interceptors);
    }

    public  void addNetErrorListener(NetErrorListener netErrorListener){
        this.netErrorListener=netErrorListener;

    }



    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and JVM class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private final static NetManager instance = new NetManager();
    }
}

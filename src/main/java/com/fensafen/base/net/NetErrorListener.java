package com.fensafen.base.net;

/**
 *  网络错误监听接口
 *
 */
public interface NetErrorListener {


    /**
     *
     * 网络错误监听
     *
     * @param httpcode  http状态吗
     * @param code    业务code
     * @return 是否处理错误, true处理了，onError将走onCompleted流程
     */
    boolean onNetError(int httpcode,int code);
}

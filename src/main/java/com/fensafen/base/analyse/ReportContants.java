/*
 * Holds the string ids passed as analytics event names and, in AdAction, the labels for the stages
 * of an ad's life. The string value, not the constant name, is what reaches analytics; every value
 * here matches its constant name except OPEN, whose value is open_app.
 */
package com.fensafen.base.analyse;

public class ReportContants {

    /**
     * 数据上报
     */
    //打开
    public static final String OPEN = "open_app";

    //自定埋点
    public static final String TAB1_MAKE_MAONEY = "TAB1_MAKE_MAONEY"; // 赚钱
    public static final String TAB1_PHONE_CLEAN = "TAB1_PHONE_CLEAN"; // 手机清理
    public static final String TAB1_NET_FAST = "TAB1_NET_FAST"; // 网络加速
    public static final String TAB1_RABBIT_CLEAN = "TAB1_RABBIT_CLEAN"; //打地鼠
    public static final String CLEAR_SPEEDUP = "CLEAR_SPEEDUP"; //加速
    public static final String CLEAR_PROTECT = "CLEAR_PROTECT"; //保护
    public static final String CLEAR_DETECT = "CLEAR_DETECT"; //检测
    public static final String CLEAR_SLIM = "CLEAR_SLIM"; //瘦身
    public static final String CLEAR_WX = "CLEAR_WX"; //微信清理
    public static final String CLEAR_QQ = "CLEAR_QQ"; //QQ清理
    public static final String CLEAR_DEEP = "CLEAR_DEEP"; //深度清理
    public static final String CLEAR_ALBUM = "CLEAR_ALBUM"; //清理相册
    public static final String CLEAR_VIDEO = "CLEAR_VIDEO"; //视频清理

    public static final String CLICK_FLOAT_WINDOW = "CLICK_FLOAT_WINDOW"; //点击悬浮窗
    public static final String TAB1_CLEAR = "TAB1_CLEAR"; // 立即清理
    public static final String TAB2_BROWSE_1 = "TAB2_BROWSE_1"; // 浏览1分钟
    public static final String TAB2_BROWSE_5 = "TAB2_BROWSE_5"; // 浏览5分钟
    public static final String TAB2_BROWSE_10 = "TAB2_BROWSE_10"; // 浏览10分钟
    public static final String TAB2_BROWSE_30 = "TAB2_BROWSE_30"; // 浏览30分钟
    public static final String TAB2_BROWSE_60 = "TAB2_BROWSE_60"; // 浏览60分钟

    public static final String TAB3_DAILY_SIGN = "TAB3_DAILY_SIGN"; // 每日签到
    public static final String TAB3_LUKCY = "TAB3_LUKCY"; // 祝你幸运
    public static final String TAB3_DAILY_TASK = "TAB3_DAILY_TASK"; // 每日任务
    public static final String TAB3_VIDEO_TASK = "TAB3_VIDEO_TASK"; // 视频任务

    public static final String TAB4_MOENY = "TAB4_MOENY"; // 我的:钱包
    public static final String TAB4_TASK_LIST = "TAB4_TASK_LIST"; // 我的：任务进行中
    public static final String TAB4_INVITE = "TAB4_INVITE"; // 我的：邀请
    public static final String TAB4_WITHDRAW = "TAB4_WITHDRAW"; // 我的：提现记录
    public static final String TAB4_FEEDBACK = "TAB4_FEEDBACK"; // 我的：联系我们

    public static final String RN_WALKING = "RN_WALKING"; // RN完成走路

    //App id 广告填充
    public static final String AD_TOAST = "AD_TOAST";
    /**
     * AnalyseManger.reportAd sends its adid argument as the event name with no prefix or change.
     */
    public static final String AD_BANNER = "AD_BANNER";
    public static final String AD_OPEN_SCREEN = "AD_OPEN_SCREEN";
    public static final String AD_FULL_SCREEN = "AD_FULL_SCREEN";
    public static final String AD_AWARD = "AD_AWARD";
    public static final String TAB = "TAB";

    /**
     * 广告上报点
     */
    public static class AdAction {
        /**
         * These values are Chinese text labels rather than code-style ids, covering start, load
         * success, load failure, other error, skip and normal close.
         */
        public static final String AD_BEGIN = "广告开始";
        public static final String AD_LOAD_SUCCESS = "广告加载成功";
        public static final String AD_LOAD_FAIL = "广告加载失败";
        public static final String AD_ERROR = "广告其他异常";
        public static final String AD_SKIP = "跳过广告";
        public static final String AD_CLOSE = "正常关闭广告";
    }

}

/*
 * Fixed Chinese labels held as public constants, grouped by prefix: TAB1 names the cleaning
 * features, TAB2 browse durations of 1, 5, 10, 30 and 60 minutes, TAB3 the video, sign-in, wheel
 * and daily tasks, TAB4 invite code, earnings, withdrawal and feedback, and AD entries ad events
 * such as start, skip, close, load success and load failure.
 */
package com.fensafen.clean;

public class ReportContants {
    public final static String TAB1 = "切换到tab1";
    public final static String TAB2 = "切换到tab2";
    public final static String TAB3 = "切换到tab3";
    public final static String TAB4 = "切换到tab4";

    public final static String TAB1_RABBIT_CLEAN = "垃圾清理";
    public final static String TAB1_NET_FAST = "网络加速";
    public final static String TAB1_PHONE_CLEAN = "手机降温";
    public final static String TAB1_MAKE_MAONEY = "去赚钱";
    public final static String TAB1_CLEAR = "一键清理";

    public final static String TAB2_BROWSE_1 = "浏览1分钟上报";
    public final static String TAB2_BROWSE_5 = "浏览5分钟上报";
    public final static String TAB2_BROWSE_10 = "浏览10分钟上报";
    public final static String TAB2_BROWSE_30 = "浏览30分钟上报";
    public final static String TAB2_BROWSE_60 = "浏览60分钟上报";

    public final static String TAB3_VIDEO_TASK = "激励视频任务";
    public final static String TAB3_DAILY_SIGN = "每日签到";
    public final static String TAB3_LUKCY = "大转盘";
    public final static String TAB3_DAILY_TASK = "每日任务";

    public final static String TAB4_INVITE = "邀请码";
    public final static String TAB4_MOENY = "收益记录";
    public final static String TAB4_WITHDRAW = "提现";
    public final static String TAB4_FEEDBACK = "反馈";

    public final static String AD_BEGIN = "广告开始";
    public final static String AD_SKIP = "跳过广告";
    public final static String AD_CLOSE = "正常关闭广告";
    public final static String AD_AWARD = "激励广告";
    public final static String AD_OPEN_SCREEN = "开屏广告";
    public final static String AD_FULL_SCREEN = "全屏广告";
    public final static String AD_BANNER = "banner广告";
    public final static String AD_ERROR = "广告其他异常";
    public final static String AD_LOAD_FAIL = "广告加载失败";
    public final static String AD_LOAD_SUCCESS = "广告加载成功";
}

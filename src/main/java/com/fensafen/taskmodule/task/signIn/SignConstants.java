/*
 * Shared preference keys and fixed values for the seven-day sign-in cycle. MORE_PRIZE is paired
 * with MORE_PRIZE_DAYS by index: day 3 pays 2 and day 7 pays 3.
 */
package com.fensafen.taskmodule.task.signIn;

/**
 * 描述：签到相关的预设值
 */
public final class SignConstants {

    public static final String KEY_LAST_SIGN_STEP = "key_last_sign_step";
    public static final String KEY_LAST_SIGN_NUM = "key_last_sign_num";
    public static final String KEY_LAST_SIGN_TIME = "key_last_sign_time";

    public static final String LAST_CASE_OPEN_TIME = "last_case_open_time";

    /**
     * 最大循环签到的天数
     */
    public static final int MAX_SIGN_DAY = 7;
    /**
     * 有奖励的几天
     */
    public static final int[] MORE_PRIZE_DAYS = new int[]{3, 7};
    /**
     * 有奖励的钱数
     */
    public static final int[] MORE_PRIZE = new int[]{2, 3};
}

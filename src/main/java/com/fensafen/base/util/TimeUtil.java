/*
 * Formats and parses dates through one SimpleDateFormat per thread, applying the needed pattern on
 * every call. It adds helpers for dates offset from today, the last N days, a yesterday check and
 * a minutes:seconds string. All of them use the default time zone.
 */
package com.fensafen.base.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    private static final String TAG = TimeUtil.class.getSimpleName();
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created lazily in
     * getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT= new ThreadLocal<>();


    /**
     * The returned instance keeps whatever pattern the last call on this thread applied, so
     * callers must apply their own pattern before use.
     */
    public static SimpleDateFormat getDateFormat(){
        SimpleDateFormat sdf = SIMPLE_DATE_FORMAT.get();
        if(sdf == null){
            sdf = new SimpleDateFormat();
            SIMPLE_DATE_FORMAT.set(sdf);
        }
        return  sdf;
    }

    /**
     * 获得当前日期
     * @param dateTime 传入的时间格式，如:有些只需要年月日 即“yyyy-MM-dd”
     */
    public static String getCurrentDate(String dateTime){
        getDateFormat().applyPattern(dateTime);

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return getDateFormat().format(curDate);
    }

    public static String getTodayDate(){
        return getCurrentDate("yyyy-MM-dd");
    }

    public static String getDate(long time){
        return dateFormat(time, "yyyy-MM-dd");
    }

    /**
     * Returns 0 when parsing fails, the same value the epoch itself gives, so the two cannot be
     * told apart.
     */
    public static long getDateMillis(String date, String formatString) {
        long result = 0L;
        getDateFormat().applyPattern(formatString);
        try {
            Date d = getDateFormat().parse(date);
            result = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String dateFormat(long time, String formatString) {
        getDateFormat().applyPattern(formatString);
        Date d = new Date(time);
        return getDateFormat().format(d);
    }

    //将时间从sourceFormat 转为 targetFormat的格式，解析失败时原样返回
    public static String dateFormat(String date, String sourceFormat, String targetFormat){
        long time = getDateMillis(date, sourceFormat);
        // 0 is read as a parse failure and the input is returned unchanged; e.g. a slash-separated
        // date given a dash pattern comes back as given.
        if(0l == time){
            return date;
        }

        return dateFormat(time, targetFormat);
    }

    /**
     * 获得相对今天偏移day天的日期
     * 日期的格式为：yyyy-MM-dd
     * @param day
     */
    public static String getOldDate(int day){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        Calendar ca=Calendar.getInstance();
        ca.setTime(curDate);
        // day may be negative; the lenient Calendar carries overflow across months, so adding -5
        // to the 3rd lands near the end of the previous month.
        ca.set(Calendar.DATE,ca.get(Calendar.DATE)+day);
        Date yourDate=null;
        try {
            yourDate = sdf.parse(sdf.format(ca.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "\u524d7\u5929=="+sdf.format(yourDate));
        return sdf.format(yourDate);
    }


    /**
     * Returns day strings ending with yesterday, oldest first. Each pass steps back one day and
     * fills the array from the end, so day=3 gives [three days ago, two days ago, yesterday].
     * day=0 gives an empty array, and a negative day throws NegativeArraySizeException.
     */
    public static String[] getDates(int day){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        Calendar ca=Calendar.getInstance();
        //day前
        ca.setTime(curDate);
        String[] dates = new String[day];
        for(int i = 0 ; i < day ; i++ ){
            ca.set(Calendar.DATE,ca.get(Calendar.DATE) - 1);
            try {
                Date yourDate=sdf.parse(sdf.format(ca.getTime()));
                String dataDay = sdf.format(yourDate);
                dates[day - i - 1] = dataDay;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return dates;
    }
  
    /**
     * Compares calendar year and day of year. Within one year only a difference of exactly 1
     * counts. Across years only day 1 against the previous year's last day counts, using the
     * Gregorian leap rule; e.g. day 365 of a year divisible by 100 but not 400.
     */
    public static  boolean isYesterday(long date){
        Date now = new Date(date);
        int nowYear = Integer.valueOf(new SimpleDateFormat("y").format(now));
        int nowDays = Integer.valueOf(new SimpleDateFormat("DDD").format(now));
        Date current = new Date(System.currentTimeMillis());
        int currentYear = Integer.valueOf(new SimpleDateFormat("y").format(current));
        int currentDays= Integer.valueOf(new SimpleDateFormat("DDD").format(current));

        if(currentYear-nowYear == 1){//隔年,1.1计算是不是昨天的时候特殊处理
            if(currentDays == 1 ){//1.1
                int yearMod400 = nowYear % 400;
                int yearMod4 = nowYear % 4;
                int yearMod100 = nowYear % 100;
                int days = 365;
                if( yearMod400 == 0 || (yearMod4 == 0 && yearMod100 != 0)) { //闰年
                    days = 366;
                }
                if(nowDays == days){//365是平年的总天数
                    return true;
                }else if(nowDays < days){
                    return false;
                }
            }
        }else if(currentYear == nowYear){
            if((currentDays-nowDays) == 1){
                return true;
            }else if((currentDays-nowDays) ==0){
                return false;
            }
        }
        return false;
    }
    /**
     * @param ms
     * @return
     *  时间转换
     */
    public   static String formatLongToTimeStr(Long ms) {
        StringBuffer sb = new StringBuffer();
        int minute = 0;
        int second = ms.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if(minute>=60){
            minute = minute % 60;
        }
        //没有时分秒显示0:00
        if(minute<10){
            sb.append("0");
        }
        sb.append(minute).append(":");
        if(second<10){
            sb.append("0");
        }
        sb.append(second);
        return sb.toString();
    }
    

}

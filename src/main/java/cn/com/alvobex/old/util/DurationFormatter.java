/*
 * Turns the gap between an end time and a current timestamp into a days-hours-minutes-seconds
 * string in Chinese. The end time is parsed with the caller's SimpleDateFormat pattern, and the
 * timestamp goes through DateUtil2.toMillis. The difference is then split into whole units.
 */
package cn.com.alvobex.old.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DurationFormatter {

    /**
     * 计算剩余时间
     * @param endTime 结束时间
     * @param timeStamp 当前时间戳
     * @param format 时间格式
     */
    public static String formatRemainingTime(String endTime,String timeStamp,String format) {
        String sur_time = "";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            long end = sdf.parse(endTime).getTime();
            long current = DateUtil2.toMillis(timeStamp);
            long between = (end - current);

            // A gap under one second, including an end time already passed, gives the all-zero
            // text.
            if (between < 1000) {
                return "0天0小时0分钟0秒";
            }

            // Each unit removes the larger ones. For example, 90,061,000 ms gives 1 day, 25 - 24 =
            // 1 hour, 1 minute and 1 second.
            long day = between / (24 * 60 * 60 * 1000);

            long hour = (between / (60 * 60 * 1000) - day * 24);

            long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);

            long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);


            System.out.println(day + "天" + hour + "小时" + min + "分钟" + s + "秒");
            // Zero units are left out, so 3,600,000 ms gives only "1小时". A parse failure returns
            // the empty string.
            if (day != 0){
                sur_time = sur_time+day + "天";
            }

            if (hour != 0) {
                sur_time = sur_time+hour + "小时";
            }

            if (min != 0) {
                sur_time =sur_time+min + "分钟";
            }

            if (s != 0){
                sur_time = sur_time+s + "秒";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sur_time;
    }
}

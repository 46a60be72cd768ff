/*
 * Formats the current clock or a given epoch-millisecond value into fixed date-time patterns, and
 * parses strings in those patterns back into epoch milliseconds. Every formatting or parsing
 * method builds a new SimpleDateFormat on each call. As a result no formatter state is shared
 * between calls, and the methods can be called in any order; all of them use the default time zone
 * and locale. The parsers return 0 for empty or unparsable input, and most millis formatters turn
 * 0 into "", so 0 stands for "no time" in both directions. The file also holds a seconds-duration
 * formatter, a four-digit random code and a file-name timestamp converter.
 */
package cn.com.solvitro.standardzgt_v3.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class TimeUtils {
    /**
     * 当前日期MMddHHmm
     */
    public static String getMMDDHHMM() {
        // Renders month, day, hour and minute with no year or seconds, so two calls within the
        // same minute return the same eight-digit string.
        Calendar c = Calendar.getInstance();
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("MMddHHmm");
        java.util.Date date = c.getTime();
        return df.format(date);
    }

    /**
     * 获取时间 yyyyMMddHHmmss
     */
    public static String getSystimeString() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date date = c.getTime();
        return df.format(date);
    }

    /**
     * millis is epoch milliseconds, rendered in the default time zone.
     */
    public static String getSystemtime(long millis) {
        // Unlike longToYMDHMS, a millis value of 0 is formatted as the epoch instant in the
        // default time zone rather than turned into "".
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return formatter.format(calendar.getTime());
    }

    public static String getSystimeYMDHMS() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = c.getTime();
        return df.format(date);
    }

    public static String getSystimeYMDHMSWithChinese() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        java.util.Date date = c.getTime();
        return df.format(date);
    }

    /**
     * 获取日期 yyyy-MM-dd
     */
    public static String getSystimeYMD() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date = c.getTime();
        return df.format(date);
    }

    public static String getSystemtimeYMD(long millis) {
        // The day is taken in the default time zone, so the same millis can give different dates
        // on devices set to different zones.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return formatter.format(calendar.getTime());
    }

    public static String getSystemtimeHMS(long millis) {
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return formatter.format(calendar.getTime());
    }

    /**
     * 字符串转成 毫秒，String:yyyy-MM-dd HH:mm:ss
     */
    public static long ymdhmsToLong(String ymd) {
        // Null and "" both return 0, the same value a parse failure gives, so callers cannot tell
        // bad input from an epoch-zero time.
        if (TextUtils.isEmpty(ymd)) {
            return 0;
        }
        long time = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // parse reads from the start of the string and ignores trailing text, and the
            // formatter is lenient by default, so out-of-range fields such as month 13 roll into
            // the next year instead of failing.
            time = df.parse(ymd).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 字符串转成 毫秒，String:yyyy年M月d日 HH:mm
     */
    public static long ymdhmToLong(String ymd) {
        if (TextUtils.isEmpty(ymd)) {
            return 0;
        }
        long time = 0;
        // Single M and d accept both one- and two-digit month and day when parsing, so "3" and
        // "03" are read as the same month.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        try {
            time = df.parse(ymd).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 字符串转成 毫秒，String:yyyy-MM-dd
     */
    public static long ymdToLong(String ymd) {
        if (TextUtils.isEmpty(ymd)) {
            return 0;
        }
        long time = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            time = df.parse(ymd).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 毫秒转成string:yyyy年M月d日 HH:mm
     */
    public static String longToYMDHM(long l) {
        String format = "";
        // 0 gives "", matching the 0 the parsers return for empty or unparsable input.
        if (l == 0) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        Date date = new Date(l);
        try {
            format = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 毫秒转成string:yyyy-MM-dd HH:mm:ss
     */
    public static String longToYMDHMS(long l) {
        String format = "";
        if (l == 0) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(l);
        try {
            format = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 毫秒转成string:yyyy-MM-dd
     */
    public static String longToYMD(long l) {
        String format = "";
        if (l == 0) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(l);
        try {
            format = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 毫秒转成String:抛出秒后，转成String
     */
    public static String longToYMDHM(String lstr) {
        // Null, empty and blank strings return ""; any other text goes to Long.parseLong
        // untrimmed, so padded or non-numeric text throws NumberFormatException, which the try
        // below does not catch.
        if (lstr == null || lstr.trim().length() == 0) {
            return "";
        }
        String format = "";
        long l = Long.parseLong(lstr);
        if (l == 0) {
            return "";
        }
        // Uses dashes and drops seconds, unlike the long overload of this name, which uses the
        // pattern with Chinese year-month-day characters.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(l);
        try {
            format = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 字符串转成 毫秒，String:yyyyMMddHHmmss
     */
    public static long yyyyMMddHHmmssToLong(String ymd) {
        if (TextUtils.isEmpty(ymd)) {
            return 0;
        }
        long time = 0;
        // The inverse of getSystimeString: its 14-digit output parses back to the same second.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            time = df.parse(ymd).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * <p>ymdhms转成毫秒 兼容带冒号的时间串</p>
     */
    public static String ymdhmsToLongHasColon(String ymdhms) {
        String result = "";        // 返回结果
        if (!TextUtils.isEmpty(ymdhms)) {
            // A colon marks a yyyy-MM-dd HH:mm:ss string to convert; text without one is returned
            // unchanged.
            if (ymdhms.contains(":")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    long time = format.parse(ymdhms).getTime();
                    result = time + "";
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                result = ymdhms;
            }
        }
        // Empty input, blank colon-free input and a failed parse all reach here with an empty
        // result, so the current time in millis is returned instead.
        if (result.trim().equals("")) {
            result = System.currentTimeMillis() + "";
        }
        return result;
    }

    /**
     * 时间的格式化（参数单位：秒）
     * 1天以上 1天2小时03分04秒
     * 1小时以上 1小时02分03秒
     * 1分钟以上 01分03秒
     * 1秒以上 01秒
     */
    public static String formatTimeToDHM(Long s) {
        // Works in milliseconds and peels off whole days, hours, minutes and seconds in turn; e.g.
        // s = 93784 gives 1 day, 2 hours, 3 minutes and 4 seconds, i.e. "1天2小时03分04秒". A null s
        // throws NullPointerException on unboxing.
        final long ms = s * 1000;
        final Integer ss = 1000;
        final Integer mi = ss * 60;
        final Integer hh = mi * 60;
        final Integer dd = hh * 24;
        final Long day = ms / dd;
        final Long hour = (ms - day * dd) / hh;
        final Long minute = (ms - day * dd - hour * hh) / mi;
        final Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        final Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        // Zero parts are left out, so 3600 gives "1小时", and 0 or any negative value gives ""
        // because division truncates toward zero and leaves no part above 0.
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            // Minutes and seconds are zero-padded to two digits, but hours and days are not.
            if (minute < 10) sb.append("0" + minute + "分");
            else sb.append(minute + "分");
        }
        if (second > 0) {
            if (second < 10) sb.append("0" + second + "秒");
            else sb.append(second + "秒");
        }
        return sb.toString();
    }

    /**
     * 获取四位随机数
     */
    public static String getFourRandom() {
        Random random = new Random();
        // nextInt(10000) yields 0 to 9999; shorter results get leading zeros, so 42 becomes "0042"
        // and the result always has four digits.
        String fourRandom = random.nextInt(10000) + "";
        int randLength = fourRandom.length();
        if (randLength < 4) {
            for (int i = 1; i <= 4 - randLength; i++) {
                fourRandom = "0" + fourRandom;
            }
        }
        return fourRandom;
    }

    /**
     * 作用描述：文件名中的毫秒时间戳（去掉扩展名前4位）转成yyyyMMddHHmmss格式时间
     */
    public static String longToyyyyMMddHHmmss(String fileName) {
        // Keeps the text before the first dot minus its last four characters; e.g. "1000abcd.txt"
        // gives "1000", read as 1000 ms. A name with no dot, or fewer than four characters before
        // it, makes substring throw StringIndexOutOfBoundsException.
        String name = fileName.substring(0, fileName.indexOf(".") - 4);
        long name1 = 0;
        String format = "";
        try {
            name1 = Long.parseLong(name);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Non-numeric text, including the empty string left by exactly four characters before the
        // dot, and values of 0 or below give "".
        if (name1 > 0) {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date(name1);
            try {
                format = df.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return format;
    }

    public static String getSystimeIncrement(String formatstr, int num) {
        String systime = "";
        // An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException
        // before the try is reached; the same holds in getSystime.
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(formatstr);
        // num is a signed offset in seconds, and multiplying by 1000L keeps the product in long
        // range; e.g. -60 gives the time one minute ago.
        long l = System.currentTimeMillis() + num * 1000L;
        java.util.Date date = new Date(l);
        try {
            systime = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systime;
    }

    /**
     * 按指定格式获取当前时间
     */
    public static String getSystime(String formatstr) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(formatstr);
        java.util.Date date = c.getTime();
        return df.format(date);
    }

    public static String subSecondString(String all){
        // Drops everything from the last colon onward, so "12:30:45" becomes "12:30"; a string
        // with no colon makes substring throw.
        return all.substring(0, all.lastIndexOf(":"));
    }
}

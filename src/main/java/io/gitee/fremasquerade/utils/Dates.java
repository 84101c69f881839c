package io.gitee.fremasquerade.utils;

import io.gitee.fremasquerade.entity.DateBetween;
import io.gitee.fremasquerade.exception.MasDateException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

/**
 * 日期处理工具类。
 */
public interface Dates {

    /**
     * 简单标准格式日期时间格式化器。yyyyMMddHHmmss
     */
    DateTimeFormatter SIMPLE_DATETIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /**
     * 简单标准格式日期格式化器。yyyyMMdd
     */
    DateTimeFormatter SIMPLE_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * 简单标准格式时间格式化器。HHmmss
     */
    DateTimeFormatter SIMIPLE_TIME = DateTimeFormatter.ofPattern("HHmmss");

    /**
     * 常见日期时间格式化。yyyy-MM-dd HH:mm:ss
     */
    DateTimeFormatter STANDARD_DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * 常见日期格式化。yyyy-MM-dd
     */
    DateTimeFormatter STANDARD_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * 常见时间格式化。HH:mm:ss
     */
    DateTimeFormatter STANDARD_TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    /**
     * yyyyMMdd格式的后缀。000000.
     */
    String SIMPLE_SUFFIX_TIME = "000000";

    /**
     * yyyy-MM-dd格式的后缀。 00:00:00.
     */
    String STANDARD_SUFFIX_TIME = " 00:00:00";

    /**
     * All units are milliseconds; for example, DAY = 24 * 60 * 60 * 1000 = 86,400,000.
     */
    long SEC = 1000L;
    long MIN = 60 * SEC;
    long HOUR = 60 * MIN;
    long DAY = 24 * HOUR;

    /**
     * 获取两个日期之间的时间差
     *
     * @param start 开始日期
     * @param end   结束日期
     * @return 时间差
     */
    static DateBetween dateBetween(Date start, Date end) {
        // 获得两个时间的毫秒时间差异
        long starttime = start.getTime();
        long endtime = end.getTime();
        // If end is before start, every part comes out negative, because Java's / and % keep the
        // sign of the dividend. For example, 90,061,000 ms splits into 1 day, 1 hour, 1 minute and
        // 1 second.
        long betweentime = endtime - starttime;
        long days = betweentime / DAY;
        //根据差异的毫秒数算出差异的小时 用毫秒余上一天的毫秒数即可
        long hours = (betweentime % DAY) / HOUR;
        //根据差异的毫秒数算出差异的分钟
        long minutes = (betweentime % HOUR) / MIN;
        //根据差异的毫秒数算出差异的秒钟
        long seconds = (betweentime % MIN) / SEC;
        // The constructor takes hours, minutes, seconds, days in that order, with days last.
        return new DateBetween(hours, minutes, seconds, days);
    }

    /**
     * 获取两个日期之间相隔的天数
     *
     * @param start 开始日期
     * @param end   结束日期
     * @return 相隔天数
     */
    static long daysBetween(Date start, Date end) {
        long startTime = start.getTime();
        long endTime = end.getTime();
        long between = endTime - startTime;
        // Counts whole 24-hour spans, truncated toward zero: 47 hours gives 1 and -47 hours gives
        // -1. The same applies to the hour, minute and second variants below.
        return between / DAY;
    }

    /**
     * 获取两个日期之间相隔的小时
     *
     * @param start 开始日期
     * @param end   结束日期
     * @return 相隔小时数
     */
    static long hoursBetween(Date start, Date end) {
        long startTime = start.getTime();
        long endTime = end.getTime();
        long between = endTime - startTime;
        return between / HOUR;
    }

    /**
     * 获取两个日期之间相隔的分钟
     *
     * @param start 开始日期
     * @param end   结束日期
     * @return 相隔分钟数
     */
    static long minsBetween(Date start, Date end) {
        long startTime = start.getTime();
        long endTime = end.getTime();
        long between = endTime - startTime;
        return between / MIN;
    }

    /**
     * 获取两个日期之间相隔的秒
     *
     * @param start 开始日期
     * @param end   结束日期
     * @return 相隔秒数
     */
    static long secsBetween(Date start, Date end) {
        long startTime = start.getTime();
        long endTime = end.getTime();
        long between = endTime - startTime;
        return between / SEC;
    }

    /**
     * 日期加上秒数
     *
     * @param source 日期
     * @param num    加上本参数表示的秒数
     * @return 加上秒数后的日期
     */
    static Date plusSecs(Date source, long num) {
        if (Objs.empty(source)) {
            return null;
        }
        // A null source gives null, and a negative num moves the date backwards.
        long mills = source.getTime() + (num * SEC);
        return new Date(mills);
    }

    /**
     * 日期加上分钟
     *
     * @param source 日期
     * @param num    加上本参数表示的分钟
     * @return 加上分钟后的日期
     */
    static Date plusMins(Date source, long num) {
        if (Objs.empty(source)) {
            return null;
        }
        long mills = source.getTime() + (num * MIN);
        return new Date(mills);
    }

    /**
     * 日期加上小时
     *
     * @param source 日期
     * @param num    加上本参数表示的小时
     * @return 加上小时后的日期
     */
    static Date plusHours(Date source, long num) {
        if (Objs.empty(source)) {
            return null;
        }
        long mills = source.getTime() + (num * HOUR);
        return new Date(mills);
    }

    /**
     * 日期加上天数
     *
     * @param source 日期
     * @param num    加上本参数表示的天数
     * @return 加上天数后的日期
     */
    static Date plusDays(Date source, long num) {
        if (Objs.empty(source)) {
            return null;
        }
        long millsTime = source.getTime() + (DAY * num);
        return new Date(millsTime);
    }

    /**
     * 时间格式化字符串
     *
     * @param date    原始时间
     * @param pattern 时间格式
     * @return 格式化后的字符串时间
     */
    static String format(Date date, String pattern) {
        if (Objs.empty(date)) {
            return "";
        }
        // A new SimpleDateFormat is made per call because instances are not thread-safe. A null or
        // empty date gives "" instead of throwing.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 时间格式化Date
     *
     * @param date    日期字符串
     * @param pattern 格式化类型
     * @return 格式化后的Date
     */
    static Date parse(String date, String pattern) {
        if (Objs.empty(date)) {
            return null;
        }
        try {
            // Null or empty text returns null before parsing. Only a ParseException is wrapped; a
            // bad pattern throws unwrapped.
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            throw new MasDateException("时间转换异常", e);
        }
    }

    /**
     * 字符串转Date，自动转义。支持类型yyyy-MM-dd HH:mm:ss 和 yyyyMMddHHmmss
     *
     * @param date 字符串
     * @return 转义后的日期
     */
    static Date parseDate(String date) {
        try {
            // The dashed format is tried first. If both fail, the exception from the second format
            // propagates.
            return parse(date, "yyyy-MM-dd HH:mm:ss");
        } catch (MasDateException e) {
            return parse(date, "yyyyMMddHHmmss");
        }
    }

    /**
     * 将LocalDateTime 转换成 Date
     *
     * @param ldt LocalDateTIme
     * @return Date
     */
    static Date toDate(LocalDateTime ldt) {
        // Both conversions use the JVM default time zone, so a round trip matches only while that
        // zone is unchanged.
        return Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Date转LocalDateTime
     *
     * @param date Date
     * @return 时间类
     */
    static LocalDateTime toLocalDateTime(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    /**
     * 解析指定格式的时间字符串
     *
     * @param formatter 时间格式化器
     * @param text      时间字符串
     * @return LocalDateTime
     */
    static LocalDateTime parse(DateTimeFormatter formatter, String text) {
        if (Objs.empty(text)) {
            return null;
        }
        TemporalAccessor temporalAccessor;
        // Only the two date-only constants get special handling. Any other formatter must yield
        // both date and time fields, or LocalDateTime.from throws.
        if (Objs.equals(SIMPLE_DATE, formatter)) {
            temporalAccessor = SIMPLE_DATETIME.parse(Strs.trim(text) + SIMPLE_SUFFIX_TIME);
        } else if (Objs.equals(STANDARD_DATE, formatter)) {
            // Appends midnight so hour fields exist: "2024-01-01" becomes "2024-01-01 00:00:00".
            temporalAccessor = STANDARD_DATETIME.parse(Strs.trim(text) + STANDARD_SUFFIX_TIME);
        } else {
            // Unlike the date-only branches, the text is not trimmed here.
            temporalAccessor = formatter.parse(text);
        }
        return LocalDateTime.from(temporalAccessor);
    }

    /**
     * 解析时间字符串，支持格式：yyyy-MM-dd HH:mm:ss 和 yyyyMMddHHmmss
     *
     * @param date 时间字符串
     * @return LocalDateTime
     */
    static LocalDateTime parseLocalDateTime(String date) {
        // Any exception triggers the fallback; a failure of the second parse propagates to the
        // caller.
        try {
            return parse(STANDARD_DATETIME, date);
        } catch (Exception e) {
            return parse(SIMPLE_DATETIME, date);
        }
    }
}

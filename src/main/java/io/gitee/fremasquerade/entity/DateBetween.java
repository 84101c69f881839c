/*
 * Immutable holder of a time span split into days, hours, minutes and seconds; the constructor
 * takes days last. UtilsTest expects 1 day 2 h 3 min 4 s to give 1, 2, 3, 4: each field is a
 * component, not a total.
 */
package io.gitee.fremasquerade.entity;

/**
 * 两个日期之间的时间差
 */
public class DateBetween {

    /** 小时 */
    private final long hours;
    /** 分钟 */
    private final long minutes;
    /** 秒 */
    private final long seconds;
    /** 天数 */
    private final long days;

    public DateBetween(long hours, long minutes, long seconds, long days) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.days = days;
    }

    public long getHours() {
        return hours;
    }

    public long getMinutes() {
        return minutes;
    }

    public long getSeconds() {
        return seconds;
    }

    public long getDays() {
        return days;
    }
}

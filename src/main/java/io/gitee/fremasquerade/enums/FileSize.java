/*
 * Size units as byte multipliers: each constant pairs a display label with its byte count,
 * stepping by factors of 1024.
 */
package io.gitee.fremasquerade.enums;

/**
 * 文件大小
 */
public enum FileSize {

    B("B", 1L),
    KB("KB", 1024L),
    MB("MB", 1024 * 1024L),
    GB("GB", 1024 * 1024 * 1024L),
    ;

    /** 单位 */
    public final String desc;
    /** 字节数 */
    public final long size;

    FileSize(String desc, long size) {
        this.desc = desc;
        this.size = size;
    }

}

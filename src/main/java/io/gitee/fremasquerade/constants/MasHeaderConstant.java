package io.gitee.fremasquerade.constants;

/**
 * HTTP头常量
 */
public interface MasHeaderConstant {

    /** 链路ID */
    String TRACE_KEY = "MAS-TRACE-ID";
}

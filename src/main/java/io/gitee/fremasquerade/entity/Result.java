/*
 * Immutable response body holding a code and a message. fail() builds one with the
 * INTERNAL_SERVER_ERROR code from ResultStatus and the given message.
 */
package io.gitee.fremasquerade.entity;

import io.gitee.fremasquerade.enums.ResultStatus;

/**
 * 统一返回结果
 */
public class Result {

    /** 状态码 */
    private final Integer code;

    /** 状态信息 */
    private final String message;

    public Result(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 失败结果，状态码为服务器内部错误
     *
     * @param message 失败信息
     * @return 失败结果
     */
    public static Result fail(String message) {
        return new Result(ResultStatus.INTERNAL_SERVER_ERROR.code, message);
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Unchecked business exception that can carry an optional error code alongside the usual message
 * and cause. Constructors without a code parameter leave code null, so callers of getCode must
 * allow for null.
 */
package io.gitee.fremasquerade.exception;

/**
 * 业务异常，MAS异常的基类
 */
public class MasBizException extends RuntimeException {

    /** 错误码 */
    private Integer code;

    public MasBizException() {
    }

    public MasBizException(String message) {
        super(message);
    }

    public MasBizException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public MasBizException(Throwable cause) {
        super(cause);
    }

    public MasBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public MasBizException(Integer code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

}

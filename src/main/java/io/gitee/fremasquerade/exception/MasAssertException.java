/*
 * Exception for failed assertions. Every constructor only forwards to the matching MasBizException
 * constructor, so it carries the same optional code, message and cause. MasBaseControllerAdvice
 * answers it through its own handler.
 */
package io.gitee.fremasquerade.exception;

/**
 * 断言异常
 */
public class MasAssertException extends MasBizException {

    public MasAssertException() {
    }

    public MasAssertException(String message) {
        super(message);
    }

    public MasAssertException(Integer code, String message) {
        super(code, message);
    }

    public MasAssertException(Throwable cause) {
        super(cause);
    }

    public MasAssertException(String message, Throwable cause) {
        super(message, cause);
    }

    public MasAssertException(Integer code, String message, Throwable cause) {
        super(code, message, cause);
    }

}

/*
 * Exception for date and time handling errors. Each constructor forwards unchanged to
 * MasBizException, and MasBaseControllerAdvice gives it a dedicated handler that returns its
 * message to the client.
 */
package io.gitee.fremasquerade.exception;

/**
 * 时间处理异常
 */
public class MasDateException extends MasBizException {

    public MasDateException() {
    }

    public MasDateException(String message) {
        super(message);
    }

    public MasDateException(Integer code, String message) {
        super(code, message);
    }

    public MasDateException(Throwable cause) {
        super(cause);
    }

    public MasDateException(String message, Throwable cause) {
        super(message, cause);
    }

    public MasDateException(Integer code, String message, Throwable cause) {
        super(code, message, cause);
    }

}

/*
 * Exception for HTTP call errors. Each constructor forwards unchanged to MasBizException, and
 * MasBaseControllerAdvice gives it a dedicated handler that returns its message to the client.
 */
package io.gitee.fremasquerade.exception;

/**
 * HTTP异常
 */
public class MasHttpException extends MasBizException {

    public MasHttpException() {
    }

    public MasHttpException(String message) {
        super(message);
    }

    public MasHttpException(Integer code, String message) {
        super(code, message);
    }

    public MasHttpException(Throwable cause) {
        super(cause);
    }

    public MasHttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public MasHttpException(Integer code, String message, Throwable cause) {
        super(code, message, cause);
    }

}

/*
 * Exception for file handling errors. Each constructor forwards unchanged to MasBizException, and
 * MasBaseControllerAdvice gives it a dedicated handler that returns its message to the client.
 */
package io.gitee.fremasquerade.exception;

/**
 * 文件处理异常
 */
public class MasFileException extends MasBizException {

    public MasFileException() {
    }

    public MasFileException(String message) {
        super(message);
    }

    public MasFileException(Integer code, String message) {
        super(code, message);
    }

    public MasFileException(Throwable cause) {
        super(cause);
    }

    public MasFileException(String message, Throwable cause) {
        super(message, cause);
    }

    public MasFileException(Integer code, String message, Throwable cause) {
        super(code, message, cause);
    }

}

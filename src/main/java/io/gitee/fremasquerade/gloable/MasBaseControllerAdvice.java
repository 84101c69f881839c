/*
 * Base class of exception handlers that turns each caught exception into a Result failure body
 * sent with HTTP 200, so clients read errors from the body rather than the status. Each handler
 * passes either the exception's own message or a fixed text to one of two buildResponse overloads,
 * which log the exception with its stack trace. Spring picks the handler declared for the most
 * specific matching type, so the Mas subclasses reach their own methods before handleBiz, and
 * handleThrowable only sees what nothing else matches.
 */
package io.gitee.fremasquerade.gloable;

import io.gitee.fremasquerade.entity.Result;
import io.gitee.fremasquerade.exception.MasAssertException;
import io.gitee.fremasquerade.exception.MasBizException;
import io.gitee.fremasquerade.exception.MasDateException;
import io.gitee.fremasquerade.exception.MasFileException;
import io.gitee.fremasquerade.exception.MasHttpException;
import io.gitee.fremasquerade.utils.Cols;

import java.util.List;

import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.multipart.MaxUploadSizeExceededException;

/**
 * 通用异常捕获
 * <p>系统默认捕获未知异常<code>{@link Throwable}</code>，除此之外还会捕获框架抛出的异常</p>
 * <p>在捕获异常的同时通过<code>{@link Result}</code>返回转码和异常信息</p>
 * <p><code>RestControllerAdvice</code>需要继承扩展，并替换掉<code>@RestController</code></p>
 *
 * @see Result
 * @see RestControllerAdvice
 */
public abstract class MasBaseControllerAdvice {

    private static final Logger log = LoggerFactory.getLogger(MasBaseControllerAdvice.class);

    @ExceptionHandler(MaxUploadSizeExceededException.class)
    public ResponseEntity<Result> handleMaxUpload(MaxUploadSizeExceededException e) {
        // The upload limit exception's own message is replaced by a fixed Chinese text telling the
        // user the file is too large.
        return buildResponse("上传文件大小超限", e);
    }

    @ExceptionHandler(ValidationException.class)
    public ResponseEntity<Result> handleValidation(ValidationException e) {
        return buildResponse(e);
    }

    @ExceptionHandler(MethodArgumentNotValidException.class)
    public ResponseEntity<Result> handleMethodArgumentNotValid(MethodArgumentNotValidException e) throws MethodArgumentNotValidException {
        // The message comes from the error that Cols.getFirst picks out of all binding errors, so
        // when several fields fail validation the client still gets one message.
        BindingResult bindingRst = e.getBindingResult();
        List<ObjectError> errors = bindingRst.getAllErrors();
        ObjectError error = Cols.getFirst(errors);
        return buildResponse(error.getDefaultMessage(), e);
    }

    @ExceptionHandler(MasAssertException.class)
    public ResponseEntity<Result> handleAssert(MasAssertException e) {
        return buildResponse(e);
    }

    @ExceptionHandler(MasDateException.class)
    public ResponseEntity<Result> handleDate(MasDateException e) {
        return buildResponse(e);
    }

    @ExceptionHandler(MasFileException.class)
    public ResponseEntity<Result> handleFile(MasFileException e) {
        return buildResponse(e);
    }

    @ExceptionHandler(MasHttpException.class)
    public ResponseEntity<Result> handleHttp(MasHttpException e) {
        return buildResponse(e);
    }

    @ExceptionHandler(MasBizException.class)
    public ResponseEntity<Result> handleBiz(MasBizException e) {
        // Catches MasBizException and any subclass that lacks a more specific handler above.
        return buildResponse(e);
    }

    /**
     * Fallback for all remaining throwables, including Errors; their own message stays in the log and
     * the caller gets a fixed one.
     */
    @ExceptionHandler(Throwable.class)
    public ResponseEntity<Result> handleThrowable(Throwable e) {
        return buildResponse("系统异常", e);
    }

    /**
     * Sends e.getMessage() to the client unchanged; the validation and Mas exception handlers use
     * it because their messages are meant to be shown to the caller.
     */
    private ResponseEntity<Result> buildResponse(Throwable e) {
        log.error("ERROR::MasBaseControllerAdvice -> handle error", e);

        return new ResponseEntity<>(Result.fail(e.getMessage()), HttpStatus.OK);
    }

    /**
     * Used where the exception's message is replaced: the client gets the given text, while the
     * log still records the original exception.
     */
    private ResponseEntity<Result> buildResponse(String message, Throwable e) {
        log.error("ERROR::MasBaseControllerAdvice -> handle error", e);

        return new ResponseEntity<>(Result.fail(message), HttpStatus.OK);
    }

}

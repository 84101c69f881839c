/*
 * Status table pairing a numeric code with a Chinese message, read by callers through the public
 * final fields. Codes reuse HTTP status numbers, except UNKNOWN_ERROR, whose 999 lies outside the
 * HTTP range.
 */
package io.gitee.fremasquerade.enums;

/**
 * 转码枚举
 */
public enum ResultStatus {

    SUCCESS(200, "成功"),

    BAD_REQUEST(400, "请求错误"),

    UNAUTHORIZED(401, "未授权"),

    FORBIDDEN(403, "禁止访问"),

    NOT_FOUND(404, "找不到资源"),

    METHOD_NOT_ALLOWED(405, "方法不允许"),

    REQUEST_TIMEOUT(408, "请求超时"),

    TOO_MANY_REQUESTS(429, "请求过于频繁"),

    INTERNAL_SERVER_ERROR(500, "服务器内部错误"),

    SERVICE_UNAVAILABLE(503, "服务不可用"),

    GATEWAY_TIMEOUT(504, "网关超时"),

    HTTP_VERSION_NOT_SUPPORTED(505, "HTTP版本不受支持"),

    UNKNOWN_ERROR(999, "未知错误");

    ResultStatus(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    /** 状态码 */
    public final Integer code;

    /** 状态信息 */
    public final String message;
}

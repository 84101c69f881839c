package io.gitee.fremasquerade.annotation;

import io.gitee.fremasquerade.filter.MasTraceAppendFilter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 开启的MAS基础架构的TraceId支持
 * 能够生成和追加当前服务请求的TraceId
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(MasTraceAppendFilter.class)
public @interface EnableMasTraceId {
}

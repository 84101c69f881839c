package io.gitee.fremasquerade.annotation;

import io.gitee.fremasquerade.interceptor.MasFeignRequestInterceptor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 开启 的MAS基础架构的微服务之间的RPC服务调用拦截器
 * 根据当前的前端请求通道MasTraceId处理微服务调用的TraceId
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(MasFeignRequestInterceptor.class)
public @interface EnableMasFeignRequestInterceptor {
}

package io.gitee.fremasquerade.annotation;

import io.gitee.fremasquerade.plugin.MasHystrixConcurrencyPlugin;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 开启TraceId传递的Hystrix并发插件，会传递traceId
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(MasHystrixConcurrencyPlugin.class)
public @interface EnableMasHystrixConcurrencyPlugin {
}

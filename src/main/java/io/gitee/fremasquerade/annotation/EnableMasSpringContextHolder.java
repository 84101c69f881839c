package io.gitee.fremasquerade.annotation;

import io.gitee.fremasquerade.spring.MasSpringContextHolder;
import io.gitee.fremasquerade.spring.SpringContextHolder;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 开放SpringContext的持有Bean
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import({MasSpringContextHolder.class, SpringContextHolder.class})
public @interface EnableMasSpringContextHolder {
}

package io.gitee.fremasquerade.annotation;

import io.gitee.fremasquerade.spring.MasTransactionHolder;
import io.gitee.fremasquerade.spring.Trans;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * 启用MAS基础架构的Spring事务控制器支持
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import({MasTransactionHolder.class, Trans.class})
@EnableTransactionManagement
public @interface EnableMasSpringTransactionCtrl {
}

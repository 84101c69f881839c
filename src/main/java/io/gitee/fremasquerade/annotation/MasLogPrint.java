package io.gitee.fremasquerade.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 创建AOP切面拦截方法，控制方法的输出日志
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MasLogPrint {
    /**
     * 是否打印返回值
     */
    boolean respPrint() default false;
}

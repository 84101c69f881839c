/*
 * Marks the controller parameter whose value the submit aspect hashes into a lock key; runtime
 * retention lets reflection find it, and only the first marked parameter counts.
 */
package io.gitee.fremasquerade.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 避免客户端重复提交的唯一标识的注解，当控制器方法的参数上有本注解时，会通过AOP来判断当前表单是否正在被提交，拒绝重复提交
 * 要求参数为String，当不为String时，使用json进行表单对比
 * 被加在方法上的参数，必须为被检测的VO或DTO
 */
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MasSubmitId {
    boolean respPrint() default false;
}

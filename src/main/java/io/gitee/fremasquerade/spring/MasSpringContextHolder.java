/*
 * Keeps the ApplicationContext in a static field when Spring calls setApplicationContext, so code
 * outside Spring can fetch beans by type or by name and type. Calls to get before that callback
 * run against a null context.
 */
package io.gitee.fremasquerade.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * MasSpringContext管理类
 */
public class MasSpringContextHolder implements ApplicationContextAware {

    private static ApplicationContext context;

    public static <T> T get(Class<T> clz) {
        return context.getBean(clz);
    }

    public static <T> T get(String name, Class<T> clz) {
        return context.getBean(name, clz);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }
}

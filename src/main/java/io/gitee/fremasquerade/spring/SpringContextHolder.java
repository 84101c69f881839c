/*
 * Keeps the Spring ApplicationContext in a static field, which Spring sets through
 * setApplicationContext, so static code can fetch beans by type or by name and type.
 */
package io.gitee.fremasquerade.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 工具类，可以使用该类手动获取 spring 中的对象
 */
public class SpringContextHolder implements ApplicationContextAware {
	/**
	 * Null until Spring initializes this bean; get then throws NullPointerException.
	 */
	private static ApplicationContext context;

	public static <T> T get(Class<T> clz){
		return context.getBean(clz);
	}

	public static <T> T get(String name, Class<T> clz){
		return context.getBean(name, clz);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}
}

package io.gitee.fremasquerade.spring;

import io.gitee.fremasquerade.func.SimpleDeal;

import java.util.function.Supplier;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 事务工具
 */
public class Trans implements InitializingBean {

	/**
	 * The transactional proxy that Spring injects as self, assigned in afterPropertiesSet; static get
	 * and deal throw NullPointerException until Spring has initialized this bean.
	 */
	private static Trans INSTANCE;

	@Autowired
	private Trans self;

	/**
	 * 事务包裹器
	 * @param sup 前值提供器
	 * @param <T> 前值参数类型
	 * @return 返回值
	 */
	@Transactional(rollbackFor = Exception.class)
	public <T> T txGet(Supplier<T> sup){
		return sup.get();
	}

	/**
	 * 事务封装执行器
	 * @param sup - 前值提供器
	 */
	@Transactional(rollbackFor = Exception.class)
	public void txDeal(SimpleDeal sup) {
		sup.deal();
	}

	public static <T> T get(Supplier<T> sup){
		return INSTANCE.txGet(sup);
	}

	public static void deal(SimpleDeal sup) {
		INSTANCE.txDeal(sup);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		INSTANCE = self;
	}
}

/*
 * Builds a Spring ThreadPoolTaskExecutor from pool sizes, queue capacity, an optional thread name
 * prefix and a rejection policy, and logs each setting. The executor waits up to 15 seconds for
 * tasks on shutdown.
 */
package io.gitee.fremasquerade.spring.beans;

import io.gitee.fremasquerade.utils.Objs;

import java.util.concurrent.RejectedExecutionHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 线程池
 */
public class MasThreadPool extends ThreadPoolTaskExecutor {
	private static final Logger log = LoggerFactory.getLogger(MasThreadPool.class);

	public MasThreadPool(int poolSize, int queueCapacity, RejectedExecutionHandler policy) {
		// Core and maximum both take poolSize, so the pool has a fixed size, and the null prefix
		// keeps the executor's own naming.
		this(poolSize, poolSize, queueCapacity,null, policy);
	}

	public MasThreadPool(int corePoolSize, int maxPoolSize, int queueCapacity, String threadNamePrefix, RejectedExecutionHandler policy) {
		setCorePoolSize(corePoolSize);
		log.info("MasThreadPool#MasThreadPool -> 初始化线程池，核心线程数: {}", corePoolSize);
		setMaxPoolSize(maxPoolSize);
		log.info("MasThreadPool#MasThreadPool -> 初始化线程池，最大线程数: {}", maxPoolSize);
		setQueueCapacity(queueCapacity);
		log.info("MasThreadPool#MasThreadPool -> 初始化线程池，阻塞队列长度： {}", queueCapacity);
		if (Objs.notEmpty(threadNamePrefix)) {
			setThreadNamePrefix(threadNamePrefix);
			log.info("MasThreadPool#MasThreadPool -> 初始化线程池，线程池名称前缀： {}", threadNamePrefix);
		}
		setRejectedExecutionHandler(policy);

		// A null policy makes getClass throw NullPointerException here.
		log.info("MasThreadPool#MasThreadPool -> 初始化线程池，拒绝策略 {}", policy.getClass().getSimpleName());
		setAwaitTerminationSeconds(15);
		log.info("MasThreadPool#MasThreadPool -> 初始化线程池，关机最大等待时长: {}", 15);

		log.info("MasThreadPool#MasThreadPool -> 初始化线程池完毕");
	}
}

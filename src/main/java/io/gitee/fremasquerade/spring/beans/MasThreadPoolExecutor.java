/*
 * Configures a Spring ThreadPoolTaskExecutor from constructor arguments and logs each setting. It
 * sets core and maximum pool size, queue capacity, an optional thread name prefix and the
 * rejection handler, plus a fixed 15-second wait on shutdown.
 */
package io.gitee.fremasquerade.spring.beans;

import io.gitee.fremasquerade.utils.Objs;

import java.util.concurrent.RejectedExecutionHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 线程池基类。
 */
public class MasThreadPoolExecutor extends ThreadPoolTaskExecutor {

    private static final Logger log = LoggerFactory.getLogger(MasThreadPoolExecutor.class);

    public MasThreadPoolExecutor(int poolSize, int queueCapacity, RejectedExecutionHandler policy) {
        // Fixed-size form: core and maximum both equal poolSize, with no name prefix. For example,
        // (8, 100, policy) gives 8 threads and a queue of 100.
        this(poolSize, poolSize, queueCapacity, null, policy);
    }

    public MasThreadPoolExecutor(int corePoolSize, int maxPoolSize, int queueCapacity,
                                 String threadNamePrefix, RejectedExecutionHandler policy) {
        setCorePoolSize(corePoolSize);
        log.info("MasThreadPool#MasThreadPool -> 初始化线程池，核心线程数: {}", corePoolSize);
        setMaxPoolSize(maxPoolSize);
        log.info("MasThreadPool#MasThreadPool -> 初始化线程池，最大线程数: {}", maxPoolSize);
        setQueueCapacity(queueCapacity);
        log.info("MasThreadPool#MasThreadPool -> 初始化线程池，阻塞队列长度： {}", queueCapacity);
        // A null or empty prefix leaves the executor's default prefix in place.
        if (Objs.notEmpty(threadNamePrefix)) {
            setThreadNamePrefix(threadNamePrefix);
            log.info("MasThreadPool#MasThreadPool -> 初始化线程池，线程池名称前缀： {}", threadNamePrefix);
        }
        setRejectedExecutionHandler(policy);
        // policy must be non-null, since its class name is read for this log line.
        log.info("MasThreadPool#MasThreadPool -> 初始化线程池，拒绝策略 {}", policy.getClass().getSimpleName());
        setAwaitTerminationSeconds(15);
        log.info("MasThreadPool#MasThreadPool -> 初始化线程池，关机最大等待时长: {}", 15);
        log.info("MasThreadPool#MasThreadPool -> 初始化线程池完毕");
    }
}

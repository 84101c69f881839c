/*
 * Hystrix concurrency strategy that carries the trace ID and the MasGloableHolder map from the
 * thread submitting a command to the pool thread running it. Spring calls afterPropertiesSet,
 * which registers this instance with HystrixPlugins. From then on wrapCallable captures both
 * values on the submitting thread, and MasCallable installs them around the real call and removes
 * them afterwards.
 */
package io.gitee.fremasquerade.plugin;

import com.netflix.hystrix.strategy.HystrixPlugins;
import com.netflix.hystrix.strategy.concurrency.HystrixConcurrencyStrategy;

import io.gitee.fremasquerade.constants.MasHeaderConstant;
import io.gitee.fremasquerade.gloable.MasGloableHolder;

import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.InitializingBean;

/**
 * 熔断隔离策略拓展
 * <p>继承<code>HystrixConcurrencyStrategy</code>，通过获取拦截的线程参数然后在开启熔断的线程中设置</p>
 *
 * @see MasTraceAppendFilter
 * @see MasFeignRequestInterceptor
 * @see MasGloableHolder
 */
public class MasHystrixConcurrencyPlugin extends HystrixConcurrencyStrategy implements InitializingBean {

    private static final Logger log = LoggerFactory.getLogger(MasHystrixConcurrencyPlugin.class);

    @Override
    public void afterPropertiesSet() throws Exception {
        HystrixPlugins.getInstance().registerConcurrencyStrategy(this);
    }

    @Override
    public <T> Callable<T> wrapCallable(Callable<T> callable) {
        // Both values are read here, on the submitting thread, because the pool thread that later
        // runs call() has its own MDC and ThreadLocal.
        return new MasCallable<>(MDC.get(MasHeaderConstant.TRACE_KEY), MasGloableHolder.getAll(), callable);
    }

    class MasCallable<T> implements Callable<T> {

        private final String traceId;
        private final Map<String, String> threadParams;
        private final Callable<T> callable;

        public MasCallable(String traceId, Map<String, String> threadParams, Callable<T> callable) {
            this.traceId = traceId;
            this.threadParams = threadParams;
            this.callable = callable;
        }

        @Override
        public T call() throws Exception {
            try {
                MDC.put(MasHeaderConstant.TRACE_KEY, traceId);
                MasGloableHolder.putAll(threadParams);

                return callable.call();
            } finally {
                // Cleanup sits in finally because Hystrix pool threads are reused; without it a
                // later command on this thread would see this request's trace ID and parameters.
                MDC.remove(MasHeaderConstant.TRACE_KEY);
                MasGloableHolder.clear();
            }
        }
    }
}

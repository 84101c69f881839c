/*
 * Feign request interceptor that writes the current thread's trace ID from the MDC, plus every
 * entry of MasGloableHolder, into headers of each outgoing request, so downstream services receive
 * what MasTraceAppendFilter collected.
 */
package io.gitee.fremasquerade.interceptor;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import io.gitee.fremasquerade.constants.MasHeaderConstant;
import io.gitee.fremasquerade.gloable.MasGloableHolder;
import io.gitee.fremasquerade.utils.Lambs;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Feign拦截器
 * <p>将traceId和线程上下文参数写入下游请求头</p>
 *
 * @see MasGloableHolder
 * @see MasTraceAppendFilter
 */
public class MasFeignRequestInterceptor implements RequestInterceptor {

    private static final Logger log = LoggerFactory.getLogger(MasFeignRequestInterceptor.class);

    @Override
    public void apply(RequestTemplate requestTemplate) {
        // Reads the MDC of whichever thread runs the request, so under Hystrix isolation this
        // relies on MasHystrixConcurrencyPlugin having copied the value there.
        String traceId = MDC.get(MasHeaderConstant.TRACE_KEY);
        requestTemplate.header(MasHeaderConstant.TRACE_KEY, traceId);

        Map<String, String> map = MasGloableHolder.getAll();
        Lambs.forEach(map, (k, v) -> requestTemplate.header(k, v));
    }
}

/*
 * Servlet filter that tags each request with a trace ID, taken from the MAS-TRACE-ID header or
 * generated, and puts it in the SLF4J MDC. It also copies selected headers into MasGloableHolder,
 * where MasFeignRequestInterceptor reads them for outgoing calls, and empties both stores once the
 * chain returns.
 */
package io.gitee.fremasquerade.filter;

import io.gitee.fremasquerade.constants.MasHeaderConstant;
import io.gitee.fremasquerade.gloable.MasGloableHolder;
import io.gitee.fremasquerade.utils.Asrts;
import io.gitee.fremasquerade.utils.Lambs;
import io.gitee.fremasquerade.utils.Objs;
import io.gitee.fremasquerade.utils.Rdms;

import java.io.IOException;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

/**
 * HTTP过滤器
 * <p>尝试在请求头中获取<code>traceId</code>，若有则直接使用，反之则生成随机数</p>
 * <p>还需获取指定的<code>header</code></p>
 *
 * @see MasFeignRequestInterceptor
 * @see MasHystrixConcurrencyPlugin
 */
@WebFilter(filterName = "masTraceAppendFilter", urlPatterns = { "/*" })
@Order(Ordered.HIGHEST_PRECEDENCE)
public class MasTraceAppendFilter implements Filter {

    private static final Logger log = LoggerFactory.getLogger(MasTraceAppendFilter.class);

    // Names of request headers to copy into MasGloableHolder. It starts null and is assigned from
    // outside, and each put is guarded by an Objs.notEmpty check on that header's value.
    public static Set<String> TOKEN_KEY_SET = null;

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        // Java evaluates both arguments in the trace ID lookup below before getOrDefault runs, so
        // Rdms.uuid() is called on every request even when the header supplies the ID.
        HttpServletRequest request = (HttpServletRequest) servletRequest;

        /*
         * 获取头部，将traceId放进MDC
         */
        String traceId = Objs.getOrDefault(request.getHeader(MasHeaderConstant.TRACE_KEY), Rdms.uuid());
        MDC.put(MasHeaderConstant.TRACE_KEY, traceId);

        /*
         * 保存头部的值到线程上下文
         */
        Lambs.forEach(TOKEN_KEY_SET, k -> Asrts.trueDeal(Objs.notEmpty(request.getHeader(k)), () -> MasGloableHolder.put(k, request.getHeader(k))));

        try {
            filterChain.doFilter(servletRequest, servletResponse);
        } finally {
            // Cleanup sits in finally because servlet containers reuse threads; without it the
            // next request on this thread would inherit this trace ID and these header values.
            MDC.remove(MasHeaderConstant.TRACE_KEY);
            MasGloableHolder.clear();
        }
    }

}

/*
 * Wraps each method annotated with MasLogPrint, timing the call and logging the class, method,
 * JSON arguments and elapsed milliseconds at info level. The return value is logged only when
 * respPrint is true. When the call throws, an error entry with the arguments and the exception is
 * logged instead, and the same throwable is rethrown.
 */
package io.gitee.fremasquerade.aspect;

import cn.hutool.core.date.StopWatch;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;

import io.gitee.fremasquerade.annotation.MasLogPrint;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 切面，打印方法信息
 */
@Aspect
public class MasLoggerAspect {

    private final static Logger log = LoggerFactory.getLogger(MasLoggerAspect.class);

    /**
     * 定义打印信息切面
     */
    @Around("@annotation(logPrint)")
    Object around(ProceedingJoinPoint joinPoint, MasLogPrint logPrint) throws Throwable {
        String invokeClass = joinPoint.getSignature().getDeclaringTypeName();
        String invokeMethod = joinPoint.getSignature().getName();
        Object[] invokeParams = joinPoint.getArgs();
        StopWatch watch = new StopWatch();
        watch.start();
        try {
            //正常情况，打印方法
            Object resp = joinPoint.proceed();
            // Stopping the watch before building the log keeps JSON serialization out of the
            // reported COST.
            watch.stop();
            // Passing null when respPrint is false makes printLog skip the RESPONSE line, because
            // isEmpty(null) is true; an empty string or collection result is skipped the same way.
            printLog(invokeClass, invokeMethod, invokeParams, logPrint.respPrint()?resp:null, watch.getTotalTimeMillis());
            return resp;
        } catch (Throwable e) {
            //异常情况，打印异常
            watch.stop();
            printError(invokeClass, invokeMethod, invokeParams, e);
            // Rethrowing the original throwable leaves the caller's exception handling unchanged;
            // the aspect only observes.
            throw e;
        }
    }

    /**
     * 打印性能方面的信息
     */
    private void printLog(String className, String methodName, Object[] params, Object response, long cost) {
        StringBuilder sb = new StringBuilder("\n");
        sb.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>> MAS_LOG_PRINT_START >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");
        sb.append("CLASS:").append(className).append("\n");
        sb.append("METHOD:").append(methodName).append("\n");
        // A no-argument method gives an empty array, so no PARAMS line; otherwise the whole array
        // is serialized, e.g. args ("a", 1) print as ["a",1].
        if(!ObjectUtil.isEmpty(params)) sb.append("PARAMS:").append(JSON.toJSONString(params)).append("\n");
        if(!ObjectUtil.isEmpty(response)) sb.append("RESPONSE:").append(JSON.toJSONString(response)).append("\n");
        sb.append("COST:").append(cost).append("mills\n");
        sb.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>> MAS_LOG_PRINT_END   >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        log.info(sb.toString());
    }

    /**
     * 输出异常信息
     */
    private void printError(String invokeClass, String invokeMethod, Object[] invokeParams, Throwable e) {
        StringBuilder sb = new StringBuilder("\n");
        sb.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>> MAS_ERROR_PRINT >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");
        sb.append("CLASS:").append(invokeClass).append("\n");
        sb.append("METHOD:").append(invokeMethod).append("\n");
        if(!ObjectUtil.isEmpty(invokeParams)) sb.append("PARAMS:").append(JSON.toJSONString(invokeParams)).append("\n");
        // Passing the exception as the last argument lets SLF4J append its stack trace.
        log.error(sb.toString(), e);
    }
}

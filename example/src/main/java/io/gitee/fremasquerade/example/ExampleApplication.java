/*
 * A Spring Boot demo that turns on the mas-infra features through the EnableMas annotations and
 * gives each one an endpoint to exercise it. /echo reports the trace id and token that the request
 * thread can see. /relay calls /echo on the same server through a Feign client inside a Hystrix
 * command, so trace data has to cross threads and an HTTP hop. /orders is guarded by an in-memory
 * repeat-submit lock. /names writes inside a transaction that rolls back when a check fails.
 */
package io.gitee.fremasquerade.example;

import com.netflix.hystrix.HystrixCommand;
import com.netflix.hystrix.HystrixCommandGroupKey;

import feign.Feign;
import feign.Param;
import feign.RequestLine;

import io.gitee.fremasquerade.annotation.EnableMasFeignRequestInterceptor;
import io.gitee.fremasquerade.annotation.EnableMasHystrixConcurrencyPlugin;
import io.gitee.fremasquerade.annotation.EnableMasLogger;
import io.gitee.fremasquerade.annotation.EnableMasSpringContextHolder;
import io.gitee.fremasquerade.annotation.EnableMasSpringTransactionCtrl;
import io.gitee.fremasquerade.annotation.EnableMasSubmitHandler;
import io.gitee.fremasquerade.annotation.EnableMasTraceId;
import io.gitee.fremasquerade.annotation.MasLogPrint;
import io.gitee.fremasquerade.annotation.MasSubmitId;
import io.gitee.fremasquerade.cache.MasBaseCacheLock;
import io.gitee.fremasquerade.constants.MasHeaderConstant;
import io.gitee.fremasquerade.entity.Result;
import io.gitee.fremasquerade.filter.MasTraceAppendFilter;
import io.gitee.fremasquerade.gloable.MasBaseControllerAdvice;
import io.gitee.fremasquerade.gloable.MasGloableHolder;
import io.gitee.fremasquerade.interceptor.MasFeignRequestInterceptor;
import io.gitee.fremasquerade.spring.MasSpringContextHolder;
import io.gitee.fremasquerade.spring.MasTransactionHolder;
import io.gitee.fremasquerade.utils.Asrts;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 示例应用：按调用方的方式使用mas-infra的全部功能
 */
@SpringBootApplication
@EnableMasTraceId
@EnableMasFeignRequestInterceptor
@EnableMasHystrixConcurrencyPlugin
@EnableMasLogger
@EnableMasSubmitHandler
@EnableMasSpringContextHolder
@EnableMasSpringTransactionCtrl
public class ExampleApplication {

    public static void main(String[] args) {
        // Assigned before the context starts, so "token" is already in the key set when the first
        // request reaches the trace filter; MasJobsTest expects a "token" header sent this way to
        // appear in MasGloableHolder.
        MasTraceAppendFilter.TOKEN_KEY_SET = Collections.singleton("token");
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * 内存中的提交锁
     */
    @Component
    static class MemoryCacheLock extends MasBaseCacheLock {
        /**
         * One concurrent set shared by every request; a key being present means a submission with
         * that id is still running.
         */
        private final Set<String> keys = ConcurrentHashMap.newKeySet();

        @Override
        public boolean tryLock(String key) {
            // Set.add returns false when the key is already present, so a second submission with
            // the same id fails to lock while the first is still running.
            return keys.add(key);
        }

        @Override
        public void unLock(String key) {
            // Removing the key lets the same id be submitted again once the first call has
            // finished.
            keys.remove(key);
        }

        @Override
        public Object resultOnRepeatSubmit() {
            // Returned in place of the handler's result when tryLock fails.
            return Result.fail("请勿重复提交");
        }
    }

    @RestControllerAdvice
    static class ControllerAdvice extends MasBaseControllerAdvice {
    }

    interface EchoClient {
        @RequestLine("GET /echo?name={name}")
        String echo(@Param("name") String name);
    }

    @RestController
    static class ExampleController {

        @Autowired
        JdbcTemplate jdbc;

        @MasLogPrint(respPrint = true)
        @GetMapping("/echo")
        public Map<String, String> echo(@RequestParam String name) {
            // LinkedHashMap keeps the JSON fields in the order name, traceId, token.
            Map<String, String> seen = new LinkedHashMap<>();
            seen.put("name", name);
            // Reads the trace id that the trace filter placed in the MDC for this request.
            seen.put("traceId", MDC.get(MasHeaderConstant.TRACE_KEY));
            seen.put("token", MasGloableHolder.get("token"));
            return seen;
        }

        @GetMapping("/relay")
        public String relay(@RequestParam String name, HttpServletRequest request) {
            // Built on each call because the base URL uses this request's local port, so the relay
            // always targets the server that received it. The interceptor is fetched from the
            // context holder because this client is not a Spring bean.
            EchoClient client = Feign.builder()
                    .requestInterceptor(MasSpringContextHolder.get(MasFeignRequestInterceptor.class))
                    .target(EchoClient.class, "http://localhost:" + request.getLocalPort());
            // client.echo runs on a Hystrix thread; MasJobsTest hystrixCarriesTrace expects the
            // concurrency plugin to carry the MDC trace id and the holder token onto that thread,
            // so the interceptor can still add them as headers.
            return new HystrixCommand<String>(HystrixCommandGroupKey.Factory.asKey("relay")) {
                @Override
                protected String run() {
                    return client.echo(name);
                }
            }.execute();
        }

        @PostMapping("/orders")
        public Object order(@MasSubmitId @RequestBody Map<String, Object> order) throws InterruptedException {
            // The two-second sleep holds the submit lock, so a second POST with the same
            // @MasSubmitId value in that window gets resultOnRepeatSubmit.
            Thread.sleep(2000);
            return order;
        }

        @PostMapping("/names")
        public String addName(@RequestParam String name, @RequestParam(defaultValue = "false") boolean fail) {
            // The insert and the check share one transaction. With fail=true, Asrts.isTrue throws
            // and the insert is rolled back, so a later GET /names does not list that name.
            MasTransactionHolder.deal(() -> {
                jdbc.update("insert into names (name) values (?)", name);
                Asrts.isTrue(!fail, "fail=true: the insert is rolled back");
            });
            return name;
        }

        @GetMapping("/names")
        public List<String> names() {
            return jdbc.queryForList("select name from names", String.class);
        }
    }
}

/*
 * Test application that enables every MAS feature and supplies what they need: an in-memory submit
 * lock whose repeat answer is "repeat", a controller advice, and an Api controller. MasJobsTest
 * calls that controller over HTTP and as a plain bean. The static block sets the token key set
 * when the class loads.
 */
package io.gitee.fremasquerade;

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
import io.gitee.fremasquerade.exception.MasAssertException;
import io.gitee.fremasquerade.filter.MasTraceAppendFilter;
import io.gitee.fremasquerade.gloable.MasBaseControllerAdvice;
import io.gitee.fremasquerade.gloable.MasGloableHolder;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

import org.slf4j.MDC;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.multipart.MaxUploadSizeExceededException;

/**
 * 测试应用：按调用方的方式接入全部MAS功能
 */
@SpringBootApplication
@EnableMasTraceId
@EnableMasFeignRequestInterceptor
@EnableMasHystrixConcurrencyPlugin
@EnableMasLogger
@EnableMasSubmitHandler
@EnableMasSpringContextHolder
@EnableMasSpringTransactionCtrl
public class TestApp {

    static {
        // Runs at class initialisation, before the context for this class starts, so the trace
        // filter treats "token" as a header to keep.
        MasTraceAppendFilter.TOKEN_KEY_SET = Collections.singleton("token");
    }

    @Bean
    MasBaseCacheLock masBaseCacheLock() {
        // Captured by the anonymous lock and shared by all calls in this context.
        Set<String> keys = ConcurrentHashMap.newKeySet();
        return new MasBaseCacheLock() {
            public boolean tryLock(String key) {
                return keys.add(key);
            }

            public void unLock(String key) {
                keys.remove(key);
            }

            public Object resultOnRepeatSubmit() {
                // duplicateSubmit expects this exact value when a repeat call is refused.
                return "repeat";
            }
        };
    }

    @RestControllerAdvice
    static class Advice extends MasBaseControllerAdvice {
    }

    static class Form {
        /**
         * A blank name fails validation; errorAnswers expects this message in the response body.
         */
        @NotBlank(message = "name required")
        public String name;
    }

    @RestController
    static class Api {
        /**
         * A single shared instance, so tests can use assertSame to check that it propagated
         * unchanged.
         */
        static final IllegalStateException BOOM = new IllegalStateException("boom");
        /**
         * Zero-count latches make await return at once, so submit only blocks when a test installs
         * its own latches.
         */
        static CountDownLatch entered = new CountDownLatch(0);
        static CountDownLatch release = new CountDownLatch(0);

        @GetMapping("/trace")
        public String trace() {
            return MDC.get(MasHeaderConstant.TRACE_KEY) + "|" + MasGloableHolder.get("token");
        }

        /**
         * Not mapped to a URL; the logging advice is checked by calling this method directly on
         * the bean.
         */
        @MasLogPrint(respPrint = true)
        public String hello(String name) {
            return "hi " + name;
        }

        @MasLogPrint
        public String fail(String name) {
            throw BOOM;
        }

        @PostMapping("/submit")
        public String submit(@MasSubmitId @RequestBody String body) throws InterruptedException {
            entered.countDown();
            // Waits at most ten seconds and then carries on even if the latch was never released.
            release.await(10, TimeUnit.SECONDS);
            // Throwing after the lock is held lets the tests check that the lock is freed when the
            // method fails.
            if (body.equals("boom")) {
                throw BOOM;
            }
            return body;
        }

        @GetMapping("/boom")
        public String boom(String kind) {
            if (kind.equals("assert")) {
                throw new MasAssertException("bad");
            }
            if (kind.equals("upload")) {
                // A maximum of 1 byte is enough to raise the upload-size error that the advice
                // turns into its own message.
                throw new MaxUploadSizeExceededException(1);
            }
            throw new IllegalStateException("oops");
        }

        @PostMapping("/valid")
        public String valid(@Valid @RequestBody Form form) {
            return form.name;
        }
    }
}

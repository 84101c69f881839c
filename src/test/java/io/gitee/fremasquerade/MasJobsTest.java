/*
 * Integration tests that start the TestApp context once and drive each MAS feature through it.
 * Trace ids and error answers go through MockMvc; logging and repeat-submit locking are called
 * directly on the Api bean. The Feign interceptor and a Hystrix command are fed from the MDC and
 * MasGloableHolder. Thread pools, transactions and the context holders are also checked.
 * clearThread resets both thread-bound stores after each test, so values put by one test cannot
 * leak into the next on the same thread.
 */
package io.gitee.fremasquerade;

import cn.hutool.http.HttpRequest;

import com.netflix.hystrix.HystrixCommand;
import com.netflix.hystrix.HystrixCommandGroupKey;

import feign.RequestTemplate;

import io.gitee.fremasquerade.constants.MasHeaderConstant;
import io.gitee.fremasquerade.filter.MasTraceAppendFilter;
import io.gitee.fremasquerade.gloable.MasGloableHolder;
import io.gitee.fremasquerade.interceptor.MasFeignRequestInterceptor;
import io.gitee.fremasquerade.spring.MasSpringContextHolder;
import io.gitee.fremasquerade.spring.MasTransactionHolder;
import io.gitee.fremasquerade.spring.SpringContextHolder;
import io.gitee.fremasquerade.spring.Trans;
import io.gitee.fremasquerade.spring.beans.MasThreadPool;
import io.gitee.fremasquerade.spring.beans.MasThreadPoolExecutor;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 通过@EnableMas注解接入的各项功能，共用一个Spring上下文（Hystrix每个JVM只接受一个并发策略）
 */
@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class MasJobsTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    TestApp.Api api;

    @Autowired
    MasFeignRequestInterceptor feignInterceptor;

    @Autowired
    JdbcTemplate jdbc;

    @AfterEach
    void clearThread() {
        MDC.clear();
        MasGloableHolder.clear();
    }

    /**
     * Fails unless the status is 200, then decodes the body as UTF-8 so the Chinese messages in
     * errorAnswers compare correctly.
     */
    String answer(RequestBuilder request) throws Exception {
        return mvc.perform(request).andExpect(r -> assertEquals(200, r.getResponse().getStatus()))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    @Test
    void traceId() throws Exception {
        // /trace answers "traceId|token", so a trace header of t-1 and a token header of tk must
        // come back as "t-1|tk".
        assertEquals("t-1|tk", answer(get("/trace").header(MasHeaderConstant.TRACE_KEY, "t-1").header("token", "tk")));
        // MockMvc runs the filter on the test thread, so these checks expect the filter to clear
        // the MDC and the holder once the request ends.
        assertNull(MDC.get(MasHeaderConstant.TRACE_KEY));
        assertNull(MasGloableHolder.getAll());
        // Without a trace header, a 36-character id made of hex digits and dashes is generated;
        // with no token header sent, the token half is the string "null".
        assertTrue(answer(get("/trace")).matches("[0-9a-f-]{36}\\|null"));
    }

    /**
     * A separate app that registers the trace filter through servlet component scanning instead of
     * the EnableMas annotations.
     */
    @EnableAutoConfiguration
    @ServletComponentScan(basePackageClasses = MasTraceAppendFilter.class)
    @Import(TestApp.Api.class)
    static class ScannedFilterApp {
    }

    @Test
    void traceIdThroughServletComponentScan() {
        // Port 0 asks for a free port, which is read back from the web server; try-with-resources
        // closes the context afterwards.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(ScannedFilterApp.class).run("--server.port=0")) {
            int port = ((WebServerApplicationContext) context).getWebServer().getPort();
            assertEquals("t-5|tk", HttpRequest.get("http://localhost:" + port + "/trace")
                    .header(MasHeaderConstant.TRACE_KEY, "t-5").header("token", "tk").execute().body());
        }
    }

    @Test
    void feignInterceptor() {
        MDC.put(MasHeaderConstant.TRACE_KEY, "t-2");
        MasGloableHolder.put("token", "tk");
        RequestTemplate template = new RequestTemplate();
        // Copies the MDC trace id and the holder token into the outgoing request headers.
        feignInterceptor.apply(template);
        assertEquals(Collections.singletonList("t-2"), template.headers().get(MasHeaderConstant.TRACE_KEY));
        assertEquals(Collections.singletonList("tk"), template.headers().get("token"));

        // With both stores cleared there is nothing to copy, so the template must end up with no
        // headers at all.
        clearThread();
        RequestTemplate empty = new RequestTemplate();
        feignInterceptor.apply(empty);
        assertTrue(empty.headers().isEmpty());
    }

    @Test
    void hystrixCarriesTrace() {
        MDC.put(MasHeaderConstant.TRACE_KEY, "t-3");
        MasGloableHolder.put("token", "tk");
        String seen = new HystrixCommand<String>(HystrixCommandGroupKey.Factory.asKey("mas")) {
            @Override
            protected String run() {
                return Thread.currentThread().getName() + "|" + MDC.get(MasHeaderConstant.TRACE_KEY) + "|" + MasGloableHolder.get("token");
            }
        }.execute();
        // The thread name proves run() executed on a Hystrix pool thread, yet t-3 and tk still
        // arrived there.
        assertTrue(seen.matches("hystrix-.*\\|t-3\\|tk"), seen);
    }

    @Test
    void methodLog(CapturedOutput output) {
        assertEquals("hi x", api.hello("x"));
        // Expected layout of the log block written for a method marked respPrint = true.
        assertTrue(output.getOut().contains("CLASS:" + TestApp.Api.class.getName() + "\nMETHOD:hello\nPARAMS:[\"x\"]\nRESPONSE:\"hi x\"\n"));
        // assertSame checks that the logging advice rethrows the same exception instance
        // unchanged.
        assertSame(TestApp.Api.BOOM, assertThrows(IllegalStateException.class, () -> api.fail("y")));
        assertTrue(output.getOut().contains("MAS_ERROR_PRINT >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\nCLASS:"
                + TestApp.Api.class.getName() + "\nMETHOD:fail\nPARAMS:[\"y\"]\n"));
    }

    @Test
    void duplicateSubmit() throws Exception {
        // Fresh latches: entered tells the test that the first call is inside submit and holds the
        // lock, and release lets that call finish.
        TestApp.Api.entered = new CountDownLatch(1);
        TestApp.Api.release = new CountDownLatch(1);
        CompletableFuture<String> first = CompletableFuture.supplyAsync(() -> {
            try {
                return api.submit("form");
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        TestApp.Api.entered.await();
        // Same body and same submit id while the first call is blocked, so the lock refuses it and
        // the call returns the lock's "repeat" value.
        assertEquals("repeat", api.submit("form"));
        TestApp.Api.release.countDown();
        assertEquals("form", first.get());
        // The first call has finished and released the lock, so the same body is accepted again.
        assertEquals("form", api.submit("form"));

        // release is already at zero, so these calls do not block. The second call throwing the
        // error rather than returning "repeat" shows the lock is released when the method throws.
        assertThrows(IllegalStateException.class, () -> api.submit("boom"));
        assertThrows(IllegalStateException.class, () -> api.submit("boom"));
    }

    @Test
    void errorAnswers() throws Exception {
        // Expected mappings: an assert exception passes its own message through, any other
        // exception gets a generic message, an upload-size error gets its own message, and a
        // failed validation returns the constraint message.
        assertEquals("{\"code\":500,\"message\":\"bad\"}", answer(get("/boom?kind=assert")));
        assertEquals("{\"code\":500,\"message\":\"系统异常\"}", answer(get("/boom?kind=other")));
        assertEquals("{\"code\":500,\"message\":\"上传文件大小超限\"}", answer(get("/boom?kind=upload")));
        assertEquals("{\"code\":500,\"message\":\"name required\"}",
                answer(post("/valid").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"\"}")));
    }

    @Test
    void threadPools() throws Exception {
        // Each pool type must name the threads it creates with the prefix it was given.
        for (ThreadPoolTaskExecutor pool : Arrays.asList(
                new MasThreadPool(1, 1, 1, "mas-a-", new ThreadPoolExecutor.AbortPolicy()),
                new MasThreadPoolExecutor(1, 1, 1, "mas-b-", new ThreadPoolExecutor.AbortPolicy()))) {
            pool.initialize();
            assertTrue(pool.submit(() -> Thread.currentThread().getName()).get().startsWith(pool.getThreadNamePrefix()));
            pool.shutdown();
        }
    }

    @Test
    void transactions() {
        // The table persists in the shared context, so it is created only if missing.
        jdbc.execute("create table if not exists mas_t(v varchar(8))");
        // The exception escapes deal, and row "a" must be rolled back.
        assertThrows(IllegalStateException.class, () -> MasTransactionHolder.deal(() -> {
            jdbc.update("insert into mas_t(v) values (?)", "a");
            throw new IllegalStateException();
        }));
        assertThrows(IllegalStateException.class, () -> Trans.deal(() -> {
            jdbc.update("insert into mas_t(v) values (?)", "b");
            throw new IllegalStateException();
        }));
        // get returns the callback's value, here one updated row, and commits.
        assertEquals(1, (int) MasTransactionHolder.get(() -> jdbc.update("insert into mas_t(v) values (?)", "c")));
        assertEquals(1, (int) Trans.get(() -> jdbc.update("insert into mas_t(v) values (?)", "d")));
        // Only "c" and "d" remain, which proves that "a" and "b" were rolled back.
        assertEquals(Arrays.asList("c", "d"), jdbc.queryForList("select v from mas_t order by v", String.class));
    }

    @Test
    void contextHolders() {
        // Both holders must hand back the very same beans, looked up by type or by name plus type.
        assertSame(api, MasSpringContextHolder.get(TestApp.Api.class));
        assertSame(jdbc, MasSpringContextHolder.get("jdbcTemplate", JdbcTemplate.class));
        assertSame(api, SpringContextHolder.get(TestApp.Api.class));
        assertSame(jdbc, SpringContextHolder.get("jdbcTemplate", JdbcTemplate.class));
    }
}

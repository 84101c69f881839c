/*
 * Per-thread string map for request-scoped values such as forwarded headers. MasTraceAppendFilter
 * fills and clears it, MasFeignRequestInterceptor reads it, and MasHystrixConcurrencyPlugin moves
 * the whole map to worker threads.
 */
package io.gitee.fremasquerade.gloable;

import io.gitee.fremasquerade.utils.Objs;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 线程上下文容器
 * <p>需要独自处理异步线程上下文</p>
 *
 * @see MasFeignRequestInterceptor
 * @see MasHystrixConcurrencyPlugin
 * @see MasTraceAppendFilter
 */
public abstract class MasGloableHolder {

    private static final ThreadLocal<Map<String, String>> CONTAINER = new ThreadLocal<>();

    /**
     * 写入参数
     */
    public static synchronized void put(String key, String value) {
        Map<String, String> map = Objs.getOrDefault(CONTAINER.get(), new ConcurrentHashMap<>());
        map.put(key, value);
        CONTAINER.set(map);
    }

    /**
     * 读取参数
     */
    public static String get(String key) {
        Map<String, String> map = Objs.getOrDefault(CONTAINER.get(), Collections.emptyMap());
        return map.get(key);
    }

    /**
     * 写入参数
     */
    public static void putAll(Map<String, String> map) {
        // Stores the given map itself, not a copy, so a thread handed another thread's map shares
        // that same instance.
        CONTAINER.set(map);
    }

    /**
     * 读取参数
     */
    public static Map<String, String> getAll() {
        // Returns null when nothing was stored on this thread, since the ThreadLocal has no
        // initial value.
        return CONTAINER.get();
    }

    /**
     * 清空当前线程缓存
     */
    public static void clear() {
        CONTAINER.remove();
    }

}

package io.gitee.fremasquerade.utils;

import java.util.Collection;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * Lambda工具类。
 */
public interface Lambs {

    /**
     * 遍历集合，集合为null时不做处理
     *
     * @param col      集合
     * @param consumer 处理方法
     * @param <T>      集合类型
     */
    static <T> void forEach(Collection<T> col, Consumer<? super T> consumer) {
        if (col != null) {
            col.forEach(consumer);
        }
    }

    /**
     * 遍历Map，Map为null时不做处理
     *
     * @param map      集合
     * @param consumer 处理方法
     * @param <K>      Key
     * @param <V>      Value
     */
    static <K, V> void forEach(Map<K, V> map, BiConsumer<? super K, ? super V> consumer) {
        if (map != null) {
            map.forEach(consumer);
        }
    }

    /**
     * 获取集合的流，集合为null时返回空流
     *
     * @param col 集合
     * @param <T> 集合类型
     * @return 流
     */
    static <T> Stream<T> stream(Collection<T> col) {
        return col == null ? Stream.empty() : col.stream();
    }
}

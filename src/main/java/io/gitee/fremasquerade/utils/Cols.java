package io.gitee.fremasquerade.utils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public interface Cols {

    /**
     * 可选取List集合，若为空，返回空List
     *
     * @param list 集合
     * @param <T>  集合类型
     * @return 集合
     */
    static <T> List<T> opt(List<T> list) {
        // A null list yields a new mutable empty list on every call. A non-null list is returned
        // as is, not copied.
        return Optional.ofNullable(list).orElse(new LinkedList<>());
    }

    /**
     * 可选取Set集合，若为空，返回空Set
     *
     * @param set 集合
     * @param <T> 集合类型
     * @return 集合
     */
    static <T> Set<T> opt(Set<T> set) {
        return Optional.ofNullable(set).orElse(new HashSet<>());
    }

    /**
     * 可选取Map集合，若为空，返回空Map
     *
     * @param map 集合
     * @param <K> Key
     * @param <V> Value
     * @return 集合
     */
    static <K, V> Map<K, V> opt(Map<K, V> map) {
        return Optional.ofNullable(map).orElse(new HashMap<>());
    }

    /**
     * 判断Collection是否为空
     *
     * @param col 集合
     * @return 判断结果
     */
    static boolean empty(Collection<?> col) {
        return !notEmpty(col);
    }

    /**
     * 判断Collection是否非空
     *
     * @param col 集合
     * @return 判断结果
     */
    static boolean notEmpty(Collection<?> col) {
        return col != null && col.size() > 0;
    }

    /**
     * 判断Map是否为空
     *
     * @param map 集合
     * @return 判断结果
     */
    static boolean empty(Map<?, ?> map) {
        return !notEmpty(map);
    }

    /**
     * 判断Map是否非空
     *
     * @param map 集合
     * @return 判断结果
     */
    static boolean notEmpty(Map<?, ?> map) {
        return map != null && map.size() > 0;
    }

    /**
     * 获取Collection的长度
     *
     * @param col 集合
     * @return 长度
     */
    static int size(Collection<?> col) {
        if (Objects.isNull(col)) {
            return 0;
        }
        return col.size();
    }

    /**
     * 获取Map的长度
     *
     * @param map 集合
     * @return 长度
     */
    static int size(Map<?, ?> map) {
        if (Objects.isNull(map)) {
            return 0;
        }
        return map.size();
    }

    /**
     * 校验集合中是否包含值
     *
     * @param col 集合
     * @param obj 待检验值
     * @param <T> 集合类型
     * @return 检验结果
     */
    static <T> boolean contains(Collection<T> col, T obj) {
        // A null obj gives false without asking the collection, even for collections that hold
        // nulls.
        if (empty(col) || Objects.isNull(obj)) {
            return false;
        }
        return col.contains(obj);
    }

    /**
     * 集合中是否包含任一元素
     *
     * @param col 集合
     * @param obj 对象
     * @param <T> 类型
     * @return 是否包含
     */
    static <T> boolean containsAny(Collection<T> col, T... obj) {
        if (empty(col) || Objects.isNull(obj)) {
            return false;
        }
        // An empty obj array gives false here.
        return Arrays.stream(obj).anyMatch(o -> col.contains(o));
    }

    /**
     * 集合中是否同时包含所有元素
     *
     * @param col 集合
     * @param obj 所有待包含元素
     * @param <T> 类型
     * @return 当前集合中是否同时包含所有指定元素
     */
    static <T> boolean containsAll(Collection<T> col, T... obj) {
        if (empty(col) || Objects.isNull(obj)) {
            return false;
        }
        // An empty obj array gives true when col is non-empty, because allMatch over nothing is
        // true.
        return Arrays.stream(obj).allMatch(o -> col.contains(o));
    }

    /**
     * 两个集合互相补集，即取col1为主集，去掉可以被col2猎取的元素
     *
     * @param col1 主要集合
     * @param col2 对比集合
     * @param <T>  集合类型
     * @return col1的补集
     */
    static <T> Set<T> notIn(Collection<T> col1, Collection<T> col2) {
        // The result is always a new HashSet, so col1's order and duplicates are lost.
        if (empty(col1)) {
            return new HashSet<>();
        }
        if (empty(col2)) {
            return new HashSet<>(col1);
        }
        return col1.stream().filter(o -> !col2.contains(o)).collect(Collectors.toSet());
    }

    /**
     * 两个集合互相交集，即取col1为主集，去掉无法被col2猎取的元素
     *
     * @param col1 主要集合
     * @param col2 对比集合
     * @param <T>  集合类型
     * @return col1和col2的交集
     */
    static <T> Set<T> in(Collection<T> col1, Collection<T> col2) {
        // Copying col2 into a HashSet makes each contains lookup constant time, whatever col2's
        // own type is.
        Set<T> col2Set = notEmpty(col2) ? new HashSet<>(col2) : new HashSet<>();
        return Lambs.stream(col1).filter(col2Set::contains).collect(Collectors.toSet());
    }

    /**
     * 合并多个集合为一个set
     *
     * @param cols 多个集合
     * @param <T>  集合类型
     * @return 合并结果
     */
    @SuppressWarnings("all")
    static <T> Set<T> merge(Collection<T>... cols) {
        // A null array or null members are skipped, and duplicates across collections collapse
        // into one.
        Set<T> set = new HashSet<>();
        if (Objs.notEmpty(cols)) {
            Arrays.stream(cols).forEach(col -> {
                if (Objs.notEmpty(col)) {
                    set.addAll(col);
                }
            });
        }
        return set;
    }

    static <T> T getFirst(Collection<T> cols) {
        return getElement(cols, 0);
    }

    /**
     * Walks in iteration order, so the index is only meaningful for ordered collections. Reaching
     * index n costs n steps, and an index past the end gives null.
     */
    static <T> T getElement(Collection<T> cols, int index) {
        if (Objs.empty(cols)) {
            return null;
        }
        int i = 0;
        for (T t : cols) {
            if (Objs.equals(index, i)) {
                return t;
            }
            i++;
        }
        return null;
    }
}

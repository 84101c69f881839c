package io.gitee.fremasquerade.utils;

import cn.hutool.core.util.ObjectUtil;

/**
 * 对象工具类。
 */
public interface Objs {

    /**
     * 值为null时，返回默认值
     *
     * @param value        值
     * @param defaultValue 默认值
     * @param <T>          值类型
     * @return 值或默认值
     */
    static <T> T getOrDefault(T value, T defaultValue) {
        return ObjectUtil.defaultIfNull(value, defaultValue);
    }

    /**
     * 判断对象是否为空：null、空字符串、空集合、空Map、长度为0的数组
     *
     * @param obj 对象
     * @return 判断结果
     */
    static boolean empty(Object obj) {
        return ObjectUtil.isEmpty(obj);
    }

    /**
     * 判断对象是否非空
     *
     * @param obj 对象
     * @return 判断结果
     */
    static boolean notEmpty(Object obj) {
        return !empty(obj);
    }

    /**
     * 判断两个对象是否相等，均为null时相等
     *
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 判断结果
     */
    static boolean equals(Object obj1, Object obj2) {
        return ObjectUtil.equals(obj1, obj2);
    }
}

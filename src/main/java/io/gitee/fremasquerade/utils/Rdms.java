/*
 * Generates random identifier strings.
 */
package io.gitee.fremasquerade.utils;

import java.util.UUID;

/**
 * 随机值工具类。
 */
public interface Rdms {

    /**
     * 生成随机UUID
     *
     * @return UUID字符串
     */
    static String uuid() {
        // A random version-4 UUID in its 36-character hyphenated text form.
        return UUID.randomUUID().toString();
    }
}

package io.gitee.fremasquerade.utils;

import cn.hutool.core.util.StrUtil;

/**
 * 字符串工具类。
 */
public interface Strs {

    /**
     * 去除首尾空白，null时返回null
     *
     * @param str 字符串
     * @return 去除空白后的字符串
     */
    static String trim(String str) {
        return StrUtil.trim(str);
    }
}

/*
 * Returns the MD5 digest of a string as hex text, computed by Hutool's SecureUtil.
 */
package io.gitee.fremasquerade.secure;

import cn.hutool.crypto.SecureUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Md5加密工具类
 */
public class Md5 {

    private static final Logger log = LoggerFactory.getLogger(Md5.class);

    /**
     * Md5加密
     *
     * @param data 数据
     * @return 加密结果
     */
    public static String encode(String data) {
        return SecureUtil.md5(data);
    }
}

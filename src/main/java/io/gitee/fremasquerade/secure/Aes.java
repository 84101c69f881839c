/*
 * Wraps a Hutool AES cipher. The static generateKey makes a random key and logs it in Base64. An
 * instance built from such a Base64 key encrypts strings to hex and decrypts that text back.
 */
package io.gitee.fremasquerade.secure;

import cn.hutool.core.codec.Base64Decoder;
import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;

import javax.crypto.SecretKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AES加密工具类
 */
public class Aes {

    private static final Logger log = LoggerFactory.getLogger(Aes.class);

    private AES inst;

    /**
     * 以Base64编码的格式打印密钥，可信保存
     */
    public static void generateKey() {
        // With no key argument, SecureUtil.aes() builds a cipher around a newly generated random
        // key; only that key's encoded bytes are kept.
        SecretKey secretKey = SecureUtil.aes().getSecretKey();
        byte[] keyBytes = secretKey.getEncoded();
        String base64Key = Base64Encoder.encode(keyBytes);
        log.info("\n>>>>>>>>>>>>>>> GENERATE AES KEY >>>>>>>>>>>>>>>\n \n" +
                base64Key + "\n \n" +
                ">>>>>>>>>>>>>>> GENERATE AES KEY >>>>>>>>>>>>>>>");
    }

    public Aes(String base64Key) {
        // The decoded bytes must form a valid AES key length, as generateKey produces.
        byte[] secretKeyBytes = Base64Decoder.decode(base64Key);
        inst = SecureUtil.aes(secretKeyBytes);
    }

    public String encrypt(String text) {
        return inst.encryptHex(text);
    }

    public String decrypt(String text) {
        return inst.decryptStr(text);
    }
}

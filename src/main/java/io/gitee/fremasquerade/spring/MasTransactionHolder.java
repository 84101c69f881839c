/*
 * Runs a callback inside a Spring transaction that rolls back on any Exception. The static get and
 * deal route through the injected bean held in INSTANCE.
 */
package io.gitee.fremasquerade.spring;

import io.gitee.fremasquerade.func.SimpleDeal;

import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 方便事务处理的工具类，使用时注册。
 */
public class MasTransactionHolder {

    private static MasTransactionHolder INSTANCE;

    @Autowired
    private void setInstance(MasTransactionHolder masTransactionHolder) {
        INSTANCE = masTransactionHolder;
    }

    @Transactional(rollbackFor = Exception.class)
    public <T> T txGet(Supplier<T> sup) {
        return sup.get();
    }

    @Transactional(rollbackFor = Exception.class)
    public void txDeal(SimpleDeal sup) {
        sup.deal();
    }

    public static <T> T get(Supplier<T> sup) {
        return INSTANCE.txGet(sup);
    }

    public static void deal(SimpleDeal sup) {
        INSTANCE.txDeal(sup);
    }
}

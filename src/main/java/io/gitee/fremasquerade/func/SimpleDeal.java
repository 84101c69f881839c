package io.gitee.fremasquerade.func;

/**
 * 简单处理
 * <p>不需要返回值，只做简单处理</p>
 *
 * @see Lambs
 * @see Asrts
 */
@FunctionalInterface
public interface SimpleDeal {

    /**
     * 处理
     */
    void deal();
}

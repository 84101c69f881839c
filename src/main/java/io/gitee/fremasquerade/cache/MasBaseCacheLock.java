package io.gitee.fremasquerade.cache;

/**
 * 基础的缓存锁操作
 * 模板方法，需要在外边进行注册
 */
public abstract class MasBaseCacheLock {
    /**
     * 尝试进行申请锁，当锁失败后，返回false，否则返回true
     */
    public abstract boolean tryLock(String key);//失败返回false，成功返回true

    /**
     * 加上解锁操作
     */
    public abstract void unLock(String key);

    /**
     * 重复提交时的返回对象
     */
    public abstract Object resultOnRepeatSubmit();

}

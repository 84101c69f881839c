package io.gitee.fremasquerade.utils;

import io.gitee.fremasquerade.exception.MasAssertException;
import io.gitee.fremasquerade.func.SimpleDeal;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * 断言工具类。
 */
public interface Asrts {

    /**
     * 检测是否为true,不为true，则抛出异常
     *
     * @param checkSpel 要检测的表达式
     * @param message   异常信息
     */
    static void isTrue(boolean checkSpel, String message) {
        isTrue(checkSpel, message, null);
    }

    /**
     * 判断一个方法返回的Boolean值，不为true，则抛出异常
     *
     * @param checkFunc 要检测的方法
     * @param message   异常信息
     */
    static void isTrue(BooleanSupplier checkFunc, String message) {
        isTrue(checkFunc, message, null);
    }

    /**
     * 检测是否为true,不为true，则抛出异常，为true，执行trueCall
     *
     * @param checkSpel 要检测的表达式
     * @param message   异常信息
     * @param trueCall  为true执行的方法
     */
    static void isTrue(boolean checkSpel, String message, SimpleDeal trueCall) {
        // The check throws before trueCall runs, so trueCall runs only when the check passes. A
        // null trueCall is skipped.
        if (!checkSpel) {
            throw new MasAssertException(message);
        }
        if (Objs.notEmpty(trueCall)) {
            trueCall.deal();
        }
    }

    /**
     * 判断一个方法返回的Boolean值，不为true，则抛出异常，为true，执行trueCall
     *
     * @param checkFunc 要检测的方法
     * @param message   异常信息
     * @param trueCall  为true执行的方法
     */
    static void isTrue(BooleanSupplier checkFunc, String message, SimpleDeal trueCall) {
        // checkFunc is evaluated exactly once and must not be null.
        boolean checkSpel = checkFunc.getAsBoolean();
        isTrue(checkSpel, message, trueCall);
    }

    /**
     * 当校验表达式为真时执行
     *
     * @param checkSpel 要检测的表达式
     * @param trueCall  为true，执行该方法
     * @param <T>       返回值类型
     * @return 为true，返回执行结果
     */
    static <T> T trueGet(boolean checkSpel, Supplier<T> trueCall) {
        // Returns null when checkSpel is false.
        return checkGet(checkSpel, trueCall, null);
    }

    /**
     * 根据校验表达式，执行相应的代码块。
     *
     * @param checkSpel 要检测的表达式
     * @param trueCall  为true执行的方法
     * @param falseCall 为false执行的方法
     * @param <T>       返回值类型
     * @return 表达式对应的方法返回值
     */
    static <T> T checkGet(boolean checkSpel, Supplier<T> trueCall, Supplier<T> falseCall) {
        // Returns null when the branch matching the outcome is null. A null result therefore does
        // not show which branch ran, or whether one ran at all.
        if (checkSpel && Objs.notEmpty(trueCall)) {
            return trueCall.get();
        }
        if (!checkSpel && Objs.notEmpty(falseCall)) {
            return falseCall.get();
        }
        return null;
    }

    /**
     * 检测方法的布尔值，为true，返回trueCall的返回结果，否则，返回falseCall的返回结果
     *
     * @param checkFunc 要检测的方法
     * @param trueCall  为true，执行该方法
     * @param falseCall 为false，执行该方法
     * @param <T>       方法返回值类型
     * @return 如果检验表达式为真，则返回trueCall的返回值；否则返回falseCall的返回值
     */
    static <T> T checkGet(BooleanSupplier checkFunc, Supplier<T> trueCall,
                          Supplier<T> falseCall) {
        boolean checkSpel = checkFunc.getAsBoolean();
        return checkGet(checkSpel, trueCall, falseCall);
    }

    /**
     * 当表达式为真时，执行trueCall
     *
     * @param checkSpel 要检测的表达式
     * @param trueCall  为true，执行该方法
     */
    static void trueDeal(boolean checkSpel, SimpleDeal trueCall) {
        checkDeal(checkSpel, trueCall, null);
    }

    /**
     * 当方法的布尔值，为true时，执行trueCall
     *
     * @param checkFunc 要检测的方法
     * @param trueCall  为true，执行的方法
     */
    static void trueDeal(BooleanSupplier checkFunc, SimpleDeal trueCall) {
        boolean flag = checkFunc.getAsBoolean();
        trueDeal(flag, trueCall);
    }


    /**
     * 根据检验表达式，执行对应的方法
     *
     * @param checkSpel 要检测的表达式
     * @param trueCall  为true，执行该方法
     * @param falseCall 为false，执行该方法
     */
    static void checkDeal(boolean checkSpel, SimpleDeal trueCall,
                          SimpleDeal falseCall) {
        // The return keeps falseCall from running after trueCall, so at most one branch runs.
        if (checkSpel && Objs.notEmpty(trueCall)) {
            trueCall.deal();
            return;
        }
        if (!checkSpel && Objs.notEmpty(falseCall)) {
            falseCall.deal();
        }
    }

    /**
     * 根据方法的布尔值，执行相应的方法
     *
     * @param checkFunc 要检测的方法
     * @param trueCall  为true，执行该方法
     * @param falseCall 为false，执行该方法
     */
    static void checkDeal(BooleanSupplier checkFunc, SimpleDeal trueCall,
                          SimpleDeal falseCall) {
        boolean checkSpel = checkFunc.getAsBoolean();
        checkDeal(checkSpel, trueCall, falseCall);
    }

    /**
     * 多元校验，所有校验为true，返回true，否则，返回false
     *
     * @param bools 校验值
     * @return 校验结果
     */
    static boolean allTrue(boolean... bools) {
        // Stops at the first false. With no arguments, the result is true.
        for (boolean b : bools) {
            if (!b) {
                return false;
            }
        }
        return true;
    }

    /**
     * 多元校验，任何一个校验值为true，返回true，否则，返回false
     *
     * @param bools 校验值
     * @return 校验结果
     */
    static boolean anyTrue(boolean... bools) {
        // Stops at the first true. With no arguments, the result is false.
        for (boolean b : bools) {
            if (b) {
                return true;
            }
        }
        return false;
    }
}

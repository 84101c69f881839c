/*
 * Around advice on every method of classes annotated Controller or RestController. When a
 * parameter carries MasSubmitId, its value is turned into a string, MD5 hashed and combined with
 * class and method names into a lock key taken through the injected MasBaseCacheLock. The method
 * runs only while that lock is held; a concurrent call with the same key gets resultOnRepeatSubmit
 * instead. A concrete MasBaseCacheLock bean must exist in the context.
 */
package io.gitee.fremasquerade.aspect;

import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSON;

import io.gitee.fremasquerade.annotation.MasSubmitId;
import io.gitee.fremasquerade.cache.MasBaseCacheLock;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.text.MessageFormat;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 避免重复提交
 */
@Aspect
public class MasSubmitAspect {

    private final static Logger log = LoggerFactory.getLogger(MasSubmitAspect.class);

    /**
     * Filled as class, method, hash, e.g. "com.x.OrderController.submit." followed by 32 hex
     * characters.
     */
    private static String LOCK_KEY_TEMPLATE = "{0}.{1}.{2}";

    @Autowired
    MasBaseCacheLock masBaseCacheLock;

    @Pointcut("@within(org.springframework.stereotype.Controller)")
    void controllerCut(){}

    @Pointcut("@within(org.springframework.web.bind.annotation.RestController)")
    void restControllerCut(){}

    @Pointcut("args(..)")
    void argsCut(){}


    /**
     * 拦截控制器方法，防止重复提交
     */
    @Around("argsCut() && ( controllerCut() || restControllerCut() )")
    Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        // -1 means no marked parameter, so such methods proceed with no locking at all.
        int index = getSubmitIdIndex(joinPoint);
        if(index < 0){
            //不要进行处理
            return joinPoint.proceed();
        }
        String clzName = joinPoint.getSignature().getDeclaringTypeName();
        String methodName = joinPoint.getSignature().getName();
        Object[] args = joinPoint.getArgs();
        Object submitIdArg = args[index];

        // A String is used as is; other objects are serialized, so two submissions with equal
        // field values map to the same key.
        String submitId = submitIdArg instanceof String ? (String) submitIdArg : JSON.toJSONString(submitIdArg);
        // Hashing keeps the key a fixed length however large the payload is.
        String submitMd5 = SecureUtil.md5(submitId);
        String lockKey = MessageFormat.format(LOCK_KEY_TEMPLATE, clzName, methodName, submitMd5);
        if(masBaseCacheLock.tryLock(lockKey)){
            try {
                //获得锁，执行方法
                return joinPoint.proceed();
            } finally {
                // Released in finally so a controller exception does not block later retries of
                // the same submission.
                masBaseCacheLock.unLock(lockKey);
            }
        }else{
            //重复提交
            return masBaseCacheLock.resultOnRepeatSubmit();
        }
    }

    /**
     * 获取带MasSubmitId注解的参数的索引位置，没有时返回-1
     */
    private int getSubmitIdIndex(ProceedingJoinPoint joinPoint){
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        Parameter[] parameters = method.getParameters();
        // Returns the first marked parameter; any later marked parameters are ignored.
        for(int i=0;i<parameters.length;i++){
            Parameter parameter = parameters[i];
            if(parameter.isAnnotationPresent(MasSubmitId.class)){
                return i;
            }
        }
        return -1;
    }

}

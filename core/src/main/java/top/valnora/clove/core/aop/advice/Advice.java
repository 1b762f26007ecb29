package top.valnora.clove.core.aop.advice;

/**
 * 通知类的根接口
 * 所有的advice都必须实现此接口
 * 前置通知:{@link MethodBeforeAdvice}
 * 后置通知:{@link AfterReturningAdvice}
 * around通知:{@link AroundAdvice}
 * 异常通知:{@link ThrowsAdvice}
 */
public interface Advice {

}

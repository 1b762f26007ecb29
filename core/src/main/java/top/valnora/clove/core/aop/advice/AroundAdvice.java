package top.valnora.clove.core.aop.advice;

/**
 * Around通知，环绕拦截，集合了前，后，异常三种通知于一身
 * 前置通知:{@link MethodBeforeAdvice}
 * 后置通知:{@link AfterReturningAdvice}
 * 异常通知:{@link ThrowsAdvice}
 *
 */
public interface AroundAdvice extends MethodBeforeAdvice,AfterReturningAdvice,ThrowsAdvice{

}

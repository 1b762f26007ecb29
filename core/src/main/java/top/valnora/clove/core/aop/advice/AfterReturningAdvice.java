package top.valnora.clove.core.aop.advice;

import java.lang.reflect.Method;

/**
 * 后置通知
 * 语法
 * afterReturning(Class<?> targetClass, Object returnValue, Method targetMethod, Object[] args)
 * 只要代理方法被执行并返回了才进行拦截
 *
 */
public interface AfterReturningAdvice extends Advice{
	
	/**
	 * Called only after the proxied method returns normally. A thrown exception skips this and
	 * goes to afterThrowing instead.
	 */
	public void afterReturning(Class<?> targetClass,Object returnValue,Method targetMethod,Object[] args) throws Throwable;
}

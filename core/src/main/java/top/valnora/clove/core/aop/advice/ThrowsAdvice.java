package top.valnora.clove.core.aop.advice;

import java.lang.reflect.Method;

/**
 * 异常时拦截
 * 语法
 * afterThrowing(Class<?> targetClass,Method targetMethod,Object[] args,Throwable throwable)
 * 只要代理方法抛出了异常就拦截
 *
 */
public interface ThrowsAdvice extends Advice{
	
	/**
	 * Unlike the other advice methods, this one declares no checked exceptions, so an
	 * implementation cannot throw one.
	 */
	public void afterThrowing(Class<?> targetClass,Method targetMethod,Object[] args,Throwable throwable);
	
	
}

package top.valnora.clove.core.aop.advice;

import java.lang.reflect.Method;

/**
 * 前置通知
 * 也就是所谓的around中的before
 * 语法
 * before(Class<?> targetClass, Method targetMethod, Object[] args)
 * targetClass:被代理的类
 * targetMethod:被代理的方法
 * args:调用代理方法是传递的参数
 *
 */
public interface MethodBeforeAdvice extends Advice{
	
	/**
	 * Runs before the proxied method. If it throws, the Throwable propagates to the caller of the
	 * proxy.
	 */
	public void before(Class<?> targetClass,Method targetMethod,Object[] args) throws Throwable;
}

package top.valnora.clove.core.bean.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动装载注解，它标注的成员变量会在BeanFactory扫描并且注入元事务工厂后，
 * 开始装配bean时进行自动装载组件
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {

}

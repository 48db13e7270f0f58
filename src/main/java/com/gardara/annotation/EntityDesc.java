package com.gardara.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体类描述注释
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface EntityDesc {
    /**
     * 描述
     */
    public String name();
    
    /**
     * 数据库表名
     */
    public String tableName() default "";
    
}

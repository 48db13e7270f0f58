package com.gardara.annotation;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述注释
 */
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Description {

    /**
     * 描述
     */
    public String name();
    
    /**
     * 数据库字段名
     */
    public String columnName() default "";
    
    /**
     * 字段长度
     */
    public int length() default 256;
    
    /**
     * 字段日期格式 ，与DateFormat格式一致
     */
    public String dateFormat() default "yyyy-MM-dd HH:mm";

    /**
     * 是否必填
     */
    public boolean notNull() default false;
    
    /**
     * 是否隐藏
     */
    public boolean hidden() default false;
    
    /**
     * 是否排序
     */
    public boolean order() default false;
    
    /**
     * 排序方式,默认倒序
     */
    public boolean asc() default false;
    
    /**
     * 是否包含在excel导入导出中
     */
    public boolean excel() default false;
    
    /**
     * 导出列宽
     */
    public int exportFieldWidth() default 15; 
    
    /**
     * 是否导出转化标识字段，包含在excel导入导出中用到
     */
    public boolean exportConvertSign() default false; 
    
    /**
     * 是否导入转化标识字段，包含在excel导入导出中用到
     */
    public boolean importConvertSign() default false; 

}

/*
 * Holds one reflected Method together with a convert flag, a date format and a type name. All are
 * set once in the constructor and exposed only through getters. The @Description texts state that
 * convert marks a conversion method in a Manager rather than a plain get or set method.
 */
package com.gardara.vo;

import com.gardara.annotation.Description;

import java.lang.reflect.Method;

/**
 * 导入导出时字段对应的方法及转换信息
 */
public class MethodVo {
    @Description(name = "get/set方法或Manager中的转换方法")
    private Method method;

    @Description(name = "是否使用Manager转换")
    private boolean convert;

    @Description(name = "日期格式")
    private String dateFormat;

    @Description(name = "字段类型")
    private String typeName;

    public MethodVo(Method method, boolean convert, String dateFormat, String typeName) {
        this.method = method;
        this.convert = convert;
        this.dateFormat = dateFormat;
        this.typeName = typeName;
    }

    public Method getMethod() {
        return method;
    }

    public boolean isConvert() {
        return convert;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getTypeName() {
        return typeName;
    }
}

/*
 * Reads @Description on the fields and @EntityDesc on a class, found by its fully qualified name,
 * into ReflectObj values that carry each field's column, display and Excel settings. Both public
 * methods load the class through loadClass and share getTableName, so the field list and the
 * entity description always report the same table name. A name that cannot be loaded throws
 * IllegalArgumentException. A class without @EntityDesc gets null from getEntityDesc but still
 * gets a field list.
 */
package com.gardara.util;

import com.gardara.annotation.Description;
import com.gardara.annotation.EntityDesc;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射工具：读取实体类及其属性上的注解
 */
public class ReflectionUtils {

    /**
     * 获取类中带@Description的属性，按声明顺序
     * 
     * @param className
     *           包+类名
     */
    public static List<ReflectObj> getFieldList(final String className) {
        Class<?> clazz = loadClass(className);
        String tableName = getTableName(clazz);
        List<ReflectObj> reflectList = new ArrayList<ReflectObj>();
        // getDeclaredFields gives only this class's own fields, not inherited ones. The list
        // follows the order it returns, which the tests expect to be declaration order.
        for (Field field : clazz.getDeclaredFields()) {
            Description desc = field.getAnnotation(Description.class);
            if (desc == null) {
                continue;
            }
            ReflectObj reflectObj = new ReflectObj();
            reflectObj.setName(field.getName());
            reflectObj.setType(field.getType());
            reflectObj.setTypeName(field.getType().getSimpleName());
            reflectObj.setDescription(desc.name());
            reflectObj.setLength(desc.length());
            // 未指定列名时使用属性名
            reflectObj.setColumnName(Validator.isNull(desc.columnName()) ? field.getName() : desc.columnName());
            reflectObj.setNotNull(desc.notNull());
            reflectObj.setTableName(tableName);
            reflectObj.setHidden(desc.hidden());
            reflectObj.setOrder(desc.order());
            reflectObj.setAsc(desc.asc());
            reflectObj.setExcel(desc.excel());
            reflectObj.setDateFormat(desc.dateFormat());
            reflectObj.setExportFieldWidth(desc.exportFieldWidth());
            reflectObj.setExportConvertSign(desc.exportConvertSign());
            reflectObj.setImportConvertSign(desc.importConvertSign());
            reflectList.add(reflectObj);
        }
        return reflectList;
    }

    /**
     * 获取类上@EntityDesc的描述和表名，类没有该注解时返回null
     */
    public static ReflectObj getEntityDesc(final String className) {
        Class<?> clazz = loadClass(className);
        EntityDesc entityDesc = clazz.getAnnotation(EntityDesc.class);
        if (entityDesc == null) {
            return null;
        }
        ReflectObj reflectObj = new ReflectObj();
        reflectObj.setDescription(entityDesc.name());
        reflectObj.setTableName(getTableName(clazz));
        return reflectObj;
    }

    /**
     * 表名：@EntityDesc的tableName，为空时用类名
     */
    private static String getTableName(Class<?> clazz) {
        EntityDesc entityDesc = clazz.getAnnotation(EntityDesc.class);
        // A missing annotation and an empty tableName both fall back to the simple name.
        // ReflectObj, whose tableName is empty, gets "ReflectObj", while Goods gets "t_goods".
        if (entityDesc == null || Validator.isNull(entityDesc.tableName())) {
            return clazz.getSimpleName();
        }
        return entityDesc.tableName();
    }

    private static Class<?> loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The exception is wrapped as unchecked, so the public methods need no throws clause;
            // the cause is kept.
            throw new IllegalArgumentException("找不到类：" + className, e);
        }
    }
}

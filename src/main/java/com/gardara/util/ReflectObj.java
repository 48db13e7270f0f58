/*
 * Holds the metadata of one entity field, which ReflectionUtils supplies and JxlUtils reads. The
 * name and type select the getters and setters, and the description serves as the Excel column
 * title. The excel, width, date format and convert flags control how the field is exported and
 * imported. The column, table, ordering and display settings are not read by JxlUtils.
 */
package com.gardara.util;

import com.gardara.annotation.Description;
import com.gardara.annotation.EntityDesc;

/**
 * 实体类属性
 */
@EntityDesc(tableName = "",name = "")
public class ReflectObj {
    /**
     * getMethodName builds accessor names from this by upper-casing its first letter, so it must
     * be non-empty.
     */
    @Description(name = "字段名称")
    private String name;
    /**
     * JxlUtils lowercases this and picks the cell handling by whether it contains string, date,
     * boolean, int, long or double.
     */
    @Description(name = "字段类型")
    private String typeName;
    /**
     * The exact parameter type looked up for a setter that does not convert.
     */
    @Description(name = "type类型")
    private Class type;
    /**
     * Written as the export column title and, once trimmed, matched against the import titles.
     */
    @Description(name="注释")
    private String description;
    @Description(name="长度")
    private Integer length;
    @Description(name="数据库列名")
    private String columnName;
    @Description(name = "是否不为空")
    private boolean notNull;
    @Description(name = "表名")
    private String tableName;
    @Description(name = "是否不在页面中显示")
    private Boolean hidden;
    @Description(name="hibernate映射类型")
    private String hibernateType;
    @Description(name="是否需要排序")
    private boolean order;
    @Description(name="默认排序方式/只需要默认排序的设置即可")
    private boolean asc;
    /**
     * Only fields with this set are exported; import resolves setters regardless of it.
     */
    @Description(name="是否需要导入导出")
    private boolean excel;
    /**
     * The pattern given to DateUtil for date cells in both directions.
     */
    @Description(name="日期格式")
    private String dateFormat;
    /**
     * Passed to setColumnView as the column width and unboxed there, so every exported field needs
     * a value.
     */
    @Description(name="字段在excel的长度")
    private Integer exportFieldWidth;
    /**
     * When set, export reads the value through the Manager's get...Convert method and writes it as
     * text.
     */
    @Description(name="导出时是否进行字段转换")
    private boolean exportConvertSign;
    /**
     * When set, import passes the raw cell text and the row object to the Manager's set...Convert
     * method.
     */
    @Description(name="导入时是否进行字段转换")
    private boolean importConvertSign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public String getHibernateType() {
        return hibernateType;
    }

    public void setHibernateType(String hibernateType) {
        this.hibernateType = hibernateType;
    }

    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public boolean isExcel() {
        return excel;
    }

    public void setExcel(boolean excel) {
        this.excel = excel;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public Integer getExportFieldWidth() {
        return exportFieldWidth;
    }

    public void setExportFieldWidth(Integer exportFieldWidth) {
        this.exportFieldWidth = exportFieldWidth;
    }

    public boolean isExportConvertSign() {
        return exportConvertSign;
    }

    public void setExportConvertSign(boolean exportConvertSign) {
        this.exportConvertSign = exportConvertSign;
    }

    public boolean isImportConvertSign() {
        return importConvertSign;
    }

    public void setImportConvertSign(boolean importConvertSign) {
        this.importConvertSign = importConvertSign;
    }

    public Class getType() {
        return type;
    }

    public void setType(Class type) {
        this.type = type;
    }
}

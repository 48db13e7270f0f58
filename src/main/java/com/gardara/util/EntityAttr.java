/*
 * Summary of an entity's fields, filled by CodeBuilder.getEntityAttr and placed into the Velocity
 * context as entityAttr. The get-prefixed boolean getters let Velocity resolve references such as
 * entityAttr.hasDate.
 */
package com.gardara.util;

import com.gardara.annotation.Description;

import java.util.List;

/**
 * 实体类属性信息
 */
public class EntityAttr {

    // 是否包含日期类型
    @Description(name = "是否包含日期")
    private boolean hasDate = false;

    // 是否包含排序
    @Description(name = "是否包含排序")
    private boolean hasOrder = false;

    // 排序字段
    @Description(name = "默认排序类型")
    private String orderBy;

    // 是否集成了excel
    @Description(name = "是否包含Excel导入导出")
    private boolean hasExcel = false;

    // 排序，倒序/正序
    @Description(name = "排序规则")
    private boolean asc;

    /**
     * Both lists hold capitalized field names and stay null unless at least one field is flagged
     * for that direction.
     */
    @Description(name = "导出需要转化的字段")
    private List<String> exportConverFieldList;

    @Description(name = "导入需要转化的字段")
    private List<String> importConverFieldList;

    public boolean getHasDate() {
        return hasDate;
    }

    public void setHasDate(boolean hasDate) {
        this.hasDate = hasDate;
    }

    public boolean getHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }

    /**
     * Holds the field name, not the column name.
     */
    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Only set together with hasOrder and orderBy, from the first visible order field; false
     * otherwise.
     */
    public boolean getAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public boolean getHasExcel() {
        return hasExcel;
    }

    public void setHasExcel(boolean hasExcel) {
        this.hasExcel = hasExcel;
    }

    public List<String> getExportConverFieldList() {
        return exportConverFieldList;
    }

    public void setExportConverFieldList(List<String> exportConverFieldList) {
        this.exportConverFieldList = exportConverFieldList;
    }

    public List<String> getImportConverFieldList() {
        return importConverFieldList;
    }

    public void setImportConverFieldList(List<String> importConverFieldList) {
        this.importConverFieldList = importConverFieldList;
    }

}

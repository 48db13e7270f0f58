/*
 * Sample entity that the tests run code generation, Excel import and export, and table creation
 * against. Its @Description settings cover each case those tests check.
 */
package com.gardara.sample.entity.shop;

import com.gardara.annotation.Description;
import com.gardara.annotation.EntityDesc;

import java.util.Date;

/**
 * 测试用实体：商品
 */
@EntityDesc(name = "商品", tableName = "t_goods")
public class Goods {

    /**
     * notNull and length reach the generated mapping as length="100" not-null="true". On import,
     * the title "名称" fills this field.
     */
    @Description(name = "名称", excel = true, notNull = true, length = 100)
    private String name;

    /**
     * Because the field is a primitive int, an empty import cell leaves it at 0, and "12.5" makes
     * the row fail.
     */
    @Description(name = "数量", excel = true)
    private int amount;

    /**
     * The wrapper Long lets an empty import cell stay null, and a null value exports as an empty
     * cell. A set value exports as a number cell.
     */
    @Description(name = "编号", excel = true)
    private Long code;

    @Description(name = "单价", excel = true)
    private double price;

    @Description(name = "在售", excel = true)
    private Boolean onSale;

    /**
     * order and asc become .addOrder(Order.asc("saleDate")) in the generated Manager. dateFormat
     * shapes the export cell and the list page's s:date, and it reads import text such as
     * "2026-01-02".
     */
    @Description(name = "上架时间", excel = true, order = true, asc = true, dateFormat = "yyyy-MM-dd")
    private Date saleDate;

    /**
     * The value is stored in column state_code. With both convert flags set, Excel carries text: 1
     * exports as 在售 and 0 as 停售, and the import maps them back, matching GoodsManager.
     */
    @Description(name = "状态", columnName = "state_code", excel = true, exportConvertSign = true, importConvertSign = true)
    private int state;

    /**
     * Being hidden and not excel, this field is left out of the export and the list page and is
     * only a hidden input in the edit form. It is still created as column remark_text.
     */
    @Description(name = "备注", columnName = "remark_text", hidden = true)
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Boolean getOnSale() {
        return onSale;
    }

    public void setOnSale(Boolean onSale) {
        this.onSale = onSale;
    }

    public Date getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(Date saleDate) {
        this.saleDate = saleDate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

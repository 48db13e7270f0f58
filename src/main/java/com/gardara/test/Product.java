/*
 * Sample entity that feeds the generator. Its table annotation and each field's Description
 * settings drive the table columns, the Hibernate mapping and the JSP pages that CodeBuilder
 * writes for it.
 */
package com.gardara.test;

import com.gardara.annotation.Description;
import com.gardara.annotation.EntityDesc;

import java.sql.Date;

@EntityDesc(name="物品管理",tableName="product")
public class Product {
	
	@Description(name="名称",length=2000)
	private String name;
	
	/**
	 * The only field with excel=true, so building this class also writes the import JSP.
	 */
	@Description(name="测试字段",excel=true,notNull=true,length=2000)
	private String testName;
	
	@Description(name="价格",notNull=true)
	private double price;
	
	@Description(name="testBoolean",order=true,notNull=true,asc=true)
	private Boolean testBoolean;
	
	@Description(name="testDate",order=true,notNull=true,dateFormat="yyyy-MM-dd HH")
	private Date testDate;

	
	/**
	 * Sets only name and price; the other fields stay null.
	 */
	public Product(String name,double price){
		this.name=name;
		this.price=price;
	}
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}


	public String getTestName() {
		return testName;
	}


	public void setTestName(String testName) {
		this.testName = testName;
	}


	public Boolean getTestBoolean() {
		return testBoolean;
	}


	public void setTestBoolean(Boolean testBoolean) {
		this.testBoolean = testBoolean;
	}


	public Date getTestDate() {
		return testDate;
	}


	public void setTestDate(Date testDate) {
		this.testDate = testDate;
	}

}

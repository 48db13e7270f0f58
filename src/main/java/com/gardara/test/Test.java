/*
 * Runs the generator once for Product against a SQL Server connection, using the default
 * BuildFileConfig.
 */
package com.gardara.test;

import com.gardara.enums.DBTypeEnum;
import com.gardara.po.DBConfig;
import com.gardara.util.BuildFileConfig;
import com.gardara.util.CodeBuilder;

import org.apache.commons.lang.StringUtils;

public class Test {
	
	public static void main(String[] args) {
		
		// 数据库连接地址可由系统属性gardara.db.url指定
		String url = System.getProperty("gardara.db.url", "jdbc:jtds:sqlserver://203.0.113.10:1433;DatabaseName=yk_report;useLOBs=false");
		DBConfig dbConfig = new DBConfig(DBTypeEnum.SQLSEVER, url, "DB_USER", "DB_PASSWORD");

		// The defaults turn on every file except the view JSP and leave dropTable off, so only
		// CREATE TABLE runs.
		BuildFileConfig buildFileConfig = new BuildFileConfig();

		// 为示例实体生成代码，文件写在当前工作目录下
		CodeBuilder.build(Product.class.getName(), dbConfig, buildFileConfig);
		
		System.out.println(StringUtils.capitalize("repeatCount"));

	}
}

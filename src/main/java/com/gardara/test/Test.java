package com.gardara.test;

import com.gardara.enums.DBTypeEnum;
import com.gardara.po.DBConfig;
import com.gardara.util.BuildFileConfig;

import org.apache.commons.lang.StringUtils;

public class Test {
	
	public static void main(String[] args) {
		
		new DBConfig(DBTypeEnum.SQLSEVER, "jdbc:jtds:sqlserver://203.0.113.10:1433;DatabaseName=yk_report;useLOBs=false", "DB_USER", "DB_PASSWORD");

		new BuildFileConfig();
		
		// Prints "RepeatCount"; capitalize upper-cases only the first character.
		System.out.println(StringUtils.capitalize("repeatCount"));

	}
}

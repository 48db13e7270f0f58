/*
 * Holds the settings that DbUtilHelper.getDbConnection reads. The database type picks the driver
 * class to load, and the URL, user name and password go to DriverManager.getConnection. There are
 * no setters, so the values are fixed when the object is built.
 */
package com.gardara.po;

import com.gardara.annotation.Description;
import com.gardara.enums.DBTypeEnum;

/**
 * 数据库连接配置
 */
public class DBConfig {

    @Description(name = "数据库类型")
    private DBTypeEnum dbTypeEnum;

    @Description(name = "连接地址")
    private String url;

    @Description(name = "用户名")
    private String userName;

    @Description(name = "密码")
    private String password;

    public DBConfig(DBTypeEnum dbTypeEnum, String url, String userName, String password) {
        this.dbTypeEnum = dbTypeEnum;
        this.url = url;
        this.userName = userName;
        this.password = password;
    }

    public DBTypeEnum getDbTypeEnum() {
        return dbTypeEnum;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}

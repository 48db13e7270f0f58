/*
 * Lists the supported database kinds, each holding the JDBC driver class name that DbUtilHelper
 * loads before it connects.
 */
package com.gardara.enums;

/**
 * 数据库类型
 */
public enum DBTypeEnum {

    /**
     * SQL Server，使用jTDS驱动
     */
    SQLSEVER("net.sourceforge.jtds.jdbc.Driver");

    /**
     * JDBC驱动类名
     */
    private String driverClassName;

    private DBTypeEnum(String driverClassName) {
        this.driverClassName = driverClassName;
    }

    public String getDriverClassName() {
        return driverClassName;
    }
}

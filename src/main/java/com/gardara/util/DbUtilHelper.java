/*
 * Opens JDBC connections from a DBConfig and runs SQL text on them. getDbConnection first loads
 * the configured driver class so that DriverManager can find a driver for the URL. excuteSql takes
 * over the connection it is given and closes it, so each connection serves only one call.
 */
package com.gardara.util;

import com.gardara.po.DBConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 数据库操作工具
 */
public class DbUtilHelper {

    /**
     * 按配置加载驱动并获取连接
     */
    public static Connection getDbConnection(DBConfig dbConfig) throws SQLException {
        try {
            Class.forName(dbConfig.getDbTypeEnum().getDriverClassName());
        } catch (ClassNotFoundException e) {
            // A missing driver jar surfaces as SQLException, so callers handle only one exception
            // type.
            throw new SQLException("找不到数据库驱动：" + dbConfig.getDbTypeEnum().getDriverClassName(), e);
        }
        return DriverManager.getConnection(dbConfig.getUrl(), dbConfig.getUserName(), dbConfig.getPassword());
    }

    /**
     * 将sql作为一个批次执行，执行后关闭语句和连接
     */
    public static void excuteSql(String sql, Connection connection) throws SQLException {
        // Listing conn as a resource also closes the caller's connection, after the statement,
        // even when execute throws.
        try (Connection conn = connection; Statement statement = conn.createStatement()) {
            statement.execute(sql);
        }
    }
}

/*
 * Builds SQL Server DDL text from reflected field metadata. Two type maps are loaded from
 * classpath property files when the class initialises: sqlserverPro maps lowercase Java type names
 * to column types for createSql, and hbmPro maps them to Hibernate types for
 * CodeBuilder.class2hbm.
 */
package com.gardara.util;

import com.gardara.enums.DBTypeEnum;

import java.io.InputStreamReader;
import java.util.List;
import java.util.Properties;

public class CreateTableUtil {

    public static Properties sqlserverPro;
    public static Properties hbmPro;

    static {
        load();
    }

    /**
     * 加载基本配置文件
     */
    private static void load() {
        InputStreamReader fis = null;
        try {
            // If a resource cannot be read, the exception is printed and the corresponding map,
            // and any loaded after it, may stay null.
            fis = new InputStreamReader(CreateTableUtil.class.getResourceAsStream("/sqlserver.properties"), "utf-8");
            sqlserverPro = new Properties();
            sqlserverPro.load(fis);
            fis.close();
            
            fis = new InputStreamReader(CreateTableUtil.class.getResourceAsStream("/hbm.properties"), "utf-8");
            hbmPro = new Properties();
            hbmPro.load(fis);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {

    }

    /**
     * 生成创建表的sql
     * 
     * @param reflectList
     * @param entityReflect
     * @param dbTypeEnum
     * @return
     */
    public static String createSql(final List<ReflectObj> reflectList, final ReflectObj entityReflect,
            DBTypeEnum dbTypeEnum) {
        StringBuilder tableSql = new StringBuilder();
        StringBuilder explainSql = new StringBuilder();
        // 是否包含最大值
        Boolean hasMaxType = false;
        // 设置说明
        String explainTemplate = "\n EXEC sys.sp_addextendedproperty @name=N'MS_Description', @value=N'[columnExplain]' , @level0type=N'SCHEMA',@level0name=N'dbo', @level1type=N'TABLE',@level1name=N'"
                + entityReflect.getTableName() + "', " + "@level2type=N'COLUMN',@level2name=N'[columnName]'";

        // The table always gets an identity column id as its clustered primary key, so any field
        // named id, in any case, is skipped below.
        tableSql.append("CREATE TABLE  " + entityReflect.getTableName() + "(\n");
        tableSql.append("id bigint IDENTITY(1,1) NOT NULL,\n");// 默认创建自增主键id
        explainSql.append(explainTemplate.replace("[columnExplain]", "自动编号").replace("[columnName]", "id"));
        for (ReflectObj reflectObj : reflectList) {
            if ("id".equals(reflectObj.getName().toLowerCase())) {
                continue;
            }
            tableSql.append(" " + reflectObj.getColumnName());
            // String columns take the mapped type with the annotated length, e.g. length=2000
            // gives "(2000)"; above 4000 they become nvarchar(max).
            if ("string".equals(reflectObj.getTypeName().toLowerCase())) // 字符串类型
            {
                // 长度超过4000时使用nvarchar(max)
                if (reflectObj.getLength() > 4000) {
                    tableSql.append(" nvarchar(max)");
                    hasMaxType = true;
                } else {
                    tableSql.append(" " + sqlserverPro.getProperty(reflectObj.getTypeName().toLowerCase()) + "("
                            + reflectObj.getLength() + ")");
                }

            } else {
                tableSql.append(" " + sqlserverPro.getProperty(reflectObj.getTypeName().toLowerCase()));
                // A mapped type containing "MAX" also counts as a large type, as does
                // nvarchar(max); either one adds TEXTIMAGE_ON [PRIMARY] after the table
                // definition.
                if (sqlserverPro.getProperty(reflectObj.getTypeName().toLowerCase()).contains("MAX")) {
                    hasMaxType = true;
                }
            }
            // notNull=true gives NOT NULL, otherwise the column is nullable; every column line
            // ends with a comma because the constraint clause follows.
            if (reflectObj.isNotNull()) {
                tableSql.append(" NOT");
            }
            tableSql.append(" NULL,\n");
            // Each column also gets an sp_addextendedproperty call that stores its description,
            // e.g. "价格" for price.
            explainSql.append(explainTemplate.replace("[columnExplain]", reflectObj.getDescription()).replace(
                    "[columnName]", reflectObj.getColumnName()));
        }
        tableSql.append(" CONSTRAINT [PK_" + entityReflect.getTableName() + "] PRIMARY KEY CLUSTERED ([id] ASC)"
                + "WITH (PAD_INDEX  = OFF, STATISTICS_NORECOMPUTE  = OFF, IGNORE_DUP_KEY = OFF, ALLOW_ROW_LOCKS  = ON, ALLOW_PAGE_LOCKS  = ON) "
                + "ON [PRIMARY]) ON [PRIMARY] ");

        if (hasMaxType) {
            tableSql.append(" TEXTIMAGE_ON [PRIMARY]");
        }
        // CREATE TABLE and the description calls are returned as one string, which
        // CodeBuilder.operateDataBase executes in a single call.
        return tableSql.toString() + " " + explainSql.toString();
    }

    /**
     * 生成删除表的sql语句
     * 
     * @param tableName
     * @return
     */
    public static String createDropTableSql(final String tableName) {
        StringBuilder dropSql = new StringBuilder();
        // For tableName "product" this yields "drop table product".
        dropSql.append("drop table " + tableName);
        return dropSql.toString();
    }

}

/*
 * Creates the Goods table through CodeBuilder.operateDataBase against the in-memory SQL Server
 * stub, then checks its columns and their descriptions.
 */
package com.gardara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gardara.enums.DBTypeEnum;
import com.gardara.po.DBConfig;
import com.gardara.sample.entity.shop.Goods;
import com.gardara.stub.SqlServerStubDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class CreateTableTest {

    private static final String URL = SqlServerStubDriver.URL_PREFIX + ":create";

    @Test
    public void failedDropOfMissingTableStillCreatesItWithDescribedColumns() {
        String className = Goods.class.getName();
        DBConfig dbConfig = new DBConfig(DBTypeEnum.SQLSEVER, URL, "sa", "");
        // The stub keeps tables for the whole JVM, so this holds only if nothing else has created
        // t_goods at this URL. Running the test a second time in the same JVM fails here.
        assertNull(SqlServerStubDriver.columns(URL, "t_goods"));

        CodeBuilder.operateDataBase(ReflectionUtils.getFieldList(className), ReflectionUtils.getEntityDesc(className),
                dbConfig, true);

        Map<String, String> columns = SqlServerStubDriver.columns(URL, "t_goods");
        // An id column comes first, then every @Description field in declaration order under its
        // column name, hidden remark included. The drop of the missing table failed, yet the
        // create still happened.
        assertEquals(Arrays.asList("id", "name", "amount", "code", "price", "onSale", "saleDate", "state_code",
                "remark_text"), new ArrayList<String>(columns.keySet()));
        // 列说明加在建表时的列名上
        assertEquals("自动编号", columns.get("id"));
        assertEquals("状态", columns.get("state_code"));
        assertEquals("备注", columns.get("remark_text"));
    }
}

/*
 * Checks the table-name fallback, and getFieldList on ParseResult, which has no @EntityDesc but
 * still yields a field list.
 */
package com.gardara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gardara.vo.ParseResult;

import java.util.List;

import org.junit.Test;

public class ReflectionUtilsTest {

    @Test
    public void tableNameFallsBackToTheClassNameAndAClassWithoutEntityDescHasNone() {
        // ReflectObj carries @EntityDesc(tableName = "")
        assertEquals("ReflectObj", ReflectionUtils.getEntityDesc(ReflectObj.class.getName()).getTableName());
        assertNull(ReflectionUtils.getEntityDesc(ParseResult.class.getName()));

        // ParseResult has two @Description fields. The first has type ImportResult; the second has
        // no columnName, so its column name is the field name. hidden defaults to false.
        List<ReflectObj> fields = ReflectionUtils.getFieldList(ParseResult.class.getName());
        assertEquals(2, fields.size());
        assertEquals("ParseResult", fields.get(0).getTableName());
        assertEquals("ImportResult", fields.get(0).getTypeName());
        assertEquals("parsetCollection", fields.get(1).getColumnName());
        assertEquals(Boolean.FALSE, fields.get(1).getHidden());
    }
}

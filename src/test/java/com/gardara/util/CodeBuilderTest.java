/*
 * Runs CodeBuilder.build once for Goods and reads back the generated action, Manager, Hibernate
 * mapping and JSP pages. Each check ties an output to Goods' package, @EntityDesc or @Description
 * settings. The paths are relative to the working directory, so the test writes into src/java and
 * WebRoot of the project it runs from and leaves the files there.
 */
package com.gardara.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardara.enums.DBTypeEnum;
import com.gardara.po.DBConfig;
import com.gardara.sample.entity.shop.Goods;
import com.gardara.stub.SqlServerStubDriver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class CodeBuilderTest {

    @Test
    public void buildWritesActionManagerMappingAndPagesUnderTheWorkingDirectory() throws IOException {
        // Using its own URL keeps this test's stub database apart from CreateTableTest's ":create"
        // one, because the stub keeps its tables for the whole JVM.
        DBConfig dbConfig = new DBConfig(DBTypeEnum.SQLSEVER, SqlServerStubDriver.URL_PREFIX + ":codegen", "sa", "");
        CodeBuilder.build(Goods.class.getName(), dbConfig, new BuildFileConfig(true, true, true, true, true, true));

        // The action lands in the action.shop package, beside the entity.shop package of Goods
        // under com.gardara.sample.
        String action = read("src/java/com/gardara/sample/action/shop/GoodsAction.java");
        assertTrue(action.contains("package com.gardara.sample.action.shop;"));
        assertTrue(action.contains("import com.gardara.sample.service.shop.GoodsManager;"));
        assertTrue(action.contains("public class GoodsAction extends ActionSupport"));
        assertTrue(action.contains("entity.getName()"));
        assertTrue(action.contains("public String view()"));
        assertTrue(action.contains("JxlUtils.pareseExcel(upload, Goods.class, null)"));

        // The Manager is written to src/java, away from the hand-written GoodsManager in
        // src/test/java. The generated conversion passes the text through Integer.valueOf, unlike
        // the 在售 mapping in the hand-written one.
        String manager = read("src/java/com/gardara/sample/service/shop/GoodsManager.java");
        assertTrue(manager.contains("package com.gardara.sample.service.shop;"));
        assertTrue(manager.contains(".addOrder(Order.asc(\"saleDate\"))"));
        assertTrue(manager.contains("public String getStateConvert(Goods entity)"));
        assertTrue(manager.contains("public void setStateConvert(Goods entity, String text)"));
        assertTrue(manager.contains("entity.setState(Integer.valueOf(text));"));

        // Column names follow columnName, or the field name when none is given. saleDate is mapped
        // as timestamp even though its display format shows only the date.
        String hbm = read("src/java/com/gardara/sample/entity/shop/Goods.hbm.xml");
        assertTrue(hbm.contains("<class name=\"com.gardara.sample.entity.shop.Goods\" table=\"t_goods\">"));
        assertTrue(hbm.contains("<property name=\"name\" column=\"name\" type=\"string\" length=\"100\" not-null=\"true\"/>"));
        assertTrue(hbm.contains("<property name=\"state\" column=\"state_code\" type=\"integer\" not-null=\"false\"/>"));
        assertTrue(hbm.contains("<property name=\"saleDate\" column=\"saleDate\" type=\"timestamp\""));

        // The list page shows titles of non-hidden fields and formats saleDate with its
        // dateFormat. Remark, being hidden, appears only as a hidden input in goods-input.jsp.
        String page = read("WebRoot/WEB-INF/jsp/shop/goods.jsp");
        assertTrue(page.contains("<th>数量</th>"));
        assertTrue(page.contains("<s:date name=\"saleDate\" format=\"yyyy-MM-dd\"/>"));
        assertFalse(page.contains("备注"));
        assertTrue(read("WebRoot/WEB-INF/jsp/shop/goods-input.jsp").contains("<s:hidden name=\"entity.remark\"/>"));
        assertTrue(read("WebRoot/WEB-INF/jsp/shop/goods-view.jsp").contains("<s:property value=\"entity.price\"/>"));
        assertTrue(read("WebRoot/WEB-INF/jsp/shop/goods-import.jsp").contains("action=\"goods!importExcel\""));
    }

    /**
     * Reads the whole file as UTF-8 so that the Chinese titles compare correctly.
     */
    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
    }
}

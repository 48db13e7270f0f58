/*
 * Round-trips Goods through JxlUtils. Export writes into a MockHttpServletResponse whose bytes are
 * read back with jxl, and import reads .xls files that xls() builds in a TemporaryFolder. The
 * tests pin down titles taken from @Description, state conversion, the 60000-row sheet limit,
 * title-based column matching, and the handling of bad rows.
 */
package com.gardara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gardara.sample.entity.shop.Goods;
import com.gardara.vo.ImportResult;
import com.gardara.vo.ParseResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletResponse;

public class JxlUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportWritesExcelFieldsUnderTheirDescriptions() throws Exception {
        // State 1 and state 0 select the two conversion texts. The null code and null onSale of
        // cup test empty export cells.
        Goods tea = goods("绿茶", 3, 1001L, 12.5, true, "2026-01-02", 1);
        Goods cup = goods("杯子", 7, null, 8, null, "2026-03-04", 0);
        MockHttpServletResponse response = new MockHttpServletResponse();

        // The last argument, "goods", becomes the download name goods.xls.
        JxlUtils.exportExcel(response, Goods.class, Arrays.asList(tea, cup), null, "goods");

        assertTrue(response.getContentType().startsWith("application/msexcel"));
        assertEquals("attachment; filename=goods.xls", response.getHeader("Content-disposition"));
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet(0);
        assertEquals("商品", sheet.getName());
        // Only the seven excel = true fields appear, in declaration order, titled with their
        // Description names; remark is left out.
        assertEquals(Arrays.asList("名称", "数量", "编号", "单价", "在售", "上架时间", "状态"), contents(sheet, 0));
        assertEquals(Arrays.asList("绿茶", "3", "1001", "12.5", "true", "2026-01-02", "在售"), contents(sheet, 1));
        // Null wrappers become empty cells. Price 8, a double, reads back as "8.0", and state 0
        // exports as 停售.
        assertEquals(Arrays.asList("杯子", "7", "", "8.0", "", "2026-03-04", "停售"), contents(sheet, 2));
        // Columns 1 and 2, amount and code, are number cells rather than labels.
        assertEquals(CellType.NUMBER, sheet.getCell(1, 1).getType());
        assertEquals(CellType.NUMBER, sheet.getCell(2, 1).getType());
        // One title row plus two data rows.
        assertEquals(3, sheet.getRows());
    }

    @Test
    public void exportStartsANewSheetAfter60000RowsAndRefusesAnEmptyList() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        try {
            // An empty list is refused with an Exception carrying exactly this message.
            JxlUtils.exportExcel(response, Goods.class, new ArrayList<Goods>(), null, null);
            fail();
        } catch (Exception e) {
            assertEquals("导出数据为空！", e.getMessage());
        }
        // nCopies repeats one blank Goods, so these 60000 rows test export of unset fields. The
        // 60001st item forces a second sheet.
        List<Goods> list = new ArrayList<Goods>(Collections.nCopies(60000, new Goods()));
        list.add(goods("最后一行", 1, 1L, 1, true, "2026-01-02", 1));

        JxlUtils.exportExcel(response, Goods.class, list, null, null);

        // With a null name, the file is named after the class's simple name.
        assertEquals("attachment; filename=Goods.xls", response.getHeader("Content-disposition"));
        Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
        // 新的工作表插在最前面
        assertEquals(Arrays.asList("商品1", "商品"), Arrays.asList(book.getSheetNames()));
        // Index 1 is the first sheet: a title plus 60000 data rows gives 60001. The extra item
        // goes to 商品1 under its own title row, giving 2 rows.
        assertEquals(60001, book.getSheet(1).getRows());
        assertEquals(2, book.getSheet(0).getRows());
        assertEquals("最后一行", book.getSheet(0).getCell(0, 1).getContents());
    }

    @Test
    public void importConvertsRowsAndStopsTheSheetAtTheFirstBadRow() throws Exception {
        // The titles are in a different order from Goods, and " 编号 " is padded with spaces, yet
        // tea still gets code 1001, so matching tolerates the spaces.
        File file = xls(new String[][] { { "名称", "数量", "单价", "上架时间", "状态", "在售", " 编号 " },
                { "绿茶", "3", "12.5", "2026-01-02", "在售", "true", "1001" },
                { "杯子", "", "8", "2026-03-04", "停售", "false", "" },
                { "坏行", "12.5", "1", "2026-05-06", "在售", "true", "1" },
                { "后面的行", "1", "1", "2026-05-06", "在售", "true", "1" } });

        // The third data row puts "12.5" into the int amount and fails. The row after it is never
        // read into an object, so only tea and cup come back.
        ParseResult parseResult = JxlUtils.pareseExcel(file, Goods.class, null);

        List<Goods> list = new ArrayList<Goods>(parseResult.getParsetCollection());
        assertEquals(2, list.size());
        Goods tea = list.get(0);
        assertEquals("绿茶", tea.getName());
        assertEquals(3, tea.getAmount());
        assertEquals(Long.valueOf(1001), tea.getCode());
        assertEquals(12.5, tea.getPrice(), 0);
        assertEquals(Boolean.TRUE, tea.getOnSale());
        assertEquals(date("2026-01-02"), tea.getSaleDate());
        assertEquals(1, tea.getState());
        Goods cup = list.get(1);
        // Empty cells leave the int at 0 and the Long null, and 停售 gives state 0.
        assertEquals(0, cup.getAmount());
        assertNull(cup.getCode());
        assertEquals(Boolean.FALSE, cup.getOnSale());
        assertEquals(0, cup.getState());

        ImportResult importResult = parseResult.getImportResult();
        // A total of 4 counts every data row, including the one after the failure. The message
        // names row 4, counting the title row as 1: tea is 2, cup 3, the bad row 4.
        assertEquals(4, importResult.getTotal());
        assertEquals(1, importResult.getFailureCount());
        assertTrue(importResult.getErrMsg().toString().startsWith("第[4]行数据有问题"));
    }

    @Test
    public void importMatchesEachSheetByItsOwnTitlesAndSkipsUnmatchedColumns() throws Exception {
        // Each sheet's titles are read separately. In the second sheet "说明" matches no field and
        // its 5 is ignored, while "名称" still fills name.
        File file = xls(new String[][] { { "名称", "数量" }, { "绿茶", "3" } },
                new String[][] { { "名称", "说明" }, { "杯子", "5" } });

        ParseResult parseResult = JxlUtils.pareseExcel(file, Goods.class, null);

        List<Goods> list = new ArrayList<Goods>(parseResult.getParsetCollection());
        // An unmatched column is skipped rather than counted as a failure, so the second item's
        // amount keeps its default 0.
        assertEquals(0, parseResult.getImportResult().getFailureCount());
        assertEquals(2, list.size());
        assertEquals(3, list.get(0).getAmount());
        assertEquals("杯子", list.get(1).getName());
        assertEquals(0, list.get(1).getAmount());
    }

    /**
     * Writes each String[][] as its own sheet named 商品 plus its index, with the titles in row 0.
     * Every cell is a Label, so numbers arrive as text.
     */
    private File xls(String[][]... sheets) throws Exception {
        File file = folder.newFile();
        WritableWorkbook book = Workbook.createWorkbook(file);
        for (int index = 0; index < sheets.length; index++) {
            WritableSheet sheet = book.createSheet("商品" + index, index);
            for (int row = 0; row < sheets[index].length; row++) {
                for (int column = 0; column < sheets[index][row].length; column++) {
                    sheet.addCell(new Label(column, row, sheets[index][row][column]));
                }
            }
        }
        book.write();
        book.close();
        return file;
    }

    /**
     * Reads every column up to getColumns(), so cells left empty come back as "".
     */
    private static List<String> contents(Sheet sheet, int row) {
        List<String> contents = new ArrayList<String>();
        for (int column = 0; column < sheet.getColumns(); column++) {
            contents.add(sheet.getCell(column, row).getContents());
        }
        return contents;
    }

    private static Goods goods(String name, int amount, Long code, double price, Boolean onSale, String saleDate,
            int state) throws Exception {
        Goods goods = new Goods();
        goods.setName(name);
        goods.setAmount(amount);
        goods.setCode(code);
        goods.setPrice(price);
        goods.setOnSale(onSale);
        goods.setSaleDate(date(saleDate));
        goods.setState(state);
        return goods;
    }

    /**
     * Returns midnight of that day in the JVM's default time zone.
     */
    private static java.util.Date date(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(text);
    }
}

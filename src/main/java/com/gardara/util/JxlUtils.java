/*
 * Writes a list of entity objects to an Excel workbook streamed as a download, and reads an
 * uploaded workbook back into new entity objects. Both directions take field metadata from
 * ReflectionUtils as ReflectObj entries and turn each into a MethodVo through getMethodName:
 * export uses the getters of fields marked for Excel, and import uses the setters of every field.
 * A field flagged for conversion is handled by a method on a companion Manager class found by
 * getManagerClass, whose single instance is created lazily and reused for the whole call. Column
 * titles are the field descriptions, so export writes them as row 0 and import matches row 0
 * against them.
 */
package com.gardara.util;

import com.gardara.vo.ImportResult;
import com.gardara.vo.MethodVo;
import com.gardara.vo.ParseResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import jxl.Cell;
import jxl.CellView;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class JxlUtils {

    /**
     * 导出Excel
     */
    @SuppressWarnings("unchecked")
    public static void exportExcel(HttpServletResponse response, Class pojoClass, List<?> dataList, String excludeFields, String fileName)
            throws Exception {
        // The empty-data check runs before the null checks, so an empty list is reported even when
        // response or pojoClass is also null.
        if (dataList == null || dataList.size() == 0) {
            throw new Exception("导出数据为空！");
        }
        if (response == null || pojoClass == null) {
            throw new Exception("传入参数不能为空！");
        }
        // 开始导出excel
        response.reset();
        response.setCharacterEncoding("UTF-8");
        response.setContentType("text/html;charset=UTF-8");
        if (Validator.isNull(fileName)) {
            fileName = pojoClass.getSimpleName();
        }
        // A null or empty name falls back to the entity's simple class name, and .xls is appended
        // in the header.
        response.setHeader("Content-disposition", "attachment; filename=" + fileName + ".xls");
        // This replaces the text/html content type set above, because only the last setContentType
        // call takes effect.
        response.setContentType("application/msexcel");
        OutputStream os = response.getOutputStream();
        // The workbook is bound to the response stream, but its content reaches the stream only
        // when wwbook.write() runs after all sheets are filled.
        WritableWorkbook wwbook = Workbook.createWorkbook(os);
        List<String> exportFieldTitle = new ArrayList<String>();// 导出时工作表的标题
        List<Integer> exportFieldWidth = new ArrayList<Integer>();// 导出时工作表的宽度
        List<MethodVo> methodObjList = new ArrayList<MethodVo>();// 需要获取的method方法数组
        List<ReflectObj> reflectList = ReflectionUtils.getFieldList(pojoClass.getName());
        ReflectObj entityReflect = ReflectionUtils.getEntityDesc(pojoClass.getName());//获取实体类描述
        // Titles, widths and getters are appended in the same pass, so index i of each list
        // describes the same column; any new filter must keep the three lists aligned.
        for (ReflectObj reflectObj : reflectList) {// 收集需要导出的字段
            if (reflectObj.isExcel()) {
                exportFieldTitle.add(reflectObj.getDescription());
                exportFieldWidth.add(reflectObj.getExportFieldWidth());
                // For a converted field the MethodVo holds the Manager's get...Convert(pojo)
                // method instead of the entity getter.
                MethodVo methodVo = new MethodVo(getMethodName(pojoClass, "get", reflectObj.isExportConvertSign(), reflectObj),
                        reflectObj.isExportConvertSign(), reflectObj.getDateFormat(), reflectObj.getTypeName());
                methodObjList.add(methodVo);
            }
        }
        try {
            // 创建内容
            int listSize = dataList.size();// 获取集合大小
            // Each sheet holds at most pageSize data rows under its title row, and totalCount is
            // the ceiling of listSize / pageSize: for example, 130,000 rows give 2 with remainder
            // 10,000, so 3 sheets.
            int totalCount = 1;// 总页数
            int pageSize = 60_000;// 每页大小
            // 根据列表的大小确定页数
            if (listSize % pageSize == 0) {
                totalCount = listSize / pageSize;
            } else {
                totalCount = listSize / pageSize + 1;
            }
            WritableSheet sheet = null;
            // Created at the first converted cell and shared across every row and sheet of this
            // export.
            Object managerClassObject = null;
            for (int n = 0; n < totalCount; n++) {
                sheet = null;
                if (n != 0) {// 后续工作表的名称追加页号
                    // Later sheets get the page number appended, so a description Order yields
                    // Order, Order1, Order2; createSheet inserts at index 0, so the newest sheet
                    // ends up first in the workbook.
                    sheet = createSheet(wwbook, entityReflect.getDescription() + n, exportFieldTitle, exportFieldWidth);
                } else {
                    sheet = createSheet(wwbook, entityReflect.getDescription(), exportFieldTitle, exportFieldWidth);
                }
                // k indexes dataList; the range covers page n and is cut short at listSize on the
                // last page.
                for (int k = n * pageSize; k < (n + 1) * pageSize && k < listSize; k++) {
                    // For example, k = 60,000 on page n = 1 gives rowNum 1, the first row under
                    // that sheet's titles.
                    int rowNum = k - n * pageSize + 1; // 标题占用了第一行，所以从第二行开始书写.
                    int column = 0;//sheet的列中用到的游标
                    for (int i = 0; i < methodObjList.size(); i++) {
                        MethodVo getMethodVo = methodObjList.get(i);
                        Object value = null;
                        if (getMethodVo.isConvert()) {
                            if (Validator.isNull(managerClassObject)) {
                                managerClassObject = getManagerClass(pojoClass).newInstance();
                            }
                            // A converted getter runs on the Manager instance and receives the
                            // entity as its argument; its result is always written as text.
                            value = getMethodVo.getMethod().invoke(managerClassObject, dataList.get(k));
                        } else {
                            value = getMethodVo.getMethod().invoke(dataList.get(k));
                        }
                        WritableCell columnData = null;
                        // The cell kind comes from the lowercased declared type name. Null or
                        // converted values become text, with null written as an empty string.
                        // Names containing long or int become numeric cells, and names containing
                        // date are formatted with the field's dateFormat. Anything else is written
                        // through toString.
                        if (Validator.isNull(value) || getMethodVo.isConvert()) {
                            columnData = new Label(column++, rowNum, Validator.isNull(value)?"":value.toString());
                        } else if (getMethodVo.getTypeName().toLowerCase().contains("long") || getMethodVo.getTypeName().toLowerCase().contains("int")) {
                            // The value passes through toString and Long.parseLong, so an int or
                            // long value such as 42 becomes the number 42.
                            columnData = new jxl.write.Number(column++, rowNum, Long.parseLong(value.toString()));
                        } else if (getMethodVo.getTypeName().toLowerCase().contains("date")) {
                            columnData = new Label(column++, rowNum,DateUtil.formatDateTime((Date) value,getMethodVo.getDateFormat()));
                        } else {
                            columnData = new Label(column++, rowNum, Validator.isNull(value)?"":value.toString());
                        }
                        sheet.addCell(columnData);
                    }
                    if (rowNum % pageSize == 0) {
                        rowNum = 0;
                    }
                }
            }
            // Serialises every sheet to the response stream; this has to happen before the
            // workbook is closed below.
            wwbook.write();
        } finally {
            // Closes the workbook and the stream once, also when writing fails. Errors while
            // closing are printed, not thrown, so they cannot replace the exception already raised.
            try {
                if (wwbook != null) {
                    wwbook.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                System.out.println("关闭文件流出错" + e);
            }
        }
    }


    /**
     * Reads every sheet of the uploaded file. Row 0 supplies titles that are matched to field
     * descriptions, and each later row becomes a new pojoClass instance filled through setters or
     * Manager convert methods. The parsed objects are returned together with an ImportResult that
     * holds the row total, the failure count and the error messages.
     */
    @SuppressWarnings("unchecked")
    public static ParseResult pareseExcel(File uploadFile, Class pojoClass, String excludeFields)
            throws SecurityException, NoSuchMethodException, ClassNotFoundException, BiffException, IOException, InstantiationException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        ParseResult parseResult = new ParseResult();
        ImportResult importResult = new ImportResult();
        Collection resultList = new ArrayList();//解析出的数据
        List<ReflectObj> reflectList = ReflectionUtils.getFieldList(pojoClass.getName());
        Map<String, MethodVo> methodMap = new HashMap<String, MethodVo>();//字段描述与set方法的对应
        for (ReflectObj reflectObj : reflectList) {
            // Unlike export, setters are resolved for every field, not only those marked for
            // Excel, so a missing setter on any field makes the whole call throw before the file
            // is opened.
            MethodVo methodVo = new MethodVo(getMethodName(pojoClass, "set", reflectObj.isImportConvertSign(), reflectObj),reflectObj.isImportConvertSign(),reflectObj.getDateFormat(), reflectObj.getTypeName());
            // Keys are trimmed descriptions; if two fields share a description, only the later one
            // stays in the map.
            methodMap.put(reflectObj.getDescription().trim(), methodVo);
        }
        Workbook wk = Workbook.getWorkbook(uploadFile);
        // Maps a column index of the current sheet to the setter matched by that column's title.
        Map<Integer, MethodVo> parseMethodMap = new HashMap<Integer, MethodVo>();
        Object managerClassObject = null;
        for (int i = 0; i < wk.getNumberOfSheets(); i++) {// 遍历所有的Sheet
            Sheet sheet = wk.getSheet(i);
            // Counts rows without the title row. An empty sheet adds nothing.
            importResult.setTotal(importResult.getTotal() + Math.max(sheet.getRows() - 1, 0));
            // Sheets that have only a title row, or no rows, add no objects.
            if (sheet != null && sheet.getRows() > 1) {
                Cell c[] = sheet.getRow(0);// 第一行作为标题与方法对应
                parseMethodMap.clear();// 每个Sheet按自己的标题行对应
                for (int j = 0; j < c.length; j++) {
                    // Titles are trimmed before lookup to match the trimmed keys of methodMap.
                    MethodVo methodVo = methodMap.get(c[j].getContents().trim());
                    if (Validator.isNull(methodVo)) {
                        // A column with an unmatched title is logged and gets no entry in
                        // parseMethodMap, so its cells are skipped.
                        System.err.println(c[j].getContents() + "字段没有匹配的set方法");
                    } else {
                        parseMethodMap.put(j, methodVo);
                    }
                }
                // Data starts at index 1, below the title row.
                int rowNum = 1;
                ROW:while (rowNum < sheet.getRows()) {//循环所有的行
                    // A fresh object is made for each row; this call sits outside the try, so a
                    // failure here is thrown out of the method rather than counted as a failed
                    // row.
                    Object pojoObject = pojoClass.newInstance();
                    Cell[] rowCell = sheet.getRow(rowNum);
                    try {
                        for (int column = 0; column < rowCell.length; column++) {
                            String cellContent = rowCell[column].getContents();
                            if (Validator.isNull(cellContent)) {// 为空就忽略
                                continue;
                            }
                            MethodVo setMethodVo = parseMethodMap.get(column);
                            if (Validator.isNull(setMethodVo)) {// 没有对应set方法的列忽略
                                continue;
                            }
                            // 属性类型
                            String lowerCaseTypeName = setMethodVo.getTypeName().toLowerCase();
                            // The instance is created the first time a mapped non-empty cell is
                            // reached, even for a column that does not convert, and is then reused
                            // for all rows and sheets; an error loading it lands in this row's
                            // catch.
                            if(Validator.isNull(managerClassObject)){//Manager类实例用于属性转换
                                managerClassObject = getManagerClass(pojoClass).newInstance();
                            }
                            // The first matching branch wins, and convert is checked before any
                            // type name; a type name that matches none of the branches leaves the
                            // property unset.
                            if(setMethodVo.isConvert()){
                                // A convert setter on the Manager receives the row object and the
                                // raw cell text.
                                setMethodVo.getMethod().invoke(managerClassObject,pojoObject, cellContent);
                                continue;
                            }else if(lowerCaseTypeName.contains("string")){
                                setMethodVo.getMethod().invoke(pojoObject, cellContent);
                                continue;
                            }else if(lowerCaseTypeName.contains("date")){
                                // The text is parsed with the field's dateFormat through DateUtil.
                                setMethodVo.getMethod().invoke(pojoObject, DateUtil.convertStringToDate(setMethodVo.getDateFormat(), cellContent));
                                continue;
                            }else if(lowerCaseTypeName.contains("boolean")){
                                // Boolean.valueOf gives true only for the text true, ignoring
                                // case, and false for any other text.
                                setMethodVo.getMethod().invoke(pojoObject, Boolean.valueOf(cellContent));
                                continue;
                            }else if(lowerCaseTypeName.contains("int")){
                                // Text such as 12.5 on an int field makes the Integer constructor
                                // throw NumberFormatException, which fails the row.
                                setMethodVo.getMethod().invoke(pojoObject, new Integer(cellContent));
                                continue;
                            }else if(lowerCaseTypeName.contains("long")){
                                setMethodVo.getMethod().invoke(pojoObject, new Long(cellContent));
                                continue;
                            }else if(lowerCaseTypeName.contains("double")){
                                setMethodVo.getMethod().invoke(pojoObject, new Double(cellContent));
                                continue;
                            }
                        }
                        // Only a row that finished without an exception is collected, and only
                        // then does rowNum advance.
                        resultList.add(pojoObject);
                        rowNum++;
                    }catch (Exception e){
                        // rowNum + 1 turns the zero-based index into the spreadsheet row number,
                        // so the first data row is reported as row 2. break ROW abandons the
                        // remaining rows of this sheet only; the next sheet is still parsed, and
                        // the skipped rows stay in the total.
                        importResult.setFailureCount(importResult.getFailureCount() + 1);
                        importResult.setErrMsg(importResult.getErrMsg().append("第[" +(rowNum+1)+ "]行数据有问题,请检查</br>"));
                        System.err.println("第["+(rowNum+1)+"]行数据有问题，请检查"+e.getMessage());
                        break ROW;
                    }
                }
            }
        }
        wk.close();
        parseResult.setImportResult(importResult);
        parseResult.setParsetCollection(resultList);
        return parseResult;
    }

    /**
     * 获取字段对应的get或set方法
     *
     * @param pojoClass      pojo的class对象
     * @param methodTypeName 方法前缀(get或set)
     * @param convert        是否是使用转换类来进行字段的转换
     * @return 找到的方法
     * @throws SecurityException
     * @throws NoSuchMethodException
     * @throws ClassNotFoundException
     */
    @SuppressWarnings("unchecked")
    public static Method getMethodName(Class pojoClass, String methodTypeName, Boolean convert, ReflectObj reflectObj) throws SecurityException, NoSuchMethodException, ClassNotFoundException {
        // The name is the prefix plus the field name with its first letter upper-cased, so field
        // userName with prefix get gives getUserName; an empty field name makes substring throw.
        StringBuffer methodName = new StringBuffer(methodTypeName);
        methodName.append(reflectObj.getName().substring(0, 1).toUpperCase());// 首字母大写
        methodName.append(reflectObj.getName().substring(1));
        // Convert methods live on the Manager class and carry a Convert suffix:
        // setUserNameConvert(pojo, String) for import and getUserNameConvert(pojo) for export.
        if (convert) {
            if ("set".equals(methodTypeName)) {
                return getManagerClass(pojoClass).getMethod(methodName.append("Convert").toString(), pojoClass, String.class);
            } else {
                // 转换用的get方法只接收pojo对象
                return getManagerClass(pojoClass).getMethod(methodName.append("Convert").toString(), pojoClass);
            }
        } else {
            if ("set".equals(methodTypeName)) {
                // getMethod finds only public methods whose parameter type is exactly the field's
                // Class, and throws NoSuchMethodException otherwise.
                return pojoClass.getMethod(methodName.toString(), reflectObj.getType());
            } else {
                // get方法不带参数
                return pojoClass.getMethod(methodName.toString());
            }
        }
    }

    /**
     * 创建工作表并写入标题行
     *
     * @return 创建的工作表
     */
    public static WritableSheet createSheet(WritableWorkbook book, String sheetName, List<String> exportFieldTitle, List<Integer> exportFieldWidth)
            throws WriteException {
        // A null name becomes sheet, and the new sheet is inserted at position 0, ahead of any
        // existing sheets.
        WritableSheet sheet = book.createSheet(sheetName != null ? sheetName : "sheet", 0);
        WritableCellFormat wcf = new WritableCellFormat();
        WritableCellFormat wcfF = new WritableCellFormat(NumberFormats.TEXT);//默认是文本编辑
        CellView cv = new CellView();
        cv.setFormat(wcfF);
        wcf.setAlignment(Alignment.LEFT); // 设置对齐方式
        WritableCellFormat titleFormat = new WritableCellFormat();
        // Titles use red, non-bold Arial 10 and are marked locked.
        WritableFont writableFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.RED);
        titleFormat.setLocked(true);
        titleFormat.setFont(writableFont);
        // 设置列宽
        for (int i = 0; i < exportFieldWidth.size(); i++) {
            // Width i applies to column i, matching title i, because exportExcel fills both lists
            // in the same pass.
            sheet.setColumnView(i, exportFieldWidth.get(i));
        }
        Label titleLabel = null;
        for (int i = 0; i < exportFieldTitle.size(); i++) {
            titleLabel = new Label(i, 0, exportFieldTitle.get(i), titleFormat);
            sheet.addCell(titleLabel);
        }
        return sheet;
    }

    /**
     * 获取manager的class
     *
     * @param pojoClass
     * @return
     * @throws ClassNotFoundException
     */
    public static Class getManagerClass(Class pojoClass) throws ClassNotFoundException {
        // Builds the Manager class name from the entity name, so com.gardara.entity.User becomes
        // com.gardara.service.UserManager. The pattern is a regular expression, so each dot in it
        // matches any character, and a missing class throws ClassNotFoundException.
        return Class.forName(pojoClass.getName().replaceAll(".entity.", ".service.") + "Manager");
    }

}

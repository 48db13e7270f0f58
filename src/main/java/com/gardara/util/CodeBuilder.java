/*
 * Creates a SQL Server table and Velocity-rendered source files for one annotated entity class.
 * build splits the class name into the entity name and the module segment, and derives every
 * output path under the current working directory. It then creates the table through
 * operateDataBase and collects field metadata with getEntityAttr and class2hbm into one
 * VelocityContext. fillFile renders that same context once per enabled template, each into a file
 * first made by createFile. Velocity.init must run before any fillFile call, and failures in init,
 * table creation and file writing are printed but not rethrown, so later steps still run.
 */
package com.gardara.util;

import com.gardara.po.DBConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

/**
 * 代码生成器
 */
public class CodeBuilder {

    /**
     * 构建文件
     * 
     * @param className
     *           包+类名
     */
    public static void build(final String className, final DBConfig dbConfig, final BuildFileConfig buildFileConfig) {
        // The class name needs at least one package segment: "com.gardara.test.Product" gives
        // entityName "Product" and entitySort "test", while a name without a dot makes the index
        // -1 fail.
        String[] packArr = className.split("\\.");
        String entityName = packArr[packArr.length - 1];
        String entitySort = packArr[packArr.length - 2];
        String humpName = getHumpName(entityName);// 首字母小写
        String basePath = getBasePath(className);
        // Only the package changes "entity" to "action" or "service": "a.entity.sys.User" gives
        // ".../src/java/a/action/sys/UserAction.java".
        String actionPath = getBasePath(className.replaceAll("entity", "action")) + entityName + "Action.java";
        // For a class name with no "entity" in it, such as com.gardara.test.Product, the action,
        // manager and hbm files all go to <cwd>/src/java/com/gardara/test/.
        String managerPath = getBasePath(className.replaceAll("entity", "service")) + entityName + "Manager.java";
        String hbmPath = basePath + entityName + ".hbm.xml";
        // Paths are built with "/" separators, which Windows accepts as well.
        String pagePath = getProjectPath() + "/WebRoot/WEB-INF/jsp/" + entitySort + "/" + humpName + ".jsp";
        // input jsp
        String inputPath = getProjectPath() + "/WebRoot/WEB-INF/jsp/" + entitySort + "/" + humpName + "-input.jsp";
        // view jsp
        String viewPath = getProjectPath() + "/WebRoot/WEB-INF/jsp/" + entitySort + "/" + humpName + "-view.jsp";
        // 导入jsp
        String importPath = getProjectPath() + "/WebRoot/WEB-INF/jsp/" + entitySort + "/" + humpName
                + "-import.jsp";
        Properties prop = new Properties();
        prop.setProperty(Velocity.ENCODING_DEFAULT, "UTF-8"); // 设置编码格式
        prop.setProperty(Velocity.INPUT_ENCODING, "UTF-8");
        prop.setProperty(Velocity.OUTPUT_ENCODING, "UTF-8");
        try {
            // Velocity is set to UTF-8 for template input and output; if init throws, the error is
            // only printed and evaluation is still attempted.
            Velocity.init(prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        VelocityContext ctx = new VelocityContext();

        // 1 获取类中的属性列表
        List<ReflectObj> reflectList = ReflectionUtils.getFieldList(className);
        // The entity-level annotation data supplies the table name for the DDL and the class
        // description for templates; the table is created before any file is written.
        ReflectObj entityReflect = ReflectionUtils.getEntityDesc(className);
        // 操作数据库
        operateDataBase(reflectList, entityReflect, dbConfig, buildFileConfig.isDropTable());
        // hbm映射
        List<ReflectObj> hbmReflectObjList = class2hbm(reflectList);
        // 获取实体类属性Action,service,jsp中需要的
        EntityAttr entityAttr = getEntityAttr(reflectList);
        // 设置参数
        ctx.put("hasViewMethod", buildFileConfig.isViewJspFile());
        // 查询属性，取第一个属性的get方法
        ctx.put("queryProp", getGetMethodName(reflectList.get(0).getName()));
        ctx.put("entityAttr", entityAttr);
        // 完整类名
        ctx.put("className", className);
        // 实体类名
        ctx.put("entityName", entityName);
        // 实体类所属分类命名空间（此处功能模块分类）
        ctx.put("entitySort", entitySort);
        // 首字母小写的实体类名
        ctx.put("humpName", humpName);
        // 反射后的属性
        ctx.put("reflectList", reflectList);
        // 反射实体
        ctx.put("entityReflect", entityReflect);
        // 实体说明
        ctx.put("classDesc", entityReflect.getDescription());
        // hbm映射文件的类型
        ctx.put("hbmReflectObjList", hbmReflectObjList);
        // 生成文件
        if (buildFileConfig.isActionJavaFile()) {
            // All templates share one context, so every key put above is visible to each of them.
            fillFile(ctx, createFile(actionPath), "action.vm");
        }
        if (buildFileConfig.isManagerJavaFile()) {
            fillFile(ctx, createFile(managerPath), "manager.vm");
        }
        if (buildFileConfig.isHibernateFile()) {
            fillFile(ctx, createFile(hbmPath), "hbm.vm");
        }
        if (buildFileConfig.isPageJspFile()) {
            fillFile(ctx, createFile(pagePath), "page.vm");
        }
        if (buildFileConfig.isInputJspFile()) {
            fillFile(ctx, createFile(inputPath), "input.vm");
        }
        if (buildFileConfig.isViewJspFile()) {
            fillFile(ctx, createFile(viewPath), "view.vm");
        }

        // The import JSP is written whenever any visible field has excel=true, independently of
        // BuildFileConfig.
        if (entityAttr.getHasExcel()) {
            fillFile(ctx, createFile(importPath), "import.vm");
        }

        System.out.println("---O(∩_∩)O~~---------生成代码结束----------请刷新工程------");
    }

    /**
     * 首字母小写，首字母不是大写时返回空串
     * 
     * @param name
     * @return
     */
    public static String getHumpName(final String name) {
        // Only the first char is checked: "Product" gives "product". replaceFirst uses that letter
        // as a regex, which for A-Z matches itself, so only its first occurrence changes, as in
        // "AbA" to "abA".
        char[] chars = new char[1];
        chars[0] = name.charAt(0);
        String temp = new String(chars);
        if (chars[0] >= 'A' && chars[0] <= 'Z') {
            return name.replaceFirst(temp, temp.toLowerCase());
        }
        return "";
    }

    /**
     * 根据包名获取路径
     * 
     * @param packgeName
     * @return
     */
    public static String getBasePath(final String packgeName) {
        // "com.a.entity.sys.User" becomes "/src/java/com/a/entity/sys/User".
        String packgePath = "/src/java/" + packgeName.replaceAll("\\.", "/");
        String basePath = getProjectPath() + packgePath;
        // Drops the class name and keeps the trailing slash, giving ".../sys/".
        basePath = basePath.substring(0, basePath.lastIndexOf("/") + 1);
        return basePath;
    }

    /**
     * 获取项目当前路径
     * 
     * @return
     */
    public static String getProjectPath() {
        // new File("") resolves against the JVM's working directory, so every output path depends
        // on where the program is started.
        File directory = new File("");// 参数为空
        String projectPath = directory.getAbsolutePath();// 空路径的绝对路径即当前工作目录
        return projectPath;
    }

    /**
     * 创建文件
     * 
     * @param filePath
     * @return
     */
    public static File createFile(String filePath) {
        File newFile = new File(filePath);
        // Missing parent directories are created first; createNewFile leaves an existing file
        // untouched, and fillFile's FileOutputStream later truncates it.
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        try {
            newFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newFile;
    }

    /**
     * 获取get方法
     * 
     * @param fieldName
     * @return
     */
    public static String getGetMethodName(final String fieldName) {
        // "name" yields "getName()" with the parentheses, so the result is a call expression
        // rather than a bare method name.
        StringBuffer sb = new StringBuffer();
        sb.append("get");
        sb.append(fieldName.substring(0, 1).toUpperCase());
        sb.append(fieldName.substring(1));
        sb.append("()");
        return sb.toString();
    }

    /**
     * 汇总实体类属性信息：是否含日期、excel、排序及需要转化的字段
     */
    public static EntityAttr getEntityAttr(final List<ReflectObj> reflectObjList) {
        EntityAttr entityAttr = new EntityAttr();
        // Single pass over the fields: hidden fields are ignored for the date, Excel and order
        // flags but still count for the two convert lists.
        for (ReflectObj reflectObj : reflectObjList) {
            if (!reflectObj.getHidden()) {
                if ("date".equals(reflectObj.getTypeName().toLowerCase())) {
                    entityAttr.setHasDate(true);
                }
            }
            if (!entityAttr.getHasExcel() && !reflectObj.getHidden() && reflectObj.isExcel()) {
                entityAttr.setHasExcel(true);
            }
            // 寻找到第一个需要排序的
            if (!entityAttr.getHasOrder() && !reflectObj.getHidden() && reflectObj.isOrder()) {
                // Only the first visible field with order=true sets the sort field and direction;
                // later ones are skipped because hasOrder is already true.
                entityAttr.setHasOrder(true);
                entityAttr.setOrderBy(reflectObj.getName());
                entityAttr.setAsc(reflectObj.isAsc());

            }
            if (reflectObj.isExportConvertSign()) {
                List<String> exportConverFieldList = entityAttr.getExportConverFieldList();
                // These lists are only ever created here, so with no flagged field the getter
                // returns null; otherwise names are added in field order, capitalized, e.g.
                // "typeCode" becomes "TypeCode".
                if (Validator.isNull(exportConverFieldList)) {
                    exportConverFieldList = new ArrayList<String>();
                }
                exportConverFieldList.add(StringUtils.capitalize(reflectObj.getName()));
                entityAttr.setExportConverFieldList(exportConverFieldList);
            }
            if (reflectObj.isImportConvertSign()) {
                List<String> importConverFieldList = entityAttr.getImportConverFieldList();
                if (Validator.isNull(importConverFieldList)) {
                    importConverFieldList = new ArrayList<String>();
                }
                importConverFieldList.add(StringUtils.capitalize(reflectObj.getName()));
                entityAttr.setImportConverFieldList(importConverFieldList);
            }
        }
        return entityAttr;

    }

    /**
     * 类属性到hbm映射文件属性类型
     */
    public static List<ReflectObj> class2hbm(final List<ReflectObj> reflectObjList) {
        List<ReflectObj> hbmReflectObjList = new ArrayList<ReflectObj>();
        for (ReflectObj reflectObj : reflectObjList) {
            // Sets hibernateType on the same ReflectObj instances, so reflectList in the context
            // carries it too; a type name missing from hbm.properties yields null.
            reflectObj.setHibernateType(CreateTableUtil.hbmPro.getProperty(reflectObj.getTypeName().toLowerCase()));
            hbmReflectObjList.add(reflectObj);
        }
        return hbmReflectObjList;
    }

    /**
     * 填充文件
     */
    public static void fillFile(final VelocityContext ctx, final File targetFile, String templateName) {
        // The template is read from the classpath under /com/gardara/template/. Both streams are
        // closed also when evaluation fails.
        try (InputStream template = CodeBuilder.class.getResourceAsStream("/com/gardara/template/" + templateName);
                FileOutputStream targetFos = new FileOutputStream(targetFile)) {
            // The writer wraps targetFos outside the try-with-resources, so its explicit close is
            // what flushes the buffered output; if evaluate throws, the file may be left empty.
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(targetFos, "UTF-8"));
            Velocity.evaluate(ctx, bufferedWriter, "", template);
            bufferedWriter.close();
            System.out.println("生成---" + targetFile + "---成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 操作数据库，按配置先删除表，再建表
     * 
     * @param reflectList
     *           属性和数据库字段类型的映射信息list
     * @param entityReflect
     *           实体类的类映射
     */
    public static void operateDataBase(List<ReflectObj> reflectList, ReflectObj entityReflect, DBConfig dbConfig,
            boolean dropTable) {
        // The drop runs only when requested, and an SQLException there is printed so that the
        // CREATE still runs.
        if (dropTable) {
            try {
                if (Validator.isNull(entityReflect)) {
                    System.out.println("实体类没有注解信息");
                }
                DbUtilHelper.excuteSql(CreateTableUtil.createDropTableSql(entityReflect.getTableName()), DbUtilHelper
                        .getDbConnection(dbConfig));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        String createTableSql = CreateTableUtil.createSql(reflectList, entityReflect, dbConfig.getDbTypeEnum());
        // The DDL is printed before execution, so it can be run by hand if the execute fails.
        System.out.println("执行sql语句：\n" + createTableSql);
        try {
            DbUtilHelper.excuteSql(createTableSql, DbUtilHelper.getDbConnection(dbConfig));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

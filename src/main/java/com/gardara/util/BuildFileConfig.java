package com.gardara.util;

import com.gardara.annotation.Description;

/**
 * 生成配置项
 */
public class BuildFileConfig {
    
    /**
     * 生成Action.java文件
     */
    @Description(name = "action.java文件")
    private boolean actionJavaFile = true;
    
    
    /**
     * 生成mananger.java文件
     */
    @Description(name = "mananger.java文件")
    private boolean managerJavaFile = true;
    
    
    /**
     * 生成表单input.jsp
     */
    @Description(name = "表单JSP文件")
    private boolean inputJspFile = true;
    
    /**
     * 生成列表页面.jsp
     */
    @Description(name = "列表页JSP文件")
    private boolean pageJspFile = true;
    
    /**
     * 生成hibernate映射文件.xml
     */
    @Description(name = "hibernate映射文件")
    private boolean hibernateFile = true;
    
    /**
     * 生成详情view.jsp
     */
    @Description(name = "详情JSP文件")
    private boolean viewJspFile = false;
    

    /**
     * 删除数据库表
     */
    @Description(name = "删除表")
    private boolean dropTable = false;

    
    /**
     * @return the actionJavaFile
     */
    public boolean isActionJavaFile() {
        return actionJavaFile;
    }

    /**
     * @param actionJavaFile the actionJavaFile to set
     */
    public void setActionJavaFile(boolean actionJavaFile) {
        this.actionJavaFile = actionJavaFile;
    }

    /**
     * @return the managerJavaFile
     */
    public boolean isManagerJavaFile() {
        return managerJavaFile;
    }

    /**
     * @param managerJavaFile the managerJavaFile to set
     */
    public void setManagerJavaFile(boolean managerJavaFile) {
        this.managerJavaFile = managerJavaFile;
    }

    /**
     * @return the inputJspFile
     */
    public boolean isInputJspFile() {
        return inputJspFile;
    }

    /**
     * @param inputJspFile the inputJspFile to set
     */
    public void setInputJspFile(boolean inputJspFile) {
        this.inputJspFile = inputJspFile;
    }

    /**
     * @return the pageJspFile
     */
    public boolean isPageJspFile() {
        return pageJspFile;
    }

    /**
     * @param pageJspFile the pageJspFile to set
     */
    public void setPageJspFile(boolean pageJspFile) {
        this.pageJspFile = pageJspFile;
    }

    /**
     * @return the viewJspFile
     */
    public boolean isViewJspFile() {
        // Also put into the template context as hasViewMethod.
        return viewJspFile;
    }

    /**
     * @param viewJspFile the viewJspFile to set
     */
    public void setViewJspFile(boolean viewJspFile) {
        this.viewJspFile = viewJspFile;
    }

    /**
     * @return the hibernateFile
     */
    public boolean isHibernateFile() {
        return hibernateFile;
    }

    /**
     * @param hibernateFile the hibernateFile to set
     */
    public void setHibernateFile(boolean hibernateFile) {
        this.hibernateFile = hibernateFile;
    }

    /**
     * @return the dropTable
     */
    public boolean isDropTable() {
        // When true, drop table runs before CREATE TABLE. A failed drop is only printed, and
        // creation still runs.
        return dropTable;
    }

    /**
     * @param dropTable the dropTable to set
     */
    public void setDropTable(boolean dropTable) {
        this.dropTable = dropTable;
    }

    /**
     * The parameter order puts viewJspFile before hibernateFile, unlike the field order. Swapped
     * booleans still compile. dropTable is not a parameter, so it stays false unless setDropTable
     * is called.
     */
    public BuildFileConfig(boolean actionJavaFile, boolean managerJavaFile, boolean inputJspFile, boolean pageJspFile,
            boolean viewJspFile, boolean hibernateFile) {
        this.actionJavaFile = actionJavaFile;
        this.managerJavaFile = managerJavaFile;
        this.inputJspFile = inputJspFile;
        this.pageJspFile = pageJspFile;
        this.viewJspFile = viewJspFile;
        this.hibernateFile = hibernateFile;
    }

    /**
     * Defaults: the action, manager, input, page and hibernate files are on; the view JSP and
     * table drop are off.
     */
    public BuildFileConfig() {
    }
    
}

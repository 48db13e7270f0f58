/*
 * Holds the tally an Excel import fills in: the rows read, the rows rejected, and the per-row
 * messages. getErrMsg returns the live StringBuffer, so callers can append to it in place. In
 * JxlUtilsTest one bad row out of four gives total 4 and failureCount 1.
 */
package com.gardara.vo;

import com.gardara.annotation.Description;

/**
 * Excel导入结果：总行数、失败行数及错误信息
 */
public class ImportResult {
    @Description(name = "总数")
    private int total;

    @Description(name = "失败数")
    private int failureCount;

    @Description(name = "错误信息")
    private StringBuffer errMsg = new StringBuffer();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
    }

    public StringBuffer getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(StringBuffer errMsg) {
        this.errMsg = errMsg;
    }
}

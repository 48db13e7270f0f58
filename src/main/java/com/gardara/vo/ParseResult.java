/*
 * Mutable holder that pairs an ImportResult with a collection of converted items, storing and
 * returning both references unchanged.
 */
package com.gardara.vo;

import com.gardara.annotation.Description;

import java.util.Collection;

public class ParseResult {
    @Description(name = "导入结果")
    private ImportResult importResult;

    @Description(name = "转化结果")
    private Collection parsetCollection;

    public ImportResult getImportResult() {
        return importResult;
    }

    public void setImportResult(ImportResult importResult) {
        this.importResult = importResult;
    }

    public Collection getParsetCollection() {
        return parsetCollection;
    }

    /**
     * This stores the caller's collection as given, so later changes to it show through the
     * getter.
     */
    public void setParsetCollection(Collection parsetCollection) {
        this.parsetCollection = parsetCollection;
    }
}

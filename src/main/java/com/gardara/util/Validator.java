/*
 * Only null and "" count as empty; "  " does not.
 */
package com.gardara.util;

/**
 * 校验工具
 */
public class Validator {

    /**
     * 为null或空字符串时返回true
     */
    public static boolean isNull(Object obj) {
        return obj == null || "".equals(obj);
    }
}

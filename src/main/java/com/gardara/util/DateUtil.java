/*
 * Converts between Date and String with a SimpleDateFormat built on every call, so no formatter is
 * shared between threads.
 */
package com.gardara.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 按格式把日期转为字符串
     */
    public static String formatDateTime(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 按格式把字符串转为日期，格式不符时抛出ParseException
     */
    public static Date convertStringToDate(String format, String text) throws ParseException {
        // A new SimpleDateFormat is lenient, so out-of-range parts roll over: with "yyyy-MM-dd",
        // "2026-13-01" parses as 2027-01-01.
        return new SimpleDateFormat(format).parse(text);
    }
}

/*
 * Plain holder with no behaviour; callers set both fields.
 */
package com.melvenex.canteen.http.log.table;

/**
 * 一次按列宽截取的结果：截下的文字和截取的字符数。
 */
class SubStringResult {
    String result;
    int endIndex;
}

/*
 * Sort direction; SqLiteSelection appends its name after the order-by column.
 */
package com.syvotro.android.database_util;

public enum ORDER {
    DESC, ASC;
}

package com.welvoza.reserve.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A day or time that the server leaves out is shown empty, as the order pages format them. */
@RunWith(RobolectricTestRunner.class)
public class DateToolTest {

    @Test
    public void aMissingDateFormatsAsEmpty() {
        assertEquals("", DateTool.formatYMDStrToYMDEStr(null));
        assertEquals("", DateTool.getStrToMyDate(null));
    }
}

/*
 * Builds a selection whose only nested selection has no filters, because equalTo with a null value
 * adds nothing. Checks that the or() leaves the WHERE text and the argument array exactly as the
 * single tag filter made them.
 */
package com.syvotro.android.database_util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The WHERE text and arguments that the log and test databases query with. */
public class SqLiteSelectionTest {

    @Test
    public void aNestedSelectionWhoseFiltersWereAllSkippedAddsNothing() {
        // A null value makes equalTo add no clause, so this nested selection builds with no text
        // and no arguments.
        SqLiteSelection empty = SqLiteSelection.create().equalTo("url", null).build();
        SqLiteSelection selection = SqLiteSelection.create()
                .equalTo("tag", "pay")
                .or(empty)
                .build();

        // The clause keeps the spaces around it, and no dangling OR is left by the empty nested
        // selection.
        assertEquals(" tag=? ", selection.getSelection());
        assertArrayEquals(new String[]{"pay"}, selection.getArgs());
    }
}

package com.syvotro.android.database_util;

import java.util.Stack;

/**
 * A null pop lets conditions fall back to AND in setRelation.
 */
public class RelationStack extends Stack<RELATION> {
    // returns null instead of throwing when empty
    @Override
    public synchronized RELATION pop() {
        if (size() > 0) {
            return super.pop();
        } else {
            return null;
        }
    }
}

package com.melvenex.canteen.http.parse_util;

/**
 *  This class was automatically generated,
 *  It should NOT be modified by hand.
 */
public final class R {
    private R() {}
}

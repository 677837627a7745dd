/*
 * Callback that receives decoded code text for its registered type.
 */
package com.melvenex.canteen.decode_code;

public interface DecodeOutputPort {
    void succeed(String result);
    void failed(String result);
}

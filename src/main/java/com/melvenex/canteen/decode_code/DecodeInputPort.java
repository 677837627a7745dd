/*
 * Registers and removes decode result listeners by code type.
 */
package com.melvenex.canteen.decode_code;

public interface DecodeInputPort {
    void addOutputPort(DecodeType type, DecodeOutputPort port);
    void removeOutputPort(DecodeOutputPort port);
    void removeAllOutputPorts();
}

/*
 * Returns the byte array unchanged, null included.
 */
package com.melvenex.canteen.http.response.byte_array_reader;

public class StubByteArrayReader implements ByteArrayReader<byte[]> {
    @Override
    public byte[] read(byte[] bytes) {
        return bytes;
    }
}

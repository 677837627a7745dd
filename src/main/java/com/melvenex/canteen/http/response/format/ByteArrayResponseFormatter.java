/*
 * Summarises a byte array as its length and formatted size in one line; null gives an empty
 * string.
 */
package com.melvenex.canteen.http.response.format;

public class ByteArrayResponseFormatter implements ResponseFormatter<byte[]> {
    @Override
    public String format(byte[] bytes) {
        if (bytes != null) {
            return "数组长度:" + bytes.length + ",数组大小:" + ByteLengthFormatter.format(bytes.length, true);
        } else {
            return "";
        }
    }
}

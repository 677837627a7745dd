/*
 * Drains an InputStream into a byte array in 1024-byte chunks and closes the stream whether or not
 * the read succeeds.
 */
package com.melvenex.canteen.http.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamUtil {
    /**
     * 将输入流读取为字节数组，并关闭输入流
     */
    public byte[] readAndClose(InputStream inputStream) {
        // Null is returned for a null stream or when a read throws; an empty stream gives a
        // zero-length array.
        byte[] bytes = null;
        if (inputStream != null) {
            ByteArrayOutputStream bos = null;
            try {
                bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // The loop stops at the first read that returns no bytes.
                for (int len = 0; (len = inputStream.read(buffer)) > 0; ) {
                    bos.write(buffer, 0, len);
                }
                bytes = bos.toByteArray();
            } catch (IOException e) {
                // a failed read yields null
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                        bos.flush();
                    } catch (IOException e) {
                    }
                }
                try {
                    // The stream is closed here, so callers must not read from it again.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }
}

/*
 * Receives the result of a file-length lookup: start, the length on success, or an error text.
 */
package com.syvotro.android.download_file.get_file_length;

public interface GetFileLengthCallback {
    //开始
    void start();
    //成功
    void success(long length);

    //失败
    void failed(String errorMsg);
}

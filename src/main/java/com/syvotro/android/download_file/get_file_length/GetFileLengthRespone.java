/*
 * Holds the outcome of a file-length lookup as a success flag, a length and an error message,
 * plain settable fields that start as false, 0 and null.
 */
package com.syvotro.android.download_file.get_file_length;

/**
 * Result of the HEAD request for a file's length.
 */
public class GetFileLengthRespone {

    private boolean success;
    private long length;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}

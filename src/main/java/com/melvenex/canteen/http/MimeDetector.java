package com.melvenex.canteen.http;

/**
 * Implementations return the MIME type string for a given path.
 */
public interface MimeDetector {

    /**
     * 通过路径检测mime type
     *
     * @param path String
     * @return String
     */
    String detect(String path);
}

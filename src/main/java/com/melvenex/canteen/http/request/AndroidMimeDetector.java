/*
 * Finds a mime type from the extension in a path or URL, returning null when there is no extension
 * or the type map has none.
 */
package com.melvenex.canteen.http.request;

import android.webkit.MimeTypeMap;

import com.melvenex.canteen.http.MimeDetector;

/**
 * 按文件扩展名从Android的MimeTypeMap查出mime type，查不到时为null。
 */
public class AndroidMimeDetector implements MimeDetector {
    @Override
    public String detect(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension == null || extension.length() == 0) {
            return null;
        }
        // Lowercased because the map is keyed by lowercase extensions, e.g. "PHOTO.JPG" is looked
        // up as "jpg" and gives "image/jpeg".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}

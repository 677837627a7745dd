/*
 * Reads a file from disk as a request body. The content type comes from the constructor or, when
 * that is null, from AndroidMimeDetector applied to the file's absolute path. Each getContent call
 * reads the whole file into memory again, and addInfo records the relative and absolute paths in
 * the JSON description from HttpBody.
 */
package com.melvenex.canteen.http.request.body;

import com.google.gson.JsonObject;
import com.melvenex.canteen.http.request.AndroidMimeDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHttpBody extends HttpBody{
    private final File file;
    private final String contentType;
    private final AndroidMimeDetector mimeDetector;

    public FileHttpBody(File file){
        this(file, null);
    }

    public FileHttpBody(String file){
        this(new File(file));
    }

    public FileHttpBody(String file, String contentType){
        this(new File(file), contentType);
    }

    /**
     * All other constructors end here; the String forms wrap the path in a File, and a null
     * contentType defers to detection.
     */
    public FileHttpBody(File file, String contentType){
        this.file = file;
        this.contentType = contentType;
        mimeDetector = new AndroidMimeDetector();
    }

    @Override
    public String getContentType() {
        if(contentType != null){
            return contentType;
        }
        // Detection runs again on every call, because its result is not stored.
        return mimeDetector.detect(file.getAbsolutePath());
    }

    @Override
    public byte[] getContent() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // Copies in 4096-byte chunks until read returns -1; n is the count actually read, so
            // only that many bytes are written from the buffer on each pass.
            byte[] buffer = new byte[4096];
            int n = 0;
            while ( (n = is.read(buffer)) != -1 ) {
                baos.write(buffer, 0, n);
            }
            baos.flush();
        } catch(IOException e){
            // An IOException, such as one from a missing or unreadable file, is rethrown unchecked
            // with the path, because getContent declares no checked exceptions.
            throw new RuntimeException("Failed to read file body: " + file.getPath(), e);
        } finally {
            if( is != null ) {
                try {
                    is.close();
                } catch( IOException ex ) {
                }
            }
        }

        return baos.toByteArray();
    }

    @Override
    protected void addInfo(JsonObject jsonObject) {
        if(file != null){
            jsonObject.addProperty("filePath", file.getPath());
            jsonObject.addProperty("fileAbsolutePath", file.getAbsolutePath());
        }
    }
}

/*
 * A multipart part that reads a file's bytes and uses the file's own name as the part's file name.
 * The content type comes from the constructor or, when that is null, from AndroidMimeDetector on
 * the absolute path. read loads the whole file into memory, and because HttpPart caches that
 * result, the disk is read once per part. addInfo adds the relative and absolute paths to the JSON
 * description.
 */
package com.melvenex.canteen.http.request.parts;

import com.google.gson.JsonObject;
import com.melvenex.canteen.http.request.AndroidMimeDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHttpPart extends HttpPart{
    private final File file;
    private final String contentType;
    private final AndroidMimeDetector mimeDetector;

    /**
     * The String parameter is a path, not the part's file name, and getFileName reports only its
     * last segment: "docs/menu.pdf" gives "menu.pdf".
     */
    public FileHttpPart(String name, String fileName){
        this(name, new File(fileName));
    }

    public FileHttpPart(String name, String fileName, String contentType){
        this(name, new File(fileName), contentType);
    }

    public FileHttpPart(String name, File file){
        this(name, file, null);
    }

    public FileHttpPart(String name, File file, String contentType){
        super(name);
        this.file = file;
        this.contentType = contentType;
        mimeDetector = new AndroidMimeDetector();
    }

    @Override
    public String getContentType() {
        if(contentType != null){
            return contentType;
        }
        return mimeDetector.detect(file.getAbsolutePath());
    }

    @Override
    public String getFileName(){
        return file.getName();
    }

    @Override
    public byte[] read() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // A 4096-byte buffer, with only n bytes written on each pass until read returns -1.
            byte[] buffer = new byte[4096];
            int n = 0;
            while ( (n = is.read(buffer)) != -1 ) {
                baos.write(buffer, 0, n);
            }
            baos.flush();
        } catch(IOException e){
            // Rethrown unchecked with the path, because read declares no checked exceptions.
            throw new RuntimeException("Could not read file " + file.getPath(), e);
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

    public File getFile() {
        return file;
    }

    @Override
    protected void addInfo(JsonObject jsonObject) {
        if(file != null){
            jsonObject.addProperty("filePath", file.getPath());
            jsonObject.addProperty("fileAbsolutePath", file.getAbsolutePath());
        }
    }
}

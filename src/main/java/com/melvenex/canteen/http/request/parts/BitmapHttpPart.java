/*
 * A multipart part that carries an Android Bitmap, encoded as JPEG at quality 100 under the fixed
 * file name image.jpeg. HttpPart caches the bytes after the first read, so each part compresses
 * its bitmap once. getBitmap returns the original image, and addInfo adds width, height and config
 * to the part's JSON description.
 */
package com.melvenex.canteen.http.request.parts;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;

public class BitmapHttpPart extends HttpPart{
    private final Bitmap bitmap;

    public BitmapHttpPart(String name, Bitmap bitmap){
        super(name);
        this.bitmap = bitmap;
    }

    @Override
    public String getContentType() {
        return "image/jpeg";
    }

    @Override
    public String getFileName(){
        return "image.jpeg";
    }

    @Override
    public byte[] read() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public Bitmap getBitmap(){
        return bitmap;
    }

    @Override
    protected void addInfo(JsonObject jsonObject) {
        if(bitmap != null){
            jsonObject.addProperty("Width", bitmap.getWidth());
            jsonObject.addProperty("Height", bitmap.getHeight());
            // getConfig can return null for some bitmaps, so Config is added only when one is
            // present.
            Bitmap.Config config = bitmap.getConfig();
            if(config != null){
                jsonObject.addProperty("Config", config.toString());
            }
        }
    }
}

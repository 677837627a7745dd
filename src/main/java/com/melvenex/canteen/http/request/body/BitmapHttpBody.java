/*
 * Supplies an Android Bitmap as a JPEG request body at quality 100, the highest setting, and adds
 * the image's width, height and pixel config to the JSON description built by HttpBody. Nothing is
 * cached, so each getContent call compresses the bitmap again, and toJsonObject followed by a send
 * encodes it twice.
 */
package com.melvenex.canteen.http.request.body;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;

public class BitmapHttpBody extends HttpBody{
    private final Bitmap bitmap;

    public BitmapHttpBody(Bitmap bitmap){
        this.bitmap = bitmap;
    }

    @Override
    public String getContentType() {
        return "image/jpeg";
    }

    @Override
    public byte[] getContent() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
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

/*
 * Decodes the response body into an Android Bitmap and reports its width, height and in-memory
 * byte size as JSON. When there is no bitmap, an empty JSON object is returned.
 */
package com.melvenex.canteen.http.response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.google.gson.JsonObject;
import com.melvenex.canteen.http.response.format.ByteLengthFormatter;

public class BitmapResponse extends HttpResponse<Bitmap> {
    @Override
    public void read(byte[] bytes) {
        if (bytes != null) {
            // decodeByteArray yields null when the bytes are not a decodable image, so response
            // can be null even after a non-null body.
            response = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            response = null;
        }
    }

    @Override
    public JsonObject toJson() {
        JsonObject jo = new JsonObject();
        if (response != null) {
            jo.addProperty("Width", response.getWidth());
            jo.addProperty("Height", response.getHeight());
            // Size is the memory taken by the decoded pixels, not the downloaded body length held
            // in contentLength.
            jo.addProperty("Size", byteSizeOf(response));
            jo.addProperty("SizeFormat", ByteLengthFormatter.format(byteSizeOf(response), true));
        }
        return jo;
    }

    private int byteSizeOf(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return bitmap.getAllocationByteCount();
        else
            return bitmap.getByteCount();
    }
}

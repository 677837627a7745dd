/*
 * Bitmap helpers for decoding images near a target size: decode first reads only the bounds, picks
 * a power-of-two sample size with getInSampleSize, then decodes for real, and a zero target width
 * or height skips subsampling. createScaledBitmap separately shrinks an existing bitmap to fit a
 * box.
 */
package com.syvotro.android.image_loader.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class BitmapUtil {
  public static int getInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;

    if (height > reqHeight || width > reqWidth) {
      int halfHeight = height / 2;
      int halfWidth = width / 2;

      // Doubles the factor while both halved dimensions still cover the request, e.g. 4000x3000
      // into 500x500: halves 2000x1500 pass at 1 and 2 but fail at 4 (1500/4 = 375 < 500), so 4 is
      // returned and the decoded size is 1000x750.
      while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  public static Bitmap createScaledBitmap(Bitmap bitmap, float maxWidth, float maxHeight) {
    final float actualWidth = bitmap.getWidth();
    final float actualHeight = bitmap.getHeight();

    float widthScale = 0;
    if (actualWidth > maxWidth) {
      widthScale = maxWidth / actualWidth;
    }

    float heightScale = 0;
    if (actualHeight > maxHeight) {
      heightScale = maxHeight / actualHeight;
    }
    float scale = 0;
    // A zero scale marks a dimension that already fits; when both exceed the box the smaller ratio
    // wins, e.g. 1000x500 into 400x400 gives min(0.4, 0.8) = 0.4 and 400x200. Bitmaps smaller than
    // the box are never enlarged.
    if (widthScale == 0 && heightScale == 0) {
      scale = 1;
    } else if (widthScale == 0) {
      scale = heightScale;
    } else if (heightScale == 0) {
      scale = widthScale;
    } else {
      scale = Math.min(widthScale, heightScale);
    }
    int actualW = (int) (actualWidth * scale);
    int actualH = (int) (actualHeight * scale);
    return Bitmap.createScaledBitmap(bitmap, actualW, actualH, false);
  }

  public static Bitmap decode(byte[] bitmapBytes, int targetWidth, int targetHeight) {
    if (targetWidth != 0 && targetHeight != 0) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
      // bitmap.
      BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, options);
      options.inSampleSize = getInSampleSize(options, targetWidth, targetHeight);
      options.inJustDecodeBounds = false;
      return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, options);
    } else {
      return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, null);
    }
  }

  public static Bitmap decode(ImageView imageView, int resourceId, int targetWidth, int targetHeight) {
    Resources resources = imageView.getContext().getResources();
    if (resources != null) {
      if (targetWidth != 0 && targetHeight != 0) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, options);
        options.inSampleSize = getInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resourceId, options);
      } else {
        return BitmapFactory.decodeResource(resources, resourceId);
      }
    }
    return null;
  }
}

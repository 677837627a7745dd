/*
 * Decodes and shows an image on the UI thread, but only while the ImageView's tag still equals the
 * requested path or resource id, so a result whose request no longer matches the tag is dropped.
 * The bitmap is sized to the view's current dimensions through BitmapUtil. Empty data, failed
 * decodes and zero-sized bitmaps leave the view untouched.
 */
package com.syvotro.android.image_loader.load_image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syvotro.android.image_loader.util.BitmapUtil;
import com.melvenex.canteen.executor.singleton.Executors;

public class LoadImageUseCase {

  private static LoadImageUseCase instance = null;

  private LoadImageUseCase() {
  }

  /**
   * Created lazily on first call; the class has no instance fields, so every caller shares the
   * same stateless object.
   */
  public static LoadImageUseCase getInstance() {
    if (instance == null) {
      instance = new LoadImageUseCase();
    }
    return instance;
  }

  public void loadImage(final ImageView imageView, final String imagePath, final byte[] imageData) {
    Executors.getInstance().ui(new Runnable() {
      @Override
      public void run() {
        if (imageView != null && imageView.getTag() instanceof String) {
          if (((String) imageView.getTag()).contentEquals(imagePath)) {
            if (imageData != null && imageData.length != 0) {
              Bitmap bitmap = BitmapUtil.decode(imageData, imageView.getWidth(), imageView.getHeight());
              if (bitmap != null) {
                if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                  imageView.setImageBitmap(bitmap);
                  imageView.postInvalidate();
                }
              }
            }
          }
        }
      }
    });
  }

  public void loadImage(final ImageView imageView, final int imageResourceId) {
    Executors.getInstance().ui(new Runnable() {
      @Override
      public void run() {
        if (imageView != null && imageResourceId > 0 && imageView.getTag() instanceof String) {
          // Resource loads compare the tag with the id as decimal text, e.g. id 42 must be tagged
          // "42".
          if (((String) imageView.getTag()).contentEquals(String.valueOf(imageResourceId))) {
            Bitmap bitmap = BitmapUtil.decode(imageView, imageResourceId, imageView.getWidth(), imageView.getHeight());
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
              imageView.setImageBitmap(bitmap);
              imageView.postInvalidate();
            }
          }
        }
      }
    });
  }

}

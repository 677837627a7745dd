/*
 * Full-screen zoomable image viewer. The constructor keeps a directory and a file name, and
 * onCreateView loads their concatenation through ImageLoader into a PhotoView. It falls back to a
 * placeholder drawable when the name is empty or loading fails. A tap on the image removes the
 * piece, and showing or hiding it switches the status bar colour.
 */
package com.welvoza.reserve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.welvoza.reserve.R;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.image_loader.ImageLoadCallback;
import com.syvotro.android.image_loader.ImageLoader;
import com.melvenex.canteen.activity.singleton.Activities;

public class TouchImageViewPiece extends GuiPiece {
    private PhotoView imageView;
    private PhotoViewAttacher attacher;
    private String directory;
    private String picUrl;

    public TouchImageViewPiece(String directory, String picUrl) {
        this.directory = directory;
        this.picUrl = picUrl;
    }

    @Override
    public int layout() {
        return R.layout.piece_touch_image_view;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        imageView = (PhotoView) view.findViewById(R.id.image_view);
        imageView.setOnClickListener(v -> remove());

        attacher = imageView.getAttacher();

        if (TextUtils.isEmpty(picUrl)) {
            imageView.setImageResource(R.mipmap.store_img_dishes);
            // update() makes the attacher recompute its zoom and scale for the newly set drawable.
            // The early return skips the network load.
            attacher.update();
            return;
        }

        // This is plain concatenation with no separator: directory "d/" and picUrl "a.jpg" give
        // "d/a.jpg?x-oss-process=style/watermark_resize", so directory must end with the
        // separator.
        String url = String.format("%s%s?x-oss-process=style/watermark_resize", directory, picUrl);
        ImageLoader.load(url, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                attacher.update();
            }

            @Override
            public void onImageLoadedFailed() {
                imageView.setImageResource(R.mipmap.store_img_dishes);
                attacher.update();
            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_gray_light);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Restores the primary status bar colour that onShown replaced.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
    }

    @Override
    public boolean back() {
        return true;
    }
}

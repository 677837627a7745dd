// Stand-in for ZBar (com.yanzhenjie.zbar.Image): a frame to scan. Only the "Y800" format (one
// luma byte per pixel) is read.
package com.yanzhenjie.zbar;

public class Image {
    final int width;
    final int height;
    final String format;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void destroy() {
        data = null;
    }
}

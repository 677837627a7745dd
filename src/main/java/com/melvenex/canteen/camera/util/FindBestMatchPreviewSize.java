/*
 * Parses a comma-separated list of "WxH" sizes and picks the one whose width is nearest the wanted
 * width, then takes the wanted height if an exact-width entry has it.
 */
package com.melvenex.canteen.camera.util;

import java.util.ArrayList;
import java.util.List;

public class FindBestMatchPreviewSize {
    /**
     * 从 Size 列表中获取与 宽和长 最接近的值
     */
    public static CameraSize getSuitableSize(String size64List, int cWidth, int cHeight) {
        CameraSize cameraSize = new CameraSize();
        String[] sizeList = size64List.split(",");
        int differWidth = 1000, wd = 0, hd = 0;
        List<CameraSize> mSizeHeightList = new ArrayList<>();
        for (String s : sizeList) {
            String[] ss = s.split("x");
            int swidth = Integer.parseInt(ss[0]);
            int dw = Math.abs(swidth - cWidth);
            // Strict comparison keeps the first size on ties, and since differWidth starts at
            // 1000, a list whose widths are all 1000 or more away yields 0x0.
            if (differWidth > dw) {
                wd = Integer.parseInt(ss[0]);
                hd = Integer.parseInt(ss[1]);
                differWidth = dw;
            }
            if (dw == 0) {
                mSizeHeightList.add(new CameraSize(Integer.parseInt(ss[0]), Integer.parseInt(ss[1])));
            }
        }
        cameraSize.width = wd;
        cameraSize.height = hd;
        // With "640x480,1280x720,1280x960", 1280 and 960, the first pass picks 1280x720; both 1280
        // entries match exactly, so the height becomes 960.
        if (mSizeHeightList.size() > 0) {
            for (CameraSize cs : mSizeHeightList) {
                if (cHeight == cs.height) {
                    cameraSize.height = cs.height;
                }
            }
        }
        return cameraSize;
    }
}

package com.syvotro.android.presentation_util;

import android.app.Presentation;
import android.view.Display;

/**
 * Called with either a virtual display's Display or a physical presentation display. The returned
 * Presentation is shown, dismissed and released by PresentationUtil.
 */
public interface PresentationDelegate {
    /**
     * 请创建一个Presentation。
     * @param display 展示用的显示器
     * @return 展示Presentation
     */
    Presentation createPresentation(Display display);
}

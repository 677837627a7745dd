package com.syvotro.android.presentation_util;

/**
 * Combines Callback and PresentationDelegate so PresentationApp can pass one activity as both.
 */
public interface PresentationActivity extends PresentationUtil.Callback, PresentationDelegate {
    /**
     * 获取设计宽度
     * @return 宽度px值
     */
    float getDesignWidth();

    /**
     * Activity是否需要展示
     * @return true 需要展示 false 不需要展示
     */
    boolean needPresentation();
}

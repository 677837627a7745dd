/*
 * Styles of background shown behind a piece; CompositeBackgroundProvider picks a provider from
 * this value.
 */
package com.syvotro.android.block.gui;

public enum BackgroundType {
    Blur,
    Translucent,
    Transparent
}

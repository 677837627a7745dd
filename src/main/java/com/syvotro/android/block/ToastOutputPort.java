/*
 * Receives the toast boxes whenever their order changes, with used boxes first.
 */
package com.syvotro.android.block;

import java.util.List;

public interface ToastOutputPort {
    void onBoxOrderChanged(List<Box> boxes);
}

/*
 * Lets callers subscribe and unsubscribe ScaleCallback listeners on a scale source.
 */
package com.syvotro.android.scale;

import com.syvotro.android.scale.callback.ScaleCallback;

public interface ScaleInputPort {

    void addOutputPort(ScaleCallback callback);
    void removeOutputPort(ScaleCallback callback);

}

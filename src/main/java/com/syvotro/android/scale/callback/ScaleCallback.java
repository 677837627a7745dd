/*
 * Receives a parsed weight and its unit once a reading has settled.
 */
package com.syvotro.android.scale.callback;

import com.syvotro.android.scale.reader.UnitType;

public interface ScaleCallback {

    void onRead(Double readNum, UnitType unitType);

}

/*
 * Fans a collected face image out to every registered output port, in the order they were added.
 */
package com.welvoza.reserve.face.interactor;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FaceCollectUseCase implements FaceCollectInputPort {

    /**
     * The copy-on-write list lets ports be added or removed while a broadcast is running without
     * breaking the loop.
     */
    private List<FaceCollectOutputPort> outputPorts = new CopyOnWriteArrayList<>();

    @Override
    public void addOutputPort(FaceCollectOutputPort outputPort) {
        outputPorts.add(outputPort);
    }

    @Override
    public void removeOutputPort(FaceCollectOutputPort outputPort) {
        outputPorts.remove(outputPort);
    }

    @Override
    public void faceCollectSuccess(Bitmap bitmap) {
        for (FaceCollectOutputPort op : outputPorts) {
            op.faceCollectSuccess(bitmap);
        }
    }
}

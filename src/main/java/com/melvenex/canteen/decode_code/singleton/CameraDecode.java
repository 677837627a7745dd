/*
 * Gives the app one shared DecodeCodeUseCase, created eagerly when the class loads and reached
 * through getInstance. The port and setter methods forward unchanged to that instance, so camera
 * opening, closing and result delivery follow its rules. It starts with camera index 0, no preview
 * UI and null params, which makes the use case fall back to 800 by 800 frames at 3 fps; the
 * setters change these only for the next time the camera opens.
 */
package com.melvenex.canteen.decode_code.singleton;

import com.melvenex.canteen.camera.CameraParams;
import com.melvenex.canteen.camera.PreviewUi;
import com.melvenex.canteen.decode_code.DecodeCodeUseCase;
import com.melvenex.canteen.decode_code.DecodeInputPort;
import com.melvenex.canteen.decode_code.DecodeOutputPort;
import com.melvenex.canteen.decode_code.DecodeType;
import com.melvenex.canteen.executor.ExecutorProvider;

public class CameraDecode implements DecodeInputPort {
    private static final CameraDecode instance;

    static {
        instance = new CameraDecode();
    }

    private DecodeCodeUseCase inputPort;
    private CameraDecode() {
        // Decoding runs on the provider's background executor, and results reach ports on its UI
        // executor.
        inputPort = new DecodeCodeUseCase(
                ExecutorProvider.getInstance().backgroundExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                0, null, null
        );
    }

    public static CameraDecode getInstance() {
        return instance;
    }

    public void setCameraIndex(int cameraIndex) {
        inputPort.setCameraIndex(cameraIndex);
    }

    public void setPreviewUi(PreviewUi previewUi) {
        inputPort.setPreviewUi(previewUi);
    }

    public void setCameraParams(CameraParams cameraParams) {
        inputPort.setCameraParams(cameraParams);
    }

    @Override
    public void addOutputPort(DecodeType type, DecodeOutputPort port) {
        inputPort.addOutputPort(type, port);
    }

    @Override
    public void removeOutputPort(DecodeOutputPort port) {
        inputPort.removeOutputPort(port);
    }

    @Override
    public void removeAllOutputPorts() {
        inputPort.removeAllOutputPorts();
    }
}

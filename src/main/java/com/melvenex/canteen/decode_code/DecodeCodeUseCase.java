/*
 * Keeps a camera open while any decode listener is registered and reads codes from its preview
 * frames. Adding or removing output ports posts delayed open or close messages to a main-thread
 * Handler, which either opens the camera with a preview listener or closes it and cancels started
 * tasks. Each preview frame goes to decode, which starts at most one background task at a time.
 * That task runs the QR and barcode decoders only for types that have ports, and posts each
 * non-empty result to every port of that type on the UI executor.
 */
package com.melvenex.canteen.decode_code;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melvenex.canteen.camera.CameraParams;
import com.melvenex.canteen.camera.CameraRequest;
import com.melvenex.canteen.camera.OnPreviewListener;
import com.melvenex.canteen.camera.PreviewUi;
import com.melvenex.canteen.camera.singleton.Cameras;
import com.melvenex.canteen.decode_code.decoder.BarcodeDecoder;
import com.melvenex.canteen.decode_code.decoder.QrCodeDecoder;
import com.melvenex.canteen.decode_code.decoder.ZbarBarcodeDecoder;
import com.melvenex.canteen.decode_code.decoder.ZxingQrCodeDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class DecodeCodeUseCase implements DecodeInputPort {
    private static final int MESSAGE_OPEN = 100;
    private static final int MESSAGE_CLOSE = 102;
    private static final ConditionVariable LOCK = new ConditionVariable(true);
    /**
     * Static, so the one-task-at-a-time rule covers every instance in the process; a frame
     * arriving while it is true is dropped, not queued.
     */
    private static final AtomicBoolean working = new AtomicBoolean(false);
    /**
     * Milliseconds an open or close waits before running; a port removed and re-added within this
     * window cancels the pending close, so the camera is not closed in between.
     */
    private static final long DELAY = 500;

    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private int cameraIndex;
    private PreviewUi previewUi;
    private CameraParams cameraParams;
    private QrCodeDecoder qrCodeDecoder;
    private BarcodeDecoder barcodeDecoder;
    /**
     * Futures of started decode tasks; entries are only removed by stopRun, so the list grows by
     * one for each frame that starts a task while the camera stays open.
     */
    private List<Future<String>> taskList;
    /**
     * Holds a list for every DecodeType from construction on, so get never returns null in the
     * methods below.
     */
    private Map<DecodeType, List<DecodeOutputPort>> outputPortMap;
    private Handler handler;

    public DecodeCodeUseCase(ExecutorService taskExecutor, Executor uiExecutor, int cameraIndex, PreviewUi previewUi, CameraParams cameraParams) {
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.cameraIndex = cameraIndex;
        this.previewUi = previewUi;
        // With no params given, the camera previews 800 by 800 frames at 3 fps with zoom 0.
        if (cameraParams == null) {
            this.cameraParams = CameraParams.create()
                    .fps(3)
                    .width(800)
                    .height(800)
                    .zoom(0)
                    .build();
        } else {
            this.cameraParams = cameraParams;
        }

        this.qrCodeDecoder = new ZxingQrCodeDecoder();
        this.barcodeDecoder = new ZbarBarcodeDecoder();
        this.taskList = new ArrayList<>();
        this.outputPortMap = new HashMap<>();
        for (DecodeType type : DecodeType.values()) {
            // Copy-on-write, so a decode task iterates a snapshot while ports change on the main
            // thread.
            this.outputPortMap.put(type, new CopyOnWriteArrayList<DecodeOutputPort>());
        }
        // Bound to the main looper, so camera open and close always run on the main thread,
        // whichever thread added or removed the port.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case MESSAGE_OPEN: {
                        startRun();
                        break;
                    }
                    case MESSAGE_CLOSE: {
                        stopRun();
                        break;
                    }
                }
            }
        };
    }

    private void removeMessageIfItExists(int message) {
        if (handler.hasMessages(message)) {
            handler.removeMessages(message);
        }
    }

    /**
     * Keeps the first pending message and its timer, so a second add within DELAY does not push
     * the open further back.
     */
    private void sendMessageIfNotHadOne(int msg) {
        if (!handler.hasMessages(msg)) {
            handler.sendEmptyMessageDelayed(msg, DELAY);
        }
    }

    /**
     * Reads cameraIndex, cameraParams and previewUi at open time, so the setters take effect only
     * on the next open; every preview frame is then handed to decode.
     */
    private void startRun() {
        Cameras.getInstance().open(
                CameraRequest.create()
                        .index(cameraIndex)
                        .params(cameraParams)
                        .previewListener(new OnPreviewListener() {
                            @Override
                            public void onPreview(final byte[] preview, final int width, final int height, final int imageFormat) {
                                decode(preview, width, height, imageFormat);
                            }
                        })
                        .previewUi(previewUi)
                        .build()
        );
    }

    private void stopRun() {
        Cameras.getInstance().close(cameraIndex);
        // cancel(true) interrupts tasks already running and keeps queued ones from starting;
        // clearing the list then drops all their futures.
        for (Future<String> task : taskList) {
            task.cancel(true);
        }
        taskList.clear();
        // A task cancelled before it started never reaches its finally, so the busy state is
        // released here too.
        LOCK.open();
        working.set(false);
    }

    private void decode(final byte[] preview, final int width, final int height, final int imageFormat) {
        // Only the caller that flips the flag from false to true starts a task; other frames are
        // skipped until the task's finally resets it.
        if (working.compareAndSet(false, true)) {
            LOCK.close();
            final Future<String> future = taskExecutor.submit(new Callable<String>() {
                @Override
                public String call() {
                    try {
                        String qrCode = null;
                        // Iterating the copy-on-write list walks a snapshot, so ports added or
                        // removed on the main thread meanwhile do not disturb the loop.
                        List<DecodeOutputPort> qrCodePortList = Collections.unmodifiableList(outputPortMap.get(DecodeType.QR_CODE));
                        // The QR decoder runs only when some port listens for QR codes, so an
                        // unused type costs no decoding work.
                        if (qrCodePortList.size() > 0) {
                            qrCode = qrCodeDecoder.decode(preview, width, height, imageFormat);
                            // A null or empty result notifies no port.
                            if (qrCode != null && qrCode.length() > 0) {
                                for (final DecodeOutputPort portItem : qrCodePortList) {
                                    final String finalQrCode = qrCode;
                                    // Each callback is posted to the UI executor, so succeed runs
                                    // there and not on the decode thread.
                                    uiExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            portItem.succeed(finalQrCode);
                                        }
                                    });
                                }
                            }
                        }

                        String barcode = null;
                        List<DecodeOutputPort> barcodePortList = Collections.unmodifiableList(outputPortMap.get(DecodeType.BARCODE));
                        if (barcodePortList.size() > 0) {
                            // The same frame is also scanned for barcodes when barcode ports
                            // exist, so one frame can notify both kinds of port.
                            barcode = barcodeDecoder.decode(preview, width, height, imageFormat);
                            if (barcode != null && barcode.length() > 0) {
                                for (final DecodeOutputPort portItem : barcodePortList) {
                                    final String finalBarcode = barcode;
                                    uiExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            portItem.succeed(finalBarcode);
                                        }
                                    });
                                }
                            }
                        }
                        // For example, a QR result of abc with no barcode found gives
                        // qrCode:abc,barcodenull.
                        return String.format(Locale.CHINA, "qrCode:%s,barcode%s", qrCode, barcode);
                    } finally {
                        // Releases the busy state once both decoders have finished, or one has
                        // thrown, so the next frame can start.
                        LOCK.open();
                        working.set(false);
                    }
                }
            });
            taskList.add(future);
        }
    }

    /**
     * This and the two setters below are read only by startRun, so a change applies at the next
     * camera open, not to one already running.
     */
    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public void setPreviewUi(PreviewUi previewUi) {
        this.previewUi = previewUi;
    }

    public void setCameraParams(CameraParams cameraParams) {
        this.cameraParams = cameraParams;
    }

    @Override
    public void addOutputPort(DecodeType type, DecodeOutputPort port) {
        // Every type already has a list, so portList is never null; a port already in it is not
        // added a second time.
        List<DecodeOutputPort> portList = outputPortMap.get(type);
        int index = portList.indexOf(port);
        if (index == -1) {
            portList.add(port);
        }
        // Puts back the same list object, so the map does not actually change.
        outputPortMap.put(type, portList);
        // Cancelling a pending close keeps the camera open when a port is added within DELAY of
        // the last removal.
        removeMessageIfItExists(MESSAGE_CLOSE);
        sendMessageIfNotHadOne(MESSAGE_OPEN);
    }

    @Override
    public void removeOutputPort(DecodeOutputPort port) {
        boolean remain = false;
        // remain becomes true once any type still has a port after removal and then stays true;
        // e.g. with A on QR_CODE and B on BARCODE, removing A leaves remain true and the camera
        // open.
        for (Map.Entry<DecodeType, List<DecodeOutputPort>> entry : outputPortMap.entrySet()) {
            List<DecodeOutputPort> portList = entry.getValue();
            portList.remove(port);
            if (!remain) {
                if (portList.size() > 0) {
                    remain = true;
                } else {
                    remain = false;
                }
            }
            outputPortMap.put(entry.getKey(), portList);
        }
        // Only when no type has a port left is a pending open cancelled and a close scheduled.
        if (!remain) {
            removeMessageIfItExists(MESSAGE_OPEN);
            sendMessageIfNotHadOne(MESSAGE_CLOSE);
        }
    }

    @Override
    public void removeAllOutputPorts() {
        for (Map.Entry<DecodeType, List<DecodeOutputPort>> entry : outputPortMap.entrySet()) {
            List<DecodeOutputPort> portList = entry.getValue();
            portList.clear();
            outputPortMap.put(entry.getKey(), portList);
        }
        // Unlike removeOutputPort, always schedules a close, even when no ports were registered.
        removeMessageIfItExists(MESSAGE_OPEN);
        sendMessageIfNotHadOne(MESSAGE_CLOSE);
    }
}

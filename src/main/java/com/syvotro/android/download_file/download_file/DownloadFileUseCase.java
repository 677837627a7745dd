/*
 * Downloads a file chunk by chunk on the network executor, looping until the entity's download
 * length reaches its content length. Each pass asks DownloadFileGateway for the range starting at
 * the current length, advances that length by the bytes received and hands the chunk to the
 * callback, which writes it. Other status codes are reported through failed, and the same range is
 * asked for again after a 3-second pause. complete is called once the loop exits.
 */
package com.syvotro.android.download_file.download_file;

import com.syvotro.android.download_file.DownloadEntity;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.http.response.ByteArrayResponse;

public class DownloadFileUseCase {
    /**
     * Set by the first downLoadFile call so that later calls on the same instance return without
     * starting a second loop.
     */
    private volatile boolean working = false;
    private DownloadFileGateway downloadGateway;
    private DownloadFileCallback downloadFileCallback;

    public DownloadFileUseCase(DownloadFileGateway downloadGateway, DownloadFileCallback downloadFileCallback) {
        this.downloadGateway = downloadGateway;
        this.downloadFileCallback = downloadFileCallback;
    }

    public void downLoadFile(final DownloadEntity downloadEntity){
        if (working){
            return;
        }
        working = true;

        Executors.getInstance().network(new Runnable() {
            @Override
            public void run() {
                // The loop condition is the only exit: a content length of 0, or a download length
                // already at the end, goes straight to complete.
                while (downloadEntity.getDownloadLength() < downloadEntity.getContentLength()) {
                    ByteArrayResponse downloadRespone = downloadGateway.download(downloadEntity,downloadEntity.getDownloadLength(),downloadEntity.getContentLength());
                    // Only 206 Partial Content counts as a chunk; a 200 carrying the whole body
                    // goes to the failure branch.
                    if (downloadRespone.httpCode == 206) {
                        if (downloadRespone.response != null) {
                            // The length is advanced before the callback runs, so the callback
                            // sees the new total and the next request starts right after this
                            // chunk.
                            downloadEntity.setDownloadLength(downloadEntity.getDownloadLength() + downloadRespone.response.length);
                            byte[] response = downloadRespone.response;
                            long duration = downloadRespone.duration;
                            if (downloadFileCallback != null) {
                                downloadFileCallback.downloading(response,duration,downloadEntity);
                            }
                        }
                    } else {
                        if (downloadFileCallback != null) {
                            downloadFileCallback.failed(downloadRespone.getErrors().toString());
                        }
                        try {
                            // 休眠 3秒 再请求
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (downloadFileCallback != null) {
                    downloadFileCallback.complete();
                }
            }
        });

    }

}

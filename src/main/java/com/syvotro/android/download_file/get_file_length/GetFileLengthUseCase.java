/*
 * Runs a file-length lookup on the network executor and delivers the result on the UI thread.
 * getFileLength calls start synchronously on the caller's thread, then request submits the HEAD
 * lookup. A length of 0 is reported as failed and a positive length as success. A failed lookup is
 * reported, then the runnable sleeps 3 seconds and submits a new lookup, repeating until the
 * gateway returns success.
 */
package com.syvotro.android.download_file.get_file_length;

import com.syvotro.android.download_file.DownloadEntity;
import com.melvenex.canteen.executor.singleton.Executors;

public class GetFileLengthUseCase {
    /**
     * Guards against a second lookup on the same instance. It is cleared only in the UI-thread
     * callbacks after a successful lookup, so while retries are running a further getFileLength
     * call does nothing.
     */
    private volatile boolean working = false;
    private GetFileLengthGateway getFileLengthGateway;
    private GetFileLengthCallback fileLengthCallback;

    public GetFileLengthUseCase(GetFileLengthGateway getFileLengthGateway, GetFileLengthCallback fileLengthCallback) {
        this.getFileLengthGateway = getFileLengthGateway;
        this.fileLengthCallback = fileLengthCallback;
    }

    public void getFileLength(DownloadEntity downloadEntity){
        if (working) {
            return;
        }
        working = true;
        fileLengthCallback.start();
        request(downloadEntity);
    }

    private void request(final DownloadEntity downloadEntity){
        Executors.getInstance().network(new Runnable() {
            @Override
            public void run() {
                final GetFileLengthRespone respone = getFileLengthGateway.getLength(downloadEntity);
                if (respone.isSuccess()){
                    // A successful lookup with length 0 ends the retries and is reported as a
                    // failure.
                    if (respone.getLength() == 0) {
                        Executors.getInstance().ui(new Runnable() {
                            @Override
                            public void run() {
                                fileLengthCallback.failed(" failed 下载的文件长度为0 ");
                                // Cleared after the callback has run, so a getFileLength call made
                                // from inside the callback is still ignored.
                                working = false;
                            }
                        });
                    }else {
                        Executors.getInstance().ui(new Runnable() {
                            @Override
                            public void run() {
                                fileLengthCallback.success(respone.getLength());
                                working = false;
                            }
                        });
                    }
                }else {
                    // The failure is posted to the UI thread while this network thread goes on to
                    // sleep and retry, so failed can fire once per attempt.
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            fileLengthCallback.failed(" failed 获取文件长度失败");
                        }
                    });

                    try {
                        // 休眠 3秒 再请求
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each retry submits a fresh runnable instead of looping, so this run returns
                    // and the executor thread is freed between attempts.
                    request(downloadEntity);
                }
            }

        });
    }



}

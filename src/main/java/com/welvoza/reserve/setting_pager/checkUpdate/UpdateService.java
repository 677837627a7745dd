/*
 * The download runs on the network executor because onStartCommand runs on the main thread. The
 * whole body is held as one byte array and written in a single call, and every outcome ends with
 * stopSelf for that start.
 */
package com.welvoza.reserve.setting_pager.checkUpdate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Started by CheckUpdateDialog: downloads the APK at the "updateurl" extra into the app's files
 * (update.apk, the file UpdateUtils clears) and stops itself.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent and a missing extra are handled the same way: nothing is downloaded.
        String url = intent != null ? intent.getStringExtra("updateurl") : null;
        if (url == null) {
            // stopSelf(startId) stops the service only when this is its latest start, so a later
            // download that is still running keeps going.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        ExecutorProvider.getInstance().networkExecutor().execute(() -> {
            ByteArrayResponse response = HttpTools.getInstance().getBytes(url);
            // A non-200 code or an empty body shows the failure toast and writes nothing.
            if (response.httpCode == 200 && response.response != null) {
                // Opening the stream replaces any earlier update.apk, and try-with-resources
                // closes it even when write throws.
                try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "update.apk"))) {
                    out.write(response.response);
                    Utils.showToast("下载完成");
                } catch (IOException e) {
                    Utils.showToast("下载失败");
                }
            } else {
                Utils.showToast("下载失败");
            }
            stopSelf(startId);
        });
        // START_NOT_STICKY tells the system not to recreate the service if it is killed during a
        // download.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Service that sets up the shared singletons without any UI. Unlike the activity, it adds a file
 * logger and initializes Bluetooth, and it creates no boxes or layout. onBind returns null, so the
 * service can only be started, not bound. NFC tags it receives are passed on as text input.
 */
package com.syvotro.android.boilerplate;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.syvotro.android.all_printer.Printers;
import com.syvotro.android.block.TextInputManager;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.bluetooth.singleton.Bluetooth;
import com.syvotro.android.file.singleton.Files;
import com.syvotro.android.nfc_reader.NfcReaderCallback;
import com.syvotro.android.theme_center.singleton.Themes;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.console_log.ConsoleLogger;
import com.melvenex.canteen.file_log.FileLogger;
import com.melvenex.canteen.http.zys.ZysHttpFactory;
import com.melvenex.canteen.language.singleton.Languages;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.canteen.network_util.Networks;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.http.all.singleton.HttpTools;

import java.io.File;

public class BoilerplateService extends Service implements NfcReaderCallback {

    @Override
    public void onCreate() {
        super.onCreate();

        Files.getInstance().init(this);
        // The root directory follows the same rule as the activity: the external storage directory
        // joined with the package name.
        Files.getInstance().setRootDir(getRootPath());
        Activities.getInstance().init(this);

        Logs.get().init(this, VersionUtil.get(getApplicationContext()));
        Logs.get().add(new ConsoleLogger());

        // The file logger is given Files' root directory, so it must be built after setRootDir;
        // Permissions serves as both its permission checker and its delegate.
        FileLogger fileLog = FileLogger.create()
                .rootDir(Files.getInstance().getRootDir())
                .permissionChecker(Permissions.getInstance())
                .permissionDelegate(Permissions.getInstance())
                .build();
        Logs.get().add(fileLog);

        // Bluetooth is initialized with the service as its context.
        Bluetooth.getInstance().init(this);

        Printers.getInstance().init(this);

        Networks.getInstance().init(this);
        Themes.getInstance().init(this);
        Languages.getInstance().init(this);

        HttpTools.getInstance().setHttpTool(ZysHttpFactory.create("OkHttp"));

        Logs.get().i("BoilerplateService onCreate");
    }

    @Override
    public void onDestroy() {
        // Printer teardown errors are ignored so that Boxes.onDestroy and super.onDestroy still
        // run.
        try {
            Printers.getInstance().destroy(this);
        } catch (Exception e) {
            //nothing
        }
        Boxes.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onNfcTag(String nfcTag) {
        TextInputManager.getInstance().onTextInput(nfcTag, 0);
    }

    protected String getRootPath() {
        String packageName = getApplicationContext().getPackageName();
        return new File(Environment.getExternalStorageDirectory(), packageName).getAbsolutePath();
    }

    /**
     * A null binder means clients cannot bind and must use startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

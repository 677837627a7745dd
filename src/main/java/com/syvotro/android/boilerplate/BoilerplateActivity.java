/*
 * Host activity that sets up the app-wide singletons in onCreate and installs the layout. It
 * registers the first GuiBox on root_view and then picks and shows a start piece through the UI
 * executor. Lifecycle, back, key, touch, permission and activity-result events are forwarded to
 * those singletons, mostly Boxes. When a presentation display's view arrives, a second box is
 * created with its own start piece, and NFC tags are fed in as text input. The protected hooks let
 * subclasses replace the layout, the boxes, the start-piece placement, the root path and key
 * interception.
 */
package com.syvotro.android.boilerplate;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.syvotro.android.all_printer.Printers;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.TextInputManager;
import com.syvotro.android.block.Toasts;
import com.syvotro.android.block.gui.GuiBox;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.density_util.DensityUtil;
import com.syvotro.android.file.singleton.Files;
import com.syvotro.android.keyboard_util.KeyboardUtil;
import com.syvotro.android.nfc_reader.NfcReaderCallback;
import com.syvotro.android.nfc_reader.NfcReaderUtil;
import com.syvotro.android.presentation_util.BasePresentationActivity;
import com.syvotro.android.system_ui_util.SystemUiUtil;
import com.syvotro.android.theme_center.singleton.Themes;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.camera.singleton.Cameras;
import com.melvenex.canteen.console_log.ConsoleLogger;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.http.zys.ZysHttpFactory;
import com.melvenex.canteen.language.singleton.Languages;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.canteen.network_util.Networks;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.http.all.singleton.HttpTools;

import java.io.File;

public class BoilerplateActivity extends BasePresentationActivity implements NfcReaderCallback {

    /**
     * Order matters here: Files gets its root directory right after init, Logs is initialized
     * before any logging, and setContentView runs before root_view and toast_root_view are looked
     * up, since findViewById returns null without a content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Permissions.getInstance().init(this);
        Files.getInstance().init(this);
        // getRootPath yields the external storage directory joined with the package name, e.g.
        // "<external storage>/x.y" for package x.y.
        Files.getInstance().setRootDir(getRootPath());
        Activities.getInstance().init(this);
        DensityUtil.getInstance().set(this, getDesignWidth());

        Logs.get().init(this, VersionUtil.get(getApplicationContext()));
        Logs.get().add(new ConsoleLogger());

        Printers.getInstance().init(this);

        Cameras.getInstance().init(this);

        setContentView(getActivityLayout());

        SystemUiUtil.getInstance().onCreate(this);
        KeyboardUtil.getInstance().init(this);
        Networks.getInstance().init(this);
        Themes.getInstance().init(this);
        Languages.getInstance().init(this);
        NfcReaderUtil.getInstance().init(this);
        NfcReaderUtil.getInstance().addCallback(this);

        Boxes.getInstance().init(this);
        // Being the first box added, this one is index 0, the box that showStartPiece and
        // DefaultBluetoothUi address.
        Boxes.getInstance().addBox(getFirstBox((ViewGroup)findViewById(R.id.root_view)));
        ViewGroup toastRoot = (ViewGroup) findViewById(R.id.toast_root_view);
        // The toast root is optional, so a layout supplied through getActivityLayout may leave it
        // out.
        if (toastRoot != null) {
            Toasts.getInstance().setLayout(toastRoot);
        }

        HttpTools.getInstance().setHttpTool(ZysHttpFactory.create("OkHttp"));

        Logs.get().i("MainActivity onCreate");

        // Start piece rules: a package starting with com.melvenex.canteen must load the
        // login-status piece or the process exits. Other packages try StartUseCaseLoader first,
        // then the meta-data piece. If neither is found, nothing is shown.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                // startsWith means any package under that prefix takes this branch.
                boolean packageAsMkb = getApplicationContext().getPackageName().startsWith("com.melvenex.canteen");
                if (packageAsMkb) {
                    GuiPiece piece = PieceLoader.loadByClassName("com.syvotro.android.zys.mkb.auth.check_login_status.CheckLoginStatusDisplayView");
                    if (piece != null) {
                        showStartPiece(piece);
                    } else {
                        System.exit(-1);
                    }
                } else {
                    // A true result means the use-case loader handled startup, so the meta-data
                    // start piece is loaded only when it returns false.
                    boolean useCaseLoaded = StartUseCaseLoader.load(getApplicationContext());
                    if (!useCaseLoaded) {
                        GuiPiece piece = PieceLoader.loadByMetaData(getApplicationContext());
                        if (piece != null) {
                            showStartPiece(piece);
                        }
                    }
                }
            }
        });
    }

    protected int getActivityLayout() {
        return R.layout.boilerplate_activity;
    }

    /**
     * NFC reading is stopped here and restarted in onResume, so it runs only while the activity is
     * in the foreground.
     */
    @Override
    protected void onPause() {
        NfcReaderUtil.getInstance().stop();
        super.onPause();
    }

    /**
     * Boxes are paused on stop and resumed on start, which ties them to visibility rather than to
     * focus.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Boxes.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcReaderUtil.getInstance().start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SystemUiUtil.getInstance().onResume();
        Boxes.getInstance().onResume();
    }

    /**
     * Printer teardown errors are swallowed so that Boxes, NFC and super.onDestroy still run.
     */
    @Override
    protected void onDestroy() {
        Cameras.getInstance().destroy(this);

        try {
            Printers.getInstance().destroy(this);
        } catch (Exception e) {
            // nothing
        }

        Boxes.getInstance().onDestroy();
        NfcReaderUtil.getInstance().destroy(this);
        super.onDestroy();
    }

    /**
     * When no box handles back, the home screen is brought forward instead of the default finish,
     * so the activity is not finished.
     */
    @Override
    public void onBackPressed() {
        if (!Boxes.getInstance().onBackPressed()) {
            goToHomeScreen();
        }
    }

    /**
     * super runs first so the view tree gets the event; SystemUiUtil and KeyboardUtil only observe
     * it and do not change the result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        SystemUiUtil.getInstance().onTouch(ev);
        KeyboardUtil.getInstance().onTouch(ev);
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Overridable hook; by default Boxes sees the key first, and a true result skips normal
     * dispatch.
     */
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        if (Boxes.getInstance().dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super gets the result only when the Permissions singleton did not claim it.
        if (!Permissions.getInstance().onResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As with permissions, super sees only results that Activities did not handle.
        if (!Activities.getInstance().onResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A box count of 1 means only the first box exists, so the first presentation view creates box
     * 1 and loads the second start piece from meta-data. Any later call reuses box 1 and gives it
     * a new GuiTable on the new view.
     */
    @Override
    protected void onPresentationView(ViewGroup view) {
        Logs.get().v("Create second box succeed.");
        if (Boxes.getInstance().getBoxes().size() == 1) {
            Boxes.getInstance().addBox(getSecondBox(view));
            GuiPiece piece = PieceLoader.loadSecondByMetaData(getApplicationContext());
            if (piece != null) {
                showSecondStartPiece(piece);
            }

        } else {
            Boxes.getInstance().getBox(1).setTable(new GuiTable(view));
        }
    }

    @Override
    public void onPresentationCreateFailed() {
        super.onPresentationCreateFailed();
        Logs.get().i("Cannot create second box.");
    }

    /**
     * Also read by DensityUtil in onCreate and onConfigurationChanged.
     */
    @Override
    public float getDesignWidth() {
        return super.getDesignWidth();
    }

    protected Box getFirstBox(ViewGroup root) {
        return new GuiBox(root);
    }

    protected Box getSecondBox(ViewGroup root) {
        return new GuiBox(root);
    }

    protected void showStartPiece(GuiPiece piece) {
        Boxes.getInstance().getBox(0).add(piece);
    }

    protected void showSecondStartPiece(GuiPiece piece) {
        Boxes.getInstance().getBox(1).add(piece);
    }

    protected String getRootPath() {
        String packageName = getApplicationContext().getPackageName();
        return new File(Environment.getExternalStorageDirectory(), packageName).getAbsolutePath();
    }

    private void goToHomeScreen() {
        // ACTION_MAIN with CATEGORY_HOME targets the launcher; FLAG_ACTIVITY_NEW_TASK starts it in
        // its own task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Density is recomputed against the design width whenever the configuration changes.
        DensityUtil.getInstance().set(this, getDesignWidth());
    }

    @Override
    public void onNfcTag(String nfcTag) {
        // The tag string is passed on as ordinary text input.
        TextInputManager.getInstance().onTextInput(nfcTag, 0);
    }
}

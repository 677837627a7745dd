/*
 * Hosts the app in one activity. onCreate adapts screen density to a 360-dp-wide design, then
 * fills the static AppContext with the use cases, storage, payment and UI helpers the rest of the
 * app reads, and sets up HTTP, image loading, a launcher shortcut, push and analytics. The order
 * matters: AppContext.userInfo is set before initHttpTool reads it, and
 * AppContext.permissionChecker before initImageLoader passes it on. Back handling, the shortcut
 * intent and token expiry all act on box 0 of Boxes. Three seconds after creation an update check
 * starts, and its result returns through the CheckUpdateOutputPort callbacks.
 */
package com.welvoza.reserve.main;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.leon.channel.helper.ChannelReaderUtil;
import com.welvoza.canteen.confirm.ConfirmDialog;
import com.welvoza.canteen.confirm.InformDialog;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch.interactor.BatchShopCarDataUseCase;
import com.welvoza.reserve.batch.interactor.BatchShopCarUseCase;
import com.welvoza.reserve.batch.interactor.BatchShopHomeUseCase;
import com.welvoza.reserve.batch.sp.SaveBatchShopCarListWithSP;
import com.welvoza.reserve.batch.ui.BatchShopHomePager;
import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.TakeBuffetBookingTypeUseCase;
import com.welvoza.reserve.face.interactor.FaceCollectUseCase;
import com.welvoza.reserve.http.interceptor.TokenInvalidInterceptor;
import com.welvoza.reserve.load_image.ImageCachesLoaderMaker;
import com.welvoza.reserve.login_pager.ui.LoginPager;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.main.interactor.IUserTokenInvalidOutputPort;
import com.welvoza.reserve.main.interactor.UserTokenInvalidUseCase;
import com.welvoza.reserve.main_pager.ui.MainPager;
import com.welvoza.reserve.order_pager.intercator.OrderInfoUseCase;
import com.welvoza.reserve.order_pager.intercator.OrderListNotifyDataSetChangedUseCase;
import com.welvoza.reserve.setting_pager.checkUpdate.UpdateUtils;
import com.welvoza.reserve.setting_pager.checkUpdate.entity.CheckUpdateEntity;
import com.welvoza.reserve.setting_pager.checkUpdate.gateway.HTTPCheckUpdateGateway;
import com.welvoza.reserve.setting_pager.checkUpdate.interactor.CheckUpdateOutputPort;
import com.welvoza.reserve.setting_pager.checkUpdate.interactor.CheckUpdateUseCase;
import com.welvoza.reserve.setting_pager.checkUpdate.ui.CheckUpdateDialog;
import com.welvoza.reserve.shop.interactor.ShopCarDataUseCase;
import com.welvoza.reserve.shop.interactor.ShopCarUseCase;
import com.welvoza.reserve.shop.interactor.ShopHomeUseCase;
import com.welvoza.reserve.shop.sp.SaveShopCarListWithSP;
import com.welvoza.reserve.switch_config.SwitchConfigWithSP;
import com.welvoza.reserve.team_order.structure_repository.MemoryStructureRepository;
import com.welvoza.reserve.token_manager.SharedPreferenceTokenManager;
import com.welvoza.reserve.utils.ApiUtils;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.wxpay.WXPayManager;
import com.welvoza.reserve.wxpay.interactor.WXPayUseCase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boilerplate.BoilerplateActivity;
import com.syvotro.android.file.RootDirUtil;
import com.melvenex.canteen.activity.ActivityRequestDelegate;
import com.melvenex.canteen.activity.ActivityResultManager;
import com.melvenex.canteen.activity.ActivityResultReceiver;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.log.CrashHandler;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.canteen.permission.AndroidFilePermissionChecker;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As ActivityRequestDelegate it starts activities for other code. As IUserTokenInvalidOutputPort
 * it is registered with the token-invalid use case in onCreate. As CheckUpdateOutputPort it
 * receives update-check results.
 */
public class MainActivity extends BoilerplateActivity implements ActivityRequestDelegate,IUserTokenInvalidOutputPort, CheckUpdateOutputPort {
    //适配后的density,densityDpi,scaledDensity
    private float designedDensity;
    /**
     * Set once in setCustomDensity and written back in onConfigurationChanged, so the adapted
     * values are reapplied after a configuration change.
     */
    private int designedDensityDpi;
    private float designedScaledDensity;
    /**
     * Assigned only in checkUpdates; it stays null until the delayed check runs.
     */
    private CheckUpdateUseCase mUpdateUseCase;
    /**
     * The same instance registered in onCreate must be passed to unregisterComponentCallbacks in
     * onDestroy.
     */
    private ComponentCallbacks mFontChangeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the rest of setup, so anything later in onCreate that reads display metrics
        // sees the 360-based values.
        setCustomDensity(MainActivity.this, getApplication());
        mFontChangeCallback = getFontChangeCallback();
        getApplication().registerComponentCallbacks(mFontChangeCallback);
        StatusBarUtil.setStatusBarMode(this,true,R.color.colorPrimary);
        // These static AppContext slots are overwritten on every onCreate, so a recreated activity
        // replaces them with fresh instances tied to the new activity.
        AppContext.fragmentManager = getFragmentManager();
        //线程管理异常处理
        ExecutorProvider.getInstance().setLogger(new ThrowableHandlerInitializer());
        AppContext.userTokenInvalidInputPort = new UserTokenInvalidUseCase();
        // Registers this activity so that userTokenInvalid is called when the use case reports an
        // invalid token.
        AppContext.userTokenInvalidInputPort.addOutputPort(this);
        AppContext.tokenManager = new SharedPreferenceTokenManager(this);
        AppContext.context = this;
        // It must be set before initImageLoader runs, because initImageLoader passes it to the
        // image cache.
        AppContext.permissionChecker = new AndroidFilePermissionChecker(this);//文件存储权限
        AppContext.structureRepository = new MemoryStructureRepository();
        AppContext.buffetBookingTypeInputPort = new TakeBuffetBookingTypeUseCase();
        AppContext.apiUtils = new ApiUtils();
        new WXPayManager().registerWX();//注册微信
        AppContext.wxPayInputPort = new WXPayUseCase();
        Utils.sp = this.getSharedPreferences("zys_kgzs", Context.MODE_PRIVATE);
        // Box 0 is the navigation stack used throughout this activity; onNewIntent fetches it
        // again from Boxes directly.
        AppContext.box = Boxes.getInstance().getBox(0);
        AppContext.alipayAuthTask = new AuthTask(this);
        AppContext.alipayPayTask = new PayTask(this);
        AppContext.faceInputPort = new FaceCollectUseCase();
        Logs.get().w("onCreate");
        // onActivityResult gives every result to this manager first, and requestActivityForResult
        // starts activities through it.
        AppContext.activityManager = new ActivityResultManager(this);
        //添加购物车信息
        AppContext.shopCarInputPort = new ShopCarUseCase();
        // The in-memory cart starts empty on every creation.
        AppContext.shopCarEntity = new ArrayList<>();
        AppContext.shopCarDataInputPort = new ShopCarDataUseCase();
        AppContext.shopHomeInputPort = new ShopHomeUseCase();
        AppContext.shopCarListWithSP = new SaveShopCarListWithSP(this);
        AppContext.batchShopCarInputPort = new BatchShopCarUseCase();
        AppContext.batchShopCarDataInputPort = new BatchShopCarDataUseCase();
        AppContext.batchShopHomeInputPort = new BatchShopHomeUseCase();
        AppContext.batchShopCarListWithSP = new SaveBatchShopCarListWithSP(this);
        // It must be set before initHttpTool, which reads the company address from it.
        AppContext.userInfo = new SaveUserInfoWithSP(this);
        AppContext.switchConfig = new SwitchConfigWithSP(this);
        AppContext.window = this.getWindow();
        AppContext.orderListInputPort = new OrderListNotifyDataSetChangedUseCase();
        AppContext.orderInfo = new OrderInfoUseCase();
        // onConfigurationChanged reads the display metrics through this reference.
        AppContext.activity = this;

        initHttpTool();
        initImageLoader();
        initShortcutMenu();
        JPushInterface.setDebugMode(true);
        JPushInterface.setSmartPushEnable(this, false);
        JCollectionAuth.enableAutoWakeup(this, false);
        JPushInterface.setLinkMergeEnable(this, false);//推送相关的合并
        JPushInterface.init(this);
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        //关闭默认的Activity页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        CrashHandler.setDefaultHandler = false;
        //友盟
        String ActualChannel = ChannelReaderUtil.getChannel(getApplicationContext());
        // A null or empty channel falls back to "OTHER", so analytics always receives a channel
        // name.
        if (ActualChannel == null || ActualChannel.length() == 0) {
            ActualChannel = "OTHER";
        }
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ActualChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // Waits 3000 ms on the delay executor, then posts checkUpdates to the UI executor, so the
        // update check starts on the UI thread three seconds after creation.
        Executors.getInstance().delay(new Runnable() {
            @Override
            public void run() {
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        checkUpdates();
                    }
                });
            }
        },3000);
    }

    private void checkUpdates(){
        // Gets the network executor and the UI executor, with this activity as output port;
        // results arrive through checkUpdateSuccess or checkUpdateFailed.
        mUpdateUseCase = new CheckUpdateUseCase(
                new HTTPCheckUpdateGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this);
        mUpdateUseCase.startCheckUpdate();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page collection is set to manual in onCreate, so the activity reports its own resume and
        // pause to analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the font callback added in onCreate and clears every piece from box 0 before the
        // activity is destroyed.
        getApplication().unregisterComponentCallbacks(mFontChangeCallback);
        AppContext.box.removeAllPieces();
        Logs.get().w("onDestroy");
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // BatchShopHomePager handles back itself, and the activity closes only when its back()
        // returns true. Other pagers are popped by box.back(). When nothing is left to pop, a
        // confirm dialog asks before exiting.
        if (AppContext.box.getTopPiece() instanceof BatchShopHomePager) {
            boolean result = AppContext.box.getTopPiece().back();
            if (result == true) {
                super.onBackPressed();
            }
        } else {
            if (AppContext.box.back() == false) {
                ConfirmDialog piece = new ConfirmDialog("确定退出？");
                // super.onBackPressed runs only when the dialog ends with Result.OK; any other
                // result keeps the app open.
                AppContext.box.add(piece, (res, dialog) -> {
                    if (res == Result.OK) {
                        super.onBackPressed();
                    }
                });
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The shared Permissions handler sees the results first; the framework default runs only
        // for requests it did not claim.
        if (Permissions.getInstance().onResult(requestCode, permissions, grantResults) == false) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes that ActivityResultManager did not handle reach the switch below.
        if (AppContext.activityManager.onResult(requestCode, resultCode, data) == false) {
            switch (requestCode) {
                //  bestpay
                case 1000:
                    if (AppContext.bestpayCallback != null) {
                        String result = "";
                        if (data != null) {
                            result = data.getStringExtra("result");
                        }
                        AppContext.bestpayCallback.onBestPayResult(resultCode, result);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Value of the "type" extra on the launcher shortcut intent, which onNewIntent compares
     * against.
     */
    public static final String SHORTCUT_QRCODE = "user_qrcode";

    @Override
    protected void onNewIntent(Intent intent) {
        // Only intents with a non-null "type" extra are handled here; all others go to the default
        // handler. For the QR type, MainPager on top opens the QR code at once, and LoginPager on
        // top gets the type written into the current activity's intent instead. Any other type
        // value is ignored and super is not called.
        if (intent != null && intent.getExtras() != null && intent.getExtras().get("type") != null) {
            String type = intent.getExtras().get("type").toString();
            switch (type) {
                case SHORTCUT_QRCODE:
                    if (Boxes.getInstance().getBox(0).getTopPiece() instanceof MainPager) {
                        ((MainPager)Boxes.getInstance().getBox(0).getTopPiece()).openQrcode();
                    }
                    //登陆界面
                    else if (Boxes.getInstance().getBox(0).getTopPiece() instanceof LoginPager) {
                        Activities.getInstance().getActivity().getIntent().putExtra("type", "user_qrcode");
                    }
                    break;
            }
        } else {
            super.onNewIntent(intent);
        }
    }

    private ComponentCallbacks getFontChangeCallback() {
        return new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // Only logs the font-scale change; onConfigurationChanged of the activity restores
                // the density separately.
                if (configuration != null && configuration.fontScale > 0 && Logs.get() != null) {
                    Logs.get().w("change font scale");
                }
            }

            @Override
            public void onLowMemory() {
            }
        };
    }

    //修改后获取的大小应该都是按照以宽为360来为标准缩放比例
    private void setCustomDensity(Activity activity, Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen gives targetDensity 1080 / 360 = 3.0 and densityDpi
        // 160 * 3.0 = 480, so 360 dp spans the full width. The font ratio is kept: system density
        // 2.75 with scaledDensity 3.025 (ratio 1.1) gives targetScaledDensity 3.0 * 1.1 = 3.3.
        float targetDensity = appDisplayMetrics.widthPixels / 360f;
        float targetScaledDensity = targetDensity * (appDisplayMetrics.scaledDensity / appDisplayMetrics.density);
        int targetDensityDpi = (int) (160 * targetDensity);

        designedDensity = targetDensity;
        designedScaledDensity = targetScaledDensity;
        designedDensityDpi = targetDensityDpi;

        // The application metrics and the activity metrics are both overwritten, because resources
        // can be resolved through either one.
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    //配置变化后恢复适配后的density
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the values saved by setCustomDensity, reading through AppContext.activity,
        // which is this activity once onCreate has run.
        final DisplayMetrics appDisplayMetrics = AppContext.activity.getResources().getDisplayMetrics();
        appDisplayMetrics.scaledDensity = designedScaledDensity;
        appDisplayMetrics.density = designedDensity;
        appDisplayMetrics.densityDpi = designedDensityDpi;
    }
    //长按图标添加功能
    private void initShortcutMenu() {
        // The shortcut is added only on API level O and above, on a new thread. Tapping it starts
        // MainActivity with the type extra set to SHORTCUT_QRCODE, which onNewIntent reads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new Thread(() -> {
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                Intent intent = new Intent(MainActivity.this, MainActivity.class).setAction(Intent.ACTION_VIEW);
                intent.putExtra("type", SHORTCUT_QRCODE);
                List<ShortcutInfo> shortcuts = Arrays.asList(
                        new ShortcutInfo.Builder(MainActivity.this, "shortcut_id")
                                .setShortLabel("用户二维码")
                                .setLongLabel("打开用户二维码")
                                .setIcon(Icon.createWithResource(MainActivity.this, R.mipmap.icon_qrcode))
                                .setIntent(intent)
                                .build()
                );
                shortcutManager.setDynamicShortcuts(shortcuts);
            }).start();
        }
    }
    //初始化图片加载
    private void initImageLoader() {
        // The image cache lives under the app root directory and uses the permission checker set
        // in onCreate for file access.
        AppContext.imageLoader = new ImageCachesLoaderMaker().make(
                Permissions.getInstance(),
                AppContext.permissionChecker,
                RootDirUtil.getInstance().getRootDirPath()
        );
    }
    //http工具
    private void initHttpTool(){
        HttpTools.getInstance().getHttpTool().setLogger(Logs.get());
        // Every request through the shared HTTP tool passes TokenInvalidInterceptor. The base URL
        // changes to the saved company address only when user info has one; otherwise the tool
        // keeps its current base URL.
        HttpTools.getInstance().getHttpTool().addInterceptor(new TokenInvalidInterceptor());
        if (AppContext.userInfo.getCompanyVoDto() != null){
            HttpTools.getInstance().setBaseUrl(AppContext.userInfo.getCompanyVoDto().implemetnAddress);
        }
    }
    //禁用音量调节
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both volume keys in this activity so they do not change the
        // volume; all other keys pass through.
        switch(event.getKeyCode()){
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void requestActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void requestActivityForResult(Intent intent, int requestCode, ActivityResultReceiver activityResultReceiver) {
        // Started through ActivityResultManager, so onActivityResult can route the result back to
        // the given receiver by request code.
        AppContext.activityManager.startForResult(intent, requestCode, activityResultReceiver);
    }
    //Token过期或被踢下线，返回登陆
    @Override
    public void userTokenInvalid(final String response) {
        // Runs on the UI executor because it changes box pieces and shows dialogs or toasts. The
        // token check makes repeated reports act only once, since the first report clears the
        // token.
        ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(AppContext.tokenManager.getToken())) {
                    AppContext.tokenManager.clear();
                    AppContext.box.removeAllPieces();
                    AppContext.box.add(new LoginPager(false));
                    AppContext.userInfo.clear();
                    // A JSON response with errCode "2" shows an InformDialog; any other code shows
                    // a toast. An empty errMsg falls back to the default re-login text. A response
                    // that is not JSON is shown raw in a toast.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("errCode");
                            String errString = jsonObject.optString("errMsg");
                            if (TextUtils.isEmpty(errString)) {
                                errString = "您的登录状态已失效，请重新登录";
                            }
                            //正常退出自动提示信息
                            if (!TextUtils.isEmpty(code) && "2".equals(code)) {
                                AppContext.box.add(new InformDialog(errString));
                            } else {
                                Toast.makeText(MainActivity.this, errString, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.showToast(response);
                        }
                    } else {
                        Utils.showToast("您的登录状态已失效，请重新登录");
                    }
                }
            }
        });
    }

    @Override
    public void checkUpdateSuccess(CheckUpdateEntity checkUpdateEntity) {
        // Prompts only when the server versionCode is above the local one. The dialog is skipped
        // only when noMoreUpdateHint is set and the update is not forced. Example: local 10,
        // server 12, hint off shows the dialog and runs clearUpateApk.
        int currentVersionCode = UpdateUtils.getLocalCodeVersion();
        if (currentVersionCode < checkUpdateEntity.versionCode) {
            if (!((boolean) SPUtils.get(this,"noMoreUpdateHint",false) && !checkUpdateEntity.forcedUpdate)){
                CheckUpdateDialog dialog = new CheckUpdateDialog(checkUpdateEntity);
                AppContext.box.add(dialog);
                UpdateUtils.clearUpateApk();
            }
        }
    }

    /**
     * A failed check is ignored, and no prompt is shown.
     */
    @Override
    public void checkUpdateFailed() {
    }

    @Override
    public void startCheckUpdate() {

    }
}

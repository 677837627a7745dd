package com.welvoza.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.syvotro.android.block.gui.GuiPiece;
import com.welvoza.canteen.verify_captcha.Captcha;
import com.welvoza.canteen.confirm.ConfirmDialog;
import com.welvoza.reserve.login_pager.ui.LoginPager;
import com.welvoza.reserve.login_pager.ui.SearchCompanyPager;
import com.welvoza.reserve.main.MainActivity;
import com.welvoza.reserve.main_pager.ui.MainPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import stubserver.CanteenServer;

/** The app as the phone starts it: SplashActivity, then MainActivity and its pieces, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStartTest {
    private CanteenServer server;
    private ActivityController<MainActivity> running;

    @Before
    public void startServer() throws Exception {
        // A new process: nothing is left registered from an earlier one.
        AppContext.wxReceiver = null;
        server = CanteenServer.start();
    }

    @After
    public void stopServer() {
        if (running != null) {
            running.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void firstLaunchAgreesFindsTheCompanyAndSignsInToTheShops() throws Exception {
        MainActivity main = launchAgreeing();
        assertTrue(top() instanceof SearchCompanyPager);

        type(main, R.id.company_num, "100086");
        assertEquals("100086", text(main, R.id.remind));
        click(main, R.id.select_btn);
        assertTrue(top() instanceof LoginPager);

        signIn(main, "zhangsan", "Canteen#2024");
        assertTrue(top() instanceof MainPager);
        assertTrue(shows(main.getWindow().getDecorView(), "第一食堂"));
    }

    @Test
    public void relaunchWithASavedTokenGoesStraightToTheMainPager() throws Exception {
        signInFromFirstLaunch();
        running.pause().stop().destroy();

        relaunch();
        assertTrue(top() instanceof MainPager);
    }

    @Test
    public void aTokenTheServerRefusesSendsTheAppBackToLogin() throws Exception {
        signInFromFirstLaunch();
        running.pause().stop().destroy();
        // A fresh server knows no token that the old one gave out.
        server.stop();
        server = CanteenServer.start();

        relaunch();
        assertTrue(top() instanceof LoginPager);
    }

    @Test
    public void backOnTheHomeTabAsksBeforeLeaving() throws Exception {
        MainActivity main = signInFromFirstLaunch();

        main.onBackPressed();
        settle();
        assertTrue(top() instanceof ConfirmDialog);
        assertTrue(shows(main.getWindow().getDecorView(), "确定退出？"));
    }

    private MainActivity signInFromFirstLaunch() throws Exception {
        MainActivity main = launchAgreeing();
        type(main, R.id.company_num, "100086");
        click(main, R.id.select_btn);
        signIn(main, "zhangsan", "Canteen#2024");
        assertTrue(top() instanceof MainPager);
        return main;
    }

    /** The launcher opens SplashActivity again; consent is on record, so it goes on at once. */
    private void relaunch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        start(shadowOf(splash).getNextStartedActivity());
    }

    private MainActivity launchAgreeing() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((CheckBox) splash.findViewById(R.id.privacy_policy_check)).setChecked(true);
        splash.findViewById(R.id.piece_auth_privacy_policy_agree).performClick();
        return start(shadowOf(splash).getNextStartedActivity());
    }

    private MainActivity start(Intent intent) throws Exception {
        running = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return running.get();
    }

    private void signIn(MainActivity main, String user, String password) throws Exception {
        type(main, R.id.et_login_phone, user);
        type(main, R.id.et_login_simCode, password);
        click(main, R.id.btn_login_submit);
        // The company's switches turn the v2 login on: the slide captcha comes first, and the
        // slide ends where the server put the hole.
        Captcha captcha = main.findViewById(R.id.captCha);
        ViewGroup images = (ViewGroup) captcha.getChildAt(0);
        int slideWidth = width(images.getChildAt(0)) - width(images.getChildAt(1));
        Map.Entry<String, JsonElement> hole = server.state().object("captchas").entrySet().iterator().next();
        SeekBar slider = (SeekBar) captcha.getChildAt(1);
        slider.setProgress(Math.round(hole.getValue().getAsInt() * 1000f / slideWidth));
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        settle();
    }

    private static int width(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
    }

    private static GuiPiece top() {
        return AppContext.box.getTopPiece();
    }

    private static void type(MainActivity main, int id, String text) throws Exception {
        ((TextView) main.findViewById(id)).setText(text);
        settle();
    }

    private static void click(MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        settle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main thread's queue while the network threads answer. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }
}

package com.welvoza.reserve;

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

import com.alipay.sdk.app.AuthTask;
import com.google.gson.JsonElement;
import com.syvotro.android.block.gui.GuiPiece;
import com.welvoza.canteen.verify_captcha.Captcha;
import com.welvoza.reserve.login_pager.ui.LoginPager;
import com.welvoza.reserve.main.MainActivity;
import com.welvoza.reserve.main_pager.ui.MainPager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.CanteenServer;

/**
 * The app as the phone runs it, for screen tests: launched from SplashActivity against the
 * canteen stand-in, driven through its views. Use from a Robolectric test with
 * {@code @Config(qualifiers = "w411dp-h891dp")}; call {@link #close()} in {@code @After}.
 */
public class RunningApp {
    public CanteenServer server;
    private ActivityController<MainActivity> running;

    public RunningApp() throws Exception {
        // A new process: nothing is left registered from an earlier one.
        AppContext.wxReceiver = null;
        // Animations run through the view's handler as on a phone (the "+" ball's end listener
        // cancels its own set, which Robolectric's default animation handling repeats forever).
        ShadowView.setUseRealViewAnimations(true);
        server = CanteenServer.start();
    }

    /** First launch: agrees to the privacy policy and opens MainActivity. */
    public MainActivity launchAgreeing() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((CheckBox) splash.findViewById(R.id.privacy_policy_check)).setChecked(true);
        splash.findViewById(R.id.piece_auth_privacy_policy_agree).performClick();
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** The launcher opens SplashActivity again; consent is on record, so it goes on at once. */
    public MainActivity relaunch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** First launch, company code 100086, then the password login: ends on MainPager. */
    public MainActivity signInFromFirstLaunch(String user, String password) throws Exception {
        MainActivity main = launchAgreeing();
        type(R.id.company_num, "100086");
        await(() -> find(R.id.select_btn).getVisibility() == View.VISIBLE);
        click(R.id.select_btn);
        await(() -> top() instanceof LoginPager);
        signIn(user, password);
        await(() -> top() instanceof MainPager);
        return main;
    }

    public MainActivity signInFromFirstLaunch() throws Exception {
        return signInFromFirstLaunch("zhangsan", "Canteen#2024");
    }

    /** On LoginPager: the password login, with the slide captcha the company's v2 login asks for. */
    public void signIn(String user, String password) throws Exception {
        type(R.id.et_login_phone, user);
        type(R.id.et_login_simCode, password);
        click(R.id.btn_login_submit);
        slideCaptcha();
    }

    /** Slides the shown captcha (VerifyCaptchaPiece) to where the server put the hole. */
    public void slideCaptcha() throws Exception {
        // The captcha shows once its images have come.
        await(() -> {
            View shown = activity().findViewById(R.id.captCha);
            return shown != null && shown.getVisibility() == View.VISIBLE;
        });
        Captcha captcha = activity().findViewById(R.id.captCha);
        ViewGroup images = (ViewGroup) captcha.getChildAt(0);
        int slideWidth = width(images.getChildAt(0)) - width(images.getChildAt(1));
        Map.Entry<String, JsonElement> hole = server.state().object("captchas").entrySet().iterator().next();
        SeekBar slider = (SeekBar) captcha.getChildAt(1);
        slider.setProgress(Math.round(hole.getValue().getAsInt() * 1000f / slideWidth));
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        settle();
    }

    /** A test's own call: the Alipay stand-in answers the next authorisation as the user agreeing. */
    public static void alipayAuthorises() {
        Map<String, String> authorised = new HashMap<>();
        authorised.put("resultStatus", "9000");
        authorised.put("result", "success=true&result_code=200&auth_code=2088000000000001");
        AuthTask.setAnswerForTest(authorised);
    }

    public MainActivity activity() {
        return running.get();
    }

    /** Closes the activity as the user leaving it would. */
    public void finish() {
        if (running != null) {
            running.pause().stop().destroy();
            running = null;
        }
    }

    /** A fresh server from the seed data: it knows no token that the old one gave out. */
    public void restartServer() throws Exception {
        server.stop();
        server = CanteenServer.start();
    }

    public void close() {
        finish();
        server.stop();
        ShadowView.setUseRealViewAnimations(false);
    }

    public static GuiPiece top() {
        return AppContext.box.getTopPiece();
    }

    /** Types into the visible view with this id (of the top piece, where several have it). */
    public void type(int id, String text) throws Exception {
        ((TextView) find(id)).setText(text);
        settle();
    }

    public void click(int id) throws Exception {
        find(id).performClick();
        settle();
    }

    public String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** The view with this id in the top piece, else anywhere on the screen. */
    public View find(int id) {
        View inTop = top() == null || top().getView() == null ? null : top().getView().findViewById(id);
        return inTop != null ? inTop : activity().findViewById(id);
    }

    /** Whether a visible text on the screen contains this text. */
    public boolean shows(String text) {
        return shows(activity().getWindow().getDecorView(), text);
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

    /** Taps the visible text (of the top piece, else anywhere on the screen): the nearest view that listens for clicks. */
    public void clickText(String text) throws Exception {
        boolean inTop = top() != null && top().getView() != null && visibleText(top().getView(), text) != null;
        clickText(inTop ? top().getView() : activity().getWindow().getDecorView(), text);
    }

    /** Taps the visible text under this view: the nearest view that listens for clicks. */
    public void clickText(View root, String text) throws Exception {
        View view = visibleText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The visible TextView under this view whose text is this text, or null. */
    public static View visibleText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visibleText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Settles until the condition holds; fails after 30 seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(300);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the screen did not get there in time");
        }
    }

    /** Runs the main thread's queue while the network threads answer. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }

    private MainActivity start(Intent intent) throws Exception {
        running = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return running.get();
    }

    private static int width(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
    }
}

/*
 * Drives the app's 我的 tab end to end under Robolectric. RunningApp starts the app, signs in
 * through the first-launch path and clicks through screens against a CanteenServer it owns,
 * reachable as app.server. Each test starts on the mine tab, then checks what the screens show,
 * which page is on top, or what the server's stored state holds afterwards. Some tests set up
 * outside answers first, such as an AuthTask result or a resolvable folder picker. The fixed
 * screen qualifier gives every test the same layout size, so rows such as the second company are
 * laid out alike each run.
 */
package com.welvoza.reserve.mine_pager;

import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.AuthTask;

import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.login_pager.ui.LoginPager;
import com.welvoza.reserve.main_pager.ui.MainPager;
import com.welvoza.reserve.mine_pager.cash_withdrawal.WithdrawalDetailPiece;
import com.welvoza.reserve.order_pager.ui.PayResultPager;
import com.welvoza.reserve.setting_pager.checkUpdate.UpdateService;
import com.welvoza.reserve.setting_pager.ui.MyCompanyPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;


/** The 我的 tab and the screens its rows open, driven as the user does against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MineScreensTest {
    private RunningApp app;

    /**
     * Every test builds a fresh RunningApp, signed in and with the mine tab selected, so no screen
     * state passes from one test to the next.
     */
    @Before
    public void start() throws Exception {
        app = new RunningApp();
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_mine);
    }

    @After
    public void close() {
        // The AuthTask answer is set through a static call, so it is cleared here; otherwise an
        // answer given for one test would carry into the next one's binding attempt.
        AuthTask.setAnswerForTest(null);
        app.close();
    }

    @Test
    public void theMineTabShowsTheUsersNameAndBalance() {
        assertEquals("张三", app.text(R.id.pager_mine_user_name));
        // The balance is held in hundredths: 20000, the cashBalance checked at the end of this
        // class, shows as ¥200.00.
        assertEquals("¥200.00", app.text(R.id.pager_mine_user_balance_amount));
    }

    @Test
    public void personalInfoOpensTheUsersCompany() throws Exception {
        app.click(R.id.pager_mine_setting_layout);
        app.click(R.id.pager_setting_personal_layout);
        app.click(R.id.pconstraintLayout2);
        assertTrue(top() instanceof MyCompanyPager);
        assertTrue(app.shows("示范园区职工食堂"));
    }

    @Test
    public void unbindingTheSecondCompanyTakesItOffMyCompanies() throws Exception {
        app.click(R.id.pager_mine_setting_layout);
        app.click(R.id.pager_setting_personal_layout);
        app.click(R.id.pconstraintLayout2);
        RecyclerView companies = (RecyclerView) app.find(R.id.rv_company_unbind);
        // getChildAt(1) is the second row the RecyclerView has laid out, and clickText looks for
        // 解绑 inside that row only, so the first company stays bound and still shows.
        app.clickText(companies.getChildAt(1), "解绑");

        assertTrue(app.shows("解绑成功"));
        assertFalse(app.shows("城东科技园食堂"));
        assertTrue(app.shows("示范园区职工食堂"));
    }

    @Test
    public void logoutFromSettingsLandsOnLogin() throws Exception {
        app.click(R.id.pager_mine_setting_layout);
        app.click(R.id.pager_setting_exit);
        app.click(R.id.bt_exit_commit);
        assertTrue(top() instanceof LoginPager);
    }

    @Test
    public void changeThePasswordThenSignInWithTheNewOne() throws Exception {
        app.click(R.id.pager_mine_setting_layout);
        app.click(R.id.pager_setting_modify_pwd_layout);
        app.clickText("验证码修改");
        assertTrue(app.shows("获取验证码"));
        app.clickText("原密码修改");
        // Switching back to the old-password mode hides the code block with GONE, so the 获取验证码
        // text no longer shows.
        assertEquals(View.GONE, app.find(R.id.cl_code).getVisibility());
        assertFalse(app.shows("获取验证码"));
        // field skips any view that is not VISIBLE, so only the inputs of the mode now shown can
        // match these hints; a hidden field with the same hint is never typed into.
        field(top().getView(), "请输入旧密码").setText("Canteen#2024");
        field(top().getView(), "请输入新密码").setText("Canteen#2025");
        app.clickText("确定");
        assertTrue(top() instanceof LoginPager);

        // Signing in again with the new password must reach MainPager, which shows the server
        // stored it.
        app.signIn("zhangsan", "Canteen#2025");
        assertTrue(top() instanceof MainPager);
    }

    @Test
    public void reportTheMealCardLostThenReactivateIt() throws Exception {
        app.click(R.id.pager_mine_card_layout);
        app.click(R.id.item_meal_card_adapter_change);
        app.click(R.id.confirm_button);
        // Each change opens a confirm dialog; after the first the status reads 已挂失, after the
        // second it is back to 正常.
        assertTrue(app.shows("饭卡状态:已挂失"));

        app.click(R.id.item_meal_card_adapter_change);
        app.click(R.id.confirm_button);
        assertTrue(app.shows("饭卡状态:正常"));
    }

    @Test
    public void anAppliedWithdrawalShowsInItsRecordsAndTheAccountDetails() throws Exception {
        app.click(R.id.pager_mine_cash_withdrawal_layout);
        app.click(R.id.item_can_cashout_layout);
        app.type(R.id.request_can_cashout_amount, "20");
        app.click(R.id.item_apply_cashout_confirm);
        // 20 is taken off a withdrawable 200.00, so 200 − 20 leaves ¥180.00 on screen.
        assertTrue(app.shows("可提现金额 ¥180.00"));

        app.click(R.id.tv_navigation_right);
        RecyclerView records = (RecyclerView) app.find(R.id.record_recycler);
        // The last laid-out record row is clicked, and settle lets the detail page open before
        // top() is read.
        records.getChildAt(records.getChildCount() - 1).performClick();
        RunningApp.settle();
        assertTrue(top() instanceof WithdrawalDetailPiece);
        assertTrue(app.shows("¥20.00"));

        // Back is pressed until MainPager is on top, settling after each press so the pop has
        // taken effect before the loop checks again.
        while (!(top() instanceof MainPager)) {
            app.activity().onBackPressed();
            RunningApp.settle();
        }
        app.click(R.id.pager_mine_account_detail_layout);
        assertTrue(app.shows("余额提现"));
        assertTrue(app.shows("-20.00"));
    }

    @Test
    public void bindingAlipayThatTheUserCancelsLeavesItUnbound() throws Exception {
        app.click(R.id.pager_mine_binding_account_layout);
        // No AuthTask answer is set in this test and the app shows 用户取消; the stored user must then
        // gain no aliUserId.
        assertTrue(app.shows("用户取消"));
        assertFalse(app.server.state().find("users", "userCode", "zhangsan").has("aliUserId"));
    }

    @Test
    public void aTypedTopUpAmountIsSentToTheFen() throws Exception {
        app.click(R.id.pager_mine_recharge_layout);
        // 66.6 is sent as 66.6 × 100 = 6660, read from the first stored recharge.
        app.type(R.id.et_balance_acount_money, "66.6");
        app.click(R.id.tv_balance_submit);
        assertEquals(6660, app.server.state().list("recharges").get(0).getAsJsonObject().get("totalAmount").getAsInt());
    }

    @Test
    public void bindingAlipayAuthorisesFacePaymentAndTheRowShowsItActive() throws Exception {
        // The authorising answer is set before the click, so the binding runs through and, once
        // back on MainPager, the row reads 支付宝.
        RunningApp.alipayAuthorises();
        app.click(R.id.pager_mine_binding_account_layout);
        while (!(top() instanceof MainPager)) {
            app.activity().onBackPressed();
            RunningApp.settle();
        }
        assertEquals("支付宝", app.text(R.id.pager_mine_binding_account_layout_number));
    }

    @Test
    public void switchingToTheGroupsOtherMerchantMakesItTheCurrentOne() throws Exception {
        app.click(R.id.pager_mine_group_control_layout);
        app.clickText("示范园区二号食堂");
        app.click(R.id.bt_change_company_commit);
        assertTrue(top() instanceof MainPager);
        assertTrue(app.shows("当前商户（示范园区二号食堂）"));
    }

    @Test
    public void aNewerVersionOfferedInSettingsIsDownloaded() throws Exception {
        // Raising the first stored version's versionCode to 2 makes the update check offer a
        // download.
        app.server.state().list("appVersions").get(0).getAsJsonObject().addProperty("versionCode", 2);
        // The phone's folder picker, which the app asks for a folder to download to.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        // Registers an activity for ACTION_OPEN_DOCUMENT_TREE in the shadow package manager so the
        // app's folder request resolves.
        shadowOf(app.activity().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), picker);
        app.click(R.id.pager_mine_setting_layout);
        app.click(R.id.pager_setting_check_update_layout);
        app.click(R.id.bt_update_commit);
        app.click(R.id.confirm_button);
        ShadowActivity screen = shadowOf(app.activity());
        Intent pick = screen.getNextStartedActivityForResult().intent;
        // The pick request is answered with RESULT_OK and a tree Uri, as if a folder had been
        // chosen.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://downloads/tree/update")));
        RunningApp.settle();

        Intent download;
        // Started services are taken one by one until the one carrying the updateurl extra, which
        // is the download request.
        do {
            download = shadowOf(app.activity().getApplication()).getNextStartedService();
        } while (!download.hasExtra("updateurl"));
        // The service is built and its command run by hand with that Intent; the test then waits
        // until update.apk in the files folder has bytes.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        File apk = new File(app.activity().getFilesDir(), "update.apk");
        RunningApp.await(() -> apk.length() > 0);
    }

    @Test
    public void aRechargeThroughAlipayStaysUnpaid() throws Exception {
        app.click(R.id.pager_mine_recharge_layout);
        // Submitting with no amount typed still creates a recharge and opens PayResultPager. The
        // stored recharge keeps payStatus 0 and the user's balance stays 20000.
        app.click(R.id.tv_balance_submit);
        assertTrue(top() instanceof PayResultPager);
        assertEquals(0, app.server.state().list("recharges").get(0).getAsJsonObject().get("payStatus").getAsInt());
        assertEquals(20000, app.server.state().find("users", "userCode", "zhangsan").get("cashBalance").getAsInt());
    }

    /** The visible field under this view whose hint is this word, or null. */
    private static EditText field(View view, String hint) {
        // A view that is not VISIBLE is skipped with its whole subtree, so a hidden field is never
        // returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // String.valueOf turns a null hint into the text "null", so a field without a hint
        // compares without throwing.
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        // The loop runs only for a ViewGroup and returns the first match in child order, searching
        // depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

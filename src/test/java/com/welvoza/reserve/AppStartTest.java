package com.welvoza.reserve;

import static com.welvoza.reserve.RunningApp.await;
import static com.welvoza.reserve.RunningApp.settle;
import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertTrue;

import com.welvoza.canteen.confirm.ConfirmDialog;
import com.welvoza.reserve.login_pager.ui.LoginPager;
import com.welvoza.reserve.login_pager.ui.SearchCompanyPager;
import com.welvoza.reserve.main.MainActivity;
import com.welvoza.reserve.main_pager.ui.MainPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app as the phone starts it: SplashActivity, then MainActivity and its pieces, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStartTest {
    private RunningApp app;

    @Before
    public void start() throws Exception {
        app = new RunningApp();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void firstLaunchAgreesFindsTheCompanyAndSignsInToTheShops() throws Exception {
        app.launchAgreeing();
        assertTrue(top() instanceof SearchCompanyPager);

        app.type(R.id.company_num, "100086");
        await(() -> "100086".equals(app.text(R.id.remind)));
        app.click(R.id.select_btn);
        await(() -> top() instanceof LoginPager);

        app.signIn("zhangsan", "Canteen#2024");
        await(() -> top() instanceof MainPager);
        await(() -> app.shows("第一食堂"));
    }

    @Test
    public void relaunchWithASavedTokenGoesStraightToTheMainPager() throws Exception {
        app.signInFromFirstLaunch();
        // Only the activity is destroyed and the sign-in stays saved, so the relaunch goes on
        // without asking for consent again.
        app.finish();

        app.relaunch();
        await(() -> top() instanceof MainPager);
    }

    @Test
    public void aTokenTheServerRefusesSendsTheAppBackToLogin() throws Exception {
        app.signInFromFirstLaunch();
        app.finish();
        // The new server starts from the seed data and knows none of the old server's tokens, so
        // the saved token is refused.
        app.restartServer();

        app.relaunch();
        await(() -> top() instanceof LoginPager);
    }

    @Test
    public void backOnTheHomeTabAsksBeforeLeaving() throws Exception {
        MainActivity main = app.signInFromFirstLaunch();

        main.onBackPressed();
        // Runs the main queue so the dialog that back opens is the top piece before the checks
        // run.
        settle();
        assertTrue(top() instanceof ConfirmDialog);
        assertTrue(app.shows("确定退出？"));
    }
}

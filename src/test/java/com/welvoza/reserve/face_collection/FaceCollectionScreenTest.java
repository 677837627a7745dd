/*
 * Signs in as lisi with camera permission granted through Robolectric's shadow application, walks
 * to face collection and confirms. It then checks that the app started FaceLivenessExpActivity.
 * Robolectric only records started activities, so the test builds that activity by hand from the
 * recorded intent. After it runs, FaceCollectionPager must be on top with the failure text.
 */
package com.welvoza.reserve.face_collection;

import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.face.FaceLivenessExpActivity;
import com.welvoza.reserve.face_collection.ui.FaceCollectionPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** Face collection from the 我的 tab of a user whose company collects faces (lisi in the stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FaceCollectionScreenTest {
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
    public void aCaptureWithoutACameraSaysItFailedAndStaysOnTheCollection() throws Exception {
        ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());
        // Granted before sign-in, so the permission is already in place when the confirm tap runs.
        phone.grantPermissions(Manifest.permission.CAMERA);
        app.signInFromFirstLaunch("lisi", "Lisi#2024");
        app.click(R.id.rb_pager_main_mine);
        app.click(R.id.pager_mine_collect_pic_layout);
        app.click(R.id.btn_start_collection);
        app.click(R.id.pager_face_collection_confirm);

        // The next intent the app recorded as started, which has to be the liveness screen.
        Intent liveness = phone.getNextStartedActivity();
        assertEquals(FaceLivenessExpActivity.class.getName(), liveness.getComponent().getClassName());
        // setup takes the activity through create, start and resume, which lets it run its capture
        // and report back.
        Robolectric.buildActivity(FaceLivenessExpActivity.class, liveness).setup();
        RunningApp.settle();
        assertTrue(top() instanceof FaceCollectionPager);
        assertTrue(app.shows("人脸采集失败，请重试"));
    }
}

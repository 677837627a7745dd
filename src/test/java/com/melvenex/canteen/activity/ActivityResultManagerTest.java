/*
 * Two tests check that a result from a started activity comes back to its receiver. The first
 * drives ActivityResultManager directly. It makes a pick intent resolvable, starts it under code
 * 17, reads the code actually used from the shadow and feeds a result back through onResult. The
 * second goes through the Activities singleton from a service, which has no activity of its own,
 * so an InvisibleBridgeActivity is started instead. The test builds that bridge from the started
 * intent and hands the result to it. Both tests expect the caller's code, the result code and the
 * extra.
 */
package com.melvenex.canteen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.melvenex.canteen.activity.singleton.Activities;
import com.syvotro.android.boilerplate.BoilerplateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultManagerTest {

    @Test
    public void resultComesBackToTheReceiverUnderTheCallersCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent pick = new Intent("com.example.PICK_ADDRESS");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "com.example";
        resolveInfo.activityInfo.name = "com.example.PickActivity";
        // Registers a handler for the pick action so the intent resolves when it is started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, resolveInfo);
        ActivityResultManager manager = new ActivityResultManager(activity);
        // The anonymous receiver writes into these arrays so the test can read the values
        // afterwards, and -1 marks a slot the receiver never set.
        final int[] received = new int[]{-1, -1};
        final Intent[] data = new Intent[1];

        manager.startForResult(pick, 17, new ActivityResultReceiver() {
            @Override
            public void onActivity(int requestCode, int resultCode, Intent intent) {
                received[0] = requestCode;
                received[1] = resultCode;
                data[0] = intent;
            }
        });
        // The answer goes back under started.requestCode, the code the activity was really started
        // with, while the receiver is still expected to see 17, the caller's own code.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        Intent answer = new Intent().putExtra("address", "北楼二层");

        // A true return means the manager had a receiver waiting under that code.
        assertTrue(manager.onResult(started.requestCode, Activity.RESULT_OK, answer));
        assertEquals(17, received[0]);
        assertEquals(Activity.RESULT_OK, received[1]);
        assertEquals("北楼二层", data[0].getStringExtra("address"));
        // a result is delivered once
        assertFalse(manager.onResult(started.requestCode, Activity.RESULT_OK, answer));
    }

    @Test
    public void resultComesBackToAServiceThroughTheBridge() {
        // BoilerplateService initialises Activities with itself
        BoilerplateService service = Robolectric.setupService(BoilerplateService.class);
        Intent pick = new Intent("com.example.PICK_ADDRESS");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "com.example";
        resolveInfo.activityInfo.name = "com.example.PickActivity";
        shadowOf(service.getPackageManager()).addResolveInfoForIntent(pick, resolveInfo);
        final int[] received = new int[]{-1, -1};
        final Intent[] data = new Intent[1];

        Activities.getInstance().startForResult(pick, 23, (requestCode, resultCode, intent) -> {
            received[0] = requestCode;
            received[1] = resultCode;
            data[0] = intent;
        });
        // The service starts the bridge through the application, so the intent is read from the
        // application's shadow and not from an activity.
        Intent bridgeIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(bridgeIntent);
        Activity bridge = Robolectric.buildActivity(InvisibleBridgeActivity.class, bridgeIntent).setup().get();
        // Robolectric looks up pick among the intents the bridge started for result and delivers
        // this answer under that request's code.
        shadowOf(bridge).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", "南楼一层"));
        // Runs pending main-looper tasks, so a delivery that was posted instead of made at once
        // has happened before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(23, received[0]);
        assertEquals(Activity.RESULT_OK, received[1]);
        assertEquals("南楼一层", data[0].getStringExtra("address"));
    }
}

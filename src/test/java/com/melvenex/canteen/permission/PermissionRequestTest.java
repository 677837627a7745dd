package com.melvenex.canteen.permission;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A permission request through the manager that the file log and image cache ask. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Test
    public void aRequestWhoseActivityIsGoneEndsCancelled() {
        // The manager holds its activity weakly: once collected, a request can show no dialog,
        // and a caller waiting on the receiver (FilePermissionUtil) must still hear an outcome.
        final StringBuilder heard = new StringBuilder();
        new AndroidPermissionRequestManager(null).requestPermission(Manifest.permission.CAMERA, new PermissionResultReceiver() {
            @Override
            public void onGranted(String[] permissions) {
                heard.append("granted ");
            }

            @Override
            public void onDenied(String[] permissions) {
                heard.append("denied ");
            }

            @Override
            public void onCanceled() {
                heard.append("cancelled ");
            }
        });
        assertEquals("cancelled ", heard.toString());
    }
}

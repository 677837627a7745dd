/*
 * Uploads a generated 64×64 gray bitmap with UploadFaceImageUseCase, passes the returned URL to
 * UpdateFaceImageUrlUseCase for user 900001, and reads fresh user info to check that its faceUrl
 * equals the URL. One-element arrays hold the callback results, because anonymous classes and
 * lambdas can capture only effectively final locals.
 */
package com.welvoza.reserve.face_collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.face_collection.gateway.HttpUpdateFaceImageUrlGateway;
import com.welvoza.reserve.face_collection.gateway.HttpUploadFaceImageGateway;
import com.welvoza.reserve.face_collection.interactor.IUpdateFaceImageUrlOutputPort;
import com.welvoza.reserve.face_collection.interactor.IUploadFaceImageOutputPort;
import com.welvoza.reserve.face_collection.interactor.UpdateFaceImageUrlUseCase;
import com.welvoza.reserve.face_collection.interactor.UploadFaceImageUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.CanteenServer;

/** A face photo uploaded as FaceCollectionPager does becomes the face URL in the user's info. */
@RunWith(RobolectricTestRunner.class)
public class FacePhotoTest {
    private CanteenServer server;
    /**
     * Runs the update request; with Runnable::run its callback also runs on this thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void signIn() throws Exception {
        server = CanteenServer.start();
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anUploadedFacePhotoBecomesTheUsersFaceUrl() throws Exception {
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.GRAY);
        String[] url = new String[1];
        String[] updated = new String[1];

        new UploadFaceImageUseCase(new HttpUploadFaceImageGateway(), new IUploadFaceImageOutputPort() {
            @Override public void startRequest() { }
            @Override public void uploadFaceImageSuccess(String path, String imageUrl) { url[0] = imageUrl; }
            @Override public void uploadFaceImageFailed(String message) { throw new AssertionError(message); }
        }).uploadFaceImage("", "", face);
        // No executor is passed to the upload use case, so the test polls until its callback sets
        // the URL.
        StandInUser.waitFor(() -> url[0] != null);
        new UpdateFaceImageUrlUseCase(new HttpUpdateFaceImageUrlGateway(), worker, Runnable::run, new IUpdateFaceImageUrlOutputPort() {
            @Override public void startRequest() { }
            @Override public void uploadSuccess() { updated[0] = "ok"; }
            @Override public void uploadFailed(String message) { updated[0] = message; }
        }).updateFaceImageUrl("900001", "", url[0]);
        // Waiting on an empty task queued behind the update makes sure the update and its callback
        // have finished on the single worker thread before the asserts.
        worker.submit(() -> { }).get();

        assertEquals("ok", updated[0]);
        assertNotNull(url[0]);
        // Fresh info is read from the server, so a match shows that the update was stored there.
        assertEquals(url[0], StandInUser.freshInfo().faceUrl);
    }
}

/*
 * Lists kitchen cameras through HikCameraListUseCase with HttpHikCameraListGateway after a
 * sign-in. The output port turns each answer into a string in answers: a page of camera names, a
 * failure, or the last-page notice. The test makes the same call twice on one use case object and
 * waits for answers to grow by one each time. Between the calls the use case keeps its own paging
 * state, so the second call reports the last page instead of listing again.
 */
package com.welvoza.reserve.kitchen_stove;

import static org.junit.Assert.assertEquals;

import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraAuthResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraCountResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraEntity;
import com.welvoza.reserve.kitchen_stove.gateway.HttpHikCameraListGateway;
import com.welvoza.reserve.kitchen_stove.interactor.HikCameraListUseCase;
import com.welvoza.reserve.kitchen_stove.interactor.IHikCameraListOutputPort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.CanteenServer;

/**
 * The kitchen cameras (明厨亮灶) through kitchen_stove's use case and Http gateway against the canteen
 * server stand-in: the cameras in service are listed, and a second page is not asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class KitchenCameraListTest {
    /**
     * Started and stopped around each test.
     */
    private CanteenServer server;
    /**
     * Filled by the output port as calls finish. Its size is what the test waits on, so each
     * callback must add exactly one entry.
     */
    private final List<String> answers = new ArrayList<>();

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
    public void theCamerasInServiceAreListed() throws Exception {
        HikCameraListUseCase useCase = new HikCameraListUseCase(new HttpHikCameraListGateway(), new IHikCameraListOutputPort() {
            @Override public void startRequest() { }
            @Override public void endRequest() { }
            @Override public void getHikCameraListSuccess(List<HikCameraEntity> cameraList, int curPage) {
                // Each name is followed by ';', so one camera on page 1 reads "page 1:后厨操作间;".
                StringBuilder names = new StringBuilder("page " + curPage + ":");
                for (HikCameraEntity camera : cameraList) {
                    names.append(camera.cameraName).append(";");
                }
                answers.add(names.toString());
            }
            // A failure becomes its own entry, so it would fail the equality check rather than
            // leave the wait hanging.
            @Override public void getHikCameraListFailed(String errMsg) { answers.add("failed " + errMsg); }
            @Override public void isLasePage() { answers.add("last page"); }
            @Override public void startAuthRequest() { }
            @Override public void getHikCameraAuthSuccess(HikCameraAuthResponse response, HikCameraEntity camera) { }
            @Override public void getHikCameraAuthFailed(String errMsg) { }
            @Override public void getHikCameraCountSuccess(HikCameraCountResponse response) { }
            @Override public void getHikCameraCountFailed(String errMsg) { }
        });
        useCase.getHikCameraList(1, "1", "900001", "700001");
        // Waits for the first answer only, before the second call is made.
        StandInUser.waitFor(() -> answers.size() == 1);
        // Source 1 only: 面点间 is a camera of source 0.
        assertEquals("page 1:后厨操作间;", answers.get(0));
        // The same arguments on the same use case. The answer expected now is the last-page
        // notice, not a second list.
        useCase.getHikCameraList(1, "1", "900001", "700001");
        StandInUser.waitFor(() -> answers.size() == 2);
        assertEquals("last page", answers.get(1));
    }
}

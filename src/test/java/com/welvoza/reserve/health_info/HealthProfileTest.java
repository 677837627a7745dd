/*
 * Reads the health profile for user 700001 before anything has been saved and expects no height.
 * It then saves a full request through SaveHealthInfoUseCase, reads the profile again and compares
 * every field. These use cases take no executor, so each step notes the size of answers before its
 * call and waits for the list to grow past it.
 */
package com.welvoza.reserve.health_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.health_info.entity.HealthInfoEntity;
import com.welvoza.reserve.health_info.gateway.HTTPGetHealthInfoGateway;
import com.welvoza.reserve.health_info.gateway.HTTPSaveHealthInfoGateway;
import com.welvoza.reserve.health_info.interactor.GetHealthInfoOutputPort;
import com.welvoza.reserve.health_info.interactor.GetHealthInfoUseCase;
import com.welvoza.reserve.health_info.interactor.SaveHealthInfoOutputPort;
import com.welvoza.reserve.health_info.interactor.SaveHealthInfoRequest;
import com.welvoza.reserve.health_info.interactor.SaveHealthInfoUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.CanteenServer;

/**
 * The health profile through health_info's use cases and Http gateways against the canteen server
 * stand-in: a saved profile is read back as saved.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthProfileTest {
    private CanteenServer server;
    /**
     * Holds results in order; failures go in as strings, so a later cast or equality check fails
     * with the message visible.
     */
    private final List<Object> answers = new ArrayList<>();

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
    public void aSavedProfileIsReadBack() throws Exception {
        HealthInfoEntity empty = read();
        // A profile that was never saved comes back as an entity with a null height, not as a
        // failure.
        assertNull(empty.height);

        SaveHealthInfoRequest request = new SaveHealthInfoRequest();
        request.userId = "700001";
        request.birthday = "1990-05-01";
        request.height = "172.5";
        request.weight = "68";
        request.labourIntensity = "2";
        request.healthLabelIds = "1,3";
        request.sex = 1;
        request.healthGoal = 2;
        // Taken before the call, so both the wait and the index point at this save's answer.
        int before = answers.size();
        new SaveHealthInfoUseCase(new HTTPSaveHealthInfoGateway(), new SaveHealthInfoOutputPort() {
            @Override public void startSaveHealthInfo() { }
            @Override public void saveHealthInfoSuccess(boolean isSuccess) { answers.add(isSuccess); }
            @Override public void saveHealthInfoFailed(String errorMessage) { answers.add("failed " + errorMessage); }
        }).saveHealthInfo(request);
        StandInUser.waitFor(() -> answers.size() > before);
        assertEquals(true, answers.get(before));

        HealthInfoEntity saved = read();
        // Height "172.5" comes back as 172.5 and weight "68" as 68.0. The fields are joined in the
        // order birthday, height, weight, labour intensity, labels, sex, goal.
        assertEquals("1990-05-01 172.5 68.0 2 1,3 1 2", saved.birthday + " " + saved.height + " " + saved.weight + " "
                + saved.labourIntensity + " " + saved.healthLabelIds + " " + saved.sex + " " + saved.healthGoal);
    }

    /**
     * Returns the profile read for user 700001; a failure string in that slot makes the cast throw
     * ClassCastException.
     */
    private HealthInfoEntity read() throws Exception {
        int before = answers.size();
        new GetHealthInfoUseCase(new HTTPGetHealthInfoGateway(), new GetHealthInfoOutputPort() {
            @Override public void startGetHealthInfo() { }
            @Override public void getHealthInfoSuccess(HealthInfoEntity healthInfo) { answers.add(healthInfo); }
            @Override public void getHealthInfoFailed(String errorMessage) { answers.add("failed " + errorMessage); }
        }).getHealthInfo("700001");
        StandInUser.waitFor(() -> answers.size() > before);
        return (HealthInfoEntity) answers.get(before);
    }
}

/*
 * Asks the server for a new token in exchange for the current one and turns the reply into a
 * RefreshTokenResponse. refreshToken posts the token as a one-entry form map through the shared
 * HttpTools instance. ZysApiUtil parses the reply into a RefreshTokenDto, and its jwtToken becomes
 * the new token. A reply counts as a success only when the server reports success and a body came
 * back.
 */
package com.welvoza.reserve.login_pager.refresh_token.gateway;

import com.welvoza.reserve.login_pager.refresh_token.gateway.dto.RefreshTokenDto;
import com.welvoza.reserve.login_pager.refresh_token.interactor.RefreshTokenResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpRefreshTokenGateway implements RefreshTokenGateway {
    private String API = "/auth/api/v1/refreshToken";

    @Override
    public RefreshTokenResponse refreshToken(String token) {
        // The server reads the current token from the "token" key.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // parseResponse is given RefreshTokenDto.class, so on success data holds that type and the
        // cast below depends on it.
        ZysHttpResponse response = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, map), RefreshTokenDto.class);
        RefreshTokenResponse response1 = new RefreshTokenResponse();
        response1.success = response.success && response.data != null;
        // A successful reply with no data is reported as unsuccessful; the reply's errorMessage,
        // none on a successful reply, is passed on.
        if (response1.success) {
            response1.token = ((RefreshTokenDto) response.data).jwtToken;
        } else {
            response1.errorMessage = response.errorMessage;
        }
        return response1;
    }
}

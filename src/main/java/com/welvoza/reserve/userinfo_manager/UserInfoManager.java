/*
 * Starts a user-info fetch through UserInfoUseCase, which gets the HTTP gateway, the network
 * executor and the UI executor. If no output port is given, this manager handles the results
 * itself. On success it may queue a face collection dialog and then refreshes any open
 * FaceCollectionDonePager; failures are ignored.
 */
package com.welvoza.reserve.userinfo_manager;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.face_collection.ui.FaceCollectionDialog;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.mine_pager.ui.FaceCollectionDonePager;
import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.userinfo_manager.gateway.HTTPUserInfoGateway;
import com.welvoza.reserve.userinfo_manager.interactor.UserInfoOutputPort;
import com.welvoza.reserve.userinfo_manager.interactor.UserInfoUseCase;
import com.welvoza.reserve.utils.SPUtils;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class UserInfoManager implements UserInfoOutputPort {

    private HTTPUserInfoGateway mGateway;
    private UserInfoUseCase mUseCase;

    public UserInfoManager(UserInfoOutputPort output) {
        mGateway = new HTTPUserInfoGateway();
        ExecutorService executorService = ExecutorProvider.getInstance().networkExecutor();
        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        // With a null output, this manager becomes the receiver of the success and failure
        // callbacks.
        if (output == null) {
            output = this;
        }
        mUseCase = new UserInfoUseCase(mGateway, executorService, uiExecutor, output);
    }

    public void updateUserInfo() {
        mUseCase.toGetUserInfo();
    }

    @Override
    public void getUserInfoSuccess() {
        // The success callback carries no data, so the user info is read back from
        // SaveUserInfoWithSP.
        UserInfoEntity userInfo = new SaveUserInfoWithSP(AppContext.context).getUserInfo();
        // faceVersion 不为 4 且已初始化（不为 0），人脸状态不为 5
        if (userInfo.faceVersion != 4
                && userInfo.faceVersion != 0
                && userInfo.faceStatus != 5) {
            // 如果是从login界面过来
            boolean isFromLogin = (boolean) SPUtils.get(AppContext.context, "isFromLogin", false);
            // The dialog is queued only when the stored isFromLogin flag is set.
            if (isFromLogin) {
                // Below the supplier switch version every such user gets the dialog; at or above
                // it, only users with supplierYuanIs set.
                if (AppContext.switchConfig.getSwitchConfig().module.version.code < SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS
                        || (AppContext.switchConfig.getSwitchConfig().module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS && userInfo.supplierYuanIs)) {
                    AppContext.box.add(new FaceCollectionDialog());
                }
            }
        }

        // Runs after every success, whether or not the dialog was added, so any open done page
        // refreshes its picture.
        for (GuiPiece guiPiece :AppContext.box.getPieces()){
            if (guiPiece instanceof FaceCollectionDonePager){
                ((FaceCollectionDonePager)guiPiece).refreshPic();
            }
        }
    }

    @Override
    public void getUserInfoFailed(String message) {

    }
}

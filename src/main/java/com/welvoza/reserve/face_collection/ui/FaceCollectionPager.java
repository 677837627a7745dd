/*
 * Runs a face-photo capture screen: the user reads a hint, grants camera access and completes a
 * liveness check in FaceLivenessExpActivity, and the captured bitmap returns through
 * faceCollectSuccess because the pager registers itself on AppContext.faceInputPort in onCreate
 * and unregisters in onDestroy. Once a bitmap is held, the binding button, after a confirm dialog,
 * hands it to the upload use case. A non-empty URL reaching imageUrl is then sent to the update
 * use case with the user's supplierId. The update outcome switches the screen to a result panel,
 * and success also refreshes user info.
 */
package com.welvoza.reserve.face_collection.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.welvoza.canteen.confirm.ConfirmDialog;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.face.FaceLivenessExpActivity;
import com.welvoza.reserve.face.interactor.FaceCollectOutputPort;
import com.welvoza.reserve.face_collection.gateway.HttpUpdateFaceImageUrlGateway;
import com.welvoza.reserve.face_collection.gateway.HttpUploadFaceImageGateway;
import com.welvoza.reserve.face_collection.interactor.UpdateFaceImageUrlUseCase;
import com.welvoza.reserve.face_collection.interactor.UploadFaceImageUseCase;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.userinfo_manager.UserInfoManager;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.utils.FaceLoader;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;

import java.util.Arrays;

/**
 * Serves as the output port for face capture and for both network use cases, so the callbacks of
 * all three interfaces land on this one object and drive its view fields.
 */
public class FaceCollectionPager extends BackBaseView implements FaceCollectOutputPort, IUploadFaceImageView, IUpdateFaceImageUrlView {
    private LoadingDialog loadingDialog;

    /**
     * Read once in onCreate from SaveUserInfoWithSP; it supplies faceStatus and faceUrl for the
     * initial layout and supplierId for the URL update.
     */
    private UserInfoEntity mUserInfoEntity;
    private View mViewChildInfo;
    private ImageView mIvCameraIcon;
    private TextView mTvCameraLabel;
    private Button mBtnStartCollection;
    private Button mBtnRecollect;
    private Button mBtnStartBinding;
    private Button mBtnSure;
    private TextView mTvResultLabel;
    private TextView mTvResult;
    private TextView mTvResultContent;
    private View mViewChildHeader;
    private ImageView mIvUserHeader;
    private View mViewBindingResult;
    private ImageView mIvResultIcon;
    private ImageView mIvResult;
    private UploadFaceImageUseCase uploadFaceImageUseCase;
    private UpdateFaceImageUrlUseCase updateFaceImageUrlUseCase;
    /**
     * Null until faceCollectSuccess stores a capture; startBinding uploads whatever is held here,
     * and a recollect overwrites it on the next success.
     */
    private Bitmap collectBitMap;
    /**
     * Last value delivered to imageUrl, kept in a field so the update call sends that same string.
     */
    private String imageUrl;


    @Override
    public int layout() {
        return R.layout.pager_face_collection;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SaveUserInfoWithSP userInfoWithSP = new SaveUserInfoWithSP(AppContext.context);
        mUserInfoEntity = userInfoWithSP.getUserInfo();
        // The upload use case reports back through an UploadFaceImagePresenter that wraps this
        // pager.
        uploadFaceImageUseCase = new UploadFaceImageUseCase(new HttpUploadFaceImageGateway(), new UploadFaceImagePresenter(this));
        // The update use case is given the network and UI executors along with a presenter
        // wrapping this pager.
        updateFaceImageUrlUseCase = new UpdateFaceImageUrlUseCase(new HttpUpdateFaceImageUrlGateway(), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), new UpdateFaceImageUrlPresenter(this));
        // Without this registration faceCollectSuccess would never be called; it must stay paired
        // with removeOutputPort in onDestroy.
        AppContext.faceInputPort.addOutputPort(this);
    }

    @Override
    public void onCreateView(ViewGroup ui, Context context) {
        super.onCreateView(ui, context);
        setTitleName("照片采集"
        );
        showBack(true);
        // Order matters: initResultView reads mBtnStartBinding and may call showUserHeaderView,
        // which uses fields set by initUserInfoView and initUserHeaderView, so those two must run
        // first.
        initUserInfoView();
        initUserHeaderView();
        initResultView();
    }


    private void initResultView() {
        mViewBindingResult = view.findViewById(R.id.add_child_result);
        mIvResultIcon = (ImageView) view.findViewById(R.id.iv_add_child_search_result);
        mTvResultLabel = (TextView) view.findViewById(R.id.tv_add_child_search_result);
        mIvResult = (ImageView) view.findViewById(R.id.iv_add_child_result);
        mTvResult = (TextView) view.findViewById(R.id.tv_add_child_result);
        mTvResultContent = (TextView) view.findViewById(R.id.tv_add_child_content);
        mBtnSure = (Button) view.findViewById(R.id.btn_add_child_sure);
        // Confirming the result removes this pager from AppContext.box.
        mBtnSure.setOnClickListener(v -> {
            AppContext.box.remove(FaceCollectionPager.this);

        });
        // A face has already been collected: show it without offering to bind again
        if (mUserInfoEntity.faceStatus == 5) {
            showUserHeaderView(mUserInfoEntity.faceUrl);
            mBtnStartBinding.setVisibility(View.GONE);
        }
    }

    private void initUserHeaderView() {
        mViewChildHeader = view.findViewById(R.id.add_child_binding);
        mIvUserHeader = (ImageView) view.findViewById(R.id.iv_add_child_header);
        mBtnStartBinding = (Button) view.findViewById(R.id.btn_add_child_binding);
        // Binding goes through FaceConfirmDialog first; only an OK result starts the upload.
        mBtnStartBinding.setOnClickListener(v -> {
            AppContext.box.add(new FaceConfirmDialog(), (result, piece) -> {
                if (result == Result.OK) {
                    startBinding();
                }
            });
        });
        mBtnRecollect = (Button) view.findViewById(R.id.btn_add_child_recollect);
        // Recollecting reuses the same hint, permission and liveness flow as the first capture.
        mBtnRecollect.setOnClickListener(v -> startCollectionHint());
    }

    private void startBinding() {
        uploadFaceImageUseCase.uploadFaceImage("", "", collectBitMap);
    }

    private void initUserInfoView() {
        mIvCameraIcon = (ImageView) view.findViewById(R.id.iv_add_child_camera);
        mTvCameraLabel = (TextView) view.findViewById(R.id.tv_add_child_camera);
        mViewChildInfo = view.findViewById(R.id.add_child_child_info);
        mViewChildInfo.setVisibility(View.VISIBLE);
        mBtnStartCollection = (Button) view.findViewById(R.id.btn_start_collection);
        mBtnStartCollection.setOnClickListener(v -> startCollectionHint());
    }

    private void startCollectionHint() {
        // The hint piece is shown in box 0; any result other than OK ends the flow with nothing
        // captured.
        Boxes.getInstance().getBox(0).add(new FaceCollectionHintPiece(), new ResultCallback<GuiPiece>() {
            @Override
            public void onResult(Result result, GuiPiece guiPiece) {
                if (result == Result.OK) {
                    startCollection();
                }
            }
        });
    }

    private void startCollection() {
        final Permissions permissions = Permissions.getInstance();
        // With camera permission already granted, the liveness screen opens straight away.
        if (permissions.checkPermission(Manifest.permission.CAMERA)) {
            openFacePiece();
        } else {
            // An explanation dialog is shown before the system prompt; dismissing it with anything
            // but OK stops here.
            Boxes.getInstance().getBox(0).add(new ConfirmDialog("为了正常使用人脸采集功能，应用将申请相机权限，用于拍摄人脸照片"), new ResultCallback<GuiPiece>() {
                @Override
                public void onResult(Result result, GuiPiece guiPiece) {
                    if (result != Result.OK) {
                        return;
                    }
                    // The permission request is posted to the UI executor rather than made inside
                    // the dialog callback.
                    Executors.getInstance().ui(() -> {
                        permissions.requestPermission(Manifest.permission.CAMERA, new PermissionResultReceiver() {
                            @Override
                            public void onGranted(String[] permission) {
                                // openFacePiece requests the camera permission once more before it
                                // launches the liveness activity.
                                openFacePiece();
                            }

                            @Override
                            public void onDenied(String[] permission) {

                            }

                            @Override
                            public void onCanceled() {

                            }
                        });
                    });
                }
            });
        }

    }

    final void openFacePiece() {
        // The face SDK is set up lazily, on the first capture after it reports itself
        // uninitialized.
        if (!FaceSDKManager.getInstance().hasInitialized()) {
            initFaceSdkManager();
        }
        String[] permission = {Manifest.permission.CAMERA};
        Permissions.getInstance().requestPermissions(permission, new PermissionResultReceiver() {
            @Override
            public void onGranted(String[] permission) {
                // The activity is started from the application context; its result comes back
                // through faceInputPort, not as an activity result.
                Intent intent = new Intent(AppContext.context, FaceLivenessExpActivity.class);
                AppContext.context.startActivity(intent);
            }

            @Override
            public void onDenied(String[] permission) {

            }

            @Override
            public void onCanceled() {
            }
        });
    }

    private void initFaceSdkManager() {
        // Initializes the SDK with the license id and license file name it needs before the config
        // can be read.
        FaceSDKManager.getInstance().initialize(getContext(), "mkbReserve-face-android",
                "idl-license.face-android");
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // The liveness check asks for three actions: mouth, head left and head right, shuffled
        // because random order is switched on below.
        config.setLivenessTypeList(Arrays.asList(LivenessTypeEnum.Mouth,
                LivenessTypeEnum.HeadLeft, LivenessTypeEnum.HeadRight));
        config.setLivenessRandom(true);
        // Quality limits passed to the SDK: blur 0.3, brightness 40, crop size 1000, pitch, roll
        // and yaw of 10 each, minimum face size 300, not-face 0.6 and occlusion 0.5, with quality
        // checking on, sound off and two decode threads.
        config.setBlurnessValue(0.3f);
        config.setBrightnessValue(40f);
        config.setCropFaceValue(1000);
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setMinFaceSize(300);
        config.setNotFaceValue(0.6f);
        config.setOcclusionValue(0.5f);
        config.setCheckFaceQuality(true);
        config.setSound(false);
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    @Override
    public void onShown() {
        super.onShown();
        // The status bar turns white while this pager is showing and goes back to the primary
        // colour in onHidden.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
    }

    @Override
    public void startRequest() {
        // One LoadingDialog instance is created lazily and reused for every request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        AppContext.box.add(loadingDialog);
    }

    @Override
    public void endRequest() {
        // Nothing to remove if startRequest never ran.
        if (loadingDialog != null) {
            AppContext.box.remove(loadingDialog);
        }
    }

    @Override
    public void imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // A null or empty URL skips the update call, so the screen stays on the captured photo
        // with no result panel.
        if (!TextUtils.isEmpty(imageUrl)) {
            updateFaceImageUrlUseCase.updateFaceImageUrl(String.valueOf(mUserInfoEntity.supplierId), "", this.imageUrl);
        }
    }

    @Override
    public void uploadFaceImageFailed(String msg) {
        Utils.showToast(msg);
    }

    @Override
    public void updateImageSuccess() {
        bindChildResult(true, "");
        // After a successful update the user info is fetched again through UserInfoManager.
        new UserInfoManager(null).updateUserInfo();
    }

    @Override
    public void updateImageFailed(String msg) {
        bindChildResult(false, msg);
    }

    private void showUserHeaderView(String imageUrl) {
        mViewChildInfo.setVisibility(View.GONE);
        mViewChildHeader.setVisibility(View.VISIBLE);
        // The outline is an oval spanning the view's full width and height, so a square image view
        // is clipped to a circle by setClipToOutline.
        mIvUserHeader.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            }
        });
        mIvUserHeader.setClipToOutline(true);
        // Shows the stored face from its URL through FaceLoader rather than from a bitmap.
        FaceLoader.loadFace(mIvUserHeader, imageUrl);
        // With a photo shown, the start button is swapped for recollect.
        mBtnStartCollection.setVisibility(View.GONE);
        mBtnRecollect.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout change as the URL overload, but shows a freshly captured bitmap directly.
     */
    private void showUserHeaderView(Bitmap iconBitmap) {
        mViewChildInfo.setVisibility(View.GONE);
        mViewChildHeader.setVisibility(View.VISIBLE);
        mIvUserHeader.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            }
        });
        mIvUserHeader.setClipToOutline(true);
        mIvUserHeader.setImageBitmap(iconBitmap);
        mBtnStartCollection.setVisibility(View.GONE);
        mBtnRecollect.setVisibility(View.VISIBLE);
    }


    /**
     * Hides the photo panel and shows the result panel, then moves the step indicator from the
     * camera step to the result step.
     */
    private void bindChildResult(boolean isSuccess, String msg) {
        mViewChildHeader.setVisibility(View.GONE);
        mViewBindingResult.setVisibility(View.VISIBLE);
        mIvCameraIcon.setImageResource(R.mipmap.ic_add_user_camera_normal);
        // The camera step drops to its normal icon and a pale label colour, while the result step
        // gets its pressed icon and a white label.
        mTvCameraLabel.setTextColor(Color.parseColor("#a9baff"));
        mIvResultIcon.setImageResource(R.mipmap.ic_add_user_camera_press);
        mTvResultLabel.setTextColor(Color.parseColor("#ffffff"));
        mIvResult.setImageResource(isSuccess ? R.mipmap.ic_add_child_result_success : R.mipmap.ic_add_child_failed);
        mTvResult.setText(isSuccess ? "恭喜您，照片采集成功啦！" : "很抱歉，照片采集失败啦！");
        // On success msg is empty, so the detail line stays blank; on failure it shows the message
        // from the update callback.
        mTvResultContent.setText(msg);
    }

    @Override
    public void faceCollectSuccess(Bitmap bitmap) {
        showUserHeaderView(bitmap);
        // The binding button is revealed only after a capture, since it acts on collectBitMap.
        mBtnStartBinding.setVisibility(View.VISIBLE);
        collectBitMap = bitmap;
    }

    @Override
    public void uploadFaceImageSuccess(String imageUrl) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from faceInputPort so later captures are no longer delivered to this
        // destroyed pager.
        AppContext.faceInputPort.removeOutputPort(this);
    }
}

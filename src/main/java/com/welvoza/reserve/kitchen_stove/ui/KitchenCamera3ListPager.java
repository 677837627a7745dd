/*
 * Builds the kitchen camera screen: a pull-to-refresh list of cameras whose pages come from
 * HikCameraListUseCase, with results returned through the IHikCameraListOutputPort callbacks
 * implemented here. Tapping an online camera requests authorization. When that succeeds, the
 * camera's address is checked and the adapter plays it, and a timer may stop playback when the
 * allowed viewing time ends. mPlayerStatus is the shared playing flag: SUCCESS is set only after
 * adapter.play, and every stop path puts it back to IDLE. A full-screen view is shown either by
 * resizing a local frame in landscape or by pushing a Camera3Piece onto box 0.
 */
package com.welvoza.reserve.kitchen_stove.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraAuthResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraCountResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraEntity;
import com.welvoza.reserve.kitchen_stove.gateway.HttpHikCameraListGateway;
import com.welvoza.reserve.kitchen_stove.interactor.HikCameraListUseCase;
import com.welvoza.reserve.kitchen_stove.interactor.IHikCameraListOutputPort;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitchenCamera3ListPager extends BackBaseView implements IHikCameraListOutputPort {

    private static final String TAG = "HikVideo";
    // 监控视频
    private String mUri;

    /**
     * SUCCESS means a stream was handed to the adapter; setStopUI, onStopClick, the viewing-limit
     * timer and back() are the places that reset it to IDLE.
     */
    private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;//播放状态
    private FrameLayout frameLayout, actionBgView;
    private ProgressBar progressBar;
    private ImageView fullScreen;
    private TextView playHintText, cameraCountLabel;
    /**
     * consumeBack reads this flag, so while it is true the back key leaves full screen instead of
     * closing the piece.
     */
    private boolean isFullScreen = false;
    private HikCamera3ListAdapter adapter;
    private HikCameraListUseCase hikCameraListUseCase;
    private RecyclerView recyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The row that was last tapped. Its placeholder background is restored when another row is
     * tapped, and it is cleared after leaving full screen.
     */
    private HikCameraListNormalViewHolder currentHolder;
    private HikCameraEntity currentCameraEntity;
    private LoadingDialog mLoadingDialog;
    /**
     * Carries only the viewing-limit timer, so removeCallbacksAndMessages(null) on it cancels that
     * timer without touching the fresh Handlers used elsewhere.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreateView(ViewGroup p, Context c) {
        super.onCreateView(p, c);
        // initView must run before initRecyclerView, because it creates hikCameraListUseCase,
        // which the refresh listeners and the auto refresh call.
        initView();
        initRecyclerView();
    }

    private void initView() {
        frameLayout = findViewById(R.id.frame_layout);
        progressBar = findViewById(R.id.progress_bar);
        playHintText = findViewById(R.id.result_hint_text);
        cameraCountLabel = findViewById(R.id.camera_count);
        actionBgView = findViewById(R.id.action_bg_view);
        fullScreen = findViewById(R.id.iv_screen_control);
        fullScreen.setOnClickListener(view -> changeFullScreen());
        // The use case reports every result back through this object's output-port methods below.
        hikCameraListUseCase = new HikCameraListUseCase(new HttpHikCameraListGateway(), this);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KitchenCamera3ListPager.this.remove();
            }
        });
        stopBtn = findViewById(R.id.stop_action_btn);
        // Goes back to portrait, restores the 250dp frame height and hides the frame, like the
        // portrait branch of changeFullScreen, then also stops playback through setStopUI.
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                isFullScreen = false;
                ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = dip2px(getContext(), 250);
                frameLayout.setLayoutParams(lp);
                frameLayout.invalidate();
                frameLayout.setVisibility(View.GONE);

                setStopUI();
            }
        });
    }

    private void initRecyclerView() {
        mRefreshLayout = view.findViewById(R.id.camera_list_refresh);
        // A refresh first stops any playback and resets the use case's paging. The load-more
        // listener sends the same arguments and skips resetPage, so the use case's own page
        // position decides which page comes back.
        mRefreshLayout.setOnRefreshListener((refreshlayout) -> {
            setStopUI();
            hikCameraListUseCase.resetPage();
            hikCameraListUseCase.getHikCameraList(1, "", getSupplierId(), AppContext.userInfo.getUserInfo().supplierUserId);
        });
        mRefreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            setStopUI();
            hikCameraListUseCase.getHikCameraList(1, "", getSupplierId(), AppContext.userInfo.getUserInfo().supplierUserId);
        });

        adapter = new HikCamera3ListAdapter();
        adapter.setOnChlidClickListener(new HikCamera3ListAdapter.OnVideoChlidClickListener() {
            @Override
            public void onChildItemCLick(HikCameraListNormalViewHolder holder) {
                // The entity is read from adapter.list at the row's layout position.
                HikCameraEntity entity = adapter.list.get(holder.getLayoutPosition());
                // An offline camera only shows a toast; the current holder and the playback state
                // stay as they were.
                if (!entity.cameraRunStatus) {
                    Utils.showToast("该摄像头已离线");
                    return;
                }
                // The previously selected row gets its placeholder image back before the new
                // holder becomes current.
                if (currentHolder != null) {
                    currentHolder.videoBgImageView.setBackgroundResource(R.mipmap.ic_video_bg_image);
                }
                currentHolder = holder;
                Map<String, String> parMap = new HashMap<>();
                parMap.put("kitchenCameraId", "" + entity.kitchenCameraId);
                parMap.put("supplierId", getSupplierId());
                parMap.put("supplierUserId", "" + AppContext.userInfo.getUserInfo().supplierUserId);
                parMap.put("appChannelType", "2");
                setStopUI();
                // The progressBar field is re-pointed at the tapped row's bar. Later hides in
                // setStopUI, the limit timer and back() then act on that row instead of the bar
                // found in initView.
                progressBar = holder.mProgressBar;
                currentCameraEntity = entity;
                // The outcome comes back through startAuthRequest and the two auth callbacks,
                // which receive the entity again.
                hikCameraListUseCase.getAuth(parMap, entity);
            }

            @Override
            public void onStopClick(HikCameraListNormalViewHolder holder) {
                int position = holder.getAdapterPosition();
                // getAdapterPosition returns a negative value (NO_POSITION) when the row is no
                // longer bound, so there is nothing to stop.
                if (position < 0) {
                    return;
                }
                // Only a row that is marked playing resets the state, so tapping stop on an idle
                // row does nothing.
                if (adapter.list.get(position).isPlaying) {
                    mPlayerStatus = PlayerStatus.IDLE;
                    progressBar.setVisibility(View.GONE);
                    adapter.stopUI();
                }
            }

            @Override
            public void onScreenChange(HikCameraListNormalViewHolder holder) {
                // With no current entity nothing happens. Otherwise inline playback stops, the
                // screen turns landscape and a Camera3Piece gets the address; its result callback
                // switches back to portrait.
                if (adapter.currentEntity != null) {
                    String previewUri = adapter.currentEntity.cameraAddress;
                    adapter.stopUI();
                    AppContext.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    Boxes.getInstance().getBox(0).add(new Camera3Piece(previewUri), new ResultCallback<GuiPiece>() {
                        @Override
                        public void onResult(Result result, GuiPiece guiPiece) {
                            AppContext.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    });
                }
            }
        });
        recyclerView = view.findViewById(R.id.camera_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Posting autoRefresh to the UI executor starts the refresh listener above, which loads
        // the first page without a user gesture.
        ExecutorProvider.getInstance().uiExecutor().execute(() -> {
            mRefreshLayout.autoRefresh();
        });
    }

    public void changeFullScreen() {
        // Switches between a hidden 250dp frame in portrait and a frame filling its parent in
        // landscape, with isFullScreen kept in step.
        if (isFullScreen) {
            // 转换成竖屏
            AppContext.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 竖屏参数
            isFullScreen = false;
            ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = dip2px(getContext(), 250);
            frameLayout.setLayoutParams(lp);
            frameLayout.invalidate();
            frameLayout.setVisibility(View.GONE);
            // A fresh Handler is used, so back() clearing mHandler does not cancel this background
            // reset, which runs half a second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // no camera may have been selected yet
                    if (currentHolder != null) {
                        currentHolder.videoBgImageView.setBackgroundResource(0);
                    }
                }
            }, 500);
        } else {
            // 转换成横屏
            AppContext.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 横屏参数
            isFullScreen = true;
            ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.setLayoutParams(lp);
            frameLayout.invalidate();
            frameLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);

        }
    }

    private void setStopUI() {
        // Only a SUCCESS state is torn down, so calling this repeatedly or while idle is harmless.
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayerStatus = PlayerStatus.IDLE;
            progressBar.setVisibility(View.GONE);
            adapter.stopUI();

        }
    }

    private void getCameraCount() {
        Map parMap = new HashMap<>();
        parMap.put("cameraStatus", "1");
        parMap.put("supplierId", getSupplierId());
        parMap.put("appChannelType", "2");
        parMap.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId);
        // The result arrives in getHikCameraCountSuccess or getHikCameraCountFailed.
        hikCameraListUseCase.getCameraCount(parMap);
    }

    @Override
    public void getHikCameraCountSuccess(HikCameraCountResponse countResponse) {
        // For a count of 3 the label reads "3个正在运行".
        cameraCountLabel.setText(countResponse.cameraCount + "个正在运行");
    }

    @Override
    public void getHikCameraCountFailed(String errorHint) {
        Utils.showToast(errorHint);
    }

    @Override
    public void startAuthRequest() {
        // The dialog is created once and reused; both auth callbacks remove it from
        // AppContext.box.
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog();
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void getHikCameraAuthSuccess(HikCameraAuthResponse cameraAuthResponse, HikCameraEntity cameraEntity) {
        AppContext.box.remove(mLoadingDialog);
        // After 200 ms the address is validated and played, but only when nothing is already
        // marked as playing. onChildItemCLick calls setStopUI first, so a new tap normally starts
        // from IDLE.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPlayerStatus != PlayerStatus.SUCCESS) {
                    if (getPreviewUri(cameraEntity.cameraAddress)) {
                        adapter.play(cameraEntity.cameraAddress);
                        mPlayerStatus = PlayerStatus.SUCCESS;
                    }
                }
                // Drops any limit timer left from an earlier camera, so only the latest
                // authorization can stop playback.
                mHandler.removeCallbacksAndMessages(null);
                // A negative disableStartTime means no limit is scheduled. The difference is
                // multiplied by 60,000, so it is treated as minutes. For example, 30 − 20 gives
                // 600,000 ms. A disable time already past gives a negative delay, which Handler
                // treats as zero.
                if (cameraAuthResponse.disableStartTime >= 0L) {
                    long goalTime = (cameraAuthResponse.disableStartTime - cameraAuthResponse.currentTime) * 60L * 1000L;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The timer only acts if playback is still running. It marks the
                            // entity as not playing and rebinds the list instead of calling
                            // adapter.stopUI.
                            if (mPlayerStatus == PlayerStatus.SUCCESS) {
                                mPlayerStatus = PlayerStatus.IDLE;
                                progressBar.setVisibility(View.GONE);
                                Utils.showToast("当前时间被限制观看，请稍后再试");
                                cameraEntity.isPlaying = false;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, goalTime);
                }
            }
        }, 200);
    }

    @Override
    public void getHikCameraAuthFailed(String errorHint) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(errorHint);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Leaving the screen stops the adapter's playback.
        adapter.stopUI();
    }

    @Override
    public void getHikCameraListSuccess(List<HikCameraEntity> cameraList, int page) {
        // Page 1 replaces the list and then asks for the running-camera count; any other page is
        // appended.
        if (page == 1) {
            adapter.list.clear();
            adapter.list.addAll(cameraList);
            adapter.notifyDataSetChanged();
            // The count shares the use case's busy flag with the list, so it is asked for once
            // the first page is in rather than alongside it.
            getCameraCount();
        } else {
            adapter.list.addAll(cameraList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHikCameraListFailed(String errorHint) {
        endRequest();
        Utils.showToast(errorHint);
    }

    @Override
    public void endRequest() {
        // Both indicators are finished, because this callback does not say whether a refresh or a
        // load-more was in progress.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void isLasePage() {
        // The last page has been reached, so the spinners stop and the user is told there is no
        // more data.
        endRequest();
        Utils.showToast("没有更多数据了");
    }


    private boolean getPreviewUri(String uri) {
        // The address is kept in mUri. It passes only if it is non-empty and contains "rtsp"
        // anywhere, not just as a prefix.
        mUri = uri;
        if (TextUtils.isEmpty(mUri)) {
            Utils.showToast("URI不能为空");
            return false;
        }
        if (!mUri.contains("rtsp")) {
            Utils.showToast("非法URI");
            return false;
        }
        return true;
    }


    /**
     * Assigned in initView, where its click handler leaves full screen and stops playback.
     */
    private ImageView stopBtn;

    private String getSupplierId() {
        return AppContext.userInfo.getSupplierId();
    }

    /**
     * dip转为PX
     */
    public static int dip2px(Context context, float dipValue) {
        // The +0.5 rounds positive results to the nearest pixel: 250dp at density 2.75 gives 687.5
        // + 0.5 = 688.
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * fontScale + 0.5f);
    }

    @Override
    public int layout() {
        return R.layout.kitchen_camera_list_piece;
    }

    @Override
    public boolean consumeBack() {
        // While in full screen, the back key is consumed to return to portrait.
        if (isFullScreen) {
            changeFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public boolean back() {
        /**
         * 停止播放
         */
        mHandler.removeCallbacksAndMessages(null);
        // Back cancels the viewing-limit timer and resets the playing state, then returns true.
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayerStatus = PlayerStatus.IDLE;
            progressBar.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void startRequest() {

    }
}

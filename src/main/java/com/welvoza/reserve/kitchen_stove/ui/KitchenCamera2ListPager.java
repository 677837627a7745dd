/*
 * Shows a refreshable, pageable list of kitchen cameras and plays one selected camera's stream
 * inline, with a landscape full-screen mode. A use case built in initView makes the count, list
 * and authorization requests, and reports back through the output-port callbacks implemented here.
 * Tapping an online row requests authorization; on success the stream starts through the adapter
 * and a timer may stop it when viewing is no longer allowed. mPlayerStatus, progressBar,
 * currentHolder and mHandler are shared across these callbacks and the stop, back and full-screen
 * paths.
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

public class KitchenCamera2ListPager extends BackBaseView implements IHikCameraListOutputPort {
    private static final String TAG = "HikVideo";
    private FrameLayout frameLayout;
    private ProgressBar progressBar;
    private LoadingDialog mLoadingDialog;
    /**
     * Only IDLE and SUCCESS are used here; SUCCESS marks that the adapter was told to play, and
     * every stop path first checks for it.
     */
    private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;
    private TextView playHintText;
    private ImageView stopBtn;
    private FrameLayout actionBgView;
    private ImageView fullScreen;
    private boolean isFullScreen = false;

    private TextView cameraCountLabel;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private HikCamera2ListAdapter adapter;
    private HikCameraListUseCase hikCameraListUseCase;
    /**
     * Carries only the viewing-limit timeout, so removeCallbacksAndMessages(null) on it cancels
     * that timer and nothing else.
     */
    private Handler mHandler = new Handler();
    private String mUri;
    private HikCameraEntity currentCameraEntity;
    /**
     * Row whose background image was cleared for playback; it is kept so the next selection or
     * full-screen exit can restore or clear that background.
     */
    private HikCameraListNormalViewHolder currentHolder;

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        initView();
        initRecyclerView();
        // Runs after initView because the use case it calls is created there.
        getCameraCount();
    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        playHintText = (TextView) findViewById(R.id.result_hint_text);
        cameraCountLabel = (TextView) findViewById(R.id.camera_count);
        actionBgView = (FrameLayout) findViewById(R.id.action_bg_view);
        fullScreen = (ImageView) findViewById(R.id.iv_screen_control);
        fullScreen.setOnClickListener(view -> changeFullScreen());
        // The use case reports results back to this object through the output-port methods below.
        hikCameraListUseCase = new HikCameraListUseCase(new HttpHikCameraListGateway(), this);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        });
        stopBtn = (ImageView) findViewById(R.id.stop_action_btn);
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves full-screen: returns to portrait, restores the 250 dp inline height,
                // hides the player frame and, if a stream was playing, stops it.
                AppContext.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = dip2px(getContext(), 250);
                frameLayout.setLayoutParams(layoutParams);
                frameLayout.invalidate();
                frameLayout.setVisibility(View.GONE);
                setStopUI();
            }
        });

    }

    private void initRecyclerView() {
        mRefreshLayout = view.findViewById(R.id.camera_list_refresh);
        // Refresh differs from load-more only by calling resetPage first; both pass the same
        // arguments, so paging state lives in the use case.
        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            setStopUI();
            hikCameraListUseCase.resetPage();
            hikCameraListUseCase.getHikCameraList(1, "", getSupplierId(), AppContext.userInfo.getUserInfo().supplierUserId);
        });
        mRefreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            setStopUI();
            hikCameraListUseCase.getHikCameraList(1, "", getSupplierId(), AppContext.userInfo.getUserInfo().supplierUserId);
        });
        adapter = new HikCamera2ListAdapter();
        adapter.setOnChlidClickListener(new HikCamera2ListAdapter.OnVideoChlidClickListener() {
            @Override
            public void onChildItemCLick(HikCameraListNormalViewHolder holder) {
                // The layout position indexes adapter.list directly, so the list must match what
                // the RecyclerView currently shows.
                HikCameraEntity entity = adapter.list.get(holder.getLayoutPosition());
                if (!entity.cameraRunStatus) {
                    // Offline cameras are rejected before any request is sent or selection state
                    // changes.
                    Utils.showToast("该摄像头已离线");
                    return;
                }

                if (currentHolder != null) {
                    // Restores the default background on the previously selected row before
                    // switching to the new one.
                    currentHolder.videoBgImageView.setBackgroundResource(R.mipmap.ic_video_bg_image);
                }
                currentHolder = holder;
                Map map = new HashMap<>();
                map.put("kitchenCameraId", entity.kitchenCameraId + "");
                map.put("supplierId", getSupplierId());
                map.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId + "");
                // Unlike the count request, supplierUserId is converted to a string here.
                map.put("appChannelType", "2");
                setStopUI();
                // Repoints the shared progressBar field at this row's bar, so later stop, timeout
                // and back handling hide the bar of the row being played.
                progressBar = holder.mProgressBar;
                currentCameraEntity = entity;
                hikCameraListUseCase.getAuth(map, entity);
            }

            @Override
            public void onStopClick(HikCameraListNormalViewHolder holder) {
                int position = holder.getAdapterPosition();
                // A holder no longer bound to the adapter reports a negative position, which would
                // be an invalid index into the list.
                if (position < 0) return;
                if (adapter.list.get(position).isPlaying) {
                    mPlayerStatus = PlayerStatus.IDLE;
                    progressBar.setVisibility(View.GONE);
                    adapter.stopUI();
                }
            }

            @Override
            public void onScreenChange(HikCameraListNormalViewHolder holder) {
                if (adapter.currentEntity != null) {
                    // The address is read before stopUI, which may change what the adapter keeps
                    // as the current entity.
                    String cameraAddress = adapter.currentEntity.cameraAddress;
                    adapter.stopUI();


                    AppContext.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // Opens the stream in a separate piece in landscape; its result callback
                    // restores portrait once that piece finishes.
                    Boxes.getInstance().getBox(0).add(new CameraPiece(cameraAddress), new ResultCallback<GuiPiece>() {
                        @Override
                        public void onResult(Result result, GuiPiece guiPiece) {
                            AppContext.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    });
                }
            }
        });

        recyclerView = view.findViewById(R.id.camera_list_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Posted to the UI executor so the initial refresh, and thus the first list load, starts
        // after the view has been set up.
        ExecutorProvider.getInstance().uiExecutor().execute(() -> mRefreshLayout.autoRefresh());
    }

    /**
     * Toggles between a match-parent landscape player and the hidden 250 dp portrait frame;
     * consumeBack also calls it to leave full-screen.
     */
    public void changeFullScreen() {
        if (isFullScreen) {
            AppContext.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = dip2px(getContext(), 250);
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.invalidate();
            frameLayout.setVisibility(View.GONE);
            // Clears the current row's background half a second after leaving full-screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentHolder != null) {
                        currentHolder.videoBgImageView.setBackgroundResource(0);
                    }
                }
            }, 500);
        } else {
            AppContext.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isFullScreen = true;
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.invalidate();
            frameLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }
    }

    @Override
    public void startRequest() {

    }

    /**
     * Does nothing unless a stream was started, so it is safe to call before every new request or
     * selection.
     */
    private void setStopUI() {
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayerStatus = PlayerStatus.IDLE;
            progressBar.setVisibility(View.GONE);
            adapter.stopUI();
        }
    }

    @Override
    public int layout() {
        return R.layout.kitchen_camera_list_piece;
    }


    /**
     * 获取运行中的摄像头数量
     */
    private void getCameraCount() {
        Map map = new HashMap<>();
        // Asks only for cameras with status 1; the callback labels the returned count as running
        // cameras.
        map.put("cameraStatus", "1");
        map.put("supplierId", getSupplierId());
        map.put("appChannelType", "2");
        map.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId);
        hikCameraListUseCase.getCameraCount(map);
    }

    @Override
    public void getHikCameraCountSuccess(HikCameraCountResponse countResponse) {
        cameraCountLabel.setText(countResponse.cameraCount + "个正在运行");
    }

    @Override
    public void getHikCameraCountFailed(String message) {
        Utils.showToast(message);
    }

    @Override
    public void startAuthRequest() {
        // Creates the dialog once and reuses it for every later authorization request.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void getHikCameraAuthSuccess(HikCameraAuthResponse cameraAuthResponse, HikCameraEntity cameraEntity) {
        // Both the success and failure callbacks remove the dialog added in startAuthRequest.
        AppContext.box.remove(mLoadingDialog);
        // Posted on a fresh Handler rather than mHandler, so back() does not cancel this 200 ms
        // step.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Plays only when nothing is already marked as playing and the address passes
                // getPreviewUri's checks.
                if (mPlayerStatus != PlayerStatus.SUCCESS && getPreviewUri(cameraEntity.cameraAddress)) {
                    adapter.play(cameraEntity.cameraAddress);
                    mPlayerStatus = PlayerStatus.SUCCESS;
                }

                // Drops any timeout left from a previous camera before scheduling a new one.
                mHandler.removeCallbacksAndMessages(null);
                if (cameraAuthResponse.disableStartTime >= 0) {
                    // The difference is treated as minutes and scaled to milliseconds; for example
                    // disableStartTime 30 and currentTime 10 give 20 min, so 1,200,000 ms. A
                    // negative difference is clamped to zero delay by Handler, so the stop runs as
                    // soon as possible.
                    long allowViewDuration = (cameraAuthResponse.disableStartTime - cameraAuthResponse.currentTime);
                    allowViewDuration *= 60 * 1000;   // minutes -> milliseconds
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Acts only if playback is still marked as started, so stopping
                            // earlier makes this timer harmless.
                            if (mPlayerStatus == PlayerStatus.SUCCESS) {
                                mPlayerStatus = PlayerStatus.IDLE;
                                progressBar.setVisibility(View.GONE);
                                Utils.showToast("当前时间被限制观看，请稍后再试");
                                cameraEntity.isPlaying = false;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, allowViewDuration);
                }

            }
        }, 200);
    }

    @Override
    public void getHikCameraAuthFailed(String message) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(message);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        adapter.stopUI();
    }

    @Override
    public void getHikCameraListSuccess(List<HikCameraEntity> cameraEntities, int page) {
        // Page 1 replaces the whole list; any other page is appended to it.
        if (page == 1) {
            // Page 1 is treated as a full reload, so rows from earlier pages are discarded.
            adapter.list.clear();
            adapter.list.addAll(cameraEntities);
            adapter.notifyDataSetChanged();
        } else {
            adapter.list.addAll(cameraEntities);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getHikCameraListFailed(String message) {
        endRequest();
        Utils.showToast(message);
    }

    @Override
    public void endRequest() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void isLasePage() {
        endRequest();
        Utils.showToast("没有更多数据了");
    }

    private boolean getPreviewUri(String uri) {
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

    private String getSupplierId() {
        return AppContext.userInfo.getSupplierId();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 250 dp at density 1.5 gives
     * 375.5, so 375, and at density 2.0 gives 500.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean consumeBack() {
        if (isFullScreen) {
            changeFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public boolean back() {
        // Cancels any pending viewing-limit timeout and resets the playback status before the
        // screen is closed.
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayerStatus = PlayerStatus.IDLE;
            progressBar.setVisibility(View.GONE);
        }
        return true;
    }
}

/*
 * Shows a new-version prompt for a CheckUpdateEntity and, if the user accepts, asks for a storage
 * folder and starts UpdateService to download the package. For a forced update, the cancel and "no
 * more hints" buttons are hidden and back answers false. Such a dialog is also not removed when
 * the download starts. On Android 11 and above, accepting shows a ConfirmDialog and then the
 * system folder picker. The result receiver passes the picked folder URI, the app name and the
 * download URL to the service. On older versions, accepting only shows a toast.
 */
package com.welvoza.reserve.setting_pager.checkUpdate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welvoza.canteen.confirm.ConfirmDialog;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.setting_pager.checkUpdate.UpdateService;
import com.welvoza.reserve.setting_pager.checkUpdate.entity.CheckUpdateEntity;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.utils.Utils;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.activity.ActivityResultReceiver;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;

public class CheckUpdateDialog extends GuiPiece implements View.OnClickListener {
    private CheckUpdateEntity mEntity;
    private TextView noMoreUpdateBtn;

    public CheckUpdateDialog(CheckUpdateEntity entity) {
        mEntity = entity;
    }

    @Override
    public void onCreateView(ViewGroup group, Context context) {
        super.onCreateView(group, context);
        // view is filled in by super.onCreateView, so that call must come before initView.
        initView(view);
        // For versionName 2.3.1 the text reads "检查到新版本 ver.2.3.1，确定要立即更新吗？".
        tv_update_content.setText("检查到新版本 ver." + mEntity.versionName + "，确定要立即更新吗？");
        if (mEntity.forcedUpdate) {
            bt_update_cancel.setVisibility(View.GONE);
            noMoreUpdateBtn.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        tv_update_content = view.findViewById(R.id.tv_update_content);
        bt_update_cancel = view.findViewById(R.id.bt_update_cancel);
        bt_update_commit = view.findViewById(R.id.bt_update_commit);
        bt_update_cancel.setOnClickListener(this);
        bt_update_commit.setOnClickListener(this);
        noMoreUpdateBtn = view.findViewById(R.id.check_update_dialog_no_more_update);
        noMoreUpdateBtn.setOnClickListener(v -> {
            noMoreUpdateHint();
        });
    }

    /**
     * Stores true under the preference key noMoreUpdateHint, then closes this dialog.
     */
    public void noMoreUpdateHint(){
        SPUtils.put(getContext(),"noMoreUpdateHint", true);
        remove();
    }

    private TextView tv_update_content;

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.check_update_dialog;
    }

    private Button bt_update_cancel;//非强制更新可见
    private Button bt_update_commit;//强制更新下可见

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_update_cancel:
                // Cancel removes the dialog from AppContext.box; it is reachable only for optional
                // updates, since the button is hidden otherwise.
                AppContext.box.remove(this);
                break;
            case R.id.bt_update_commit:
                // The download flow is queued on the UI executor instead of running inside the
                // click callback.
                ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                    downloadNewestAPK();
                });
                break;
            default:
                break;
        }
    }

    private void downloadNewestAPK() {
        // From SDK level R upward the user confirms first; only an OK result opens the
        // document-tree picker, under request code 1001, which the receiver checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {// 适配11 动态权限请求
            Boxes.getInstance().getBox(0).add(new ConfirmDialog("升级应用需要请求文件存储权限, 是否授权?", "去授权", "取消"), (result, piece) -> {
                if (result == Result.OK) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    Activities.getInstance().startForResult(intent, 1001, receiver);
                }
            });
        } else {
            // Below Android 11 no download is started; the user is only told to update from the
            // app store.
            Utils.showToast("更新失败, 请在应用商店中更新");
        }
    }

    /**
     * Reacts only to request 1001 with a non-null result intent; any other request, or a null
     * intent, leaves the dialog as it is and starts nothing.
     */
    private ActivityResultReceiver receiver = new ActivityResultReceiver() {
        @Override
        public void onActivity(int requestCode, int resultCode, Intent data) {
            if (requestCode == 1001 && data != null) { // 适配11 动态权限
                // A forced-update dialog stays on screen after the download starts.
                if (!mEntity.forcedUpdate) {//非强制更新, 则移除掉更新dialog
                    AppContext.box.remove(CheckUpdateDialog.this);
                }
                // 开启下载服务
                Intent intent = new Intent(getContext(), UpdateService.class);//开启下载APK服务
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("appname", mEntity.appName);
                intent.putExtra("updateurl", mEntity.appUrl);// 应用下载地址
                // The picked tree URI is put in as a Parcelable extra under the key path, next to
                // appname and updateurl.
                intent.putExtra("path", data.getData()); // 用户授权的存储目录
                getContext().startService(intent);
                Utils.showToast("开始下载");
            }
        }
    };


    @Override
    public boolean back() {
        // Forced updates answer false here, which matches the hidden cancel buttons; optional
        // updates answer true.
        return  mEntity.forcedUpdate ? false : true;
    }
}

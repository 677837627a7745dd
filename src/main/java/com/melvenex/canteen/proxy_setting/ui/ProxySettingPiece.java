/*
 * A settings page for the HTTP proxy. Each field row has an edit icon, which opens an InPutPiece,
 * and a delete icon, which clears the stored value. Every change is written to
 * ProxySettingSharedPreference at once, and the labels are then refreshed from storage. Reset
 * clears all four values. Cancel only closes the page. Confirm builds an HttpRequestConfig from
 * the stored values, merges it into the shared HTTP tool, logs the address and port, and closes
 * the page with Result.OK.
 */
package com.melvenex.canteen.proxy_setting.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultDataCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.http.R;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.canteen.proxy_setting.sp.ProxySettingSharedPreference;
import com.melvenex.http.all.singleton.HttpTools;

/**
 * 配置网络代理的页面
 *
 */
public class ProxySettingPiece extends GuiPiece implements View.OnClickListener {

    @Override
    public int layout() {
        return R.layout.proxy_setting_piece;
    }


    private TextView ipValue;
    private TextView portValue;
    private TextView accountValue;
    private TextView pwdValue;
    private TextView tvCancle;
    private TextView tvReset;
    private TextView tvConfirm;

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // Views are looked up before listeners are attached to them. The preferences are
        // initialized here, before onShown first reads them.
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        ipValue = (TextView) findViewById(R.id.proxy_setting_ip_value);
        portValue = (TextView) findViewById(R.id.proxy_setting_port_value);
        accountValue = (TextView) findViewById(R.id.proxy_setting_account_value);
        pwdValue = (TextView) findViewById(R.id.proxy_setting_password_value);

        tvCancle = (TextView) findViewById(R.id.tv_proxy_setting_piece_cancle);
        tvReset = (TextView) findViewById(R.id.tv_proxy_setting_piece_reset);
        tvConfirm = (TextView) findViewById(R.id.tv_proxy_setting_piece_confirm);
    }

    private void initData() {
        // This has effect only on the first init anywhere in the process. If the preferences were
        // already set up, that earlier Context stays in use.
        ProxySettingSharedPreference.getInstance().init(getContext());
    }

    private void initEvent() {
        // Edit icons and delete buttons share this piece's onClick, which dispatches on the view
        // id.
        findViewById(R.id.proxy_setting_ip_icon).setOnClickListener(this);
        findViewById(R.id.proxy_setting_port_icon).setOnClickListener(this);
        findViewById(R.id.proxy_setting_account_icon).setOnClickListener(this);
        findViewById(R.id.proxy_setting_password_icon).setOnClickListener(this);

        findViewById(R.id.proxy_setting_ip_delete).setOnClickListener(this);
        findViewById(R.id.proxy_setting_port_delete).setOnClickListener(this);
        findViewById(R.id.proxy_setting_account_delete).setOnClickListener(this);
        findViewById(R.id.proxy_setting_password_delete).setOnClickListener(this);

        // 取消配置
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits are committed to storage as they are made, so cancelling does not undo
                // them. Cancel only skips merging them into the HTTP configuration.
                remove(Result.CANCEL);
            }
        });

        // 重置配置：清空配置的代理信息
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears storage and refreshes the labels but keeps the page open. Nothing is
                // merged until Confirm is pressed.
                ProxySettingSharedPreference.getInstance().setIp("");
                ProxySettingSharedPreference.getInstance().setPort("");
                ProxySettingSharedPreference.getInstance().setAccount("");
                ProxySettingSharedPreference.getInstance().setPassWord("");
                updateData();
            }
        });

        // 确认配置：配置代理信息
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or merging is printed and swallowed, and the page
                // still closes with Result.OK. The one exception is a non-numeric port, which
                // returns early and keeps the page open.
                try {
                    HttpRequestConfig.Builder builder = new HttpRequestConfig.Builder();

                    // 设置网络代理配置
                    builder.proxyAddress(ProxySettingSharedPreference.getInstance().getIp());
                    // The port is checked and parsed from storage, not from the TextView, so it is
                    // the committed value that gets used.
                    // An empty port sets no proxy port, so cleared values can still be merged.
                    String port = ProxySettingSharedPreference.getInstance().getPort();
                    if (!port.isEmpty()) {
                        // Digits only: "8080" passes, while "-1", "80.0" and " 80" fail. An
                        // all-digit value too large for an int, such as "99999999999", passes this
                        // check; parseInt then throws, the exception is caught, and the page
                        // closes without merging.
                        if (!isNumeric(port)) {
                            Toast.makeText(getContext(), "配置错误，代理服务器端口值不是整数!!!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        builder.proxyPort(Integer.parseInt(port));
                    }
                    // The account and password are passed as stored, even when empty.
                    builder.proxyUserName(ProxySettingSharedPreference.getInstance().getAccount());
                    builder.proxyPassWord(ProxySettingSharedPreference.getInstance().getPassWord());

                    // 合并HTTP的配置文件
                    HttpTools.getInstance().getHttpTool().mergeConfig(builder.build());

                    // 记录操作日志
                    Logs.get().i("配置网络代理成功===代理服务器地址：" + ProxySettingSharedPreference.getInstance().getIp()
                            + "，代理服务器端口：" + ProxySettingSharedPreference.getInstance().getPort());
                } catch (Exception e) {
                    // The exception is only printed. The user sees no message.
                    e.printStackTrace();
                }
                remove(Result.OK);
            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();
        // Refreshes the labels each time the page is shown, so values edited while it was hidden
        // appear.
        updateData();
    }

    private void updateData() {
        ipValue.setText(ProxySettingSharedPreference.getInstance().getIp());
        portValue.setText(ProxySettingSharedPreference.getInstance().getPort());
        accountValue.setText(ProxySettingSharedPreference.getInstance().getAccount());
        pwdValue.setText(ProxySettingSharedPreference.getInstance().getPassWord());
    }

    @Override
    public void onClick(View v) {
        // Icon clicks open an editor for the matching field. Delete clicks clear that one stored
        // value and refresh the labels.
        int id = v.getId();
        if (id == R.id.proxy_setting_ip_icon) {
            showEdit(1);
        } else if (id == R.id.proxy_setting_port_icon) {
            showEdit(2);
        } else if (id == R.id.proxy_setting_account_icon) {
            showEdit(3);
        } else if (id == R.id.proxy_setting_password_icon) {
            showEdit(4);
        } else if (id == R.id.proxy_setting_ip_delete) {
            ProxySettingSharedPreference.getInstance().setIp("");
            updateData();
        } else if (id == R.id.proxy_setting_port_delete) {
            ProxySettingSharedPreference.getInstance().setPort("");
            updateData();
        } else if (id == R.id.proxy_setting_account_delete) {
            ProxySettingSharedPreference.getInstance().setAccount("");
            updateData();
        } else if (id == R.id.proxy_setting_password_delete) {
            ProxySettingSharedPreference.getInstance().setPassWord("");
            updateData();
        }
    }

    /**
     * The field type is 1 for address, 2 for port, 3 for account and 4 for password; getTitle and
     * onSucceed use the same numbering. The editor gets only a title, so it opens empty with the
     * layout's input type.
     */
    private void showEdit(final int fieldType){
        InPutPiece piece = new InPutPiece(getTitle(fieldType));
        add(piece, new ResultDataCallback<String>(){

            @Override
            public void onSucceed(String onData) {
                // The returned text is stored as it is, empty or not. The port is not validated
                // here; that happens only at Confirm.
                switch (fieldType){
                    case 1:
                        ProxySettingSharedPreference.getInstance().setIp(onData);
                        updateData();
                        break;
                    case 2:
                        ProxySettingSharedPreference.getInstance().setPort(onData);
                        updateData();
                        break;
                    case 3:
                        ProxySettingSharedPreference.getInstance().setAccount(onData);
                        updateData();
                        break;
                    case 4:
                        ProxySettingSharedPreference.getInstance().setPassWord(onData);
                        updateData();
                        break;
                }
            }

            @Override
            public void onDeleted(String onData) {

            }

            @Override
            public void onCanceled() {

            }

            @Override
            public void onFailed(Object o) {

            }
        });

    }
    /**
     * An empty string returns true, but Confirm only calls this for a non-empty port.
     */
    private boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private String getTitle(final int fieldType) {
        switch (fieldType) {
            case 1:
                return "请输入代理服务器地址";
            case 2:
                return "请输入代理服务器端口";
            case 3:
                return "请输入代理服务器账号";
            case 4:
                return "请输入代理服务器密码";
            default:
                // Unknown field types get an empty title.
                return "";
        }
    }
}

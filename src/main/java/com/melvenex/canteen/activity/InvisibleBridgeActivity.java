package com.melvenex.canteen.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 无UI的Activity，用作桥梁来转发请求；
 * 场景：在Service中需要调用其它Activity，此时目标Activity的结果回调就不可用了，因此InvisibleBridgeActivity
 * 作为桥梁Activity，在onActivityResult中将结果信息传递给Service来处理。
 *
 * @see ActivityRequestManager#onResult(int, int, android.content.Intent)
 * @see ActivityRequestManager#startForResult(android.content.Intent, int, ActivityResultReceiver)
 */
public class InvisibleBridgeActivity extends AppCompatActivity {
    /**
     * 上游的请求码
     */
    private static final String KEY_REQUEST_CODE = "com.syvotro.android.activity.requestCode";
    /**
     * 跳转的Intent
     */
    private static final String KEY_INTENT = "com.syvotro.android.activity.intent";
    /**
     * 结果接收器，上游将结果通过此接收器传递回去
     */
    private static final String KEY_RECEIVER = "com.syvotro.android.activity.receiver";
    /**
     * 启动目标Activity的请求码
     */
    private static final int REQUEST_CODE = 1000;
    private ResultReceiver resultReceiver;
    private int requestCode;

    /**
     * 创建桥梁，转发启动Activity请求，并将返回结果连同requestCode通过result receiver发送给使用方。
     *
     * @param context        context
     * @param intent         要启动的目标intent
     * @param requestCode    请求码requestCode
     * @param resultReceiver resultReceiver
     * @return 桥梁intent
     */
    public static Intent createBridgeIntent(Service context, Intent intent, int requestCode, ResultReceiver resultReceiver) {
        // The target intent, caller code and receiver travel as extras. The receiver is a
        // ResultReceiver so that it can be parcelled into the intent.
        Intent bridgeIntent = new Intent(context, InvisibleBridgeActivity.class);
        // A service has no task of its own, so the bridge starts in a new one.
        bridgeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bridgeIntent.putExtra(InvisibleBridgeActivity.KEY_INTENT, intent);
        bridgeIntent.putExtra(KEY_REQUEST_CODE, requestCode);
        bridgeIntent.putExtra(KEY_RECEIVER, resultReceiver);
        return bridgeIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("InvisibleBridgeActivity onCreate");
        Intent intent = getIntent().getParcelableExtra(KEY_INTENT);
        resultReceiver = getIntent().getParcelableExtra(KEY_RECEIVER);
        // A missing code reads as 0.
        requestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);
        // On first creation the target starts with the fixed code 1000, which tells its result apart from
        // any other in onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            Bundle resultData = new Bundle();
            // These keys are read back by ActivityRequestManager's receiver. The 0 passed to send
            // is ignored there, since the real result code is in the bundle. finish() keeps the
            // bridge off the back stack.
            resultData.putInt("requestCode", this.requestCode);
            resultData.putInt("resultCode", resultCode);
            resultData.putParcelable("intent", data);
            resultReceiver.send(0, resultData);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

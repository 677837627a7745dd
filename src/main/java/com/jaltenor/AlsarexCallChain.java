/*
 * Keeps process-wide call-chain state for the HTTP tracing code. init opens an MMKV store, copies
 * the reporting settings into static fields and starts a timer that repeatedly starts
 * CallParamServices. registConfig then builds a Jaeger tracer from those fields and registers it
 * with GlobalTracer. mMapDate is the map that HttpEventListener fills with one TransactionState
 * per tracked call, keyed by call id. init must run first: the setters, the timer and the tracer
 * all read mKV, mContext or the stored settings.
 */
package com.jaltenor;

import android.content.Context;
import android.content.Intent;

import com.jaltenor.modle.TransactionState;
import com.tencent.mmkv.MMKV;
import com.alsarex.logutils.YLog;

import io.jaegertracing.Configuration;
import io.opentracing.Tracer;
import io.opentracing.util.GlobalTracer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class AlsarexCallChain {
    private static final String TAG = "AlsarexCallChain";
    public static Context mContext;
    public static Tracer mCallTracer = null;
    public final static String mmapID = "call_chain";
    public final static String cryptKey = "param";

    //链路采样参数
    private static Number PARAM = 1;

    //数据上报时间间隔（毫秒）
    private static int FLUSHINTERVAL = 50000;

    //缓冲空间大小
    private static int MAXQUEUESIZE = 100;

    private static String URL;
    private static String NAME;

    public static String APP_KEY = "";
    public static String APP_SECRET = "";

    private static String mInitKV = null;

    public static MMKV mKV = null;

    /**
     * Synchronized because listeners for calls running on different threads put and get entries at
     * the same time.
     */
    public static final Map<Long, TransactionState> mMapDate = Collections.synchronizedMap(new HashMap<>());

    /**
     * Stores the call chain settings and starts the periodic task.
     */
    public static void init(Context context,
                            String url, Number param, int flushInterval,
                            int maxQueueSize, String name, String appKey, String appSecret) {

        mContext = context;
        // MMKV.initialize runs on the first init only; the returned root directory is kept, so
        // later init calls skip it.
        if (mInitKV == null) {
            mInitKV = MMKV.initialize(mContext);
            YLog.d(TAG, "init: " + mInitKV);
        }
        if (mKV == null) {
            // Opened in multi-process mode, so other processes that open this ID with the same key
            // see the values written here.
            mKV = MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE, cryptKey);
        }

        URL = url;
        PARAM = param;
        FLUSHINTERVAL = flushInterval;
        MAXQUEUESIZE = maxQueueSize;
        NAME = name;
        APP_KEY = appKey;
        APP_SECRET = appSecret;

        // Name and app key are also persisted, so code that reads the store gets them without this
        // class's static fields.
        mKV.encode("pName", name);
        mKV.encode("appID", appKey);

        openTimeTask();
    }

    /**
     * Register global tracer
     */
    public static synchronized Tracer registConfig() {
        YLog.e(TAG, "isRegistered: " + GlobalTracer.isRegistered() + " param " + PARAM + "   flush:" + FLUSHINTERVAL + "   maxsize:" + MAXQUEUESIZE);

        // A tracer is built only while none is registered. Once one exists, later calls return
        // GlobalTracer.get(), and settings changed by a later init no longer affect it.
        if (!GlobalTracer.isRegistered()) {

            // Service name is the app's package name; NAME is used only when mContext is null.
            Configuration config = new Configuration(
                    mContext == null ? NAME : mContext.getPackageName());

            Configuration.SenderConfiguration sender = new Configuration.SenderConfiguration();
            sender.withEndpoint(URL);
            sender.withAuthUsername("YOUR_JAEGER_USERNAME");
            sender.withAuthPassword("YOUR_JAEGER_PASSWORD");

            Configuration.SamplerConfiguration sampler = new Configuration.SamplerConfiguration();
            // With the Jaeger "const" sampler, a param of 1 (the default) samples every trace and
            // 0 samples none.
            sampler.withType("const").withParam(PARAM);

            config.withSampler(sampler);

            // Spans wait in a queue of at most MAXQUEUESIZE and are sent every FLUSHINTERVAL ms;
            // the defaults are 100 spans and 50000 ms.
            config.withReporter(new Configuration.ReporterConfiguration()
                    .withSender(sender)
                    .withFlushInterval(FLUSHINTERVAL)
                    .withLogSpans(true)
                    .withMaxQueueSize(MAXQUEUESIZE));

            mCallTracer = config.getTracer();
            GlobalTracer.register(mCallTracer);
        } else {
            mCallTracer = GlobalTracer.get();
        }
        return mCallTracer;
    }


    /**
     * Default timer period, in milliseconds (60 s).
     */
    private static final long TASK_TIME = 60000L;
    private static void openTimeTask() {
        YLog.d(TAG, "openTimeTask: ");
        Timer timer = new Timer();
        TimerTask mTask = new TimerTask() {
            @Override
            public void run() {
                YLog.d(TAG, "run: 开启定时任务");
                Intent intent = new Intent(mContext, CallParamServices.class);
                // Needs mContext from init; each tick asks the system to start the service again.
                mContext.startService(intent);
            }
        };
        // Stored "taskT" is in seconds
        timer.schedule(mTask, 5000L, mKV == null ? TASK_TIME : mKV.decodeLong("taskT", TASK_TIME / 1000L) * 1000L);
    }

    public static boolean setGuid(String guid) {
        // Returns MMKV's result for the write.
        return mKV.encode("guid", guid);
    }

    public static void setMustPath(String mustPath) {
        mKV.encode("mustP", mustPath);
    }

    public static void setIgnorePath(String ignorePath) {
        // Stored as one comma-separated string; each entry is later compared with isIgnoredPath.
        mKV.encode("igrP", ignorePath);
    }

    /**
     * Whether a comma-separated entry of the ignore list equals the path. With "/api/log,/api/ping",
     * the path "/api" is not ignored.
     */
    static boolean isIgnoredPath(String ignorePath, String path) {
        // Entries are trimmed but the path is not, and matching is exact and case-sensitive. So "
        // /api/ping" matches "/api/ping", but "/API/ping" does not. An empty list gives a single
        // empty entry, which matches only an empty path.
        for (String entry : ignorePath.split(",")) {
            if (entry.trim().equals(path)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Traces each OkHttp request as an OpenTracing span and reports the span only after the call's
 * timing is known. intercept starts a span for paths not ignored by the stored "igrP" value and
 * injects the span context into the outgoing request headers. It records the Jaeger trace id on
 * the call's TransactionState and, in its finally block, queues a CallChainSpan on the shared
 * static queue. A single worker thread, started by the constructor, polls that queue and puts back
 * entries whose call has not yet ended or failed. Once the call has ended or failed, the worker
 * attaches the compressed state, marks error statuses and finishes the span through spanFinish's
 * slow-call, must-report and sampling rules. The call id from HttpEventListener links each queued
 * span to its entry in AlsarexCallChain.mMapDate.
 */
package com.jaltenor;

import android.os.Build;
import android.util.ArrayMap;

import com.jaltenor.modle.CallChainSpan;
import com.jaltenor.modle.TransactionState;
import com.jaltenor.tools.EventTools;
import com.tencent.mmkv.MMKV;
import com.alsarex.logutils.YLog;
import com.taldarel.taoist.common.ComponentsEnums;
import com.taldarel.taoist.common.util.ExceptionUtils;

import io.jaegertracing.internal.JaegerSpanContext;
import io.opentracing.Span;
import io.opentracing.SpanContext;
import io.opentracing.Tracer;
import io.opentracing.propagation.Format;
import io.opentracing.propagation.TextMap;
import io.opentracing.tag.Tags;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * 通过 okhttpevent 来拦截 trace
 */
public class CallChainInterceptor implements Interceptor {
    /**
     * Default slow-call threshold in milliseconds, used by isTimeOUT when no "overtime" value is
     * stored.
     */
    private static final int TIME_OUT = 2000;

    private static final String TAG = "CallChainInterceptor";

    //调用链收集 queue
    public static final LinkedBlockingQueue<CallChainSpan> mLinkedBlockingDeque = new LinkedBlockingQueue<>(1000);

    /**
     * Same "call_chain" multi-process MMKV store that CallParamServices writes "tagpath",
     * "overtime" and "Sample" into; the values read here change as soon as that service updates
     * them.
     */
    private static MMKV mKV = MMKV.mmkvWithID("call_chain", MMKV.MULTI_PROCESS_MODE, "param");

    /**
     * One thread, which runs the queue-draining loop submitted by the constructor.
     */
    public static ExecutorService mPool = Executors.newFixedThreadPool(1);

    public CallChainInterceptor() {
        try {
            //开启一个队列专门干活
            mPool.execute(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("XY_chain");
                    // The loop never returns, so the pool's only thread stays with this worker; an
                    // empty queue is simply checked again.
                    do {
                        if (mLinkedBlockingDeque.size() > 0) {
                            // poll does not block, and a null result is skipped.
                            CallChainSpan callChainSpan = mLinkedBlockingDeque.poll();
                            Span span;
                            if (callChainSpan != null) {
                                long callId = callChainSpan.getCallId();
                                // The call id was copied from HttpEventListener in intercept; if
                                // no state or no span is found, the entry is dropped without being
                                // put back.
                                TransactionState state = AlsarexCallChain.mMapDate.get(callId);
                                span = callChainSpan.getSpan();
                                if( state != null && span != null){
                                    // No end time, no failure time and an empty exception mean the
                                    // call is still in flight, so the entry waits for another
                                    // pass.
                                    if ((state.getCallEnd() <= 0 && state.getCallFailed() <= 0 && state.getException().equals("")) ) {
                                        YLog.d(TAG, "run: "+callChainSpan.toString());
                                        int pollCount = callChainSpan.getPollCount();
                                        // Each pass adds one to the count and sleeps 10 ms, so an
                                        // unfinished call is retried up to 1000 times, at least
                                        // ten seconds, before it is given up.
                                        if (pollCount < 1000) {
                                            callChainSpan.setPollCount(pollCount + 1);
                                            // offer returns false and does not add the entry if
                                            // the queue already holds 1000 items.
                                            mLinkedBlockingDeque.offer(callChainSpan);
                                            try {
                                                Thread.sleep(10);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            YLog.d(TAG, "run: 放弃该条数据"+callChainSpan.toString());
                                            // A given-up call has its map entry removed so the map
                                            // does not keep growing.
                                            if (AlsarexCallChain.mMapDate.containsValue(state)) {
                                                AlsarexCallChain.mMapDate.remove(state);
                                                AlsarexCallChain.mMapDate.keySet().remove(callId);
                                            }
                                        }
                                        YLog.d(TAG, "run: 队列长度："+mLinkedBlockingDeque.size());
                                    } else {
                                            try {
                                                // Stores the whole compressed state on the span
                                                // under "call_chain"; an IOException is only printed
                                                // and the span is still finished below.
                                                span.setTag("call_chain", EventTools.compressJson(AlsarexCallChain.mContext, state));
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            /**
                                             * 提示到检测系统有异常 并上报错误信息到 trace
                                             */
                                            if (state.getStatusCode() >= 400) {
                                                YLog.d(TAG, "返回异常 code ："+state.getStatusCode());
                                                // For status 400 or more the span gets the standard
                                                // error tag. On API 19+ it also gets a log event
                                                // holding the exception name and server message when
                                                // each is non-empty.
                                                Tags.ERROR.set(span, true);
                                                // android.util.ArrayMap exists only from API 19, so
                                                // older devices get the error tag without the log.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                    ArrayMap<String, Object> errorLogs = new ArrayMap<>();
                                                    errorLogs.put("event", "error");
                                                    String exception = state.getException();
                                                    String message = state.getMessage();
                                                    if (exception != null && !exception.equals("")) {
                                                        errorLogs.put("error.kind", exception);
                                                    }
                                                    /**
                                                     * 服务端返回错误消息
                                                     */
                                                    if (message != null && !"".equals(message)) {
                                                        errorLogs.put("message", message);
                                                    }
                                                    span.log(errorLogs);
                                                }
                                            }
                                            /*****
                                             * 发送 trace 可以对采样率进行设置
                                             *****/
                                            spanFinish(span, state, callChainSpan.getTime());

                                            //数据上报完成 需要移除 map 的数据 释放内存
                                            AlsarexCallChain.mMapDate.remove(state);
                                            // Removing the call id from the key set drops its
                                            // state, freeing the map entry once the span has been
                                            // handed to spanFinish.
                                            AlsarexCallChain.mMapDate.keySet().remove(callId);
                                            YLog.i(TAG, "run: map size： " + AlsarexCallChain.mMapDate.size());
                                            YLog.i(TAG, "run: 队列 size：" + mLinkedBlockingDeque.size());
                                    }
                                }
                            }
                        }
                    } while (true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, "call_chain队列运行异常"+e);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Span span = null;
        Response response = null;
        // Created before the try so the finally block can queue it even when the request throws.
        final CallChainSpan callChainSpan = new CallChainSpan();
        try {
            if (AlsarexCallChain.mCallTracer == null) {
                YLog.i(TAG, "intercept: mCallTracer is null");
                // When the tracer is still null after registration, no span is started and the
                // request passes through untraced.
                AlsarexCallChain.registConfig();
            }
            Request request = null;
            // The stored "igrP" value ("-" when absent) and the request's encoded path go to
            // isIgnoredPath; an ignored path gets no span.
            String tagpath = mKV.decodeString("igrP", "-");
            // The builder starts from the original request, so injected trace headers appear only
            // on the request passed down the chain.
            final Request.Builder newBuilder = chain.request().newBuilder();
            request = chain.request();
            if (request != null && AlsarexCallChain.mCallTracer != null && tagpath != null) {
                if (!AlsarexCallChain.isIgnoredPath(tagpath, request.url().encodedPath())) {
                    String name = request.url().encodedPath();
                    String requestMethod = request.method();
                    Tracer.SpanBuilder spanBuilder = AlsarexCallChain.mCallTracer.buildSpan(name);//operationName可以传String，比较好看，点击比较方便
                    span = spanBuilder.start();
                    span.setTag(Tags.HTTP_METHOD.getKey(), requestMethod);
                    span.setTag(Tags.HTTP_URL.getKey(), request.url().toString());
                    // Every span also carries the device value from EventTools.getSN under "sn".
                    span.setTag("sn", EventTools.getSN());
                }
            }
            if (span != null && AlsarexCallChain.mCallTracer != null) {
                //注入这个spanctx到request里面，这样server端才可以关联父子span
                AlsarexCallChain.mCallTracer.inject(span.context(), Format.Builtin.TEXT_MAP, new TextMap() {
                    @Override
                    public Iterator<Map.Entry<String, String>> iterator() {
                        // Inject only writes entries, so reading through this adapter is never
                        // needed.
                        throw new UnsupportedOperationException("TextMapInjectAdapter should only be used with Tracer.inject()");
                    }

                    @Override
                    public void put(String key, String value) {
                        // addHeader appends, so a header of the same name already on the request
                        // is kept alongside the injected one.
                        if (newBuilder != null)
                            newBuilder.addHeader(key, value);
                    }
                });

            }else {
                YLog.d(TAG, "intercept: span is null "+(span!=null) );
            }
            YLog.e(TAG, "intercept: *******************************************************");

            Request build = newBuilder.build();
            TransactionState values = null;
            // The cast expects OkHttp's RealInterceptorChain, which exposes the call's
            // EventListener; any other chain type throws ClassCastException into the catch below.
            RealInterceptorChain interceptorChain = (RealInterceptorChain) chain;
            EventListener realListener = interceptorChain.eventListener();

            if (realListener != null) {
                //只有当listener是HttpEventListener的类型时，才进入下一步
                if (realListener instanceof HttpEventListener) {
                    HttpEventListener listener = (HttpEventListener) realListener;
                    // This id is the key shared by mMapDate and the queued entry, and it is how
                    // the worker later finds this call's timing.
                    long callId = listener.getCallId();
                    callChainSpan.setCallId(callId);
                    YLog.i(TAG, "intercept: map 数据：" + AlsarexCallChain.mMapDate.size());
                    values = AlsarexCallChain.mMapDate.get(callId);
                }
            }

            // The trace id is stored in hex; for example, 255 becomes "ff", and a negative id
            // gives sixteen hex digits of its two's-complement form.
            if (values != null && span != null) {
                SpanContext spanContext = span.context();
                if (spanContext != null) {
                    if (spanContext instanceof JaegerSpanContext) {
                        JaegerSpanContext jaegerSpanContext = (JaegerSpanContext) spanContext;
                        //trace id
                        long traceId = jaegerSpanContext.getTraceId();
                        /**
                         * 将 trace id 转换为 16 进制
                         */
                        String traceID = Long.toHexString(traceId);
                        YLog.i(TAG, "recordEventLog: traceId   :" + traceId);
                        values.setTraceID(traceID);
                    }
                }
            }

            if (build != null) {
                // Sends the rebuilt request, carrying the injected headers, rather than the
                // original.
                response = chain.proceed(build);
            }

            if (response != null) {
                if (span != null) {
                    // The finish time is in microseconds, as Span.finish expects; for example,
                    // 1500 ms becomes 1500000. Without a response, no time is set here.
                    callChainSpan.setTime(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()));
                    Tags.COMPONENT.set(span, ComponentsEnums.okhttp3.getCode());
                    Tags.HTTP_STATUS.set(span, response.code());
                }
            }
            YLog.i(TAG, "intercept: -----------------------------------------");
        } catch (Exception e) {
            // The failure is logged and put on the span with a finish time, and then it is
            // rethrown so the caller still sees it. The finally block still queues the span.
            YLog.i(TAG, "调用链异常trace：" + ExceptionUtils.getStackTrace(e));
            if (span != null) {
                Tags.ERROR.set(span, true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ArrayMap<String, Object> errorLogs = new ArrayMap<>();
                    errorLogs.put("event", "error");
                    errorLogs.put("error.kind", e.getClass().getSimpleName());
                    errorLogs.put("message", e.getMessage());
                    errorLogs.put("stack", ExceptionUtils.getStackTrace(e));
                    span.log(errorLogs);
                }
                callChainSpan.setTime(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()));
            }
            throw e;
        } finally {
            // Every started span is queued here, whether the call succeeded or threw. The worker
            // thread finishes it, not this one.
            if (span != null) {
                Tags.COMPONENT.set(span, ComponentsEnums.okhttp3.getCode());
                callChainSpan.setSpan(span);
                mLinkedBlockingDeque.offer(callChainSpan);
                YLog.i(TAG, "数据 队列: " + mLinkedBlockingDeque.size());
            }else {
                YLog.i(TAG, "intercept:  span is null");
            }
        }


        return response;
    }

    /**
     * A span is finished, and so reported, if the call was slow or its path is on a must-report
     * list. Otherwise it is finished only if a random number is below the stored "Sample" value.
     * For example, with Sample 30, a random 12 finishes the span and a random 45 leaves it
     * unfinished; the span is not queued again either way.
     */
    private void spanFinish(Span span, TransactionState state, long time) {
        //span 结束
        YLog.d(TAG, "spanFinish: " + state.toJSON());
        //超时或必须上报的接口全部上报，其余按采样率上报
        if (isTimeOUT(state) || isMustPath(state)) {
            YLog.e(TAG, "spanFinish for path: " + isMustPath(state));
            // time out
            span.finish(time);
            YLog.e(TAG, "spanFinish --上报---time out||is must");
        } else {
            //随机采样
            if ( mKV != null){
                int sample = mKV.decodeInt("Sample", 0);
                int random = EventTools.randomNumber(99);
                YLog.d(TAG, " sample:"+sample+"   random:"+random);
                if (random < sample) {
                    span.finish(time);
                    YLog.e(TAG,"spanFinish for sample  --上报---random < sample is true");
                }
            } else {
                YLog.e(TAG, "not spanFinish : Data in this article to abandon");
            }
        }
    }

    private boolean isMustPath(TransactionState state) {
        // With a null state the path stays "/", which never matches.
        String requestPath = "/";
        boolean isFiltep =false;
        if (state != null) {
            requestPath = state.getEncodedPath();
            YLog.i(TAG, "request path：" + requestPath);
        }
        if (mKV != null) {
            YLog.i(TAG, "server   path： " + mKV.decodeString("tagpath", "-"));
            YLog.i(TAG, "code set path：" + mKV.decodeString("mustP", "-"));

        }
        // contains does a substring test on the stored strings; for example, path "/api" matches a
        // "tagpath" JSON holding "/api/user". An empty or root path is never a must-report path.
        isFiltep = mKV != null && requestPath != null && !requestPath.equals("/") &&
                (mKV.decodeString("tagpath", "-").contains(requestPath) ||
                        mKV.decodeString("mustP", "-").contains(requestPath));
        return isFiltep;
    }

    private boolean isTimeOUT(TransactionState state) {
        long time = TIME_OUT;
        if (state != null) {
            // Uses the failure time when no end time was recorded; for example, start 1000, end 0
            // and failed 4500 give 3500, above the 2000 default.
            long endTime = state.getCallEnd() == 0 ? state.getCallFailed() : state.getCallEnd();
            time = endTime - state.getCallStart();
            YLog.i(TAG, "isTimeOUT time : " + time);
        }
        if (mKV == null) {
            // With a null state, time stays at TIME_OUT, which is not greater than the default
            // threshold, so the call counts as not slow.
            return time > TIME_OUT;
        }
        YLog.i(TAG, "是否超时 : " + (time > mKV.decodeInt("overtime", TIME_OUT)) + "  阀值：" + mKV.decodeInt("overtime", TIME_OUT));

        return time > mKV.decodeInt("overtime", TIME_OUT);
    }

}

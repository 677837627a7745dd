/*
 * Records each OkHttp call's timing and metadata into the TransactionState that
 * AlsarexCallChain.mMapDate holds for it. FACTORY gives every call an id and, for paths not on the
 * stored ignore list, puts a new TransactionState under that id. The listener keeps only the id.
 * Each event callback looks up the state by that id and, when one exists, stores a
 * System.currentTimeMillis timestamp plus details from the event. Ignored calls therefore still
 * pass through every callback and get logged, but nothing is recorded for them. recordEventLog
 * logs each event and clears the collected IP text when the call ends or fails.
 */
package com.jaltenor;

import androidx.annotation.Nullable;

import com.jaltenor.modle.TransactionState;
import com.tencent.mmkv.MMKV;
import com.alsarex.logutils.YLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpEventListener extends EventListener {
    private final long callStartNanos;
    private StringBuilder mIP = new StringBuilder("");
    private long callId;
    private static final String TAG = "HttpEventListener";

    /**
     * Shared by all listeners and opened lazily in FACTORY.create.
     */
    private static MMKV mKV = null;

    private static final String CALLEND = "callEnd";
    private static final String CALLFAILED = "callFailed";

    /**
     * Creates one listener per call. Call ids come from a shared AtomicLong starting at 1, so
     * calls created at the same time on different threads still get distinct ids that key their
     * state in AlsarexCallChain.mMapDate.
     */
    public static final EventListener.Factory FACTORY = new EventListener.Factory() {
        final AtomicLong nextCallId = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {
            // The first call gets 1, the next 2, and so on; the id also keys the call's entry in
            // mMapDate.
            long callId = nextCallId.getAndIncrement();

            // Opens the store on first use with the same ID, mode and key as AlsarexCallChain.init,
            // so both read and write the same values.
            if (mKV == null) {
                mKV = MMKV.mmkvWithID(AlsarexCallChain.mmapID, MMKV.MULTI_PROCESS_MODE, AlsarexCallChain.cryptKey);
            }
            // The ignore list is read again for every call, so setIgnorePath takes effect on the
            // next call. With nothing stored, "-" is used, which equals no path, so every call is
            // tracked.
            String igrP = mKV.decodeString("igrP", "-");
            YLog.i(TAG, "create:  igrP   : " + igrP);
            YLog.i(TAG, "create:  request: " + call.request().url().encodedPath());

            // Only calls whose path is not in the ignore list get tracked
            if (igrP != null) {
                // encodedPath has no query, so "/api/ping?x=1" is compared as "/api/ping".
                if (!AlsarexCallChain.isIgnoredPath(igrP, call.request().url().encodedPath())) {
                    TransactionState transactionState = new TransactionState();
                    transactionState.setCallId(callId);

                    AlsarexCallChain.mMapDate.put(callId, transactionState);
                }
            }
            // Callbacks reach the call's state only through this id.
            return new HttpEventListener(callId, call.request().url(), System.nanoTime());
        }
    };


    public HttpEventListener(long callId, HttpUrl url, long callStartNanos) {
        this.callId = callId;
        this.callStartNanos = callStartNanos;
    }


    /**
     * Clearing mIP on callEnd or callFailed means a reused buffer would not carry addresses into a
     * later summary; the logged map size shows how many states are held.
     */
    private void recordEventLog(String eventMethod) {
        long execTime = System.currentTimeMillis();
        YLog.i(TAG, "recordEventLog: 执行顺序：" + execTime  +" callId："+ callId + "-----" + eventMethod);
        if (eventMethod.equalsIgnoreCase(CALLEND) || eventMethod.equalsIgnoreCase(CALLFAILED)) {
            mIP.delete(0, mIP.length());
            YLog.i(TAG, "数据容器size: " + AlsarexCallChain.mMapDate.size());
        }
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);

        // The port from the URL is the scheme default when none is given (443 for https), until
        // connectEnd replaces it with the socket's port.
        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long callStart = System.currentTimeMillis();

            transactionState.setCallStart(callStart);
            transactionState.setTopPrivateDomain(call.request().url().topPrivateDomain());
            transactionState.setEncodedPath(call.request().url().encodedPath());
            transactionState.setHost(call.request().url().host());
            transactionState.setScheme(call.request().url().scheme());
            transactionState.setPort(call.request().url().port());
        }
        recordEventLog("callStart");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long dnsStart = System.currentTimeMillis();
            // Overwrites the host from callStart with the name actually resolved.
            transactionState.setHost(domainName);
            transactionState.setDnsStart(dnsStart);
        }
        recordEventLog("dnsStart");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long dnsEnd = System.currentTimeMillis();
            transactionState.setDnsEnd(dnsEnd);

            // mIP is cleared only at the end of the call, so if OkHttp resolves names more than
            // once in a call, the addresses from every lookup pile up in one string.
            for (int i = 0; i < inetAddressList.size(); i++) {
                mIP.append("/").append(inetAddressList.get(i).getHostAddress());
            }
            transactionState.setIp(mIP.toString());
        }
        recordEventLog("dnsEnd");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long connectStart = System.currentTimeMillis();
            transactionState.setConnectStart(connectStart);
        }
        recordEventLog("connectStart");
    }

    /**
     * OkHttp fires the secure-connect events only for TLS connections, so plain-http calls leave
     * both of these times unset.
     */
    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long secureConnectStart = System.currentTimeMillis();
            transactionState.setSecureConnectStart(secureConnectStart);
        }
        recordEventLog("secureConnectStart");
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long secureConnectEnd = System.currentTimeMillis();
            transactionState.setSecureConnectEnd(secureConnectEnd);
        }
        recordEventLog("secureConnectEnd");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            // Protocol negotiated for the connection; responseHeadersEnd later overwrites it with
            // the response's protocol.
            transactionState.setProtocol(protocol.toString());
            // Port of the socket address actually connected to; when a proxy is used, this is the
            // proxy's address.
            transactionState.setPort(inetSocketAddress.getPort());

            long connectEnd = System.currentTimeMillis();
            transactionState.setConnectEnd(connectEnd);
        }
        recordEventLog("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            // OkHttp may retry another route after this, so a connectEnd can still follow while
            // this message stays stored.
            transactionState.setException(ioe.getLocalizedMessage());
        }
        recordEventLog("connectFailed");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long connectionAcquired = System.currentTimeMillis();
            transactionState.setConnectionAcquired(connectionAcquired);
        }
        recordEventLog("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        recordEventLog("connectionReleased");
        if (transactionState != null) {
            long connectionReleased = System.currentTimeMillis();
            transactionState.setConnectionReleased(connectionReleased);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);

        if (transactionState != null) {
            // Start of the request phase. The body events below fire only when the request has a
            // body, so their fields stay unset for a GET.
            long requestHeadersStart = System.currentTimeMillis();
            transactionState.setRequestHeadersStart(requestHeadersStart);
        }
        recordEventLog("requestHeadersStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long requestHeadersEnd = System.currentTimeMillis();

            // Header size as computed by OkHttp's Headers.byteCount.
            transactionState.setReqHcount(request.headers().byteCount());
            transactionState.setRequestHeadersEnd(requestHeadersEnd);
        }
        recordEventLog("requestHeadersEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long requestBodyStart = System.currentTimeMillis();
            transactionState.setRequestBodyStart(requestBodyStart);
        }
        recordEventLog("requestBodyStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long requestBodyEnd = System.currentTimeMillis();
            // Number of request-body bytes written.
            transactionState.setReqBcount(byteCount);
            transactionState.setRequestBodyEnd(requestBodyEnd);
        }
        recordEventLog("requestBodyEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long responseHeadersStart = System.currentTimeMillis();
            transactionState.setResponseHeadersStart(responseHeadersStart);
        }
        recordEventLog("responseHeadersStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {

            // Status code, message and full header text come from the response, as does a protocol
            // that replaces the value from connectEnd.
            transactionState.setProtocol(response.protocol().toString());
            transactionState.setMessage(response.message());
            transactionState.setHeaders(response.headers().toString());
            transactionState.setStatusCode(response.code());
            transactionState.setResHcount(response.headers().byteCount());

            long responseHeadersEnd = System.currentTimeMillis();
            transactionState.setResponseHeadersEnd(responseHeadersEnd);
        }
        recordEventLog("responseHeadersEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long responseBodyStart = System.currentTimeMillis();
            transactionState.setResponseBodyStart(responseBodyStart);
        }
        recordEventLog("responseBodyStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            long responseBodyEnd = System.currentTimeMillis();

            // Number of response-body bytes read.
            transactionState.setResBcount(byteCount);
            transactionState.setResponseBodyEnd(responseBodyEnd);
        }
        recordEventLog("responseBodyEnd");
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            transactionState.setRequestMethod(call.request().method());
            // url.query() is only the query string, without "?", and null when there is none. For
            // "/a?x=1" it stores "x=1".
            transactionState.setPathAndQuery(call.request().url().query());

            long callEnd = System.currentTimeMillis();
            transactionState.setCallEnd(callEnd);
        }
        recordEventLog("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);

        TransactionState transactionState = AlsarexCallChain.mMapDate.get(callId);
        if (transactionState != null) {
            // Overwrites any message stored by connectFailed; in OkHttp a call ends with either
            // callEnd or callFailed.
            transactionState.setException(ioe.getMessage());

            long callFailed = System.currentTimeMillis();
            transactionState.setCallFailed(callFailed);
        }
        recordEventLog("callFailed");
    }

    /**
     * Same value that keys this call's state in mMapDate.
     */
    public long getCallId() {
        return callId;
    }
}

/*
 * Copies a TransactionState into a new CallchainDetailModel field by field and adds the current
 * network type read from the context. Every step time except the call start goes through time().
 * Sizes and the end time are derived from pairs of state fields.
 */
package com.jaltenor.tools;

import android.content.Context;

import com.jaltenor.modle.CallchainDetailModel;
import com.jaltenor.modle.TransactionState;

/**
 * Turns the recorded state of a call into the detail that is reported. A step that did not
 * happen (time 0) is left out.
 */
public class CallChainTools {

    public static CallchainDetailModel callChainConverter(Context context, TransactionState state) {
        CallchainDetailModel detail = new CallchainDetailModel();
        detail.setTraceID(state.getTraceID());
        detail.setReqPath(state.getEncodedPath());
        detail.setHost(state.getHost());
        detail.setSchema(state.getScheme());
        detail.setReqM(state.getRequestMethod());
        // Becomes a string, so a call with no response gives "0".
        detail.setHttpCode(String.valueOf(state.getStatusCode()));
        detail.setNetwork(EventTools.getNetWorkType(context));
        detail.setRealIp(state.getIp());
        // The same address fills both IP fields.
        detail.setsIp(state.getIp());
        detail.setPort(state.getPort());
        // Header and body bytes are added. For example, 300 header bytes and no body give 300.
        detail.setReqL(state.getReqHcount() + state.getReqBcount());
        detail.setResL(state.getResHcount() + state.getResBcount());
        detail.setReqParam(state.getPathAndQuery());
        detail.setException(state.getException());
        // exType is 1 for any non-empty exception text, and 0 for null or empty.
        detail.setExType(state.getException() == null || state.getException().length() == 0 ? 0 : 1);
        detail.setCallST(state.getCallStart());
        detail.setDnsST(time(state.getDnsStart()));
        detail.setDnsET(time(state.getDnsEnd()));
        detail.setTcpST(time(state.getConnectStart()));
        detail.setTcpET(time(state.getConnectEnd()));
        detail.setSslST(time(state.getSecureConnectStart()));
        detail.setSslET(time(state.getSecureConnectEnd()));
        detail.setConACT(time(state.getConnectionAcquired()));
        detail.setReqST(time(state.getRequestHeadersStart()));
        detail.setReqET(time(state.getRequestHeadersEnd()));
        detail.setReqBST(time(state.getRequestBodyStart()));
        detail.setReqBET(time(state.getRequestBodyEnd()));
        // The first-packet time and the response start both take the response-headers start.
        detail.setFpET(time(state.getResponseHeadersStart()));
        detail.setResST(time(state.getResponseHeadersStart()));
        detail.setResET(time(state.getResponseHeadersEnd()));
        detail.setResBST(time(state.getResponseBodyStart()));
        detail.setResBET(time(state.getResponseBodyEnd()));
        detail.setConRET(time(state.getConnectionReleased()));
        // Uses callEnd when set and callFailed otherwise; with both at 0 the result is null.
        detail.setCallEND(time(state.getCallEnd() > 0 ? state.getCallEnd() : state.getCallFailed()));
        return detail;
    }

    /**
     * Returns a boxed Long so that 0 or a negative value becomes null. For example, 0 gives null
     * and 42 gives 42.
     */
    private static Long time(long millis) {
        return millis > 0 ? millis : null;
    }
}

/*
 * Mutable record of one HTTP call, filled step by step through its setters.
 * CallChainTools.callChainConverter reads it back to build the reported detail. toJSON and
 * toString both serialize the whole object with Gson, headers and exception included.
 */
package com.jaltenor.modle;

import com.google.gson.Gson;

/**
 * What the event listener records of one call: the time of each step in wall-clock
 * milliseconds (0 while it has not happened), the byte counts, the address and the outcome.
 */
public class TransactionState {
    private long callId;
    /**
     * Copied raw into callST, so a 0 here is reported as 0, unlike the other times, which the
     * converter turns into null.
     */
    private long callStart;
    /**
     * Takes precedence over callFailed in the converter: with both set, callEND is this value, and
     * with neither set, callEND is null.
     */
    private long callEnd;
    /**
     * Used as the end time only while callEnd is 0.
     */
    private long callFailed;
    /**
     * Both reported as dnsST and dnsET, and left out while 0.
     */
    private long dnsStart;
    private long dnsEnd;
    /**
     * Reported as tcpST and tcpET.
     */
    private long connectStart;
    private long connectEnd;
    /**
     * Stay 0 while no TLS handshake was recorded, which leaves sslST and sslET null.
     */
    private long secureConnectStart;
    private long secureConnectEnd;
    /**
     * Reported as conACT; connectionReleased below becomes conRET.
     */
    private long connectionAcquired;
    private long connectionReleased;
    /**
     * Header times become reqST and reqET; body times become reqBST and reqBET.
     */
    private long requestHeadersStart;
    private long requestHeadersEnd;
    private long requestBodyStart;
    private long requestBodyEnd;
    /**
     * Reported twice, as both fpET and resST.
     */
    private long responseHeadersStart;
    private long responseHeadersEnd;
    /**
     * Reported as resBST and resBET.
     */
    private long responseBodyStart;
    private long responseBodyEnd;
    /**
     * Header and body counts are summed by the converter. For example, reqHcount 200 and reqBcount
     * 1000 give reqL 1200, and the response pair gives resL the same way.
     */
    private long reqHcount;
    private long reqBcount;
    private long resHcount;
    private long resBcount;
    /**
     * Stays 0 when no response arrived, and is still reported, as the string "0".
     */
    private int statusCode;
    private int port;
    private String topPrivateDomain;
    private String encodedPath;
    private String host;
    private String scheme;
    /**
     * A single address, reported as both realIp and sIp.
     */
    private String ip;
    private String protocol;
    private String message;
    private String headers;
    private String requestMethod;
    /**
     * Goes to reqParam, while encodedPath goes to reqPath.
     */
    private String pathAndQuery;
    /**
     * Copied unchanged into the detail's traceID.
     */
    private String traceID;
    /**
     * "" while no exception was recorded.
     */
    private String exception = "";

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public long getCallStart() {
        return callStart;
    }

    public void setCallStart(long callStart) {
        this.callStart = callStart;
    }

    public long getCallEnd() {
        return callEnd;
    }

    public void setCallEnd(long callEnd) {
        this.callEnd = callEnd;
    }

    public long getCallFailed() {
        return callFailed;
    }

    public void setCallFailed(long callFailed) {
        this.callFailed = callFailed;
    }

    public long getDnsStart() {
        return dnsStart;
    }

    public void setDnsStart(long dnsStart) {
        this.dnsStart = dnsStart;
    }

    public long getDnsEnd() {
        return dnsEnd;
    }

    public void setDnsEnd(long dnsEnd) {
        this.dnsEnd = dnsEnd;
    }

    public long getConnectStart() {
        return connectStart;
    }

    public void setConnectStart(long connectStart) {
        this.connectStart = connectStart;
    }

    public long getConnectEnd() {
        return connectEnd;
    }

    public void setConnectEnd(long connectEnd) {
        this.connectEnd = connectEnd;
    }

    public long getSecureConnectStart() {
        return secureConnectStart;
    }

    public void setSecureConnectStart(long secureConnectStart) {
        this.secureConnectStart = secureConnectStart;
    }

    public long getSecureConnectEnd() {
        return secureConnectEnd;
    }

    public void setSecureConnectEnd(long secureConnectEnd) {
        this.secureConnectEnd = secureConnectEnd;
    }

    public long getConnectionAcquired() {
        return connectionAcquired;
    }

    public void setConnectionAcquired(long connectionAcquired) {
        this.connectionAcquired = connectionAcquired;
    }

    public long getConnectionReleased() {
        return connectionReleased;
    }

    public void setConnectionReleased(long connectionReleased) {
        this.connectionReleased = connectionReleased;
    }

    public long getRequestHeadersStart() {
        return requestHeadersStart;
    }

    public void setRequestHeadersStart(long requestHeadersStart) {
        this.requestHeadersStart = requestHeadersStart;
    }

    public long getRequestHeadersEnd() {
        return requestHeadersEnd;
    }

    public void setRequestHeadersEnd(long requestHeadersEnd) {
        this.requestHeadersEnd = requestHeadersEnd;
    }

    public long getRequestBodyStart() {
        return requestBodyStart;
    }

    public void setRequestBodyStart(long requestBodyStart) {
        this.requestBodyStart = requestBodyStart;
    }

    public long getRequestBodyEnd() {
        return requestBodyEnd;
    }

    public void setRequestBodyEnd(long requestBodyEnd) {
        this.requestBodyEnd = requestBodyEnd;
    }

    public long getResponseHeadersStart() {
        return responseHeadersStart;
    }

    public void setResponseHeadersStart(long responseHeadersStart) {
        this.responseHeadersStart = responseHeadersStart;
    }

    public long getResponseHeadersEnd() {
        return responseHeadersEnd;
    }

    public void setResponseHeadersEnd(long responseHeadersEnd) {
        this.responseHeadersEnd = responseHeadersEnd;
    }

    public long getResponseBodyStart() {
        return responseBodyStart;
    }

    public void setResponseBodyStart(long responseBodyStart) {
        this.responseBodyStart = responseBodyStart;
    }

    public long getResponseBodyEnd() {
        return responseBodyEnd;
    }

    public void setResponseBodyEnd(long responseBodyEnd) {
        this.responseBodyEnd = responseBodyEnd;
    }

    public long getReqHcount() {
        return reqHcount;
    }

    public void setReqHcount(long reqHcount) {
        this.reqHcount = reqHcount;
    }

    public long getReqBcount() {
        return reqBcount;
    }

    public void setReqBcount(long reqBcount) {
        this.reqBcount = reqBcount;
    }

    public long getResHcount() {
        return resHcount;
    }

    public void setResHcount(long resHcount) {
        this.resHcount = resHcount;
    }

    public long getResBcount() {
        return resBcount;
    }

    public void setResBcount(long resBcount) {
        this.resBcount = resBcount;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getTopPrivateDomain() {
        return topPrivateDomain;
    }

    public void setTopPrivateDomain(String topPrivateDomain) {
        this.topPrivateDomain = topPrivateDomain;
    }

    public String getEncodedPath() {
        return encodedPath;
    }

    public void setEncodedPath(String encodedPath) {
        this.encodedPath = encodedPath;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getPathAndQuery() {
        return pathAndQuery;
    }

    public void setPathAndQuery(String pathAndQuery) {
        this.pathAndQuery = pathAndQuery;
    }

    public String getTraceID() {
        return traceID;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    public String getException() {
        return exception;
    }

    /**
     * A null set here is read by the converter like the default, giving exType 0.
     */
    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     * A new Gson each call. By default Gson leaves out null fields, so unset strings are absent
     * while unset times appear as 0.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        // Debug output is the same JSON as toJSON.
        return toJSON();
    }
}

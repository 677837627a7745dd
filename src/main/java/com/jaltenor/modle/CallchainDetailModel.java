/*
 * A mutable holder for one call-chain record, filled through plain getters and setters with no
 * checks and written out by toJSON. Only fields marked @Expose reach the JSON, so callST and
 * conACT stay in memory but never appear in it. Every numeric field except callST is boxed, so a
 * value never set stays null instead of zero. The JSON keys are the Java field names exactly as
 * written, because no field carries a serialized-name annotation.
 */
package com.jaltenor.modle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class CallchainDetailModel {

    @Expose()
    private String traceID;

    public String getReqPath() {
        return reqPath;
    }

    public void setReqPath(String reqPath) {
        this.reqPath = reqPath;
    }

    @Expose()
    private String reqPath;


    public String getHost() {
        return host;
    }

    public String getTraceID() {
        return traceID;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    public void setHost(String host) {
        this.host = host;
    }





    /**
     * schema has package access while its neighbours are private. Gson reads fields by reflection,
     * so toJSON still writes it.
     */
    @Expose()
    String schema;




    @Expose()
    private String host;


    @Expose()
    private String reqM;


    @Expose()
    private String httpCode;

    /**
     * This is Integer rather than int, so a record whose network was never set holds null, and
     * Gson leaves the key out instead of writing 0.
     */
    @Expose()
    private Integer network;
    @Expose()
    private String realIp;

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }


    public String getReqM() {
        return reqM;
    }

    public void setReqM(String reqM) {
        this.reqM = reqM;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }



    public Integer getNetwork() {
        return network;
    }

    public void setNetwork(Integer network) {
        this.network = network;
    }




    @Expose()
    private Long reqL;
    @Expose()
    private Long resL;

    public Long getReqL() {
        return reqL;
    }

    public void setReqL(Long reqL) {
        this.reqL = reqL;
    }

    public Long getResL() {
        return resL;
    }

    public void setResL(Long resL) {
        this.resL = resL;
    }

    public String getRealIp() {
        return realIp;
    }

    public void setRealIp(String realIp) {
        this.realIp = realIp;
    }




    @Expose()
    private String cIp;
    @Expose()
    private String sIp;
    @Expose()
    private Integer exType;
    @Expose()
    private Integer port;

    /**
     * The accessor names getcIp and setcIp keep the field's lowercase second letter. This has no
     * effect on the JSON, which Gson builds from the field name cIp and not from the getters.
     */
    public String getcIp() {
        return cIp;
    }

    public void setcIp(String cIp) {
        this.cIp = cIp;
    }

    public String getsIp() {
        return sIp;
    }

    public void setsIp(String sIp) {
        this.sIp = sIp;
    }

    public Integer getExType() {
        return exType;
    }

    public void setExType(Integer exType) {
        this.exType = exType;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }


    @Expose()
    private String ua;

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }


    /**
     * Paired Long fields whose names end in ST and ET follow. They are stored exactly as given and
     * their order is never checked, so a consumer taking a difference such as dnsET minus dnsST
     * must handle null and negative results; 1000 and 1040 give 40.
     */
    @Expose()
    private Long dnsST;

    @Expose()
    private Long dnsET;
    @Expose()
    private Long tcpST;

    @Expose()
    private Long tcpET;

    @Expose()
    private Long sslST;

    @Expose()
    private Long sslET;

    @Expose()
    private Long reqST;

    @Expose()
    private Long reqET;

    @Expose()
    private Long fpET;

    @Expose()
    private Long resST;

    @Expose()
    private Long resET;

    public Long getDnsST() {
        return dnsST;
    }

    public void setDnsST(Long dnsST) {
        this.dnsST = dnsST;
    }

    public Long getDnsET() {
        return dnsET;
    }

    public void setDnsET(Long dnsET) {
        this.dnsET = dnsET;
    }

    public Long getTcpST() {
        return tcpST;
    }

    public void setTcpST(Long tcpST) {
        this.tcpST = tcpST;
    }

    public Long getTcpET() {
        return tcpET;
    }

    public void setTcpET(Long tcpET) {
        this.tcpET = tcpET;
    }

    public Long getSslST() {
        return sslST;
    }

    public void setSslST(Long sslST) {
        this.sslST = sslST;
    }

    public Long getSslET() {
        return sslET;
    }

    public void setSslET(Long sslET) {
        this.sslET = sslET;
    }

    public Long getReqST() {
        return reqST;
    }

    public void setReqST(Long reqST) {
        this.reqST = reqST;
    }

    public Long getReqET() {
        return reqET;
    }

    public void setReqET(Long reqET) {
        this.reqET = reqET;
    }

    public Long getFpET() {
        return fpET;
    }

    public void setFpET(Long fpET) {
        this.fpET = fpET;
    }

    public Long getResST() {
        return resST;
    }

    public void setResST(Long resST) {
        this.resST = resST;
    }

    public Long getResET() {
        return resET;
    }

    public void setResET(Long resET) {
        this.resET = resET;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getReqParam() {
        return reqParam;
    }

    public void setReqParam(String reqParam) {
        this.reqParam = reqParam;
    }

    /**
     * A new Gson is built on every call. Because Gson skips null fields by default, unset boxed
     * values produce no key at all: a record with only traceID "a" and callST 5 set serializes to
     * {"traceID":"a"}.
     */
    public String toJSON() {


        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        return gson.toJson(this);

    }

    @Expose()
    private String exception;

    @Expose()
    private String reqParam;

    private long callST;
    private Long conACT;

    public long getCallST() {
        return callST;
    }

    public void setCallST(long callST) {
        this.callST = callST;
    }

    public Long getConACT() {
        return conACT;
    }

    public void setConACT(Long conACT) {
        this.conACT = conACT;
    }

    public Long getReqBST() {
        return reqBST;
    }

    public void setReqBST(Long reqBST) {
        this.reqBST = reqBST;
    }

    public Long getReqBET() {
        return reqBET;
    }

    public void setReqBET(Long reqBET) {
        this.reqBET = reqBET;
    }

    public Long getResBST() {
        return resBST;
    }

    public void setResBST(Long resBST) {
        this.resBST = resBST;
    }

    public Long getResBET() {
        return resBET;
    }

    public void setResBET(Long resBET) {
        this.resBET = resBET;
    }

    /**
     * These four exposed fields are declared below the accessors that use them, which Java allows.
     */
    @Expose()
    private Long reqBST;
    @Expose()
    private Long reqBET;
    @Expose()
    private Long resBST;
    @Expose()
    private Long resBET;

    @Expose()
    private Long conRET;

    public Long getConRET() {
        return conRET;
    }

    public void setConRET(Long conRET) {
        this.conRET = conRET;
    }

    public Long getCallEND() {
        return callEND;
    }

    public void setCallEND(Long callEND) {
        this.callEND = callEND;
    }

    @Expose()
    private Long callEND;
}

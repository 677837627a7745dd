package com.jaltenor.net.response;

import java.util.List;

/**
 * The monitoring settings issued for this device.
 */
public class Response_AppMonitor {
    private String errorCode;
    private BizContent bizContent;

    public String getErrorCode() {
        return errorCode;
    }

    public BizContent getBizContent() {
        return bizContent;
    }

    @Override
    public String toString() {
        return "Response_AppMonitor{errorCode='" + errorCode + "', bizContent=" + bizContent + '}';
    }

    public static class BizContent {
        /**
         * Paths that are always reported.
         */
        private List<Object> bizUnitMetricList;
        /**
         * Seconds after which a call counts as slow.
         */
        private String nwResponseTime;
        /**
         * Percentage of the other calls that are reported.
         */
        private String nwSamplingRate;
        /**
         * Seconds between two fetches of these settings.
         */
        private String nwMobileNet;

        public List<Object> getBizUnitMetricList() {
            return bizUnitMetricList;
        }

        public String getNwResponseTime() {
            return nwResponseTime;
        }

        public String getNwSamplingRate() {
            return nwSamplingRate;
        }

        public String getNwMobileNet() {
            return nwMobileNet;
        }

        @Override
        public String toString() {
            return "BizContent{bizUnitMetricList=" + bizUnitMetricList + ", nwResponseTime='" + nwResponseTime
                    + "', nwSamplingRate='" + nwSamplingRate + "', nwMobileNet='" + nwMobileNet + "'}";
        }
    }
}

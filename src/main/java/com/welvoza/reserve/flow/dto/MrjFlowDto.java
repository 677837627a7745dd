/*
 * Carries the flow totals and peak figures that the statistic gateway parses from the reply and
 * passes to the statistic use case; boxed Longs stay null when the reply omits a value.
 */
package com.welvoza.reserve.flow.dto;

public class MrjFlowDto {
    public Long totalInFlow;
    public Long totalOutFlow;
    public Long peakNumber;
    public Long peakTime;
    public Long lowPeakNumber;
    public Long lowPeakTime;
}

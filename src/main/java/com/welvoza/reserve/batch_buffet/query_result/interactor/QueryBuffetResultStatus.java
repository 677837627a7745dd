/*
 * Tells the use case whether to poll again or deliver the result.
 */
package com.welvoza.reserve.batch_buffet.query_result.interactor;

public enum QueryBuffetResultStatus {
    Waiting,// 等待下一次查询
    Finished// 已结束
}

/*
 * Empty marker type whose instances in the adapter list stand for the reason row.
 */
package com.welvoza.reserve.order_pager.refund_batch.adapter;

import com.welvoza.reserve.main.ViewModel;

public class BatchRefundReasonModel extends ViewModel {
}

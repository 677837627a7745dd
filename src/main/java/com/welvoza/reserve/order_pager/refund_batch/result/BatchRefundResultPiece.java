/*
 * Shows the final outcome of a batch refund built from a finished query DTO. The constructor trims
 * the DTO's own resultList down to the failed entries. onCreateView later gives that list to the
 * adapter for the failure list. onCreateView fills the summary from result.response and picks the
 * success or failure display by comparing failNum with totalNum.
 */
package com.welvoza.reserve.order_pager.refund_batch.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.refund_batch.query.gateway.dto.BatchRefundDataResult;
import com.welvoza.reserve.order_pager.refund_batch.query.gateway.dto.QueryBatchRefundResultDto;
import com.welvoza.reserve.order_pager.refund_batch.result.adapter.BatchRefundResultAdapter;
import com.welvoza.reserve.utils.ChangeMoneyUtil;
import com.welvoza.reserve.view.base.BackBaseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BatchRefundResultPiece extends BackBaseView {

    private RecyclerView recycler;
    private QueryBatchRefundResultDto result;
    private BatchRefundResultAdapter adapter;
    /**
     * Formats millisecond timestamps such as createTime for both time fields.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ImageView resultIcon;//图标
    private TextView refundHint; //提示文案
    private TextView refundTime; //结果
    private TextView refundAmount;  //退款总金额
    private TextView refundWay; //退款方式
    private TextView refundReason; //退款原因
    private TextView requestTime; //申请时间
    private ConstraintLayout successLayout; //成功布局
    private ConstraintLayout failedLayout; //失败布局

    /**
     * Mutates the passed DTO, so any other holder of it also sees only the failed entries
     * afterwards.
     */
    public BatchRefundResultPiece(QueryBatchRefundResultDto resultDto){
        result =resultDto;
        // A null list is left as null and is passed to the adapter that way.
        if(resultDto.resultList != null) {
            List<BatchRefundDataResult> list = new ArrayList<>();
            for (BatchRefundDataResult item: resultDto.resultList) {
                if(!item.suc){
                    list.add(item);
                }
            }
            // clear then addAll keeps the same list instance instead of assigning a new one.
            resultDto.resultList.clear();
            resultDto.resultList.addAll(list);
        }
    }
    @Override
    public int layout() {
        return R.layout.piece_batch_refund_result;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("退款详情");

        resultIcon = view.findViewById(R.id.piece_batch_refund_result_icon);
        refundHint = view.findViewById(R.id.piece_batch_refund_result_hint);
        refundTime = view.findViewById(R.id.piece_batch_refund_result_refund_time);
        refundAmount = view.findViewById(R.id.piece_batch_refund_result_layout_total_amount);
        refundWay = view.findViewById(R.id.piece_batch_refund_result_layout_refund_way);
        refundReason = view.findViewById(R.id.piece_batch_refund_result_layout_refund_reason);
        requestTime = view.findViewById(R.id.piece_batch_refund_result_layout_refund_request_time);
        successLayout =view.findViewById(R.id.piece_batch_buffet_reseve_success_layout);
        failedLayout =view.findViewById(R.id.piece_batch_refund_result_failed_layout);

        //订单退款成功状态
        refundAmount.setText("￥"+ChangeMoneyUtil.changeFenToYuan(result.response.refundTotalAmount));
        // The amount line above and the fields below all read result.response, so the DTO must
        // carry a non-null response. The amount goes through changeFenToYuan, and the refund way
        // is fixed text.
        refundWay.setText("原路返回");
        refundReason.setText(result.response.refundReasion);
        requestTime.setText(dateFormat.format(new Date(result.response.createTime)));

        // If failNum equals totalNum, for example 5 of 5, the success layout is hidden and the
        // failure icon and hint are shown. If failNum is lower, for example 2 of 5, both layouts
        // stay visible with the success hint and sucNum records. If failNum is 0, the failed
        // layout is hidden.
        if(result.failNum > 0){
            //判断失败数量是否等于总数量 等于则退款失败
            if(result.failNum == result.totalNum){
                successLayout.setVisibility(View.GONE);
                resultIcon.setImageResource(R.mipmap.pay_icon_failure);
                refundHint.setText("退款失败");
                // In the all-failed case this field shows createTime rather than a record count.
                refundTime.setText(dateFormat.format(new Date(result.response.createTime)));
            } else {

                refundHint.setText("退款成功");
                // %s prints the int sucNum, for example 3 as "3条记录".
                refundTime.setText(String.format("%s条记录",result.sucNum));
            }
        } else {
            failedLayout.setVisibility(View.GONE);
            refundHint.setText("退款成功");
            refundTime.setText(String.format("%s条记录",result.sucNum));
        }

        recycler =  view.findViewById(R.id.piece_batch_refund_result_failed_layout_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        // The adapter receives the list already filtered in the constructor, so it lists only the
        // failed orders.
        adapter = new BatchRefundResultAdapter(getContext(),result.resultList);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }
}

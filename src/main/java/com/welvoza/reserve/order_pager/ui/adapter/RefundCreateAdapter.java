/*
 * Builds the refund-creation screen from a mixed list of ViewModel rows. getItemViewType maps each
 * item's class to one of five type constants. onCreateViewHolder inflates the layout for that
 * type, and onBindViewHolder casts the holder and item back to the matching pair before filling
 * them. Food rows add one OrderItemView per order line. A touchable big text row opens a
 * RefundReasonListInfoPiece through AppContext.box, and passes the chosen index to the
 * OnChooseReasonListener when the piece finishes with Result.OK. Callers fill the public list and
 * then notify the adapter.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.order_pager.OrderItemView;
import com.welvoza.reserve.order_pager.entity.ZysOrderDetailListEntity;
import com.welvoza.reserve.order_pager.ui.RefundReasonListInfoPiece;
import com.syvotro.android.block.Result;

import java.util.ArrayList;
import java.util.List;

public class RefundCreateAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    /**
     * Each of the five constants pairs one ViewModel class in getItemViewType with one layout in
     * onCreateViewHolder. An item of any other class gets -1.
     */
    public static final int ORDER_DETAILS_FOOD_LIST_INFO = 0;
    public static final int ORDER_DETAILS_NORMAL_LINE_TXT = 1;
    public static final int ORDER_DETAILS_BIG_LINE_TXT = 2;
    public static final int ORDER_DETAILS_CHECK = 3;
    public static final int ORDER_DETAILS_EMPTY = 4;

    /**
     * Row order equals list order. Every entry must be one of the five handled ViewModel classes,
     * or the item gets type -1.
     */
    public List<ViewModel> list = new ArrayList<>();
    /**
     * Stays null until setOnChooseReasonListener is called. The reason picker's result is dropped
     * while it is null.
     */
    private OnChooseReasonListener onChooseListener;

    public RefundCreateAdapter(Context mCtx){
        this.mCtx = mCtx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType){
            //选中状态
            case ORDER_DETAILS_CHECK:
                return createNormalCheckViewHolder(viewGroup);
            case ORDER_DETAILS_NORMAL_LINE_TXT:
                return createNormalLineTxtViewHolder(viewGroup);
            //菜品列表
            case ORDER_DETAILS_FOOD_LIST_INFO:
                return createOrderDetailFoodListViewModel(viewGroup);
            case ORDER_DETAILS_BIG_LINE_TXT:
                return createBigLineTxtViewHolder(viewGroup);
            case ORDER_DETAILS_EMPTY:
                return createEmptyBigLineViewHolder(viewGroup);

        }
        // Reached only when viewType is -1, meaning an item whose class matches none of the five
        // checks.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
         // The type is worked out again from the same item. This makes each cast below match the
         // holder class that onCreateViewHolder built for that type.
         int type = getItemViewType(i);
        switch (type){
            case ORDER_DETAILS_CHECK:
                bindNormalCheckViewHolder((NormalCheckViewHolder)viewHolder, (NormalCheckViewModel) list.get(i), i);
                break;
            case ORDER_DETAILS_NORMAL_LINE_TXT:
                bindNormalLineTxtViewHolder((NormalLineTxtViewHolder)viewHolder, (NormalLineTxtViewModel) list.get(i), i);
                break;
            case ORDER_DETAILS_FOOD_LIST_INFO:
                bindFoodListViewHolder((OrderDetailFoodListViewHolder) viewHolder, (OrderFoodListViewModel) list.get(i), i);
                break;
            case ORDER_DETAILS_BIG_LINE_TXT:
                bindBigLineTxtViewHolder((BigLineTxtViewHolder) viewHolder,(BigLineTxtViewModel) list.get(i),i);
                break;
            case ORDER_DETAILS_EMPTY:
                bindEmptyBigLineViewHolder((EmptyBigLineViewHolder) viewHolder,(EmptyBigLineViewModel) list.get(i),i);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order, and the first matching class decides the type.
        Object item = list.get(position);
        if (item instanceof OrderFoodListViewModel) {
            return ORDER_DETAILS_FOOD_LIST_INFO;
        } else if(item instanceof NormalLineTxtViewModel){
            return ORDER_DETAILS_NORMAL_LINE_TXT;
        }else  if(item instanceof BigLineTxtViewModel){
            return ORDER_DETAILS_BIG_LINE_TXT;
        }else if(item instanceof NormalCheckViewModel){
            return ORDER_DETAILS_CHECK;
        }else if(item instanceof EmptyBigLineViewModel){
            return ORDER_DETAILS_EMPTY;
        }
        return -1;
    }

    private void bindFoodListViewHolder(
            OrderDetailFoodListViewHolder viewHolder,
            OrderFoodListViewModel viewModel,
            int i
    ) {
        List<ZysOrderDetailListEntity> orderResult = viewModel.orderResult;
        // Clears the container first. Otherwise a recycled holder would keep the item views from
        // earlier binds and pile new ones on top.
        viewHolder.linearLayout.removeAllViews();

        int index = 0;
        for (ZysOrderDetailListEntity zysOrderDetailListEntity : orderResult) {
            OrderItemView v = new OrderItemView(viewHolder.linearLayout.getContext());
            // Only the last entry passes true. With three order lines, the indices run 0, 1 and 2,
            // and only index 2 gets true. An empty orderResult leaves the container empty.
            v.addDetail(
                    zysOrderDetailListEntity,
                    index == orderResult.size() - 1 ? true : false
            );

            viewHolder.linearLayout.addView(v);
            index++;

        }
    }

    /**
     * 正常文案
     * @param viewHolder
     * @param viewModel
     * @param i
     */
    private void bindNormalLineTxtViewHolder(
            NormalLineTxtViewHolder viewHolder,
            NormalLineTxtViewModel viewModel,
            int i
    ) {
        // Both visibilities are set on every bind, so a recycled holder never keeps the state of
        // an earlier row.
        viewHolder.mIvRightView.setVisibility(viewModel.showRight?View.VISIBLE:View.GONE);
        viewHolder.line.setVisibility(viewModel.showLine?View.VISIBLE:View.GONE);
        viewHolder.mTvTxtLeft.setText(viewModel.label);
        viewHolder.mTvTxtRight.setText(viewModel.value);
        // rightTxtColor is used directly as a color int, not as a resource id.
        viewHolder.mTvTxtRight.setTextColor(viewModel.rightTxtColor);
        // The typeface is set in both branches. A holder reused from a bold row would otherwise
        // stay bold.
        if (viewModel.isBold )
        {
            viewHolder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        }else {
            viewHolder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//普通
        }

    }

    /**
     * 带背景文字
     * @param viewHolder
     * @param viewModel
     * @param i
     */
    private void bindBigLineTxtViewHolder(
            BigLineTxtViewHolder viewHolder,
            BigLineTxtViewModel viewModel,
            int i

    ){
        viewHolder.mIvRightView.setVisibility(viewModel.showRight?View.VISIBLE:View.GONE);
        viewHolder.line.setVisibility(viewModel.showLine?View.VISIBLE:View.GONE);
        viewHolder.mTvTxtLeft.setText(viewModel.label);
        viewHolder.mTvTxtRight.setText(viewModel.value);
        viewHolder.mTvTxtRight.setTextColor(viewModel.rightTxtColor);
        if (viewModel.isBold )
        {
            viewHolder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        }else {
            viewHolder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//普通
        }
        // The left text gets its own flag, reset the same way so recycled rows do not inherit
        // boldness.
        if (viewModel.isLeftBold )
        {
            viewHolder.mTvTxtLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        }else {
            viewHolder.mTvTxtLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//普通
        }
        // Touchable rows open the reason picker with this row's reasonList. The selected index is
        // forwarded only when the result is Result.OK and the finished piece is a
        // RefundReasonListInfoPiece.
        if (viewModel.canTouch){
            viewHolder.itemView.setOnClickListener(v -> {
                AppContext.box.add(new RefundReasonListInfoPiece(viewModel.reasonList), (result, piece) -> {
                    if(result == Result.OK && piece instanceof RefundReasonListInfoPiece){
                        if(onChooseListener!=null){
                            // The listener field is read when the picker returns, not when the row
                            // was bound. A listener set after binding still receives the choice.
                            onChooseListener.OnChooseReasonListener(((RefundReasonListInfoPiece) piece).getSelectIdx());
                        }
                    }
                });


           });
       } else {
            // Clears any click handler left from a touchable row that earlier used this recycled
            // holder.
            viewHolder.itemView.setOnClickListener(null);
       }
    }

    /**
     * 选择
     * @param viewHolder
     * @param viewModel
     * @param i
     */
    private void bindNormalCheckViewHolder(
            NormalCheckViewHolder viewHolder,
            NormalCheckViewModel viewModel,
            int i
    ){
        // The row shows one of two images, chosen by isChecked.
        viewHolder.mIvRightView.setImageResource(viewModel.isChecked?R.mipmap.zhifu_check:R.mipmap.zhifu_uncheck);
        viewHolder.mTvTxtTop.setText(viewModel.label);
        // The bottom text is hidden when value is null or empty, and shown with that value
        // otherwise.
        if(TextUtils.isEmpty(viewModel.value)){
            viewHolder.mTvTxtBottom.setVisibility(View.GONE);
        }else {
            viewHolder.mTvTxtBottom.setVisibility(View.VISIBLE);
            viewHolder.mTvTxtBottom.setText(viewModel.value);
        }
    }

    /**
     * The empty row needs no data; its look comes entirely from the item_empty_bigline layout.
     */
    private void bindEmptyBigLineViewHolder(
            EmptyBigLineViewHolder viewHolder,
            EmptyBigLineViewModel viewModel,
            int i
    ){

    }
    /**
     * 支付订单详情 -- 菜品列表
     */
    private OrderDetailFoodListViewHolder createOrderDetailFoodListViewModel(ViewGroup viewGroup) {
        // Inflates an empty_linerlayout container that bindFoodListViewHolder fills with item
        // views.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_linerlayout, viewGroup, false);
        OrderDetailFoodListViewHolder viewHolder = new OrderDetailFoodListViewHolder(inflate);
        return viewHolder;
    }

    /**
     * 文字
     * @param viewGroup
     * @return
     */
    private NormalLineTxtViewHolder createNormalLineTxtViewHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_normal_line_txt, viewGroup, false);
        NormalLineTxtViewHolder viewHolder = new NormalLineTxtViewHolder(inflate);
        return viewHolder;
    }

    private BigLineTxtViewHolder createBigLineTxtViewHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_big_line_txt, viewGroup, false);
        BigLineTxtViewHolder viewHolder = new BigLineTxtViewHolder(inflate);
        return viewHolder;
    }
    private NormalCheckViewHolder createNormalCheckViewHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_normal_check, viewGroup, false);
        NormalCheckViewHolder viewHolder = new NormalCheckViewHolder(inflate);
        return viewHolder;
    }
    private EmptyBigLineViewHolder createEmptyBigLineViewHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty_bigline, viewGroup, false);
        EmptyBigLineViewHolder viewHolder = new EmptyBigLineViewHolder(inflate);
        return viewHolder;
    }


    /**
     * Replaces any earlier listener. Passing null turns forwarding off.
     */
    public void setOnChooseReasonListener(OnChooseReasonListener listener){
        this.onChooseListener = listener;
    }
    public interface OnChooseReasonListener{
        /**
         * Receives the index returned by the picker's getSelectIdx.
         */
        void OnChooseReasonListener(int i);
    }
}

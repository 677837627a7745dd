/*
 * A page that lists every successful buffet reservation under the title "订单详情" (order details). It
 * copies the orders it is given. When its view is created, it attaches a vertical RecyclerView
 * driven by BatchBuffetSucceedListAdapter. While the page is shown it sets a white status bar on
 * the current activity from Activities, and it switches the bar to the primary color when hidden.
 */
package com.welvoza.reserve.batch_buffet.reserve_result.succeed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.BuffetOrderInfo;
import com.welvoza.reserve.batch_buffet.reserve_result.succeed.adapter.BatchBuffetSucceedListAdapter;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.view.base.BackBaseView;
import com.melvenex.canteen.activity.singleton.Activities;

import java.util.ArrayList;
import java.util.List;

public class BatchBuffetSucceedListPiece extends BackBaseView {

    private RecyclerView recycler;
    /**
     * The page keeps its own copy, so later adds or removes on the caller's list do not change the
     * rows shown.
     */
    private List<BuffetOrderInfo> data=new ArrayList<>();

    public BatchBuffetSucceedListPiece(List<BuffetOrderInfo> data) {
        this.data.addAll(data);
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        // The super call runs first, and view is read right after it to find the recycler.
        super.onCreateView(viewGroup, context);
        setTitleName("订单详情");
        recycler = view.findViewById(R.id.piece_batch_buffet_succeed_list_recycler);
        // The layout is vertical and not reversed, so orders appear top to bottom in list order.
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        BatchBuffetSucceedListAdapter adapter= new BatchBuffetSucceedListAdapter(data);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onShown() {
        super.onShown();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // This undoes the white bar set in onShown, so it does not stay after this page is hidden.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
    }

    @Override
    public int layout() {
        return R.layout.piece_batch_buffet_succeed_list;
    }
}

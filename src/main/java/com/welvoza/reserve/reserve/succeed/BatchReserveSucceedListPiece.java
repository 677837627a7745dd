/*
 * Shows the orders created by a successful batch reservation as a vertical list, on a screen built
 * on BackBaseView. The constructor copies the orders into its own list, and onCreateView hands
 * that list to a BatchReserveSucceedListAdapter. While the screen is visible the status bar is
 * switched to white, and it goes back to the primary colour when the screen is hidden.
 */
package com.welvoza.reserve.reserve.succeed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.BuffetOrderInfo;
import com.welvoza.reserve.reserve.succeed.adapter.BatchReserveSucceedListAdapter;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.view.base.BackBaseView;
import com.melvenex.canteen.activity.singleton.Activities;

import java.util.ArrayList;
import java.util.List;

public class BatchReserveSucceedListPiece extends BackBaseView {
    private RecyclerView recycler;

    private List<BuffetOrderInfo> data = new ArrayList<>();

    public BatchReserveSucceedListPiece(List<BuffetOrderInfo> data) {
        // Copies the elements, so later changes to the caller's list do not change the rows shown;
        // a null list throws here.
        this.data.addAll(data);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("订单详情");

        // Uses the inherited view, so this has to run after the super call above.
        recycler = view.findViewById(R.id.piece_batch_reserve_succeed_list_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        BatchReserveSucceedListAdapter adapter = new BatchReserveSucceedListAdapter(getContext(), data);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onShown() {
        super.onShown();
        // Status bar turns white only while this screen is shown.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Restores the primary colour that onShown replaced.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
    }

    @Override
    public int layout() {
        return R.layout.piece_batch_reserve_succeed_list;
    }
}

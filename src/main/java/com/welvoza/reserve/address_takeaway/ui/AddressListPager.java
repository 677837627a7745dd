/*
 * Shows the user's saved addresses in a vertical list, loaded through AddressListUseCase with an
 * HTTP gateway and this pager as its output port. onCreate builds the use case. onCreateView then
 * wires the add button, the list and the loading dialog before starting the first fetch. The
 * output-port callbacks hide or show the loading dialog and refill the adapter, with the default
 * address moved to the top. Adding or editing opens AddressEditPager, and a Result.OK from it
 * triggers a fresh fetch.
 */
package com.welvoza.reserve.address_takeaway.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.address_takeaway.adapter.AddressListAdapter;
import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressListGateway;
import com.welvoza.reserve.address_takeaway.interator.AddressListOutputPort;
import com.welvoza.reserve.address_takeaway.interator.AddressListUseCase;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;

import java.util.ArrayList;
import java.util.List;

public class AddressListPager extends BackBaseView implements AddressListOutputPort {
    private RecyclerView mRecyclerView;
    private AddressListAdapter mAdapter;
    /**
     * Holds the same order as the adapter, so an adapter click position can index into it; it is
     * replaced only when a non-empty list arrives.
     */
    private List<AddressListEntity> mList = new ArrayList<>();
    private AddressListUseCase mUseCase;
    private LoadingDialog mLoadingDialog;
    private AddressListEntity mEntity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here, not in onCreateView, because onCreateView calls startGetAddressList and so
        // needs onCreate to have run first.
        mUseCase = new AddressListUseCase(new HTTPAddressListGateway(), this);
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        setTitleName("我的地址");

        view.findViewById(R.id.pager_address_list_add_address).setOnClickListener(view -> {
            // A null entity opens the edit pager for a new address, and the list is fetched again
            // only when that pager closes with Result.OK.
            AppContext.box.add(new AddressEditPager(null), (result, piece) -> {
                if (result == Result.OK) {
                    mUseCase.startGetAddressList();
                }
            });
        });
        initView();

        // Built before the first fetch because toStartGetAddressList adds this same instance to
        // the box, and both result callbacks remove it.
        mLoadingDialog = new LoadingDialog();

        mUseCase.startGetAddressList();
    }

    private void initView() {
        mRecyclerView = view.findViewById(R.id.rv_address_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AddressListAdapter(false, getContext());
        mAdapter.setOnEditClick((view, position) -> {
            // The position indexes mList, which matches the adapter's order after the default
            // address has been moved to the front.
            mEntity = mList.get(position);
            AppContext.box.add(new AddressEditPager(mEntity), (result, piece) -> {
                if (result == Result.OK) {
                    mUseCase.startGetAddressList();
                }
            });
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public int layout() {
        return R.layout.pager_address_list;
    }

    @Override
    public void toStartGetAddressList() {
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void getAddressListSuccess(List<AddressListEntity> addressListEntities) {
        AppContext.box.remove(mLoadingDialog);
        // Cleared first so that a null or empty result leaves the list empty instead of showing
        // stale rows.
        mAdapter.mAddressListEntities.clear();
        if (addressListEntities != null && addressListEntities.size() > 0) {
            AddressListEntity header = null;
            for (AddressListEntity info : addressListEntities) {
                // Only the first entry flagged as default is taken. For [A, B(default), C] the
                // loop stops at B, and the incoming list is reordered in place to [B, A, C].
                if (info.defaultAddressEnable) {
                    header = info;
                    break;
                }
            }
            if (header != null) {
                addressListEntities.remove(header);
                addressListEntities.add(0, header);
            }
            mAdapter.mAddressListEntities.addAll(addressListEntities);
            mList = addressListEntities;
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAddressListFailed(String errorMessage) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(errorMessage);
    }
}

/*
 * Shows each company the user belongs to as a row with its name and an unbind control. The adapter
 * does not change the list itself. An unbind tap only hands that row's SupplierVoDto to the
 * listener, so removing the row and notifying the adapter is up to the caller.
 */
package com.welvoza.reserve.setting_pager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.login_pager.dto.SupplierVoDto;

import java.util.List;

/**
 * One row per company showing supplierName, with a separate companyUnbind_item view whose click
 * goes to the OnItemClickListener.
 */
public class UnbindCompanyAdapter extends RecyclerView.Adapter<UnbindCompanyAdapter.ViewHolder> {

    /**
     * The list is kept by reference, so later changes to it show after a notify call.
     */
    private List<SupplierVoDto> mCompanyList;
    private Context mContext;

    public UnbindCompanyAdapter(List<SupplierVoDto> companyList, Context context) {
        mCompanyList = companyList;
        mContext = context;
    }

    /**
     * Set the listener before rows can be tapped, because the click handler calls it without
     * checking for null.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onUnbindClick(SupplierVoDto company);
    }

    /**
     * item:ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView companyName_item;
        private TextView companyUnbind_item;

        public ViewHolder(@NonNull View view) {
            super(view);
            companyName_item = view.findViewById(R.id.tv_companyName_unbind_item);
            companyUnbind_item = view.findViewById(R.id.tv_company_unbind);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout parameters without
        // attaching it yet.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_unbind_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SupplierVoDto companyBean = mCompanyList.get(position);
        holder.companyName_item.setText(companyBean.supplierName);
        // A new listener is set on each bind, so a recycled row reports the company it currently
        // shows.
        holder.companyUnbind_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onUnbindClick(companyBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Passing a null list to the constructor makes this throw when the RecyclerView asks for
        // the count.
        return mCompanyList.size();
    }
}

/*
 * Adapts a set of booking types into RecyclerView rows inflated from success_item. The constructor
 * copies the set into a list once, so rows can be fetched by index. onBindViewHolder hands each
 * entry to SuccessViewHolder, which writes the entry's name and time range.
 */
package com.welvoza.reserve.dinner_offer.adapter.offer_success;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OfferSuccessAdapter extends RecyclerView.Adapter<SuccessViewHolder> {

    List<BookingTypeEntity> typeList;

   /**
    * Row order follows whatever iteration order the passed set has, and items added to the set
    * later are not seen here.
    */
   public OfferSuccessAdapter (Set<BookingTypeEntity> typeSet) {
        typeList = new ArrayList<>();
        typeList.clear();
        for (BookingTypeEntity type : typeSet) {
            typeList.add(type);
        }
    }
    @NonNull
    @Override
    public SuccessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuccessViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.success_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuccessViewHolder holder, int position) {
        holder.setItem(typeList.get(position));
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

}

/*
 * Shows meal-report records in a RecyclerView. setDate turns DinnerItemDto entries into
 * RecordViewModel rows and appends them, while addAll swaps in a caller's list; both then refresh
 * the view. Each bound row gets one of three color pairs and forwards its cancel tap to the
 * OnItemClick listener. clear and remove edit the list without notifying, so the caller must
 * refresh the view after them.
 */
package com.welvoza.reserve.dinner_offer.adapter.record;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.dinner_offer.dto.DinnerItemDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 说明: 报餐记录适配器
 */

public class RecordAdapter extends RecyclerView.Adapter<RecordViewHolder> {

    private List<RecordViewModel> recordViewModelList = new ArrayList<>();
    /**
     * The trailing space in this pattern ends up in every eatTime string.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * bgColor and textColor are paired by index and must stay the same length, since both are
     * indexed with bgColor.length.
     */
    private String[] bgColor = {"#FFC2FCE5", "#FFFFDEBD", "#FFB7E2FF"};
    private String[] textColor = {"#FF44CB96", "#FFF3851A", "#FF32A1FF"};
    private OnItemClick itemClick;

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, final int position) {
        RecordViewModel model = recordViewModelList.get(position);
        holder.setRecordInfo(model);
        // Colors cycle every three rows: position 4 gives 4 % 3 = 1, the second background and
        // text color.
        holder.setColorAndBg(bgColor[position % bgColor.length]
                , textColor[position % bgColor.length]);
        holder.cancelButton.setOnClickListener(view -> {
            if (itemClick != null) {
                itemClick.onItemClick(model, position);
            }
        });
    }

    public void addAll(List<RecordViewModel> recordViewModelList) {
        if (recordViewModelList == null) {
            return;
        }
        // The adapter keeps the caller's list itself, so later calls to setDate, clear and remove
        // change that same list.
        this.recordViewModelList = recordViewModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recordViewModelList.size();
    }

    public void clear() {
        recordViewModelList.clear();
    }


    public void setDate(List<DinnerItemDto> data) {
        for (DinnerItemDto item : data) {
            RecordViewModel viewModel = new RecordViewModel();
            viewModel.dinnerName = item.getDinnerTypeName();
            viewModel.dinnerId = item.getDinnerOfferId() + "";
            viewModel.shopName = item.getShopName();
            viewModel.eatTime = simpleDateFormat.format(item.getDinnerDate());
            viewModel.dinnerOfferTime = simpleDateFormat2.format(item.getCreateTime());
            viewModel.dinnerState = getState(item.getDinnerOfferStatus());
            recordViewModelList.add(viewModel);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        recordViewModelList.remove(position);
    }

    /**
     * Status 1 and status 2 have their own labels; any other value, 0 included, reads as not
     * reported. RecordViewHolder compares against the status-1 label to show the cancel button, so
     * both must change together.
     */
    private String getState(int state) {
        switch (state) {
            case 1:
                return "已报未用餐";
            case 2:
                return "已报用餐";
        }
        return "未报用餐";
    }
}

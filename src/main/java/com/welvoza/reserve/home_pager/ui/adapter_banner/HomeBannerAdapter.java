/*
 * Feeds the banner library: onCreateHolder builds a bare ImageView for each page, and onBindView
 * hands that advert's picUrl to the app-wide image loader. No layout file is inflated, and the
 * holder keeps the ImageView so binding needs no lookup.
 */
package com.welvoza.reserve.home_pager.ui.adapter_banner;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.home_pager.get_carousel_ads.gateway.dto.AdvertDto;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Shows each carousel advert as a full-size picture in the home banner.
 */
public class HomeBannerAdapter extends BannerAdapter<AdvertDto, HomeBannerAdapter.BannerViewHolder> {

    public HomeBannerAdapter(List<AdvertDto> data) {
        super(data);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Each picture fills the whole page, and CENTER_CROP fills it without stretching by
        // cropping whatever sticks out.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AdvertDto data, int position, int size) {
        // Loading is left to AppContext.imageLoader, which must be set before the banner binds its
        // first page.
        AppContext.imageLoader.loadImage(holder.imageView, data.picUrl);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BannerViewHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}

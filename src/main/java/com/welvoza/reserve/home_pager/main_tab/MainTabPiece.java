/*
 * Paged grid of tab models. The flat data list is cut into pages of five. Those pages are fed to a
 * ViewPager2 through MainTabPagerAdapter, and an indicator is linked to the pager. onCreateView
 * must run before notifyDataSetChanged, because it creates the adapter and finds the pager and
 * indicator.
 */
package com.welvoza.reserve.home_pager.main_tab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.welvoza.reserve.R;
import com.welvoza.reserve.main_pager.adapter.MainTabModel;
import com.syvotro.android.block.gui.GuiPiece;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class MainTabPiece extends GuiPiece {
    ViewPager2 vp2;
    IndicatorView indicator;

    private MainTabPagerAdapter mainTabAdapter;
    /**
     * Flat model list set by the caller. It is regrouped into pages only when notifyDataSetChanged
     * is called.
     */
    public List<MainTabModel> data = new ArrayList<>();

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);

        vp2 = (ViewPager2) view.findViewById(R.id.piece_main_tab_view_pager);
        indicator = (IndicatorView)view.findViewById(R.id.piece_main_tab_indicator_view);

        mainTabAdapter = new MainTabPagerAdapter(getContext());
        vp2.setAdapter(mainTabAdapter);
        vp2.setUserInputEnabled(true);
        vp2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        vp2.setCurrentItem(1, true);
        vp2.setPageTransformer(mAnimator);
    }

    public void removeModel(String key) {}

    /**
     * Scales each page by 1 minus its distance from the centre. At position 0.25 a page is drawn
     * at 0.75; beyond one page away it shrinks to zero.
     */
    ViewPager2.PageTransformer mAnimator = new ViewPager2.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            float scaleFactor;
            Float a = Math.abs(position);
            if (a > 1)
                scaleFactor = (float) 0;
            else
                scaleFactor = 1 - a;
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    };

    public void notifyDataSetChanged() {
        mainTabAdapter.data.clear();
        List<MainTabModel> list = new ArrayList<>();
        // split the models into pages of five
        for (MainTabModel item : data) {
            // A page list is added to the adapter as soon as it is created, then filled by
            // reference. Only the very first item meets an empty list, and case 0 falls through to
            // default to store it. For 12 models this gives pages of 5, 5 and 2. Empty data gives
            // no pages.
            switch (list.size()) {
                case 5: {
                    list = new ArrayList<>();
                    mainTabAdapter.data.add(list);
                    list.add(item);
                    break;
                }
                case 0: {
                    mainTabAdapter.data.add(list);
                }
                default: {
                    list.add(item);
                }
            }
        }
        mainTabAdapter.notifyDataSetChanged();
        // 刷新轮播指示器
        indicator.setSliderColor(Color.parseColor("#D8D8D8"), Color.parseColor("#666666"))
                .setSliderGap(6)
                .setSliderWidth(30)
                .setSliderHeight(8)
                .setSlideMode(3)
                .setIndicatorStyle(4)
                .setupWithViewPager(vp2);
    }

    @Override
    public int layout() {
        return R.layout.piece_main_tab;
    }
}

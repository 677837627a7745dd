/*
 * Base piece that hosts a ViewPager whose pages are pieces supplied by the subclass. The adapter
 * is built and filled once, in the constructor. When the view is created, the adapter is bound to
 * the pager found in the piece's layout, and this piece is registered as both the adapter-change
 * and page-change listener. The listener methods here are empty hooks that subclasses may
 * override.
 */
package com.syvotro.android.block.gui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvotro.android.block.R;

import java.util.List;

public abstract class ViewPagerPiece extends GuiPiece implements ViewPager.OnAdapterChangeListener, ViewPager.OnPageChangeListener {
    private GuiPieceViewPagerAdapter adapter;

    public ViewPagerPiece() {
        adapter = new GuiPieceViewPagerAdapter();
        // getAdapterPieces runs inside this constructor, before the subclass's own field
        // initializers. Implementations must therefore not depend on subclass instance fields.
        adapter.addPieces(getAdapterPieces());
    }

    @Override
    public int layout() {
        return R.layout.block_library_view_paper_piece;
    }

    @Override
    public void onCreateView(ViewGroup root, Context context) {
        super.onCreateView(root, context);
        // The cast assumes that the view with id view_pager in this layout is a ViewPager.
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnAdapterChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 获取 {@link ViewPager} 适配器的页面队列
     *
     * @return 页面队列
     */
    protected abstract List<GuiPiece> getAdapterPieces();

    /**
     * 系统返回键响应：
     * <p>
     * 始终返回 true，表示返回事件已被处理
     */
    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        // nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing
    }

    @Override
    public void onPageSelected(int position) {
        // nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // nothing
    }

    @Override
    public void onShown() {
        super.onShown();
        // nothing
    }
}

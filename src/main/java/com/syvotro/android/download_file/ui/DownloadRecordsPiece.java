/*
 * Shows paged download records in a RecyclerView with a close button. onShown calls refresh, which
 * loads the page at offset 0 on a background executor and replaces the adapter list on the UI
 * thread. Stopping a scroll at the end calls nextPage, which appends records starting at the
 * current list size. The loading flag and the generation counter, both changed on the UI thread,
 * keep page loads from overlapping and drop results that a newer refresh has superseded. A page
 * shorter than 10 records ends paging.
 */
package com.syvotro.android.download_file.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.download_file.DownloadEntity;
import com.syvotro.android.download_file.manager.DownloadFileManager;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.http.R;

import java.util.List;

public class DownloadRecordsPiece extends GuiPiece {
    private DownloadRecordsAdapter downloadRecordsAdapter;
    /**
     * Index just past the last completely visible row, recomputed on every scroll; it equals the
     * item count when the final row is fully on screen.
     */
    private int lastItemPosition;
    /**
     * Turns false once a page returns a record count other than 10, which stops scroll-triggered
     * loads until a later refresh sets it again.
     */
    private boolean hasNext = true;
    /**
     * True while a page request is running. Changed only on the UI thread.
     */
    private boolean loading;
    /**
     * Bumped by each refresh so that results of older requests are dropped.
     */
    private int generation;
    // view
    private ImageView close;
    private RecyclerView recycler_view;
    @Override
    public int layout() {
        return R.layout.download_records_piece;
    }

    @Override
    public void onCreateView(ViewGroup rootView, final Context context) {
        // initView must run before initRecycler and setScrollNextPage, because both use
        // recycler_view, which is null until it is looked up.
        super.onCreateView(rootView, context);
        // 初始化view
        initView();
        // 初始化事件
        initEvent();
        // 初始化列表
        this.initRecycler();
        // 下划分页
        this.setScrollNextPage();
    }

    private void initRecycler() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        downloadRecordsAdapter = new DownloadRecordsAdapter();
        recycler_view.setAdapter(downloadRecordsAdapter);
    }

    @Override
    public void onShown() {
        super.onShown();
        // Every show reloads from the first page, so records written while the piece was hidden
        // appear.
        this.refresh();
    }

    private void initEvent() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadFileManager.getInstance().requestStopDownloadUi();
            }
        });
    }

    private void refresh() {
        // Incrementing generation makes any earlier refresh or nextPage still in flight stale,
        // because their UI callbacks compare the value they captured and return early. loading is
        // set without a check, so a refresh always goes ahead, even during a page load.
        final int gen = ++generation;
        loading = true;
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; the result is handed to the UI executor because the
                // adapter list is changed only there.
                final List<DownloadEntity> datas = DownloadFileManager.getInstance().getRecords(0);
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        // A stale result leaves loading alone, because the newer request owns it
                        // and will clear it.
                        if (gen != generation) {
                            return;
                        }
                        loading = false;
                        // Exactly 10 records means another page may exist. For example, with 20
                        // records in total, the second page returns 10, so hasNext stays true; one
                        // more request then returns 0 and sets it false.
                        hasNext = datas.size() == 10;
                        downloadRecordsAdapter.datas.clear();
                        downloadRecordsAdapter.datas.addAll(datas);
                        downloadRecordsAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void nextPage() {
        // Ignores the call while any request is running, so repeated idle events at the bottom
        // start only one load.
        if (loading) {
            return;
        }
        loading = true;
        final int gen = generation;
        // Captured on the UI thread before the background work starts; after two full pages it is
        // 20, so the next request begins at record 20.
        final int offset = downloadRecordsAdapter.datas.size();
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                final List<DownloadEntity> datas = DownloadFileManager.getInstance().getRecords(offset);
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        // If a refresh started in the meantime, this page belongs to the replaced
                        // list, so it is discarded.
                        if (gen != generation) {
                            return;
                        }
                        loading = false;
                        hasNext = datas.size() == 10;
                        downloadRecordsAdapter.datas.addAll(datas);
                        downloadRecordsAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }

    private void setScrollNextPage() {
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Loads only once scrolling stops, and only when the last fully visible row is the
                // final item and another page may exist.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastItemPosition == downloadRecordsAdapter.getItemCount() && hasNext) {
                        nextPage();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int visibleItemCount = lastItemPosition - firstItemPosition + 1; // 这里获取到的是完全可见的ItemView的数量
                    // first + (last - first + 1) equals last + 1. If rows 5 through 14 of a
                    // 15-item list are fully visible, this gives 15, which matches getItemCount.
                    // With an empty list both positions are -1, which gives 0 and so equals an
                    // item count of 0.
                    DownloadRecordsPiece.this.lastItemPosition = firstItemPosition + visibleItemCount;
                }
            }
        });
    }
}

/*
 * Lets the user pick a time slot and then a cabinet in that slot, shown as two 4-column grids each
 * backed by a ChooseCabinetAdapter. Picks go into the presenter's temp positions. The confirm
 * button copies them to the committed positions and closes the piece with Result.OK. onDestroy
 * copies committed back to temp, so picks made without confirming are dropped. Choosing a new time
 * clears the grid pick, reloads the grid list for that time and disables confirm until a cabinet
 * is tapped.
 */
package com.welvoza.reserve.cabinet.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.shop.ui.adapter.GridLayoutDecoration;
import com.welvoza.reserve.view.base.BackBaseView;
import com.syvotro.android.block.Result;

import java.util.List;

/**
 * 选择餐柜
 */
public class ChooseCabinetPiece extends BackBaseView {
    /**
     * Two separate adapter instances: one holds only time entries, the other only cabinet entries,
     * which the click handlers' casts rely on.
     */
    private ChooseCabinetAdapter timeAdapter;
    private ChooseCabinetAdapter cabinetAdapter;
    private View sureView;

    private AllCabinetInfoPresenter presenter;

    /*
     *构造函数
     */
    public ChooseCabinetPiece(AllCabinetInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("选择餐柜");
        this.initChooseTimeRecyclerView();
        this.initChooseCabinetRecyclerView();
        sureView = view.findViewById(R.id.sure);
        // Confirm starts enabled only when both a time and a cabinet are already committed; -1
        // marks no choice.
        if (presenter.getCabinetTimePosition() == -1 || presenter.getCabinetGridPosition() == -1) {
            sureView.setEnabled(false);
        } else {
            sureView.setEnabled(true);
        }
        sureView.setOnClickListener(v -> {
            // Temp positions become committed only here, right before the piece removes itself.
            presenter.setCabinetTimePosition(presenter.getTempCabinetTimePosition());
            presenter.setCabinetGridPosition(presenter.getTempCabinetGridPosition());
            //通知观察者，发送数据
            this.remove(Result.OK);
        });
    }

    /*
     * 创建格子柜recycler
     * */
    private void initChooseCabinetRecyclerView() {
        cabinetAdapter = new ChooseCabinetAdapter(getContext());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_choose_cabinet);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.addItemDecoration(new GridLayoutDecoration(10f, 10f, 0));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(cabinetAdapter);
        // The first grid list is built from the committed time position, so a reopened screen
        // shows cabinets for the time last confirmed.
        cabinetAdapter.list.addAll(presenter.entityToCabinetViewModelList(presenter.getCabinetTimePosition()));
        cabinetAdapter.notifyDataSetChanged();
        // Single selection: clears every other grid item and marks the tapped one. The cast
        // assumes the list holds only CabinetViewModel. A full grid or one under maintenance,
        // shown disabled, takes no tap.
        cabinetAdapter.setOnItemClick((holder, position) -> {
            CabinetViewModel tapped = (CabinetViewModel) cabinetAdapter.list.get(position);
            if (tapped.isFull || tapped.isMaintenance) {
                return;
            }
            int i = 0;
            for (ViewModel viewModel : cabinetAdapter.list) {
                CabinetViewModel cabinetViewModel = (CabinetViewModel) viewModel;
                if (i != position) {
                    cabinetViewModel.selector = false;
                } else {
                    cabinetViewModel.selector = true;
                }
                i++;
            }
            cabinetAdapter.notifyDataSetChanged();
            // Only the temp grid position changes here; the committed one waits for the confirm
            // button.
            presenter.setTempCabinetGridPosition(position);
            sureView.setEnabled(true);
        });
    }

    /*
     * 创建时间recycler
     * */
    private void initChooseTimeRecyclerView() {
        timeAdapter = new ChooseCabinetAdapter(getContext());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_choose_time);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridLayoutDecoration(10f, 10f, 0));
        recyclerView.setAdapter(timeAdapter);
        timeAdapter.list.addAll(presenter.entityToTimeViewModelList());
        timeAdapter.notifyDataSetChanged();
        timeAdapter.setOnItemClick((holder, position) -> {
            // A time shown disabled takes no tap either.
            if (!((CabinetTimeViewModel) timeAdapter.list.get(position)).isEnabel) {
                return;
            }
            // The temp time is stored before the grid reload, because setCabinetGridData builds
            // the new grid list from it.
            presenter.setTempCabinetTimePosition(position);
            int i = 0;
            for (ViewModel viewModel : timeAdapter.list) {
                CabinetTimeViewModel cabinetTimeViewModel = (CabinetTimeViewModel) viewModel;
                if (i != position) {
                    cabinetTimeViewModel.select = false;
                } else {
                    cabinetTimeViewModel.select = true;
                }
                i++;
            }
            timeAdapter.notifyDataSetChanged();
            // Each accepted time tap rebuilds the grid, even when the same time is tapped again.
            setCabinetGridData();
        });
    }

    /*
     * 重新设置餐柜数据
     * */
    private void setCabinetGridData() {
        // The old grid index points into the previous time's list, so it is reset to -1 and
        // confirm is disabled until a new cabinet is tapped.
        presenter.setTempCabinetGridPosition(-1);
        sureView.setEnabled(false);
        cabinetAdapter.list.clear();
        cabinetAdapter.list.addAll(presenter.entityToCabinetViewModelList(presenter.getTempCabinetTimePosition()));
        cabinetAdapter.notifyDataSetChanged();
    }

    @Override
    public int layout() {
        return R.layout.choose_cabinet_piece;
    }

    @Override
    public void onDestroy() {
        // Leaving without confirming makes temp equal committed again, so the next opening starts
        // from the confirmed picks.
        presenter.setTempCabinetTimePosition(presenter.getCabinetTimePosition());
        presenter.setTempCabinetGridPosition(presenter.getCabinetGridPosition());
        super.onDestroy();
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return true;
    }
}

/*
 * Shows the user's meal cards and lets each one be reported lost or reactivated. onCreateView
 * builds the list, then wires two use cases with the network and UI executors and with presenters
 * that call back into this piece through GetMealCardListView and ChangeCardStatusView. Last, it
 * requests the list. A card's change action opens a confirm dialog, and an OK sends the new
 * status. A successful change clears the list and fetches it again.
 */
package com.welvoza.reserve.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.canteen.confirm.ConfirmDialog2;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.card.adapter.MealCardListAdapter;
import com.welvoza.reserve.card.adapter.OnMealCardChangeStatusListener;
import com.welvoza.reserve.card.change_card_status.gateway.HttpChangeCardStatusGateway;
import com.welvoza.reserve.card.change_card_status.interactor.ChangeCardStatusUseCase;
import com.welvoza.reserve.card.change_card_status.ui.ChangeCardStatusPresenter;
import com.welvoza.reserve.card.change_card_status.ui.ChangeCardStatusView;
import com.welvoza.reserve.card.get_card_list.gateway.HttpGetMealCardListGateway;
import com.welvoza.reserve.card.get_card_list.interactor.GetMealCardListUseCase;
import com.welvoza.reserve.card.get_card_list.ui.GetMealCardListPresenter;
import com.welvoza.reserve.card.get_card_list.ui.GetMealCardListView;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;

/**
 * 餐卡列表界面
 */

public class MealCardListPiece extends BackBaseView implements GetMealCardListView, ChangeCardStatusView {
    /**
     * Use case for loading the card list; it is called on start and after each successful status
     * change.
     */
    private GetMealCardListUseCase getMealCardListUseCase;
    /**
     * Use case for the status change, which is started from the dialog callback in initView.
     */
    private ChangeCardStatusUseCase changeCardStatusUseCase;
    private RecyclerView orderRecycler;

    private MealCardListAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        initView();
        //获取餐卡列表
        getMealCardListUseCase = new GetMealCardListUseCase(
                new HttpGetMealCardListGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetMealCardListPresenter(this));
        //餐卡控制
        changeCardStatusUseCase = new ChangeCardStatusUseCase(
                new HttpChangeCardStatusGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new ChangeCardStatusPresenter(this));
        // Created before the first fetch, so showLoading has a dialog to add once the request
        // begins.
        loadingDialog = new LoadingDialog();
        //获取列表
        getMealCardListUseCase.getMealCardList();
    }

    private void initView() {
        setTitleName("饭卡管理");

        adapter = new MealCardListAdapter(getContext());
        orderRecycler = view.findViewById(R.id.piece_mealcard_list_recycler);
        orderRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        orderRecycler.setItemAnimator(new DefaultItemAnimator());
        orderRecycler.setAdapter(adapter);

        adapter.setOnChangeStatusListener(new OnMealCardChangeStatusListener() {
            @Override
            public void onClickChange(MealCard card) {
                ConfirmDialog2 dialog;
                // Only the last four characters of the card code are shown: "12345678" gives
                // "5678", "123" stays "123", and a null or empty code shows "--".
                String cardTail = card.cardCode;
                if (TextUtils.isEmpty(cardTail)) {
                    cardTail = "--";
                } else {
                    if (cardTail.length() > 4) {
                        cardTail = cardTail.substring(cardTail.length() - 4);
                    }
                }
                // Status 1 counts as normal and offers reporting the card lost; any other value
                // offers reactivation.
                if (card.cardStatus == 1) {
                    //挂失
                    dialog = new ConfirmDialog2("确定要为尾号" + cardTail + "的\n饭卡进行挂失吗?", "挂失后卡片将不能进行消费，请尽快补卡!", "我再找找", "确定挂失");
                } else {
                    //激活
                    dialog = new ConfirmDialog2("您尾号" + cardTail + "的饭卡找到了吗?", "点击确定激活后饭卡可正常消费，请慎重操作", "还没找到", "确定激活");
                }
                AppContext.box.add(dialog, new ResultCallback<GuiPiece>() {
                    @Override
                    public void onResult(Result result, GuiPiece output) {
                        if (result == Result.OK) {
                            // The new status is 2 when the card is at 1, and 1 for any other
                            // value. It is sent only when the dialog returns OK.
                            changeCardStatusUseCase.change(card.cardId, card.cardStatus == 1 ? 2 : 1);
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();
        // The status bar is white while this piece is shown and goes back to colorPrimary in
        // onHidden.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public int layout() {
        return R.layout.piece_mealcard_list;
    }

    @Override
    public void showLoading(String message) {
        // The message is ignored; the same dialog instance is added for every request and removed
        // in hideLoading.
        AppContext.box.add(loadingDialog);
    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(loadingDialog);
    }

    @Override
    public void showErrorMessage(String message) {
        Utils.showToast(message);
    }

    @Override
    public void showMealCardList(List<MealCard> list) {
        // Replaces the whole list with the fetched cards rather than merging them.
        adapter.datalist.clear();
        adapter.datalist.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void changeSucceed() {
        Utils.showToast("操作成功");
        // Clearing first keeps the old card statuses off screen while the refreshed list loads.
        adapter.datalist.clear();
        adapter.notifyDataSetChanged();
        //刷新状态
        getMealCardListUseCase.getMealCardList();
    }

    @Override
    public void changeFailed(String message) {
        // A failed change leaves the list as it was and only shows the message.
        Utils.showToast(message);
    }
}

/*
 * Screen that lists nutrition values for a meal, either from a list handed in or by fetching them
 * for an order. The order-id constructor builds a use case with this screen as its output port,
 * and initView starts the request. The start, success and failure callbacks then show and hide a
 * loading dialog and fill the adapter. With the list constructor no request is made, and the given
 * items are shown directly.
 */
package com.welvoza.reserve.nutrition.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.nutrition.entity.OrderNutritionEntity;
import com.welvoza.reserve.nutrition.gateway.HTTPGetOrderNutritionGateway;
import com.welvoza.reserve.nutrition.interactor.GetOrderNutritionOutputPort;
import com.welvoza.reserve.nutrition.interactor.GetOrderNutritionUseCase;
import com.welvoza.reserve.shop.entity.FoodNutritionEntity;
import com.welvoza.reserve.shop.ui.adapter.FoodNutritionListAdapter;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;

import java.util.List;

/*
* 订单营养成分
* */
public class NutritionShowPiece extends BackBaseView implements GetOrderNutritionOutputPort{

    private RecyclerView recycler_nutrition;
    /**
     * Null after the order-id constructor. After the list constructor an empty list leaves the
     * screen empty, since no use case exists to fetch data.
     */
    private List<FoodNutritionEntity> foodNutritionEntityList;
    private FoodNutritionListAdapter foodNutritionListAdapter;
    private LoadingDialog loading;
    private String orderId;

    private GetOrderNutritionUseCase getOrderNutritionUseCase;

    public NutritionShowPiece(List<FoodNutritionEntity> foodNutritionEntityList){
        this.foodNutritionEntityList=foodNutritionEntityList;
    }

    public NutritionShowPiece(String orderId){
        this.orderId=orderId;
        this.foodNutritionEntityList=null;
        getOrderNutritionUseCase=new GetOrderNutritionUseCase(new HTTPGetOrderNutritionGateway(),this);
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        setTitleName("本餐营养");
        showTitleRightImg(false);
        // Created before initView because initView may start the request, whose start callback
        // adds this dialog.
        loading=new LoadingDialog();
        initView();
    }

    private void initView() {
        foodNutritionListAdapter =new FoodNutritionListAdapter(getContext(),99999);
        recycler_nutrition=(RecyclerView)view.findViewById(R.id.recycler_nutrition_show);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_nutrition.setLayoutManager(mLayoutManager);
        recycler_nutrition.setItemAnimator(new DefaultItemAnimator());
        recycler_nutrition.setAdapter(foodNutritionListAdapter);
        // A non-empty list takes precedence; otherwise data comes from the server if a use case
        // was built.
        if(foodNutritionEntityList!=null&&foodNutritionEntityList.size()>0){
            foodNutritionListAdapter.datalist.addAll(foodNutritionEntityList);
        }else if(getOrderNutritionUseCase!=null){
            // only the order-id constructor sets up the request
            getOrderNutritionUseCase.getOrderNutrition(AppContext.userInfo.getUserId(),orderId);
        }
    }

    @Override
    public void startGetOrderNutrition() {
        AppContext.box.add(loading);
    }

    @Override
    public void getOrderNutritionSuccess(OrderNutritionEntity orderNutrition) {
        // Appends rather than replaces, so the fetched items add onto whatever the adapter already
        // holds.
        foodNutritionListAdapter.datalist.addAll(orderNutrition.ConvertToNutritionList(1.0));
        foodNutritionListAdapter.notifyDataSetChanged();
        AppContext.box.remove(loading);
    }

    @Override
    public void getOrderNutritionFailed(String errorMessage) {
        // The server's message is not shown; this path always shows the same generic toast.
        Utils.showToast("获取数据异常");
        // Removing the dialog here as well as on success keeps it from staying up after either
        // outcome.
        AppContext.box.remove(loading);
    }

    @Override
    public int layout() {
        return R.layout.piece_nutrition_show;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}

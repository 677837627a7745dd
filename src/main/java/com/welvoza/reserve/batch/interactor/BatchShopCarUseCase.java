/*
 * Forwards cart-screen commands to every registered IBatchShopCarCheckView. Each call is posted
 * through the UI executor from ExecutorProvider rather than made directly. Views are kept in a
 * copy-on-write list, so registering or removing one during a broadcast does not disturb the loop
 * in progress.
 */
package com.welvoza.reserve.batch.interactor;

import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BatchShopCarUseCase implements IBatchShopCarInputPort{
    private List<IBatchShopCarCheckView> outPortList;

    public BatchShopCarUseCase(){
        outPortList = new CopyOnWriteArrayList<>();
    }

    @Override
    public void addOutput(IBatchShopCarCheckView checkView) {
        outPortList.add(checkView);
    }

    @Override
    public void removeOutput(IBatchShopCarCheckView checkView) {
        outPortList.remove(checkView);
    }

    @Override
    public void showBatchShopCarListView() {
        // The size check only skips the loop; with no views registered nothing is posted either
        // way.
        if (outPortList.size() > 0) {
            for (IBatchShopCarCheckView outPort : outPortList) {
                // The view is captured per iteration, so each task targets its own view. A view
                // removed after posting still receives the task.
                ExecutorProvider.getInstance().uiExecutor().execute(() -> outPort.showBatchShopCarListView());
            }
        }
    }

    @Override
    public void showBatchFoodDetailView(ZysFoodVoListEntity foodVoListEntity) {
        if (outPortList.size() > 0) {
            for (IBatchShopCarCheckView outPort : outPortList) {
                // The entity is captured by reference, so the view sees any changes made to it
                // before the task runs.
                ExecutorProvider.getInstance().uiExecutor().execute(() -> outPort.showBatchFoodDetailView(foodVoListEntity));
            }
        }
    }

    @Override
    public void updateBatchBtnStatus(boolean isClickable, String text) {
        if (outPortList.size() > 0) {
            for (IBatchShopCarCheckView outPort : outPortList) {
                // isClickable and text are captured when posted, so the view gets these values
                // even if the task runs later.
                ExecutorProvider.getInstance().uiExecutor().execute(() -> outPort.updateBatchBtnStatus(isClickable, text));
            }
        }
    }

    @Override
    public void clearBatchShopCarList() {
        if (outPortList.size() > 0) {
            for (IBatchShopCarCheckView outPort : outPortList) {
                // Nothing is cleared here; clearing is left to each view.
                ExecutorProvider.getInstance().uiExecutor().execute(() -> outPort.clearBatchShopCarList());
            }
        }
    }
}

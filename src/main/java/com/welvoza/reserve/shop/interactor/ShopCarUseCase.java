/*
 * Relays cart-view commands to every registered `IShopCarCheckView`, posting each call as its own
 * task on the UI executor from `ExecutorProvider`, so callers on any thread can drive view
 * changes. Each command loops over the copy-on-write port list, which iterates a snapshot, so
 * ports added or removed mid-broadcast do not disturb the loop. With no ports registered, every
 * command does nothing.
 */
package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopCarUseCase implements IShopCarInputPort {

    private List<IShopCarCheckView> outPortList = new CopyOnWriteArrayList<>();

    @Override
    public void addOutput(IShopCarCheckView shopCarOutPort) {
        outPortList.add(shopCarOutPort);
    }

    @Override
    public void removeOutput(IShopCarCheckView shopCarOutPort) {
        outPortList.remove(shopCarOutPort);
    }

    @Override
    public void showShopCarListView() {
        if (outPortList.size() > 0) {
            for (IShopCarCheckView iShopCarcheckView : outPortList) {
                // Each task captures the port from its own iteration; a port removed after its
                // task is posted but before it runs still receives the call.
                ExecutorProvider.getInstance().uiExecutor().execute(
                        () -> iShopCarcheckView.showShopCarListView()
                );
            }
        }
    }

    @Override
    public void showFoodDetailView(ZysFoodVoListEntity zysFoodVoListEntity) {
        if (outPortList.size() > 0) {
            for (IShopCarCheckView iShopCarcheckView : outPortList) {
                ExecutorProvider.getInstance().uiExecutor().execute(
                        () -> iShopCarcheckView.showFoodDetailView(zysFoodVoListEntity));
            }
        }
    }

    @Override
    public void updateBtnStatus(boolean clickAble, String status) {
        if (outPortList.size() > 0) {
            for (IShopCarCheckView iShopCarcheckView : outPortList) {
                // `clickAble` and `status` are captured by value when the method is called, not
                // when the UI task runs.
                ExecutorProvider.getInstance().uiExecutor().execute(
                        () -> iShopCarcheckView.updateBtnStatus(clickAble, status)
                );
            }
        }
    }

    @Override
    public void closeShopCarList() {
        if (outPortList.size() > 0) {
            for (IShopCarCheckView iShopCarcheckView : outPortList) {
                ExecutorProvider.getInstance().uiExecutor().execute(
                        () -> iShopCarcheckView.closeShopCarList()
                );
            }
        }
    }
}

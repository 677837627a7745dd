/*
 * Receives dish results from FoodsUseCase on the UI executor, plus the inherited loading start and
 * finish calls.
 */
package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.http.IRequestLoadingOutPort;
import com.welvoza.reserve.shop.entity.FoodsResponse;

public interface IFoodsOutputPort extends IRequestLoadingOutPort{
    void getFoodsSuccess(FoodsResponse foodsEntity);
    void getFoodsFailed(String errorMsg);
}

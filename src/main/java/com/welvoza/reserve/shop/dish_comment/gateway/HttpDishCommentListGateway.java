/*
 * Fetches one page of a food's comments by posting the shop id, food id, paging values and an
 * optional praise filter, then turns the parsed reply into a DishCommentListResponse. Connectivity
 * is checked first: when offline it shows a toast and returns an unsuccessful response carrying
 * the message, without sending any request. The call blocks until the reply is parsed, and
 * DishCommentListUseCase runs it on its task executor.
 */
package com.welvoza.reserve.shop.dish_comment.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.shop.dish_comment.gateway.dto.DishCommentListDto;
import com.welvoza.reserve.shop.dish_comment.interactor.DishCommentListResponse;
import com.welvoza.reserve.shop_comment.ShopCommentType;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpDishCommentListGateway implements DishCommentListGateway{
    private String API="/news/api/v1/orderCommentSub/foodCommentRecord";
    @Override
    public DishCommentListResponse getShopCommentList(String shopId, String foodId, ShopCommentType type, int start, int limit) {

        DishCommentListResponse dishCommentListResponse=new DishCommentListResponse();
        // The early return leaves success false and commentList null, so callers take the failure
        // path.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            dishCommentListResponse.errorMessage="网络已断开";
            return dishCommentListResponse;
        }
        Map<String,String> map=new HashMap<>();
        // HighPraise sends praiseType 1 and BadReview sends 2, while any other type adds no
        // praiseType parameter at all.
        switch (type) {
            case HighPraise:
                map.put("praiseType","1");
                break;
            case BadReview:
                map.put("praiseType", "2");
                break;
            default:
        }
        map.put("shopId",shopId);
        map.put("foodId",foodId);
        // The use case passes page.getCurrentPage() as start and page.getItemPerPage() as limit.
        map.put("start", String.valueOf(start));
        map.put("limit",String.valueOf(limit));

        // Passing DishCommentListDto.class makes response.data a DishCommentListDto whenever it is
        // present, which the cast below relies on.
        ZysHttpResponse response=ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, map), DishCommentListDto.class);
        // A successful reply without data counts as failure, so the cast below only runs on a
        // non-null body. On failure commentList stays null.
        dishCommentListResponse.success=response.success&&response.data!=null;
        if(dishCommentListResponse.success){
            DishCommentListDto dishCommentListDto= (DishCommentListDto) response.data;
            dishCommentListResponse.commentList=dishCommentListDto.list;
        }else{
            dishCommentListResponse.errorMessage=response.errorMessage;
        }
        return dishCommentListResponse;
    }
}

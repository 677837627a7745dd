/*
 * Implements both gateway requests as blocking posts through the shared HttpTools client. Each
 * reply is parsed with ZysApiUtil, and the parsed fields are copied into the response types that
 * the use case reads. When the parse succeeds, success is set and the entity is filled field by
 * field. Otherwise success is false and an error message is copied. The discount request sends all
 * four arguments; the channel request sends userId, shopId and a fixed orderSource.
 */
package com.welvoza.reserve.order_pager.http;

import com.welvoza.reserve.order_pager.dto.PayChannelListDto;
import com.welvoza.reserve.order_pager.dto.ShopDiscoutAmountDto;
import com.welvoza.reserve.order_pager.entity.PayChannelListReponse;
import com.welvoza.reserve.order_pager.entity.UserDiscoutAmountReponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetShopDiscount implements GetShopDiscountRecordGateway {
    public static String mErrorMessage="";
    //获取商户折扣信息
    private String API_GET_SHOP_DISCOUTAMOUNT="/pay/api/v1/ZysSupplementDiscount/getShopDiscoutAmount";
    //获取支付渠道列表
    private String API_GET_PayChannelList="/pay/api/v1/ZysWalletInfo/getPayChannelList";

    /**
     * Returns the static field, so every instance sees the same value.
     */
    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public UserDiscoutAmountReponse getShopDiscoutAmount(String userId, String shopId, String supplierId, String totalAmount) {
        // userId, shopId and supplierId go into the map as given.
        Map<String,String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("shopId",shopId);
        map.put("supplierId",supplierId);
        // totalAmount must be non-null because replace is called on it. Only commas are removed,
        // so for example 1,234.50 is sent as 1234.50.
        map.put("totalAmount",totalAmount.replace(",",""));//去掉千位分隔符
        final StringResponse response= HttpTools.getInstance().post(this.API_GET_SHOP_DISCOUTAMOUNT,map);
        final ZysHttpResponse<ShopDiscoutAmountDto> zysHttpResponse=ZysApiUtil.parseResponse(response,ShopDiscoutAmountDto.class);
        UserDiscoutAmountReponse reponse=new UserDiscoutAmountReponse();
        // The entity fields are written directly, which requires a new UserDiscoutAmountReponse to
        // have a non-null entity.
        if (zysHttpResponse.success){
            final ShopDiscoutAmountDto amountDto=zysHttpResponse.data;
            reponse.success=true;
            reponse.entity.discountId=amountDto.getDiscountId();
            reponse.entity.orderDiscountAmount=amountDto.getOrderDiscountAmount();
            reponse.entity.totalPayAmount=amountDto.getTotalPayAmount();
        }else {
            reponse.success=false;
            // The error text comes from the raw StringResponse here, whereas getPayChannelList
            // takes it from the parsed response.
            reponse.errorMessage=response.errorMessage;
        }
        return reponse;
    }



    @Override
    public PayChannelListReponse getPayChannelList(String supplierId, String userId, String shopId) {
        Map<String,String>map=new HashMap<>();
        map.put("userId",userId);
        map.put("shopId",shopId);
        // The same orderSource value is sent on every call, whatever the arguments.
        map.put("orderSource","50");//固定值

        final StringResponse stringResponse=HttpTools.getInstance().post(this.API_GET_PayChannelList,map);
        PayChannelListReponse reponse=new PayChannelListReponse();
        final ZysHttpResponse<PayChannelListDto> zysHttpResponse=ZysApiUtil.parseResponse(stringResponse,PayChannelListDto.class);
        // On success, seven wallet fields and six flags of the nested limit object are copied one
        // by one. A field added to the DTO does not reach the entity unless a copy line is added
        // here.
        if (zysHttpResponse.success){
            final PayChannelListDto channelListDto=zysHttpResponse.data;
            reponse.success=true;
            reponse.entity.walletId=channelListDto.walletId;
            reponse.entity.supplierId=channelListDto.supplierId;
            reponse.entity.supplementBalance=channelListDto.supplementBalance;
            reponse.entity.cashBalance=channelListDto.cashBalance;
            reponse.entity.deposit=channelListDto.deposit;
            reponse.entity.walletStatus=channelListDto.walletStatus;
            reponse.entity.supplementAllowSum=channelListDto.supplementAllowSum;
            // These copies require both the entity's nested mediumWalletLimitDto and the DTO's
            // nested mediumWalletLimitDto to be non-null.
            reponse.entity.mediumWalletLimitDto.walletInfoCanUse=channelListDto.mediumWalletLimitDto.walletInfoCanUse;
            reponse.entity.mediumWalletLimitDto.cashEnable=channelListDto.mediumWalletLimitDto.cashEnable;
            reponse.entity.mediumWalletLimitDto.alipayEnable=channelListDto.mediumWalletLimitDto.alipayEnable;
            reponse.entity.mediumWalletLimitDto.wechatEnable=channelListDto.mediumWalletLimitDto.wechatEnable;
            reponse.entity.mediumWalletLimitDto.bestpayEnable=channelListDto.mediumWalletLimitDto.bestpayEnable;
            reponse.entity.mediumWalletLimitDto.ccbpayEnable=channelListDto.mediumWalletLimitDto.ccbpayEnable;
        }else {
            reponse.success=false;
            // Unlike getShopDiscoutAmount, the message here comes from the parsed response, not
            // the raw StringResponse.
            reponse.errorMessage=zysHttpResponse.errorMessage;
        }
        return reponse;
    }
}

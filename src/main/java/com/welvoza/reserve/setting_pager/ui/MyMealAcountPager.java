/*
 * Shows up to five meal-allowance accounts passed in as string maps, then fills in each account's
 * canteen limits from the server. The layout has five fixed slots. A map's "index" picks one slot,
 * which is made visible and gets the "name" text and the "amount" in cents as a ¥ value, in red
 * when negative. onCreate builds SupplementLimitUseCase, and onCreateView lays out the slots
 * before asking it for limits. The success callback takes map keys that start with "supplement"
 * and finds the account map that holds the same key. It then writes a limit sentence into that
 * account's slot.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.setting_pager.dto.SupplementLimitDto;
import com.welvoza.reserve.setting_pager.gateway.HttpSupplementLimitGateway;
import com.welvoza.reserve.setting_pager.gateway.SupplementLimitOutputPort;
import com.welvoza.reserve.setting_pager.gateway.SupplementLimitUseCase;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MyMealAcountPager extends BackBaseView implements SupplementLimitOutputPort {

    /**
     * Each map must hold "index", "name" and "amount" as strings. A non-numeric index or amount
     * throws NumberFormatException, and an index outside 0 to 4 throws IndexOutOfBoundsException.
     */
    private List<Map<String, String>> acountInfoList;
    private ConstraintLayout mCl_bg1;
    private ConstraintLayout mCl_bg2;
    private ConstraintLayout mCl_bg3;
    private ConstraintLayout mCl_bg4;
    private ConstraintLayout mCl_bg5;
    private LoadingDialog mLoadingDialog;
    private SupplementLimitUseCase mUseCase;
    /**
     * Filled by initView and read by the success callback, so initView has to run before any limit
     * reply arrives.
     */
    private List<TextView> mTvLimitList;

    public MyMealAcountPager(List<Map<String, String>> acountInfoList){
        this.acountInfoList = acountInfoList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLoadingDialog = new LoadingDialog();
        // onCreateView calls mUseCase, so this must already have run.
        mUseCase = new SupplementLimitUseCase(new HttpSupplementLimitGateway(), this);
    }

    @Override
    public void onCreateView(ViewGroup rootView, Context context) {
        super.onCreateView(rootView, context);
        setTitleName("我的餐补账户");
        initView(view);
        // The request is sent only after initView, so the slot lists exist by the time the reply
        // is handled.
        mUseCase.toGetSupplementLimitInfo();
    }

    private void initView(View view) {
        mCl_bg1 = view.findViewById(R.id.constraintLayout1);
        mCl_bg2 = view.findViewById(R.id.constraintLayout2);
        mCl_bg3 = view.findViewById(R.id.constraintLayout3);
        mCl_bg4 = view.findViewById(R.id.constraintLayout4);
        mCl_bg5 = view.findViewById(R.id.constraintLayout5);

        // Arrays.asList builds fixed-size lists in which position i is the layout slot numbered
        // i+1.
        List<ConstraintLayout> mCl_bgList = Arrays.asList(mCl_bg1, mCl_bg2, mCl_bg3, mCl_bg4, mCl_bg5);
        TextView tv_meal_amount_limit_info1 = view.findViewById(R.id.tv_meal_amount_limit_info1);
        TextView tv_meal_amount_limit_info2 = view.findViewById(R.id.tv_meal_amount_limit_info2);
        TextView tv_meal_amount_limit_info3 = view.findViewById(R.id.tv_meal_amount_limit_info3);
        TextView tv_meal_amount_limit_info4 = view.findViewById(R.id.tv_meal_amount_limit_info4);
        TextView tv_meal_amount_limit_info5 = view.findViewById(R.id.tv_meal_amount_limit_info5);
        mTvLimitList = Arrays.asList(tv_meal_amount_limit_info1, tv_meal_amount_limit_info2, tv_meal_amount_limit_info3,
                tv_meal_amount_limit_info4, tv_meal_amount_limit_info5);

        TextView tv_meal_acount1 = view.findViewById(R.id.tv_meal_acount1);
        TextView tv_meal_acount2 = view.findViewById(R.id.tv_meal_acount2);
        TextView tv_meal_acount3 = view.findViewById(R.id.tv_meal_acount3);
        TextView tv_meal_acount4 = view.findViewById(R.id.tv_meal_acount4);
        TextView tv_meal_acount5 = view.findViewById(R.id.tv_meal_acount5);
        List<TextView> tv_meal_acountList = Arrays.asList(tv_meal_acount1, tv_meal_acount2, tv_meal_acount3,
                tv_meal_acount4, tv_meal_acount5);

        TextView tv_meal_amount1 = view.findViewById(R.id.tv_meal_amount1);
        TextView tv_meal_amount2 = view.findViewById(R.id.tv_meal_amount2);
        TextView tv_meal_amount3 = view.findViewById(R.id.tv_meal_amount3);
        TextView tv_meal_amount4 = view.findViewById(R.id.tv_meal_amount4);
        TextView tv_meal_amount5 = view.findViewById(R.id.tv_meal_amount5);
        List<TextView> tv_meal_amountList = Arrays.asList(tv_meal_amount1, tv_meal_amount2, tv_meal_amount3,
                tv_meal_amount4, tv_meal_amount5);

        //方便根据下标读取
        for (Map<String, String> map : acountInfoList){
            int index = Integer.parseInt(map.get("index"));
            // Only slots named by some map are made visible; the rest keep the visibility set in
            // the layout.
            mCl_bgList.get(index).setVisibility(View.VISIBLE);
            String meal_acount = map.get("name");
            tv_meal_acountList.get(index).setText(meal_acount);
            int amount = Integer.parseInt(map.get("amount"));
            // Example: amount "1234" gives 12.34 and shows "¥12.34", while "-50" gives -0.5 and
            // shows "¥-0.50".
            String amountStr = String.format("¥%.2f", (float)amount / 100);
            tv_meal_amountList.get(index).setText(amountStr);
            // Zero is not negative, so an amount of 0 keeps the default colour.
            if(amount < 0){
                //红色
                tv_meal_amountList.get(index).setTextColor(0xFFFF5D71);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.pager_my_meal_acount;
    }

    @Override
    public void startRequest() {
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void getSupplementLimitInfoSuccess(Map<String, List<SupplementLimitDto>> supplementLimitMap) {
        AppContext.box.remove(mLoadingDialog);
        for (Map.Entry<String, List<SupplementLimitDto>> entry : supplementLimitMap.entrySet()){
            // Entries whose key does not start with "supplement" are ignored.
            if(entry.getKey().startsWith("supplement")){
                for (Map<String, String> map : acountInfoList){
                    // An account matches when its map has a non-null value under this key; the
                    // value itself is never used.
                    if(map.get(entry.getKey()) != null){
                        List<SupplementLimitDto> supplementLimitDtoList = entry.getValue();
                        int index = Integer.parseInt(map.get("index"));
                        // A null list leaves the slot's limit text as it was, and an empty list
                        // gives the "no canteen limit" sentence.
                        if(supplementLimitDtoList != null){
                            if(supplementLimitDtoList.size() == 0){
                                mTvLimitList.get(index).setText("使用APP预订时，不限食堂消费");
                            }else {
                                StringBuilder sb = new StringBuilder();
                                sb.append("使用APP预订时，不可在以下食堂消费：");
                                int temp = 0;
                                for (SupplementLimitDto limitDto : supplementLimitDtoList){
                                    // Any entry with shopId 0 ends the scan and gives the "no
                                    // canteen allowed" sentence, whatever the other entries hold.
                                    if(limitDto.shopId == 0){
                                        temp = 1;
                                        break;
                                    }
                                    // Each shop name is followed by the "、" separator.
                                    sb.append(limitDto.shopName + "、");
                                }
                                if(temp != 0){
                                    mTvLimitList.get(index).setText("使用APP预订时，所有食堂均不能消费");
                                }else {
                                    // Removes the trailing separator. At least one name was added
                                    // here, since the list is non-empty and no shopId 0 was met.
                                    // Example: shops X and Y give "…：X、Y".
                                    sb.deleteCharAt(sb.length()-1);
                                    mTvLimitList.get(index).setText(sb.toString());
                                }
                            }
                        }
                        // Only the first account map holding this key is updated.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void getSupplementLimitInfoFailed(String errorMsg) {
        // On failure every limit text keeps its layout default.
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(errorMsg);
    }
}

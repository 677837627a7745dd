/*
 * Shop data: id, name, picture URL, directory and an arrive-time flag, carried as a ViewModel
 * subclass.
 */
package com.welvoza.reserve.order_pager.dto;

import com.welvoza.reserve.main.ViewModel;

public class ShopDto extends ViewModel {

    public int shopId;
    public String shopName;
    public Boolean planArriveTimeEnable;
    public String picUrl;
    public String directory;
}

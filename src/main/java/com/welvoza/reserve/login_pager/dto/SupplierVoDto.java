/*
 * Plain data holder for a supplier's id, name and reverseEnable flag.
 */
package com.welvoza.reserve.login_pager.dto;

public class SupplierVoDto {
    /**
     * reverseEnable : 是否开通公众号订餐
     */
    public String supplierId;
    public String supplierName;
    public boolean reverseEnable;
}

/*
 * Plain holder for one supplier entry in the supplier-list reply, with organisation and supplier
 * fields and two flags.
 */
package com.welvoza.reserve.group_control.gateway.dto;

public class GroupSupplierDto {
    public String blocId;
    public String logo;
    public String orgFullCode;
    public String orgFullName;
    public String orgId;
    public String orgName;
    public String supplierCode;
    public String supplierId;
    public boolean supplierLoginIs;
    public String supplierName;
    public boolean supplierYuanIs;
}

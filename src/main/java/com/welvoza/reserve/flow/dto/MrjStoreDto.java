/*
 * Holds one store row parsed from the store-list reply; boxed fields stay null when the reply
 * omits them.
 */
package com.welvoza.reserve.flow.dto;

/**
 *    desc   : 门店信息
 */
public class MrjStoreDto {
    public Integer mrjOrgId;
    public String mrjOrgName;
    public Integer mrjStoreId;
    public String mrjStoreName;
    public Integer mrjStoreCapacity;
}

/*
 * Storage contract for team-order selections: the structure type and model set as a pair, an
 * ObtianFoodType, and a takeaway address, each readable back, with clear dropping everything at
 * once.
 */
package com.welvoza.reserve.team_order.structure_repository;

import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.welvoza.reserve.order_pager.ui.ObtianFoodType;
import com.welvoza.reserve.team_order.team_select_user.StructureType;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

public interface StructureRepository {
    void setStructure(StructureType type, StructureModel structure);
    StructureType getStructureType();
    StructureModel getStructure();
    ObtianFoodType  getObtianFoodType();
    void setObtianFoodType(ObtianFoodType obtianFoodType);
    AddressListEntity getTakeAwayAddress();
    void setTakeAwayAddress(AddressListEntity takeAwayAddress);

    void clear();
}

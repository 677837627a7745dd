/*
 * Keeps team-order selections in plain fields for as long as the instance lives: the chosen
 * structure type with its model, an ObtianFoodType and a takeaway address. Setters overwrite
 * without checks. Getters return whatever was stored last, or null before any set and after clear.
 */
package com.welvoza.reserve.team_order.structure_repository;

import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.welvoza.reserve.order_pager.ui.ObtianFoodType;
import com.welvoza.reserve.team_order.team_select_user.StructureType;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

public class MemoryStructureRepository implements  StructureRepository{
    private StructureType structureType;
    private StructureModel structureModel;
    private ObtianFoodType type;
    private AddressListEntity addressListEntity;

    @Override
    public void setStructure( StructureType structureType,StructureModel structureModel) {
        this.structureType = structureType;
        this.structureModel = structureModel;
    }

    @Override
    public StructureType getStructureType() {
        return structureType;
    }

    @Override
    public StructureModel getStructure() {
        return structureModel;
    }

    @Override
    public ObtianFoodType getObtianFoodType() {
        return type;
    }

    @Override
    public void setObtianFoodType(ObtianFoodType obtianFoodType) {
        this.type = obtianFoodType;
    }

    @Override
    public AddressListEntity getTakeAwayAddress() {
        return addressListEntity;
    }

    @Override
    public void setTakeAwayAddress(AddressListEntity takeAwayAddress) {
      this.addressListEntity = takeAwayAddress;
    }

    @Override
    public void clear() {
        structureType = null;
        structureModel = null;
        type = null;
        addressListEntity = null;
    }
}

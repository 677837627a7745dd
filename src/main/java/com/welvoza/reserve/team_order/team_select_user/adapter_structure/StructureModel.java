/*
 * Abstract node of the selectable structure tree, with shared identity fields and a child list.
 * Its selection, counting, search and pruning operations are answered by recursion in
 * organizations and directly by employees. The adapters hold and walk these nodes, so a selection
 * set on any node is seen from the root.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_structure;

import java.util.ArrayList;
import java.util.List;

public abstract class StructureModel {
    /**
     * 组织ID
     */
    protected String structureId;
    /**
     * 组织名称
     */
    protected String structureName;
    /**
     * 上级组织ID
     */
    protected String superiorStructureId;
    /**
     * 上级组织名称
     */
    protected String superiorStructureName;
    /**
     * 下级组织
     */
    protected List<StructureModel> subordinateModels = new ArrayList<>();

    public String getStructureId() {
        return structureId;
    }

    public void setStructureId(String structureId) {
        this.structureId = structureId;
    }

    public String getStructureName() {
        return structureName;
    }

    public void setStructureName(String structureName) {
        this.structureName = structureName;
    }

    public String getSuperiorStructureId() {
        return superiorStructureId;
    }

    public void setSuperiorStructureId(String superiorStructureId) {
        this.superiorStructureId = superiorStructureId;
    }

    public String getSuperiorStructureName() {
        return superiorStructureName;
    }

    public void setSuperiorStructureName(String superiorStructureName) {
        this.superiorStructureName = superiorStructureName;
    }

    /**
     * Returns the live list itself; the adapters clear and fill it directly, as with the search
     * container.
     */
    public List<StructureModel> getSubordinateModels() {
        return subordinateModels;
    }

    public void addSubordinateModel(StructureModel subordinateModel) {
        this.subordinateModels.add(subordinateModel);
    }

    /**
     * True when at least one user below is selected; isTotalSelected requires all of them, and an
     * employee answers both from its own flag.
     */
    public abstract boolean isSelected();

    public abstract boolean isTotalSelected();

    public abstract void setSelected(boolean selected);

    public abstract int getSelectUserNumber();

    public abstract int getTotalUserNumber();

    /**
     * 根据关键词搜索相关员工
     *
     * @param content 关键词
     * @return 员工名字中包含关键词的员工列表
     */
    public abstract List<EmployeeModel> searchEmployees(String content);

    /// 判断机构
    public abstract boolean clearEmptyOrganization();

    /// 获取已选组织数量
    public abstract int getSelectedStructureCount();
}

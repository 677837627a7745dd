/*
 * Leaf of the structure tree representing one person. It keeps its own selection flag and reports
 * itself as exactly one user, so the organization counts built on top of it add up selected and
 * total people.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_structure;

import java.util.ArrayList;
import java.util.List;

public class EmployeeModel extends StructureModel {
    String userCode;
    boolean isSelected;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean isTotalSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int getSelectUserNumber() {
        return isSelected ? 1 : 0;
    }

    @Override
    public int getTotalUserNumber() {
        return 1;
    }

    /// 判断机构
    @Override
    public boolean clearEmptyOrganization() {
        // A leaf never reports itself as empty, so pruning never removes employees and only
        // employee-free branches disappear.
        return false;
    }

    /// 获取已选组织数量
    @Override
    public int getSelectedStructureCount() {
        return 0;
    }

    /// 根据关键词搜索员工
    @Override
    public List<EmployeeModel> searchEmployees(String keyword) {
        List<EmployeeModel> employeeModels = new ArrayList<>();
        // Case-sensitive substring match on the name; a hit returns a one-element list containing
        // this instance, a miss returns an empty list.
        if (structureName.contains(keyword)) {
            employeeModels.add(this);
        }
        return employeeModels;
    }
}

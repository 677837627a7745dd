/*
 * Inner node of the structure tree that keeps no selection state of its own. Every selection query
 * and count is computed by recursing over its subordinate models down to employee leaves, and
 * setSelected pushes the flag to all of them. It also collects employees by keyword or by
 * selection, prunes branches that hold no employees, and counts the organizations that directly
 * contain a selected employee.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_structure;

import java.util.ArrayList;
import java.util.List;

public class OrganizationModel extends StructureModel {
    @Override
    public boolean isSelected() {
        // Partly selected: true as soon as any subordinate has a selection; an organization with
        // no subordinates returns false.
        for (StructureModel model : subordinateModels) {
            if (model.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isTotalSelected() {
        // Fully selected only if every subordinate is; an organization with no subordinates
        // returns true because the loop never runs.
        for (StructureModel model : subordinateModels) {
            if (!model.isTotalSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setSelected(boolean selected) {
        for (StructureModel model : subordinateModels) {
            model.setSelected(selected);
        }
    }

    @Override
    public int getSelectUserNumber() {
        int selectUserNumber = 0;
        // E.g. three direct employees with one selected plus a child organization with two of four
        // selected gives 3 here, against a total of 7.
        for (StructureModel model : subordinateModels) {
            selectUserNumber += model.getSelectUserNumber();
        }
        return selectUserNumber;
    }

    @Override
    public int getTotalUserNumber() {
        int totalUserNumber = 0;
        for (StructureModel model : subordinateModels) {
            totalUserNumber += model.getTotalUserNumber();
        }
        return totalUserNumber;
    }

    @Override
    public List<EmployeeModel> searchEmployees(String keyword) {
        List<EmployeeModel> employeeModels = new ArrayList<>();
        for (StructureModel model : subordinateModels) {
            employeeModels.addAll(model.searchEmployees(keyword));
        }
        return employeeModels;
    }

    public List<EmployeeModel> getAllEmployees() {
        List<EmployeeModel> employees = new ArrayList<>();
        for (StructureModel model : subordinateModels) {
            if (model instanceof OrganizationModel) {
                employees.addAll(((OrganizationModel) model).getAllEmployees());
            } else if (model instanceof EmployeeModel) {
                employees.add((EmployeeModel) model);
            }
        }
        return employees;
    }

    public List<EmployeeModel> getSelectEmployees() {
        List<EmployeeModel> employees = new ArrayList<>();
        for (StructureModel model : subordinateModels) {
            if (model instanceof OrganizationModel) {
                employees.addAll(((OrganizationModel) model).getSelectEmployees());
            } else if ((model instanceof EmployeeModel && model.isSelected())) {
                employees.add((EmployeeModel) model);
            }
        }
        return employees;
    }

    /// 判断机构
    @Override
    public boolean clearEmptyOrganization() {
        // Recurses first so nested empty branches are removed bottom up; collecting them in a
        // separate list avoids changing subordinateModels while iterating over it.
        List<StructureModel> emptyOrganizationList = new ArrayList<>();

        for (StructureModel organization : subordinateModels) {
            if (organization.clearEmptyOrganization()) {
                emptyOrganizationList.add(organization);
            }
        }

        subordinateModels.removeAll(emptyOrganizationList);

        // Reports itself empty after pruning so the parent removes it in turn.
        return subordinateModels.size() == 0;
    }

    /// 获取已选择组织、已选择1名员工则代表已选择该组织
    @Override
    public int getSelectedStructureCount() {
        // Adds nested organizations recursively, plus one for this organization if any direct
        // employee is selected; e.g. a root with one selected employee and two child organizations
        // that each have a selected employee gives 3.
        int structureNumber = 0;
        boolean isSelectEmployee = false;
        for (StructureModel organization : subordinateModels) {
            if (organization instanceof OrganizationModel) {
                structureNumber += organization.getSelectedStructureCount();
            } else if (organization instanceof EmployeeModel && organization.isSelected()) {
                isSelectEmployee = true;
            }
        }
        return isSelectEmployee ? structureNumber + 1 : structureNumber;
    }
}

/*
 * Builds a small member tree by hand and checks how OrganizationModel passes selection down to
 * members and sums it back up. The root holds an early group with one member, a late group with
 * two members, and a group with no members. Selecting the late group selects its members; changing
 * single members then changes the group's partial and whole state, the selected members listed,
 * and the count of groups touched. clearEmptyOrganization drops the group without members, name
 * search matches part of a name, and deselecting the root clears every member.
 */
package com.welvoza.reserve.team_order.team_select_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvoza.reserve.team_order.team_select_user.adapter_structure.EmployeeModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.OrganizationModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection rules of the team member picker: choosing a group chooses its members, a group
 * counts as chosen while any member is and as wholly chosen only when all are, and the number of
 * groups touched counts each group with a chosen member once.
 */
public class StructureSelectionTest {

    @Test
    public void choosingAGroupChoosesItsMembersAndCountsFollowTheMembers() {
        OrganizationModel root = organization("班组");
        OrganizationModel early = organization("早班");
        OrganizationModel late = organization("晚班");
        root.addSubordinateModel(early);
        root.addSubordinateModel(late);
        early.addSubordinateModel(employee("李四"));
        late.addSubordinateModel(employee("王五"));
        late.addSubordinateModel(employee("赵六"));
        // A group with no members, so the test can check that the total counts ignore it and that
        // clearEmptyOrganization removes it.
        root.addSubordinateModel(organization("空班组"));

        // Selecting the group selects both of its members.
        late.setSelected(true);
        assertEquals(List.of("王五", "赵六"), names(root.getSelectEmployees()));
        assertTrue(late.isTotalSelected());
        // The root is selected while any member is, but not wholly, because the early group's
        // member is still unselected.
        assertFalse(root.isTotalSelected());
        assertTrue(root.isSelected());
        assertEquals(2, root.getSelectUserNumber());
        // Both selected members are in one group, so one group is touched.
        assertEquals(1, root.getSelectedStructureCount());

        // Index 0 of the late group is its first member added, so deselecting it leaves the late
        // group partly selected.
        late.getSubordinateModels().get(0).setSelected(false);
        early.getSubordinateModels().get(0).setSelected(true);
        assertTrue(late.isSelected());
        assertFalse(late.isTotalSelected());
        assertEquals(List.of("李四", "赵六"), names(root.getSelectEmployees()));
        // One member in each of two groups, so the count is 2 and not the number of members.
        assertEquals(2, root.getSelectedStructureCount());
        // The total counts every member whether selected or not; the empty group adds none.
        assertEquals(3, root.getTotalUserNumber());

        // Groups without members are dropped before the picker shows them.
        assertFalse(root.clearEmptyOrganization());
        assertEquals(2, root.getSubordinateModels().size());
        // The search matches part of a name across the whole tree.
        assertEquals(List.of("赵六"), names(root.searchEmployees("六")));

        // Deselecting the root deselects every member under it, so the selected count falls to 0.
        root.setSelected(false);
        assertFalse(root.isSelected());
        assertEquals(0, root.getSelectUserNumber());
    }

    private static OrganizationModel organization(String name) {
        OrganizationModel model = new OrganizationModel();
        model.setStructureName(name);
        return model;
    }

    /**
     * Returned as StructureModel, so the employee can be passed to addSubordinateModel like a
     * group.
     */
    private static StructureModel employee(String name) {
        EmployeeModel model = new EmployeeModel();
        model.setStructureName(name);
        return model;
    }

    private static List<String> names(List<EmployeeModel> employees) {
        List<String> out = new ArrayList<>();
        for (EmployeeModel employee : employees) {
            out.add(employee.getStructureName());
        }
        return out;
    }
}

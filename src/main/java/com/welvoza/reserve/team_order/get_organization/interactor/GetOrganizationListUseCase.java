/*
 * Builds a StructureModel tree of organizations with their users attached. Both fetches run on the
 * worker executor, and results reach the output port through the response executor. The
 * organization list is converted recursively under a synthetic root. Only if the root gets
 * children are user groups fetched, attached to matching nodes by id, and empty organizations
 * pruned before succeed is posted. Any gateway failure or thrown exception is posted as failed,
 * and a volatile busy flag drops calls made while a request is in flight.
 */
package com.welvoza.reserve.team_order.get_organization.interactor;

import com.welvoza.reserve.team_order.get_organization.gateway.GetOrganizationListGateway;
import com.welvoza.reserve.team_order.get_organization.gateway.GetOrganizationUserGateway;
import com.welvoza.reserve.team_order.get_organization.gateway.dto.GroupUserDto;
import com.welvoza.reserve.team_order.get_organization.gateway.dto.OrganizationDto;
import com.welvoza.reserve.team_order.get_organization.gateway.dto.UserGroupDto;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.EmployeeModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.OrganizationModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetOrganizationListUseCase {
    private GetOrganizationListGateway groupGateway;
    private GetOrganizationUserGateway userGateway;
    private ExecutorService taskExecutor;
    /**
     * Every output-port callback is run through this executor, never directly on the worker
     * thread.
     */
    private Executor responseHandler;
    private GetOrganizationListOutputPort outputPort;
    /**
     * Set before the task is submitted, and cleared after the outcome is posted on both the normal
     * path and the exception path.
     */
    private volatile boolean isWorking = false;

    public GetOrganizationListUseCase(GetOrganizationListGateway groupGateway, GetOrganizationUserGateway userGateway,
            ExecutorService taskExecutor, Executor responseHandler, GetOrganizationListOutputPort outputPort) {
        this.groupGateway = groupGateway;
        this.userGateway = userGateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
        this.outputPort = outputPort;
    }

    public void getOrganizationList() {
        // A second call while busy is ignored rather than queued, and its caller gets no
        // callbacks.
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                GetOrganizationListResponse groupResponse = groupGateway.getOrganizationList();
                if (groupResponse.success) {
                    // Synthetic root node that holds the whole organization tree
                    StructureModel structureModel = new OrganizationModel();
                    structureModel.setStructureName("组织架构");
                    // The root id "-1" is also looked up in the user map, like any other node.
                    structureModel.setStructureId("-1");
                    if (groupResponse.organizationList != null) {
                        organizeOrganization(structureModel, groupResponse.organizationList);
                    }
                    // An empty tree skips both the user request and clearEmptyOrganization, and is
                    // delivered as just the root.
                    if (structureModel.getSubordinateModels().size() > 0) {
                        GetOrganizationUserResponse userResponse = userGateway.getOrganizationUser();
                        if (userResponse.success) {
                            organizeOrganizationUser(structureModel, userResponse.userOrganizationMap);
                            structureModel.clearEmptyOrganization();
                            responseHandler.execute(() -> outputPort.succeed(structureModel));
                        } else {
                            responseHandler.execute(() -> outputPort.failed(userResponse.errorMessage));
                        }
                    } else {
                        responseHandler.execute(() -> outputPort.succeed(structureModel));
                    }
                } else {
                    responseHandler.execute(() -> outputPort.failed(groupResponse.errorMessage));
                }
                isWorking = false;
            } catch (Exception e) {
                // Exception messages can be null, so failed may receive null.
                responseHandler.execute(() -> outputPort.failed(e.getMessage()));
                isWorking = false;
            }
        });
    }

    /**
     * Builds the tree depth-first. Each DTO becomes an OrganizationModel whose id is orgId as a
     * string, with its parent's id and name copied in. Children are built before the node is
     * appended, so sibling order follows the server list. For example, orgId 12 under the root
     * gets id "12" and superior id "-1".
     */
    private void organizeOrganization(StructureModel superiorOrganizationModel, List<OrganizationDto> organizationDtoList) {
        for (OrganizationDto organizationDto : organizationDtoList) {
            StructureModel organizationModel = new OrganizationModel();
            organizationModel.setStructureId(String.valueOf(organizationDto.orgId));
            organizationModel.setStructureName(organizationDto.orgName);
            organizationModel.setSuperiorStructureId(superiorOrganizationModel.getStructureId());
            organizationModel.setSuperiorStructureName(superiorOrganizationModel.getStructureName());
            if (organizationDto.orgList != null && organizationDto.orgList.size() > 0) {
                organizeOrganization(organizationModel, organizationDto.orgList);
            }
            superiorOrganizationModel.addSubordinateModel(organizationModel);
        }
    }

    /**
     * Attaches users to this node first, then recurses into its non-employee children; the
     * instanceof check skips the employee models that insertOrganizationUser has just appended.
     */
    private void organizeOrganizationUser(StructureModel superiorOrganizationModel, Map<String, UserGroupDto> userOrganizationMap) {
        insertOrganizationUser(superiorOrganizationModel, userOrganizationMap);
        for (StructureModel subordinateModel : superiorOrganizationModel.getSubordinateModels()) {
            if (!(subordinateModel instanceof EmployeeModel)) {
                organizeOrganizationUser(subordinateModel, userOrganizationMap);
            }
        }
    }

    private void insertOrganizationUser(StructureModel superiorOrganizationModel, Map<String, UserGroupDto> userOrganizationMap) {
        // Matches on structure id, so node "12" picks up the group whose orgId is "12". Nodes with
        // no group, or with a null user list, get no users.
        UserGroupDto groupDto = userOrganizationMap.get(superiorOrganizationModel.getStructureId());
        if (groupDto != null && groupDto.userList != null) {
            for (GroupUserDto userDto : groupDto.userList) {
                // Each user becomes an EmployeeModel under this node, carrying the user id, user
                // code and name plus the parent's id and name.
                StructureModel userModel = new EmployeeModel();
                userModel.setStructureId(userDto.userId);
                ((EmployeeModel) userModel).setUserCode(userDto.userCode);
                userModel.setStructureName(userDto.userName);
                userModel.setSuperiorStructureId(superiorOrganizationModel.getStructureId());
                userModel.setSuperiorStructureName(superiorOrganizationModel.getStructureName());
                superiorOrganizationModel.addSubordinateModel(userModel);
            }
        }
    }
}

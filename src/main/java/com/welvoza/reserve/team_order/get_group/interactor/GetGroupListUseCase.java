/*
 * Runs in the background to build a tree whose root has id -1, with one organization node per
 * group and the group's members as employee nodes under it. It makes two sequential gateway calls:
 * the group list first, then all members in one request keyed by a comma-joined string of group
 * ids. All port callbacks, the initial startRequesting included, are posted to the responseHandler
 * executor. The volatile isWorking flag rejects overlapping calls until the worker finishes.
 */
package com.welvoza.reserve.team_order.get_group.interactor;

import com.welvoza.reserve.team_order.get_group.gateway.GetGroupListGateway;
import com.welvoza.reserve.team_order.get_group.gateway.GetGroupUserGateway;
import com.welvoza.reserve.team_order.get_group.gateway.dto.GroupDto;
import com.welvoza.reserve.team_order.get_group.gateway.dto.GroupUserDto;
import com.welvoza.reserve.team_order.get_group.gateway.dto.UserGroupDto;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.EmployeeModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.OrganizationModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetGroupListUseCase {

    private GetGroupListGateway groupGateway;
    private GetGroupUserGateway userGateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private GetGroupListOutputPort outputPort;

    /**
     * Written by the caller and by the worker thread; volatile so each one sees the other's latest
     * value.
     */
    private volatile boolean isWorking = false;

    public GetGroupListUseCase(
            GetGroupListGateway groupGateway,
            GetGroupUserGateway userGateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            GetGroupListOutputPort outputPort) {
        this.groupGateway = groupGateway;
        this.userGateway = userGateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
        this.outputPort = outputPort;
    }

    /**
     * 获取班组列表
     */
    public void getGroupList() {
        // A repeat call during a fetch returns immediately, with no callbacks at all.
        if (isWorking) {
            return;
        }
        isWorking = true;

        responseHandler.execute(() -> {
            // 通知开始请求
            outputPort.startRequesting();
        });

        taskExecutor.submit(() -> {
            try {
                // 发起请求
                final GetGroupListResponse response = groupGateway.getGroupList();
                if (response.success) {
                    // 获取成功，生成班组树形结构
                    final StructureModel rootModel = new OrganizationModel();
                    rootModel.setStructureName("班组");
                    // The -1 root id is copied into each group node as its superior id.
                    rootModel.setStructureId("-1");

                    // This braceless if guards only the loop below; a null list skips it and
                    // leaves the root empty.
                    if (response.groupList != null)
                    for (GroupDto groupDto : response.groupList) {
                        final StructureModel groupModel = new OrganizationModel();
                        groupModel.setStructureId(groupDto.groupId);
                        groupModel.setStructureName(groupDto.groupName);
                        groupModel.setSuperiorStructureId(rootModel.getStructureId());
                        groupModel.setSuperiorStructureName(rootModel.getStructureName());

                        rootModel.addSubordinateModel(groupModel);
                    }

                    if (rootModel.getSubordinateModels().size() > 0) {
                        // 有班组信息，还需获取班组内的成员
                        final StringBuffer groupIds = new StringBuffer();
                        // The last id gets no comma: groups g1 and g2 give g1,g2.
                        for (int i = 0; i < rootModel.getSubordinateModels().size(); i++) {
                            final StructureModel groupModel = rootModel.getSubordinateModels().get(i);
                            if (i == rootModel.getSubordinateModels().size() - 1) {
                                groupIds.append(groupModel.getStructureId());
                            } else {
                                groupIds.append(groupModel.getStructureId() + ",");
                            }
                        }

                        // 获取班组内的成员
                        final GetGroupUserResponse groupUserResponse = userGateway.getGroupUser(groupIds.toString());
                        // A failed member request fails the whole call, even when the group list
                        // loaded.
                        if (groupUserResponse.success) {
                            // 获取成功，成员分配至班组
                            for (StructureModel groupModel : rootModel.getSubordinateModels()) {
                                // Relies on the member map being non-null whenever success is
                                // true; a group missing from it gets no employee nodes.
                                final UserGroupDto userGroupDto = groupUserResponse.userGroupMap.get(groupModel.getStructureId());
                                if (userGroupDto != null) {
                                    if (userGroupDto.userList != null) {
                                        for (GroupUserDto groupUserDto : userGroupDto.userList) {
                                            StructureModel userModel = new EmployeeModel();
                                            userModel.setStructureId(groupUserDto.userId);
                                            ((EmployeeModel)userModel).setUserCode(groupUserDto.userCode);
                                            userModel.setStructureName(groupUserDto.userName);
                                            userModel.setSuperiorStructureId(groupModel.getStructureId());
                                            userModel.setSuperiorStructureName(groupModel.getStructureName());
                                            groupModel.addSubordinateModel(userModel);
                                        }
                                    }
                                }
                            }

                            // 清除没有员工的机构
                            rootModel.clearEmptyOrganization();

                            // Runs after members are attached and after the root's
                            // clearEmptyOrganization pass, so the port receives the finished tree.
                            responseHandler.execute(() -> {
                                outputPort.succeed(rootModel);
                            });
                        } else {
                            responseHandler.execute(() -> {
                                outputPort.failed(groupUserResponse.errorMessage);
                            });
                        }
                    } else {
                        // 没有班组信息，只返回班组结构
                        responseHandler.execute(() -> {
                            // An empty group list still succeeds, with only the bare root and no
                            // member request.
                            outputPort.succeed(rootModel);
                        });
                    }
                } else {
                    responseHandler.execute(() -> {
                        outputPort.failed(response.errorMessage);
                    });
                }

                // Cleared after the result is posted; if responseHandler runs tasks later, a new
                // call can begin before the port is notified.
                isWorking = false;
            } catch (Exception e) {
                // Any exception from either gateway or from tree building is reported through
                // failed, and the flag is still cleared.
                responseHandler.execute(() -> {
                    outputPort.failed(e.getMessage());
                });

                isWorking = false;
            }
        });
    }

}

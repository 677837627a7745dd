/*
 * Builds a two-level tree of classes and their members on a background executor and reports it
 * through an output port. Each accepted call queues startRequesting. A worker then fetches the
 * classes and makes one organization node per class under a root whose id is -1. It fetches the
 * members of all classes in one comma-joined request and attaches them as employee nodes. Every
 * outcome, thrown exceptions included, reaches the port as succeed or failed on the
 * responseHandler executor. The volatile isWorking flag allows one fetch at a time.
 */
package com.welvoza.reserve.team_order.get_class.interactor;

import com.welvoza.reserve.team_order.get_class.gateway.GetClassListGateway;
import com.welvoza.reserve.team_order.get_class.gateway.GetClassUserGateway;
import com.welvoza.reserve.team_order.get_class.gateway.dto.ClassDto;
import com.welvoza.reserve.team_order.get_class.gateway.dto.ClassUserDto;
import com.welvoza.reserve.team_order.get_class.gateway.dto.UserClassDto;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.EmployeeModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.OrganizationModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetClassListUseCase {

    private GetClassListGateway classGateway;
    private GetClassUserGateway userGateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private GetClassListOutputPort outputPort;

    /**
     * Set by the calling thread and cleared by the worker; volatile so the next getClassList call
     * sees the worker's reset.
     */
    private volatile boolean isWorking = false;

    public GetClassListUseCase(
            GetClassListGateway classGateway,
            GetClassUserGateway userGateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            GetClassListOutputPort outputPort) {
        this.classGateway = classGateway;
        this.userGateway = userGateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
        this.outputPort = outputPort;
    }

    /**
     * 获取班组列表
     */
    public void getClassList() {
        // A call that arrives while a fetch is in flight is dropped, not queued, and gets no
        // startRequesting or result callback.
        if (isWorking) {
            return;
        }
        isWorking = true;

        // Posted to responseHandler rather than called directly; every port call in this method
        // goes through that executor.
        responseHandler.execute(() -> {
            // 通知开始请求
            outputPort.startRequesting();
        });

        taskExecutor.submit(() -> {
            try {
                // 发起请求
                final GetClassListResponse response = classGateway.getClassList();
                if (response.success) {
                    // 获取成功，生成班组树形结构
                    final StructureModel rootModel = new OrganizationModel();
                    rootModel.setStructureName("用户分类");
                    // Each class node copies this -1 id as its superior id, which makes the
                    // classes children of the root.
                    rootModel.setStructureId("-1");

                    // A null class list on success is treated like an empty one and leads to the
                    // no-classes branch below.
                    if (response.classList != null) {
                        for (ClassDto classDto : response.classList) {
                            final StructureModel classModel = new OrganizationModel();
                            classModel.setStructureId(classDto.classId);
                            classModel.setStructureName(classDto.className);
                            classModel.setSuperiorStructureId(rootModel.getStructureId());
                            classModel.setSuperiorStructureName(rootModel.getStructureName());

                            rootModel.addSubordinateModel(classModel);
                        }
                    }

                    if (rootModel.getSubordinateModels().size() > 0) {
                        // 有班组信息，还需获取班组内的成员
                        final StringBuffer classIds = new StringBuffer();
                        // Joins the ids with commas and no trailing separator: classes A, B and C
                        // give the string A,B,C, sent in a single member request.
                        for (int i = 0; i < rootModel.getSubordinateModels().size(); i++) {
                            final StructureModel classModel = rootModel.getSubordinateModels().get(i);
                            if (i == rootModel.getSubordinateModels().size() - 1) {
                                classIds.append(classModel.getStructureId());
                            } else {
                                classIds.append(classModel.getStructureId() + ",");
                            }
                        }

                        // 获取班组内的成员
                        final GetClassUserResponse classUserResponse = userGateway.getClassUser(classIds.toString());
                        // If the member request fails, the whole call fails and the class nodes
                        // built so far are discarded.
                        if (classUserResponse.success) {
                            // 获取成功，成员分配至班组
                            for (StructureModel classModel : rootModel.getSubordinateModels()) {
                                // Members are matched to classes by id; a class that is absent
                                // from the map, or has a null user list, gets no children.
                                final UserClassDto userClassDto = classUserResponse.userClassMap.get(classModel.getStructureId());
                                if (userClassDto != null) {
                                    if (userClassDto.userList != null) {
                                        for (ClassUserDto classUserDto : userClassDto.userList) {
                                            final StructureModel userModel = new EmployeeModel();
                                            userModel.setStructureId(classUserDto.userId);
                                            ((EmployeeModel)userModel).setUserCode(classUserDto.userCode);
                                            userModel.setStructureName(classUserDto.userName);
                                            userModel.setSuperiorStructureId(classModel.getStructureId());
                                            userModel.setSuperiorStructureName(classModel.getStructureName());
                                            classModel.addSubordinateModel(userModel);
                                        }
                                    }
                                }
                            }

                            // 清除没有员工的机构
                            rootModel.clearEmptyOrganization();

                            // Posted only after every member is attached and the root's
                            // clearEmptyOrganization pass has run, so the port receives the
                            // finished tree.
                            responseHandler.execute(() -> {
                                outputPort.succeed(rootModel);
                            });
                        } else {
                            responseHandler.execute(() -> {
                                outputPort.failed(classUserResponse.errorMessage);
                            });
                        }
                    } else {
                        // 没有班组信息，只返回班组结构
                        responseHandler.execute(() -> {
                            // With no classes, the member request and the clearing pass are
                            // skipped, and the root is delivered with no children.
                            outputPort.succeed(rootModel);
                        });
                    }
                } else {
                    responseHandler.execute(() -> {
                        outputPort.failed(response.errorMessage);
                    });
                }

                // Reset once the result is posted, not once it is handled, so a new call may start
                // before the port has run.
                isWorking = false;
            } catch (Exception e) {
                // Any exception from a gateway or from tree building ends here; it is reported
                // with its message, and the flag is cleared so later calls are accepted.
                responseHandler.execute(() -> {
                    outputPort.failed(e.getMessage());
                });

                isWorking = false;
            }
        });
    }

}

/*
 * Lets the user pick people for a team booking by browsing one of three structure views (shift
 * groups, user classification, organization), filtering by search text and confirming.
 * onCreateView wires three lists: type tabs, a level strip and the content list. The adapters pass
 * changes to each other and to this piece through listeners. Data comes from one of three use
 * cases, whose presenters call back getGroupList, getClassList or getOrganizationList. Each
 * callback is applied only while the current type still matches. The structure and its type are
 * saved to AppContext.structureRepository in onDestroy and restored in onCreateView.
 */
package com.welvoza.reserve.team_order.team_select_user;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.team_order.get_class.gateway.HttpGetClassListGateway;
import com.welvoza.reserve.team_order.get_class.gateway.HttpGetClassUserGateway;
import com.welvoza.reserve.team_order.get_class.interactor.GetClassListUseCase;
import com.welvoza.reserve.team_order.get_class.ui.GetClassListPresenter;
import com.welvoza.reserve.team_order.get_class.ui.GetClassListView;
import com.welvoza.reserve.team_order.get_group.gateway.HttpGetGroupListGateway;
import com.welvoza.reserve.team_order.get_group.gateway.HttpGetGroupUserGateway;
import com.welvoza.reserve.team_order.get_group.interactor.GetGroupListUseCase;
import com.welvoza.reserve.team_order.get_group.ui.GetGroupListPresenter;
import com.welvoza.reserve.team_order.get_group.ui.GetGroupListView;
import com.welvoza.reserve.team_order.get_organization.gateway.HttpGetOrganizationListGateway;
import com.welvoza.reserve.team_order.get_organization.gateway.HttpGetOrganizationUserGateway;
import com.welvoza.reserve.team_order.get_organization.interactor.GetOrganizationListUseCase;
import com.welvoza.reserve.team_order.get_organization.ui.GetOrganizationListPresenter;
import com.welvoza.reserve.team_order.get_organization.ui.GetOrganizationListView;
import com.welvoza.reserve.team_order.submit_team_order.SubmitTeamOrderPiece;
import com.welvoza.reserve.team_order.team_select_user.adapter_level.StructureLevelAdapter;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.OnStructureContentChangeListener;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.OrganizationModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.RemindStructureLevelChangeListener;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureAdapter;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure_type.OnStructureTypeChangeListener;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure_type.StructureTypeAdapter;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure_type.StructureTypeModel;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;

/**
 * Acts as the type-tab listener and as the view for all three list use cases, so every loading,
 * error and result callback ends here.
 */
public class TeamSelectUserPiece extends BackBaseView implements OnStructureTypeChangeListener,
        GetGroupListView, GetClassListView, GetOrganizationListView {
    /**
     * The three lists are the type tabs, the structure content and the horizontal level strip that
     * tracks how deep the content list has been opened.
     */
    private RecyclerView structureTypeRecycler;
    private RecyclerView structureRecycler;
    private RecyclerView structureLevelRecycler;

    private ConstraintLayout structureTypeLayout;
    private ConstraintLayout confirm;
    private TextView confirmLayoutHint;
    private TextView confirmSelectNumber;

    private StructureTypeAdapter structureTypeAdapter;
    private StructureLevelAdapter structureLevelAdapter;
    private StructureAdapter structureAdapter;

    private LoadingDialog loadingDialog;

    private ImageView searchBrusher;
    private EditText searchContent;

    // 当前组织架构显示方式
    public StructureType currentStructureType = StructureType.Shift;

    // 用餐方式
    private String[] takeFoodWay;


    // 门店信息
    private ShopDataEntity shopDataEntity;
    // 是否为团体预订
    private boolean isTeam;

    /**
     * The shop data, team flag and take-food ways are not used here; they are stored only to be
     * handed to SubmitTeamOrderPiece when the user confirms.
     */
    public TeamSelectUserPiece(ShopDataEntity shopDataEntity, boolean isTeam, String[] takeFoodWay) {
        this.shopDataEntity = shopDataEntity;
        this.isTeam = isTeam;
        this.takeFoodWay = takeFoodWay;
    }

    @Override
    public int layout() {
        return R.layout.piece_team_select_user;
    }

    /**
     * Built in onCreateView, so getStructure and the type callbacks must not run before the view
     * is created.
     */
    private GetGroupListUseCase getGroupListUseCase;
    private GetClassListUseCase getClassListUseCase;
    private GetOrganizationListUseCase getOrganizationListUseCase;

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        setTitleName("预订用户选择");

        searchContent = view.findViewById(R.id.piece_team_select_user_search);
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter text is pushed to the content adapter on every edit. The type tabs
                // are hidden while any text is present and shown again once it is empty.
                String search = searchContent.getText().toString();
                searchBrusher.setVisibility(TextUtils.isEmpty(search) ? View.GONE : View.VISIBLE);

                structureAdapter.setSearchContent(search);

                if (TextUtils.isEmpty(search)) {
                    structureTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    structureTypeLayout.setVisibility(View.GONE);
                }
            }
        });

        searchBrusher = view.findViewById(R.id.piece_team_select_user_search_clear);
        searchBrusher.setOnClickListener(view -> {
            // Setting empty text fires afterTextChanged, which hides this clear button, clears the
            // adapter filter and restores the type tabs.
            searchContent.setText("");
        });

        structureTypeLayout = view.findViewById(R.id.piece_team_select_user_structure_type_layout);

        structureTypeRecycler = view.findViewById(R.id.piece_team_select_user_structure_type);
        structureTypeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        structureTypeAdapter = new StructureTypeAdapter(getContext());
        // The tab order here is the display order. Each model carries the StructureType that
        // onTypeChange receives when that tab is picked.
        structureTypeAdapter.addOrderType(new StructureTypeModel("按班组显示", R.drawable.item_rooms_order_tab_background_selector, StructureType.Shift));
        structureTypeAdapter.addOrderType(new StructureTypeModel("按用户分类显示", R.drawable.item_rooms_order_tab_background_selector, StructureType.Classification));

        structureTypeAdapter.addOrderType(new StructureTypeModel("按组织架构显示", R.drawable.item_rooms_order_tab_background_selector, StructureType.Organization));
        structureTypeRecycler.setAdapter(structureTypeAdapter);

        structureLevelRecycler = view.findViewById(R.id.piece_team_select_user_structure_level);
        structureLevelRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The level adapter gets its own RecyclerView.
        structureLevelAdapter = new StructureLevelAdapter(getContext(), structureLevelRecycler);
        structureLevelRecycler.setAdapter(structureLevelAdapter);

        structureRecycler = view.findViewById(R.id.piece_team_select_user_structure_content);
        structureRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        structureAdapter = new StructureAdapter(getContext());
        structureRecycler.setAdapter(structureAdapter);

        // Both this piece and the content adapter hear type changes. This piece resets state and
        // fetches data, and the adapter reacts on its own side.
        structureTypeAdapter.addOnTypeChangeListener(this);
        structureTypeAdapter.addOnTypeChangeListener(structureAdapter);

        // Picking an entry in the level strip is forwarded to the content adapter. Drilling into
        // content is forwarded back to the level adapter below, which keeps the two lists in step.
        structureLevelAdapter.addOnStructureLevelChangeListener(structureAdapter);

        structureAdapter.addRemindLevelChangeListener(structureLevelAdapter);
        structureAdapter.addRemindLevelChangeListener(new RemindStructureLevelChangeListener() {
            @Override
            public void onAddStructure(StructureModel structureModel) {
                // After the content adapter reports a newly added level, the strip scrolls to its
                // last entry so the deepest level stays visible.
                structureLevelRecycler.smoothScrollToPosition(structureLevelAdapter.structureList.size() - 1);
            }
        });

        structureAdapter.addOnContentChangeListener(new OnStructureContentChangeListener() {
            @Override
            public void onContentChange(StructureModel structureModel) {
                // Content changes are routed to the footer update so the counts and the confirm
                // state follow every selection.
                TeamSelectUserPiece.this.onContentChange(structureModel);
            }
        });

        confirmLayoutHint = view.findViewById(R.id.piece_team_select_user_confirm_layout_hint);
        confirm = view.findViewById(R.id.piece_team_select_user_confirm);
        // Starts disabled; onContentChange enables it only when at least one user is selected.
        confirm.setEnabled(false);
        confirm.setOnClickListener(v -> {
            // The button enables for any selection above zero, so the 200-person cap is enforced
            // here. For example, 250 selected users shows the toast and stops before navigating.
            if (structureAdapter.getContent().getSelectUserNumber() > 200) {
                Utils.showToast("预订人数不能超过200人!");
                return;
            }
            // The current content is passed on as an OrganizationModel. Only an OK result from the
            // submit piece closes this piece with OK; any other result leaves the user here with
            // the selection intact.
            AppContext.box.add(new SubmitTeamOrderPiece((OrganizationModel) structureAdapter.getContent(), shopDataEntity, isTeam, takeFoodWay), new ResultCallback<GuiPiece>() {
                @Override
                public void onResult(Result result, GuiPiece guiPiece) {
                    if (result == Result.OK) {
                        remove(Result.OK);
                    }
                }
            });

        });
        confirmSelectNumber = view.findViewById(R.id.piece_team_select_user_confirm_select_number);

        // One dialog instance is shared by showLoading and hideLoading, so the same object is
        // added to and removed from AppContext.box.
        loadingDialog = new LoadingDialog();

        // Each use case gets a list gateway, a user gateway, the network and UI executors, and a
        // presenter that reports back to this piece.
        getGroupListUseCase = new GetGroupListUseCase(
                new HttpGetGroupListGateway(),
                new HttpGetGroupUserGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetGroupListPresenter(this)
        );

        getClassListUseCase = new GetClassListUseCase(
                new HttpGetClassListGateway(),
                new HttpGetClassUserGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetClassListPresenter(this)
        );

        getOrganizationListUseCase = new GetOrganizationListUseCase(
                new HttpGetOrganizationListGateway(),
                new HttpGetOrganizationUserGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetOrganizationListPresenter(this)
        );

        // The saved state is restored only when both the type and the structure were stored. The
        // tab adapter's current type is set directly so the highlighted tab matches the restored
        // content. getStructure then either reuses that content or fetches.
        if (AppContext.structureRepository.getStructureType() != null && AppContext.structureRepository.getStructure() != null) {
            currentStructureType = AppContext.structureRepository.getStructureType();
            structureTypeAdapter.currentOrderType = currentStructureType;
            structureAdapter.setContent(currentStructureType, AppContext.structureRepository.getStructure());
        }
        getStructure();
    }

    /**
     * Refreshes the footer hint, the count and the confirm state. A null model means nothing is
     * loaded, so it shows zeros and disables confirm.
     */
    private void onContentChange(StructureModel structureModel) {
        if (structureModel == null) {
            confirmLayoutHint.setText(String.format("已选择: 0人,其中0个%s", currentStructureType.getContent()));
            confirmSelectNumber.setText(String.format("(0/0)"));
            confirm.setEnabled(false);
        } else {
            int selectUserNumber = structureModel.getSelectUserNumber();
            int totalUserNumber = structureModel.getTotalUserNumber();
            int selectStructureNumber = structureModel.getSelectedStructureCount();
            // The shown limit is the smaller of the total and 200. For example, 350 total users
            // with 120 selected across 3 structures shows "(120/200)", the hint reads 120 users
            // and 3 entries of the type's label, and confirm is enabled.
            int selectLimit = totalUserNumber > 200 ? 200 : totalUserNumber;
            confirmLayoutHint.setText(String.format("已选择: %s人,其中%s个%s",
                    String.valueOf(selectUserNumber),
                    String.valueOf(selectStructureNumber),
                    currentStructureType.getContent()));
            confirmSelectNumber.setText(String.format("(%s/%s)", String.valueOf(selectUserNumber), String.valueOf(selectLimit)));
            confirm.setEnabled(selectUserNumber > 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The content is saved before the listeners are cleared, so the next instance can restore
        // this type and selection.
        AppContext.structureRepository.setStructure(currentStructureType, structureAdapter.getContent());

        structureTypeAdapter.clearListener();
        structureLevelAdapter.clearListener();
        structureAdapter.clearListener();
    }

    /**
     * A non-empty search is cleared first and the back press counts as handled. Otherwise the
     * result is the opposite of what the level adapter's consumeBack returns.
     */
    @Override
    public boolean consumeBack() {
        String search = searchContent.getText().toString();
        if (!TextUtils.isEmpty(search)) {
            searchContent.setText("");
            return true;
        } else {
            return !structureLevelAdapter.consumeBack();
        }
    }

    @Override
    public void onTypeChange(StructureType structureType) {
        currentStructureType = structureType;
        structureAdapter.setContent(null, null);
        structureLevelAdapter.setContent(null);
        onContentChange(null);
        getStructure();
    }

    /**
     * 获取组织架构
     */
    private void getStructure() {
        // Each case follows the same pattern. If the content adapter already holds content of this
        // type, the level strip and footer are rebuilt from it. Otherwise the matching use case is
        // asked to load it.
        switch (currentStructureType) {
            case Shift:
                if (structureAdapter.checkContent(StructureType.Shift)) {
                    structureLevelAdapter.setContent(structureAdapter.getContent());
                    onContentChange(structureAdapter.getContent());
                } else {
                    getGroupListUseCase.getGroupList();
                }

                break;
            case Classification:
                if (structureAdapter.checkContent(StructureType.Classification)) {
                    structureLevelAdapter.setContent(structureAdapter.getContent());
                    onContentChange(structureAdapter.getContent());
                } else {
                    getClassListUseCase.getClassList();
                }

                break;
            case Organization:
                if (structureAdapter.checkContent(StructureType.Organization)) {
                    structureLevelAdapter.setContent(structureAdapter.getContent());
                    onContentChange(structureAdapter.getContent());
                } else {
                    getOrganizationListUseCase.getOrganizationList();
                }

                break;
        }
    }

    /**
     * The message is ignored; only the shared dialog is shown.
     */
    @Override
    public void showLoading(String msg) {
        AppContext.box.add(loadingDialog);
    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(loadingDialog);
    }

    @Override
    public void showErrorMessage(String msg) {
        Utils.showToast(msg);
    }

    @Override
    public void getOrganizationList(StructureModel structureModel) {
        // A response is dropped if the user has switched tabs since the request. For example, an
        // organization list arriving after switching to Shift does not replace the shift content.
        if (currentStructureType == StructureType.Organization) {
            structureAdapter.setContent(StructureType.Organization, structureModel);
            structureLevelAdapter.setContent(structureModel);
            onContentChange(structureModel);
        }
    }

    @Override
    public void getGroupList(StructureModel structureModel) {
        // Same guard as the organization callback, for the Shift type.
        if (currentStructureType == StructureType.Shift) {
            structureAdapter.setContent(StructureType.Shift, structureModel);
            structureLevelAdapter.setContent(structureModel);
            onContentChange(structureModel);
        }
    }

    @Override
    public void getClassList(StructureModel structureModel) {
        // Same guard, for the Classification type.
        if (currentStructureType == StructureType.Classification) {
            structureAdapter.setContent(StructureType.Classification, structureModel);
            structureLevelAdapter.setContent(structureModel);
            onContentChange(structureModel);
        }
    }
}

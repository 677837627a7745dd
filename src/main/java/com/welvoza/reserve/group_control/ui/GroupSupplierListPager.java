/*
 * Screen for switching the logged-in supplier within a group. On creation it loads the group's
 * suppliers, shows the first entry flagged supplierYuanIs in a separate header and the rest in a
 * list, and lets the user tap any entry that is not the current login. A tap opens
 * ChangeSupplierDialog; on confirmation the entry is kept in changeTo and the change request is
 * sent, with this class receiving the result as ChangeGroupSupplierOutputPort. A successful change
 * replaces the token and stored user data, then resets the box to a new MainPager.
 */
package com.welvoza.reserve.group_control.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.group_control.gateway.HttpChangeGroupSupplierGateway;
import com.welvoza.reserve.group_control.gateway.HttpGetGroupSupplierListGateway;
import com.welvoza.reserve.group_control.gateway.dto.GroupSupplierDto;
import com.welvoza.reserve.group_control.interactor.ChangeGroupSupplierOutputPort;
import com.welvoza.reserve.group_control.interactor.ChangeGroupSupplierUseCase;
import com.welvoza.reserve.group_control.interactor.GetGroupSupplierListOutputPort;
import com.welvoza.reserve.group_control.interactor.GetGroupSupplierListUseCase;
import com.welvoza.reserve.login_pager.dto.CompanyVoDto;
import com.welvoza.reserve.login_pager.entity.TokenEntity;
import com.welvoza.reserve.main_pager.ui.MainPager;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.welvoza.reserve.wxpay.WXPayManager;
import com.syvotro.android.block.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：集团供应商列表
 */
public class GroupSupplierListPager extends BackBaseView implements ChangeGroupSupplierOutputPort {

    private LinearLayout ll_supplier_belong;
    private View view_choose;
    private TextView tv_supplier_name;
    private TextView tv_supplier_org;

    private RecyclerView rv_supplier;
    private GroupSupplierAdapter mAdapter;
    /**
     * Holds every loaded entry, header included; the adapter data and belong refer to the same
     * objects, so flag updates made through this list reach both.
     */
    private List<GroupSupplierDto> mSupplierDtoList = new ArrayList<>();

    private LoadingDialog loading;

    private ChangeGroupSupplierUseCase mUseCase;

    @Override
    public void onCreateView(ViewGroup view, Context context) {
        super.onCreateView(view, context);
        setTitleName("切换商户");
        showBack(true);

        initView();
        // initView must come first, because the request started in initControl fills mAdapter and
        // the header views in its success callback.
        initControl();
    }

    /**
     * First entry with supplierYuanIs set, shown in the header row instead of the list; null until
     * the list loads or when no entry has the flag.
     */
    private GroupSupplierDto belong;

    private void initControl() {
        loading = new LoadingDialog();
        mUseCase = new ChangeGroupSupplierUseCase(new HttpChangeGroupSupplierGateway(), this);

        GetGroupSupplierListUseCase useCase = new GetGroupSupplierListUseCase(new HttpGetGroupSupplierListGateway(), new GetGroupSupplierListOutputPort() {
            @Override
            public void startRequesting() {
                AppContext.box.add(loading);
            }

            @Override
            public void succeed(List<GroupSupplierDto> dtoList) {
                AppContext.box.remove(loading);
                mSupplierDtoList.addAll(dtoList);

                List<GroupSupplierDto> listData = new ArrayList<>();
                // Entries flagged supplierYuanIs never reach the list and only the first becomes
                // belong, so for flags [true, false, true] the list gets just the middle entry and
                // the third is not displayed.
                for (GroupSupplierDto item : dtoList) {
                    if (item.supplierYuanIs) {
                        if (belong == null) {
                            belong = item;
                        }
                    } else {
                        listData.add(item);
                    }
                }

                mAdapter.setNewData(listData);

                if (belong != null) {
                    tv_supplier_name.setText(belong.supplierName);
                    tv_supplier_org.setText(belong.orgFullName);
                    view_choose.setVisibility(belong.supplierLoginIs ? View.VISIBLE : View.GONE);
                }

                // An empty result closes the screen with a toast, as there is nothing to switch
                // to.
                if (dtoList == null || dtoList.size() == 0) {
                    Utils.showToast("无可切换商户");
                    remove();
                }
            }

            @Override
            public void failed(String message) {
                AppContext.box.remove(loading);
                Utils.showToast(message);
                remove();
            }
        });
        useCase.getGroupSupplierList();
    }

    private void initView() {
        ll_supplier_belong = (LinearLayout) findViewById(R.id.ll_supplier_belong);
        ll_supplier_belong.setOnClickListener(view -> {
            // Header taps do nothing before the list has loaded or when the header entry is
            // already the logged-in supplier.
            if (belong == null) {
                return;
            }
            if (belong.supplierLoginIs) {
                return;
            }
            changeSupplier(belong);
        });

        view_choose = findViewById(R.id.view_choose);
        view_choose.setVisibility(View.GONE);
        tv_supplier_name = (TextView) findViewById(R.id.tv_supplier_name);
        tv_supplier_org = (TextView) findViewById(R.id.tv_supplier_org);

        rv_supplier = (RecyclerView) findViewById(R.id.rv_supplier);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_supplier.setLayoutManager(layoutManager);
        rv_supplier.setHasFixedSize(true);
        mAdapter = new GroupSupplierAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(position -> {
            GroupSupplierDto item = mAdapter.getItem(position);
            // Tapping the current login is ignored, so only a real change opens the confirmation
            // dialog.
            if (item.supplierLoginIs) {
                return;
            }
            changeSupplier(item);
        });
        rv_supplier.setAdapter(mAdapter);
    }

    /**
     * Set only after the user confirms, just before the request; succeed and saveUserInfo rely on
     * it being the entry that was requested.
     */
    private GroupSupplierDto changeTo;

    private void changeSupplier(GroupSupplierDto item) {
        // The prompt embeds the supplier name, and the callback ignores every return code except
        // Result.OK.
        AppContext.box.add(new ChangeSupplierDialog(String.format("确定要切换到（%s）商户吗？", item.supplierName)), (returnCode, piece) -> {
            if (returnCode == Result.OK) {
                changeTo = item;
                mUseCase.changeGroupSupplier(item.supplierId);
            }
        });
    }

    @Override
    public void startRequesting() {
        AppContext.box.add(loading);
    }

    @Override
    public void succeed(TokenEntity tokenEntity, String token) {
        for (GroupSupplierDto item : mSupplierDtoList) {
            // Compares by reference, so only the changed-to entry is marked logged in and all
            // others, header included, are cleared; the header mark is refreshed separately
            // because it is not part of the adapter.
            item.supplierLoginIs = item == changeTo;
        }
        mAdapter.notifyDataSetChanged();

        if (belong != null) {
            view_choose.setVisibility(belong.supplierLoginIs ? View.VISIBLE : View.GONE);
        }

        // Old session data other than user info is cleared and push stopped before the new token
        // is stored; saveUserInfo resumes push only after the new identity is saved.
        AppContext.userInfo.clearWithoutUserInfo();
        JPushInterface.stopPush(getContext());

        AppContext.tokenManager.setToken(token);
        AppContext.tokenManager.setLoginTime(System.currentTimeMillis());
        saveUserInfo(tokenEntity);

        Utils.showToast("切换成功");

        // The box is emptied and a fresh MainPager added, so the app continues under the new
        // supplier.
        AppContext.box.removeAllPieces();
        AppContext.box.add(new MainPager());
        MainPager.changeMineMode();
    }


    private void saveUserInfo(TokenEntity tokenEntity) {
        AppContext.userInfo.storeUserId(tokenEntity.userId);
        // Supplier id and code come from changeTo, while the user id and supplier list come from
        // the token response.
        AppContext.userInfo.storeSupplierId(changeTo.supplierId);

        CompanyVoDto companyVoDto = AppContext.userInfo.getCompanyVoDto();
        companyVoDto.meSupplierCode = changeTo.supplierCode;
        AppContext.userInfo.saveCompany(companyVoDto);

        SPUtils.put(getContext(), "supplierId", changeTo.supplierId);
        AppContext.userInfo.storeSupplierList(tokenEntity.supplierVoList);

        UserInfoEntity userInfo = AppContext.userInfo.getUserInfo();
        // Copies the new entry's supplierYuanIs onto the stored user info so it reflects the newly
        // active supplier.
        userInfo.supplierYuanIs = changeTo.supplierYuanIs;
        AppContext.userInfo.storeUserInfo(userInfo);

        if (JPushInterface.isPushStopped(getContext())) {
            JPushInterface.resumePush(getContext());
        }

        new WXPayManager().getWXAppID(null);
    }

    @Override
    public void failed(String message) {
        AppContext.box.remove(loading);
        Utils.showToast(message);
    }

    @Override
    public int layout() {
        return R.layout.pager_group_supplier_list;
    }

    @Override
    public boolean back() {
        return true;
    }
}

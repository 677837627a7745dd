/*
 * Lets the user type a six-digit company code, looks the company up, then fetches its supplier
 * from the company's own address before opening the login page. Text changes drive
 * SearchCompanyUseCase, and its success callback fills in the company name, shows the select
 * button and keeps the company in mCompanyVoDto. Pressing select sends that company's supplier
 * code to GetSupplierUseCase with a URL built from the company's address. On supplier success the
 * company, base URL and supplier id are stored and this pager is replaced by LoginPager. Both
 * flows share one LoadingDialog, added on start and removed in each result callback.
 */
package com.welvoza.reserve.login_pager.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.login_pager.dto.CompanyVoDto;
import com.welvoza.reserve.login_pager.dto.SupplierVoDto;
import com.welvoza.reserve.login_pager.gateway.HttpGetSupplierGateway;
import com.welvoza.reserve.login_pager.gateway.HttpSearchCompanyGateway;
import com.welvoza.reserve.login_pager.interactor.GetSupplierOutputPort;
import com.welvoza.reserve.login_pager.interactor.GetSupplierUseCase;
import com.welvoza.reserve.login_pager.interactor.SearchCompanyOutputPort;
import com.welvoza.reserve.login_pager.interactor.SearchCompanyUseCase;
import com.welvoza.reserve.setting_pager.checkUpdate.ui.CheckUpdateDialog;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.ClearEditText;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

public class SearchCompanyPager extends BackBaseView implements SearchCompanyOutputPort, GetSupplierOutputPort {

    private HttpSearchCompanyGateway mGateway;
    private SearchCompanyUseCase mUseCase;
    private HttpGetSupplierGateway mSupplierGateway;
    private GetSupplierUseCase mSupplierUseCase;

    private ClearEditText mCompanyEditText;
    private TextView mCompanyNameTextView;
    private TextView mRemindTextView;
    private TextView mSelectBtn;
    private View mCompanyBgView;
    private LoadingDialog loading;
    private CompanyVoDto mCompanyVoDto;

    @Override
    public void onCreate() {
        super.onCreate();

        mGateway = new HttpSearchCompanyGateway();
        mSupplierGateway = new HttpGetSupplierGateway();
        // Both use cases do their network work on the same network executor and report through the
        // UI executor, with this pager as the output port for each.
        ExecutorService networkExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        mUseCase = new SearchCompanyUseCase(mGateway, networkExecutor, uiExecutor, this);
        mSupplierUseCase = new GetSupplierUseCase(mSupplierGateway, networkExecutor, uiExecutor, this);
        loading = new LoadingDialog();
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        // The status bar is switched to white here; onDestroy switches it back to colorPrimary.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
        setTitleName("企业码");
        initView(view);
        initClick();
        /*升级弹框*/
        CheckUpdateDialog checkUpdateDialog = null;
        // Scans the pieces already in the box for a CheckUpdateDialog; if there are several, the
        // last one found is kept.
        for (GuiPiece p : AppContext.box.getPieces()) {
            if (p instanceof CheckUpdateDialog) {
                checkUpdateDialog = (CheckUpdateDialog) p;
            }
        }
        if (checkUpdateDialog != null) {
            CheckUpdateDialog check = checkUpdateDialog;
            // The dialog found above is handed to the UI executor to be added to the box again.
            ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AppContext.box.add(check);
                }
            });
        }
        /*升级弹框*/
    }

    private void initView(View view) {
        mCompanyEditText = view.findViewById(R.id.company_num);
        mCompanyNameTextView = view.findViewById(R.id.company_name);
        mRemindTextView = view.findViewById(R.id.remind);
        mSelectBtn = view.findViewById(R.id.select_btn);
        mCompanyBgView = view.findViewById(R.id.view_company);
    }

    private void initClick() {
        mCompanyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example traces: "12345" shows the six-digit hint, "12a" shows the digits-only
                // hint, and "123456" hides the keyboard and starts the search. Any text that is
                // not a valid code also clears the company name and hides the select button.
                String str = s.toString();
                int length = str.length();
                // Only exactly six digits start a request; a seventh digit falls into the else
                // branch and shows the six-digit hint again.
                if (length == 6 && isInteger(s.toString())) {  //当企业码为指定的位数时进行网络请求
                    Utils.hideSystemKeyBoard(mCompanyEditText);
                    mUseCase.toSearchCompany(s.toString());
                } else {
                    if (length == 0) {
                        mRemindTextView.setText("");
                        mCompanyBgView.setVisibility(View.INVISIBLE);
                    } else {
                        mCompanyBgView.setVisibility(View.VISIBLE);
                        if (isInteger(s.toString()))
                            mRemindTextView.setText("请输入6位企业码");
                        else
                            mRemindTextView.setText("请输入数字企业码");
                    }
                    mCompanyNameTextView.setText("");
                    mSelectBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSelectBtn.setOnClickListener(v -> {
            // The address is normalised to end in exactly one slash before the path is appended,
            // so "host/app" and "host/app/" both give "host/app/base/api/v1/supplier/getByCode".
            // It relies on mCompanyVoDto, which is set in searchCompanySuccess, the one place
            // shown that makes this button visible.
            String url = mCompanyVoDto.implemetnAddress.endsWith("/") ? mCompanyVoDto.implemetnAddress : mCompanyVoDto.implemetnAddress + "/";
            mSupplierUseCase.toGetSupplier(mCompanyVoDto.meSupplierCode, String.format("%sbase/api/v1/supplier/getByCode", url));
        });
    }

    @Override
    public void startRequestSearchCompany() {
        // Shows the shared loading dialog; the success and failure callbacks below each remove it.
        add(loading);
    }

    @Override
    public void searchCompanySuccess(CompanyVoDto companyVoDto) {
        AppContext.box.remove(loading);
        // Kept so that the select button and getSupplierSuccess both use the company from the
        // latest successful search.
        mCompanyVoDto = companyVoDto;
        mCompanyBgView.setVisibility(View.VISIBLE);
        mSelectBtn.setVisibility(View.VISIBLE);
        mCompanyNameTextView.setText(companyVoDto.meName);
        mRemindTextView.setText(companyVoDto.meSupplierCode);
    }

    @Override
    public void searchCompanySuccess(CompanyVoDto companyVoDto, String url) {

    }

    @Override
    public void searchCompanyFailed() {
        AppContext.box.remove(loading);
        // The gateway's error message is preferred, and the not-found text is used when that
        // message is null or empty.
        Utils.showToast(TextUtils.isEmpty(mGateway.getmErrorMessage()) ? "未找到该企业信息" : mGateway.getmErrorMessage());
        // Cleared so that a company from an earlier search is not carried into a later supplier
        // request.
        mCompanyVoDto = null;
        mCompanyBgView.setVisibility(View.VISIBLE);
        mSelectBtn.setVisibility(View.INVISIBLE);
        mCompanyNameTextView.setText("");
        mRemindTextView.setText("未找到该企业信息");
    }

    @Override
    public void searchCompanyFailed(String str) {

    }

    /**
     * 判断是否是数字
     */
    public boolean isInteger(String value) {
        // The pattern accepts zero or more digits, so the empty string matches too; onTextChanged
        // checks the length separately.
        Pattern pattern = Pattern.compile("^[\\d]*$");
        return pattern.matcher(value).matches();
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.pager_search_company;
    }

    @Override
    public void startGetSupplier() {
        add(loading);
    }

    @Override
    public void getSupplierSuccess(SupplierVoDto supplierVoDto) {
        AppContext.box.remove(loading);
        // The company is saved and its address is set as the HttpTools base URL before the
        // supplier id is stored, so requests built through HttpTools afterwards use this company's
        // address.
        AppContext.userInfo.saveCompany(mCompanyVoDto);
        HttpTools.getInstance().setBaseUrl(mCompanyVoDto.implemetnAddress);
        AppContext.userInfo.storeSupplierId(supplierVoDto.supplierId);
        /**
         * 保存供应商id到sp
         * 跳转到登录界面
         * */
        LoginPager loginPager = new LoginPager(false);
        // This pager is removed before LoginPager is added, so the login page replaces it rather
        // than stacking on top of it.
        AppContext.box.remove(this);
        AppContext.box.add(loginPager);
    }

    @Override
    public void getSupplierFailed() {
        AppContext.box.remove(loading);
        // Unlike searchCompanyFailed, there is no fallback text here: the gateway message is shown
        // as it is.
        Utils.showToast(mSupplierGateway.getmErrorMessage());
    }

    @Override
    public void onDestroy() {
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
        super.onDestroy();
    }
}

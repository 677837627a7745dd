/*
 * Shows shop search results for a query passed in at construction. onCreateView sets up the list
 * with a HomeShopAdapter and picks the newer or older HTTP gateway from a switch-config flag. It
 * builds a use case from that gateway, the network and UI executors and this pager as output port,
 * then runs the first search if the query is non-empty. A search from the edit box clears the list
 * before the request. A success appends the results, or one empty-state row, and failure and
 * startRequest do nothing here.
 */
package com.welvoza.reserve.search_pager.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RecycleViewDivider;
import com.welvoza.reserve.home_pager.entity.ShopListEntity;
import com.welvoza.reserve.home_pager.ui.adapter.HomeShopAdapter;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.search_pager.dto.SearchListDto;
import com.welvoza.reserve.search_pager.ui.gateway.HttpSearchListRecordGateway;
import com.welvoza.reserve.search_pager.ui.gateway.HttpSearchListRecordV3Gateway;
import com.welvoza.reserve.search_pager.ui.gateway.SearchListOutputPort;
import com.welvoza.reserve.search_pager.ui.gateway.SearchListRecordGateway;
import com.welvoza.reserve.search_pager.ui.gateway.SearchListRecordsUseCase;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public class SearchPagerResultPager extends BackBaseView implements View.OnClickListener, SearchListOutputPort {

    private RecyclerView search_result_recycler;
    /**
     * start, limit and sortType are never reassigned in this class, so every request sends them as
     * empty strings.
     */
    private String start = "";
    private String limit = "";
    /**
     * The constructor may overwrite this default with null; TextUtils.isEmpty treats null as
     * empty, so the first search is then skipped.
     */
    private String searchContent = "";
    private EditText search_edit_result;
    private String sortType = "";

    public SearchPagerResultPager(String searchContent) {
        this.searchContent = searchContent;
    }

    /**
     * Stays null until onCreateView builds it, and the editor listener calls it, so that listener
     * depends on onCreateView having run.
     */
    private SearchListRecordsUseCase mSearchCase;
    private LoadingDialog mLoadingDialog;
    private HomeShopAdapter adapter;

    @Override
    public int layout() {
        return R.layout.pager_search_result;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("结果");
        showTitleRightTxt(false);
        mLoadingDialog = new LoadingDialog();
        findViewById(R.id.search_result_back).setOnClickListener(this);
        search_edit_result = (EditText) view.findViewById(R.id.search_edit_result);
        search_result_recycler = (RecyclerView) view.findViewById(R.id.search_result_recycler);

        // The passed query becomes the hint, and is searched once the use case exists below; the
        // box itself starts empty.
        search_edit_result.setHint(searchContent);

        search_edit_result.setOnEditorActionListener(mOnEditorActionListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        search_result_recycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_result_recycler.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, getContext().getResources().getColor(R.color.lineGray)));
        adapter = new HomeShopAdapter(getContext());
        search_result_recycler.setAdapter(adapter);

        SearchListRecordGateway detailsGateway;
        // Only the gateway class depends on the flag; the use case sees just the
        // SearchListRecordGateway interface, so both versions share the rest of the flow.
        if (AppContext.switchConfig.getSwitchConfig().newShopListEnable) {
            //新版本接口
            detailsGateway = new HttpSearchListRecordV3Gateway();
        } else {
            //旧接口
            detailsGateway = new HttpSearchListRecordGateway();
        }

        mSearchCase = new SearchListRecordsUseCase(detailsGateway, ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), this);
        // When the query is empty no request is made, so the list stays blank with no empty-state
        // row.
        if (!TextUtils.isEmpty(searchContent)) {
            mSearchCase.toSearchlsList(searchContent, AppContext.userInfo.getSupplierId(), sortType, start, limit);
        }
        search_edit_result.requestFocus();
        // toggleSoftInput toggles rather than sets, so the outcome depends on whether the keyboard
        // is already open when this screen is created.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other id falls through and does nothing.
        switch (v.getId()) {
            // 返回
            case R.id.search_result_back:
                Utils.hideSystemKeyBoard(v);
                AppContext.box.remove(SearchPagerResultPager.this);
                break;
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
    }

    TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if(actionId == EditorInfo.IME_ACTION_SEND || (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                // The list is cleared before the text is read, so even a blank submit empties it.
                // For example, "   " clears the list, trims to "", sends nothing, and leaves no
                // empty-state row.
                adapter.list.clear();
                adapter.notifyDataSetChanged();
                String search = search_edit_result.getText().toString().trim();
                if (!TextUtils.isEmpty(search)) {
                    Utils.hideSystemKeyBoard(search_edit_result);
                    mSearchCase.toSearchlsList(search, AppContext.userInfo.getSupplierId(), sortType, start, limit);
                    // Returning false after starting a search leaves the editor's default handling
                    // in place; the blank case below returns true, marking the action as handled.
                    return false;
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getSearchListSuccess(ShopListEntity mentity) {
        // The loading dialog is removed from the box before the list is updated.
        AppContext.box.remove(mLoadingDialog);
        // A null or empty result list adds a single EmptyLayoutViewModel row with a message and an
        // icon, so the adapter's list holds mixed row types.
        if (mentity.list != null && mentity.list.size() > 0) {
            // Results are appended to whatever the list already holds; only the editor path clears
            // it first.
            adapter.list.addAll(mentity.list);
        } else {
            adapter.list.add(new EmptyLayoutViewModel("暂时没有任何搜索结果",R.mipmap.ic_search_empty));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getSearchListFailed(ZysHttpResponse<SearchListDto> entity) {
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void startRequest() {

    }
}

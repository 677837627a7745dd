/*
 * Runs a meal-reporting screen where the user picks a canteen, a day and one or more meal types,
 * browses the dishes for the chosen meal type, and submits the report. Each step is an async
 * request whose callback starts the next: the shop list arrives in getDinnerOfferListSuccess,
 * selectChange and requestBook load meal types, getBookingTypeSuccess picks one and loads foods,
 * and getFoodsSuccess builds the category menu. shopListData and shopSelectIndex are shared state
 * read by getShopId, getShopName and getReverseEnable, so those helpers only work once the shop
 * list has loaded. The category menu and the food list are kept in step in both directions:
 * tapping a category scrolls the list, and scrolling the list highlights a category.
 */
package com.welvoza.reserve.dinner_offer.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.welvoza.canteen.confirm.PureConfirmDialog;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.dinner_offer.SelectTimeUtils;
import com.welvoza.reserve.dinner_offer.adapter.dinner_type.DinnerTypeAdapter;
import com.welvoza.reserve.dinner_offer.dto.ShopDinnerDto;
import com.welvoza.reserve.dinner_offer.http.DinnerOfferUseCase;
import com.welvoza.reserve.dinner_offer.interactor.DinnerOfferOutputPort;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.pay.model.FoodsMenuItemData;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.welvoza.reserve.shop.entity.BookingTypeResponse;
import com.welvoza.reserve.shop.entity.FoodsEntity;
import com.welvoza.reserve.shop.entity.FoodsResponse;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.getway.HttpBookingTypeGetway;
import com.welvoza.reserve.shop.getway.HttpFoodsGetway;
import com.welvoza.reserve.shop.interactor.BookingTypeUseCase;
import com.welvoza.reserve.shop.interactor.FoodsUseCase;
import com.welvoza.reserve.shop.interactor.IBookingTypeOutputPort;
import com.welvoza.reserve.shop.interactor.IFoodsOutputPort;
import com.welvoza.reserve.shop.ui.IShopHomeItemClickListener;
import com.welvoza.reserve.shop.ui.adapter.ShopHomeFoodsListAdapter;
import com.welvoza.reserve.shop.ui.adapter.ShopHomeFoodsMenuAdapter;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.syvotro.android.block.Result;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Acts as the output port for three use cases, so loading, success and failure callbacks from
 * shop, meal-type and food requests all land in this one view.
 */
public class DinnerOfferPiece extends BackBaseView implements DinnerOfferOutputPort, IFoodsOutputPort, IBookingTypeOutputPort {

    /**
     * Used both to load the shops that allow reporting and to send the final submission.
     */
    private DinnerOfferUseCase dinnerOfferUseCase;
    private TextView canteenName;
    private TextView timeShow;

    /**
     * Stays null until the first non-empty shop list arrives; an empty result closes the screen
     * instead of storing it.
     */
    private List<ShopDinnerDto> shopListData;

    private BookingTypeUseCase mBookingTypeUserCase;
    private FoodsUseCase mFoodsUseCase;


    /**
     * The selected day as text, in the form formatter produces; it is sent with food requests and
     * used to refresh meal-type booking state.
     */
    private String choiceDay = "";

    /**
     * Gives a four-digit year, month and day joined by hyphens, so the displayed date text and the
     * request parameter match.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private View canteenLayout;

    private SaveUserInfoWithSP mSaveUserInfo;

    public DinnerOfferPiece(SaveUserInfoWithSP saveUserInfo) {
        this.mSaveUserInfo = saveUserInfo;
    }

    @Override
    public int layout() {
        return R.layout.dinner_offer;
    }


    /**
     * One instance is reused for every request: startRequest adds it and finishRequest removes it.
     */
    private LoadingDialog loadingDialog = new LoadingDialog();


    private RecyclerView mFoodsMenuRecyclerView;
    private ShopHomeFoodsMenuAdapter mFoodsMenuAdapter;
    private ShopHomeFoodsListAdapter mFoodsListAdapter;
    private RecyclerView mFoodsListRecyclerView;
    private LinearLayoutManager mFoodsListLayoutManager;
    /**
     * needMove and movePosition carry a pending second scroll step from moveToPosition to the
     * scroll listener; oldSelectedPosition is the highlighted menu index, kept so changeSelected
     * can clear it.
     */
    private boolean needMove = false;
    private int movePosition;
    private int oldSelectedPosition = 0;
    private DinnerTypeAdapter mBookingTypeAdapter;
    private RecyclerView mBookingTypeRecyclerView;
    private ConstraintLayout mEmptyLayout;

    /**
     * Starts as the moment the view is created, so the screen opens on today until the date dialog
     * changes it.
     */
    private Date date = new Date();

    @Override
    public void onShown() {
        super.onShown();

        setTitleName("报餐");
        showTitleRightTxt(true);
        setTitleRightTxt("记录");
        setTitleRightTxtClick((v) -> {
            AppContext.box.add(new DinnerOfferRecordPiece());
        });

        canteenName = findViewById(R.id.canteen_name);
        timeShow = findViewById(R.id.time_show);
        mEmptyLayout = view.findViewById(R.id.empty_layout);

        dinnerOfferUseCase = new DinnerOfferUseCase(this);

        // Starts the chain: a successful result selects a shop and then loads its meal types.
        dinnerOfferUseCase.toDinnerOfferList(mSaveUserInfo.getSupplierId());

        canteenLayout = findViewById(R.id.canteen_layout);
        // Only fills in the date text at this point, because requestBook returns early while
        // shopListData is still null.
        resetTime();
        mBookingTypeUserCase = new BookingTypeUseCase(
                new HttpBookingTypeGetway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this
        );
        mFoodsUseCase = new FoodsUseCase(
                new HttpFoodsGetway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this
        );

        // The picker lists the loaded shops; confirming stores the chosen index and reloads meal
        // types for that shop.
        canteenLayout.setOnClickListener((v) -> {
            OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v1) -> {
                shopSelectIndex = options1;

                selectChange();
            });
            optionsPickerBuilder.setDecorView((ViewGroup) findViewById(R.id.main));
            // Opens the wheel on the shop that is currently selected.
            optionsPickerBuilder.setSelectOptions(shopSelectIndex);
            optionsPickerBuilder.setTitleText("选择食堂");
            optionsPickerBuilder.setSubmitText("确定");
            optionsPickerBuilder.setCancelText("取消");
            optionsPickerBuilder.setTitleColor(Color.BLACK);
            optionsPickerBuilder.setCancelColor(Color.BLUE);
            optionsPickerBuilder.setSubmitColor(Color.BLUE);
            optionsPickerBuilder.setContentTextSize(20);
            optionsPickerBuilder.setOutSideCancelable(true);

            OptionsPickerView build = optionsPickerBuilder.build();
            build.setPicker(shopListData);
            build.show();

        });

        findViewById(R.id.time_layout).setOnClickListener((v)-> {
            // A new day is stored and reformatted, then meal types are requested again because
            // their booking state depends on the day.
            SelectTimeUtils.showDialog((ViewGroup) findViewById(R.id.main), getContext(), date, (data)-> {
                this.date = data;

                resetTime();
            });
        });

        mBookingTypeAdapter = new DinnerTypeAdapter();
        mBookingTypeAdapter.setClickListener(bookingTypeClick);
        initBookingTypeRecycler();
        mFoodsMenuAdapter = new ShopHomeFoodsMenuAdapter(getContext());
        mFoodsMenuAdapter.setOnItemClickListener(mMenuItemClick);
        initFoodsMenuRecycler();
        // Built from the menu adapter's list, so both adapters start with the same categories.
        mFoodsListAdapter = new ShopHomeFoodsListAdapter(getContext(), mFoodsMenuAdapter.list,
                view.findViewById(R.id.label_anim_end), false,false,"");
        mFoodsListAdapter.setHasStableIds(true);

        mFoodsListAdapter.isBuffet(true);

        initFoodsListRecycler();
        // 设置 header 和菜品分类吸顶
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mFoodsListAdapter);
        mFoodsListRecyclerView.addItemDecoration(headersDecor);

        // View.setOnScrollChangeListener exists only from API 23; older devices use RecyclerView's
        // scroll listener. The two bodies are identical, so any change must be made in both.
        if (Build.VERSION.SDK_INT >= 23) {
            mFoodsListRecyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Second scroll step: scrollToPosition has brought the target onscreen, so its
                // child index is its position minus the first visible one (12 − 9 = 3). Scrolling
                // by that child's top minus 20dp places it 20dp below the top.
                if (needMove) {
                    needMove = false;
                    // movePosition表示需要呈现到的位置的item
                    // set需要到达的item的位置,直接设置为mRecyclerView的首项位置;
                    int n = movePosition - mFoodsListLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mFoodsListRecyclerView.getChildCount()) {
                        int top = mFoodsListRecyclerView.getChildAt(n).getTop() - dip2px(getContext(), 20);
                        mFoodsListRecyclerView.scrollBy(0, top);
                    }
                }
                // One scroll event is skipped after a menu tap, so the category chosen by the tap
                // is not overwritten by the first fully visible item. Any sort type below zero is
                // ignored by changeSelected.
                if (!isChangeByFoodMenuClick) {
                    int selectedPosition = mFoodsListLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int sortType = mFoodsListAdapter.getSortType(selectedPosition);
                    changeSelected(sortType);
                } else {
                    isChangeByFoodMenuClick = false;
                }
            });
        } else {
            mFoodsListRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (needMove) {
                        needMove = false;
                        // movePosition表示需要呈现到的位置的item
                        // set需要到达的item的位置,直接设置为mRecyclerView的首项位置;
                        int n = movePosition - mFoodsListLayoutManager.findFirstVisibleItemPosition();
                        if (0 <= n && n < mFoodsListRecyclerView.getChildCount()) {
                            int top = mFoodsListRecyclerView.getChildAt(n).getTop() - dip2px(getContext(), 20);
                            mFoodsListRecyclerView.scrollBy(0, top);
                        }
                    }
                    if (!isChangeByFoodMenuClick) {
                        int selectedPosition = mFoodsListLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int sortType = mFoodsListAdapter.getSortType(selectedPosition);
                        changeSelected(sortType);
                    } else {
                        isChangeByFoodMenuClick = false;
                    }
                }
            });
        }

        // At least one meal type must be checked. The submission sends the displayed date text,
        // the current shop id and the checked set.
        findViewById(R.id.submit).setOnClickListener((v)-> {
            Set<BookingTypeEntity> checkList = mBookingTypeAdapter.getCheckList();

            if (checkList == null || checkList.isEmpty()) {
                Utils.showToast("请选择餐别");
                return;
            }
            dinnerOfferUseCase.submit(timeShow.getText().toString(), getShopId() + "", checkList);
        });
    }

    /**
     * Ignores taps while there are no meal types. Otherwise it marks the tapped one and reloads
     * foods for its dinner id and the current day.
     */
    private IShopHomeItemClickListener bookingTypeClick = new IShopHomeItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (mBookingTypeAdapter.list.size() > 0) {
                mBookingTypeAdapter.setChoicePosition(position);
                mBookingTypeAdapter.notifyDataSetChanged();

                mFoodsUseCase.getFoods(
                        getShopId() + "",
                        AppContext.userInfo.getSupplierId(),
                        mBookingTypeAdapter.list.get(position).dinnerId + "",
                        choiceDay,
                        getReverseEnable() && AppContext.userInfo.getUserInfo().reverseEnable,
                        getReverseEnable()
                );
            }
        }
    };

    /**
     * The flag is set before scrolling, so the scroll events caused by moveToThisSortFirstItem do
     * not move the highlight again.
     */
    private ShopHomeFoodsMenuAdapter.OnItemClick mMenuItemClick = position -> {
        changeSelected(position);
        isChangeByFoodMenuClick = true;
        moveToThisSortFirstItem(position);
    };

    private boolean isChangeByFoodMenuClick = false;
    /**
     * 滑动到本类别首项
     * @param menuPosition 当前选中的分类下标
     */
    private void moveToThisSortFirstItem(int menuPosition) {
        movePosition = 0;
        for (int i = 0; i < menuPosition; i++) {
            movePosition += mFoodsListAdapter.getCategoryList().get(i).mFoodsList.size();
        }
        moveToPosition(movePosition);
    }

    /**
     * There are three cases. A target above the screen just scrolls into view. A visible target
     * scrolls by its offset. A target below the screen needs a second step in the scroll listener.
     */
    private void moveToPosition(int n) {
        int firstItem = mFoodsListLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mFoodsListLayoutManager.findLastVisibleItemPosition();
        // 然后区分情况
        if (n <= firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            mFoodsListRecyclerView.scrollToPosition(n);
        } else if ( n <= lastItem ){
            // 当要置顶的项已经在屏幕上显示时
            int top = mFoodsListRecyclerView.getChildAt(n - firstItem).getTop();
            mFoodsListRecyclerView.scrollBy(0, top - dip2px(getContext(), 20));
        } else{
            // 当要置顶的项在当前显示的最后一项的后面时
            mFoodsListRecyclerView.scrollToPosition(n);
            // 记录当前需要在RecyclerView滚动监听里面继续第二次滚动
            movePosition = n;
            needMove = true;
        }
    }
    /**
     * Converts dp to pixels with rounding: 20dp at density 1.5 gives 30 + 0.5, truncated to 30.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sortType is used as an index into the menu list; negative values and an empty menu leave the
     * highlight unchanged.
     */
    private void changeSelected(int sortType) {
        if (mFoodsMenuAdapter.list.size() > 0 && sortType >= 0) {
            mFoodsMenuAdapter.list.get(oldSelectedPosition).hasSelector = false;
            mFoodsMenuAdapter.list.get(sortType).hasSelector = true;
            mFoodsMenuRecyclerView.scrollToPosition(sortType);
            oldSelectedPosition = sortType;
            mFoodsMenuAdapter.notifyDataSetChanged();
        }
    }

    private void initFoodsListRecycler() {
        mFoodsListRecyclerView = findViewById(R.id.recycler_shop_home_foods);
        mFoodsListLayoutManager = new LinearLayoutManager(getContext());
        mFoodsListRecyclerView.setLayoutManager(mFoodsListLayoutManager);
        mFoodsListLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mFoodsListRecyclerView.setAdapter(mFoodsListAdapter);
        // The cast relies on the list keeping RecyclerView's default animator. With change
        // animations turned off, item updates redraw in place without a cross-fade.
        DefaultItemAnimator animator = (DefaultItemAnimator) mFoodsListRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mFoodsMenuAdapter.notifyDataSetChanged();
        mFoodsListAdapter.notifyDataSetChanged();
    }

    private void initBookingTypeRecycler() {
        mBookingTypeRecyclerView = findViewById(R.id.recycler_shop_home_booking_type);
        // Meal types are shown three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mBookingTypeRecyclerView.setLayoutManager(layoutManager);
        mBookingTypeRecyclerView.setAdapter(mBookingTypeAdapter);
        mBookingTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initFoodsMenuRecycler() {
        mFoodsMenuRecyclerView = findViewById(R.id.recycler_shop_home_foods_menu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mFoodsMenuRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mFoodsMenuRecyclerView.setAdapter(mFoodsMenuAdapter);
        mFoodsMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Index into shopListData; the picker writes it and getShopId, getShopName and
     * getReverseEnable read it.
     */
    private int shopSelectIndex = 0;

    /**
     * Shows the chosen shop's name and reloads its meal types; a null entry leaves both unchanged.
     */
    private void selectChange() {

        ShopDinnerDto selectShop = shopListData.get(shopSelectIndex);

        if (selectShop != null) {
            canteenName.setText(selectShop.getShopName());

            requestBook();
        }
    }

    /**
     * Returns without a request until shops are loaded, which lets resetTime run before the shop
     * list arrives.
     */
    private void requestBook() {
        if (shopListData == null || shopListData.isEmpty()) {
            return;
        }
        ShopDinnerDto selectShop = shopListData.get(shopSelectIndex);

        mBookingTypeUserCase.getBookingType(
                selectShop.getShopId() + "", mSaveUserInfo.getSupplierId(),
                getReverseEnable() && AppContext.userInfo.getUserInfo().reverseEnable,
                getReverseEnable()
        );
    }



    /**
     * The day text is updated before the meal-type request so that the response handler sees the
     * new choiceDay.
     */
    private void resetTime() {
        choiceDay = formatter.format(date);
        timeShow.setText(choiceDay);

        requestBook();
    }

    @Override
    public void startRequest() {
        add(loadingDialog);
    }

    @Override
    public void finishRequest() {
        loadingDialog.remove();
    }

    @Override
    public void getDinnerOfferListSuccess(List<ShopDinnerDto> data) {
        if (data.size() == 0) {
            PureConfirmDialog pureConfirmDialog = new PureConfirmDialog("抱歉，没有开启报餐的门店");
            AppContext.box.add(pureConfirmDialog, ((result, piece) -> remove()));
            return;
        }
        this.shopListData = data;

        selectChange();
    }

    @Override
    public void getDinnerOfferListFailed(String message) {
        showError(message);
    }

    @Override
    public void submitSuccess() {

        AppContext.box.add(new SuccessPiece(mBookingTypeAdapter.getCheckList(), getShopName(), timeShow.getText().toString()), (result, piece) -> {
            if (result == Result.CANCEL) {
                remove();
            }
        });
    }

    /**
     * Works only once the shop list has loaded, the same as getShopId and getReverseEnable.
     */
    private String getShopName() {
        return shopListData.get(shopSelectIndex).getShopName();
    }
    @Override
    public void submitFailure(String message) {
        Utils.showToast(message);
    }

    private void showError(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    @Override
    public void getFoodsSuccess(FoodsResponse response) {

        mFoodsMenuAdapter.list.clear();
        FoodsMenuItemData mTjcItemData = new FoodsMenuItemData();
        mTjcItemData.mItemName = "推荐菜";
        for (FoodsEntity entity : response.foodsList){
            FoodsMenuItemData mFoodsMenuItemData = new FoodsMenuItemData();
            mFoodsMenuItemData.mItemName = entity.foodMenuName;
            for(ZysFoodVoListEntity subEntity : entity.foodList){
                // Every food in the response takes the booking state of the chosen meal type, so a
                // meal type that cannot be booked marks all its foods the same way.
                subEntity.canBooking = mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking;
                if (subEntity.shopRecommend) {
                    mTjcItemData.mFoodsList.add(subEntity);
                }
                mFoodsMenuItemData.mFoodsList.add(subEntity);
            }
            mFoodsMenuAdapter.list.add(mFoodsMenuItemData);
        }

        // The recommended group goes first only when it has foods, so a recommended dish appears
        // twice. Two categories with one recommended food make three, with index 0 being the
        // recommended group.
        if (mTjcItemData.mFoodsList.size() > 0) {
            mFoodsMenuAdapter.list.add(0, mTjcItemData);
        }

        // The list scrolls back to the top and the highlight resets to the first category,
        // matching the new data.
        mFoodsListAdapter.setCategoryList(mFoodsMenuAdapter.list);
        mFoodsListRecyclerView.scrollToPosition(0);
        oldSelectedPosition = 0;

        // An empty result shows the empty layout instead of a menu with nothing highlighted.
        if (mFoodsMenuAdapter.list != null && mFoodsMenuAdapter.list.size() > 0) {
            mFoodsMenuAdapter.list.get(oldSelectedPosition).hasSelector = true;
            mFoodsMenuAdapter.notifyDataSetChanged();
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getFoodsFailed(String message) {
        Utils.showToast(message);
    }

    @Override
    public void getBookingTypeSuccess(BookingTypeResponse data) {
        mBookingTypeAdapter.list.clear();
        mBookingTypeAdapter.clear();
        mBookingTypeAdapter.list.addAll(data.bookingTypeEntitys);
        if (mBookingTypeAdapter.list.size() > 0) {
            mBookingTypeAdapter.refreshBookingState(choiceDay);
            int choicePosition = 0;
            for (int i = 0; i < mBookingTypeAdapter.list.size(); i++) {
                if (mBookingTypeAdapter.list.get(i).canBooking) {
                    choicePosition = i;
                    break;
                }
            }
            mBookingTypeAdapter.setChoicePosition(choicePosition);
            mBookingTypeRecyclerView.scrollToPosition(choicePosition);

            mFoodsUseCase.getFoods(
                    getShopId() + "",
                    AppContext.userInfo.getSupplierId(),
                    mBookingTypeAdapter.list.get(choicePosition).dinnerId + "",
                    choiceDay,
                    getReverseEnable() && AppContext.userInfo.getUserInfo().reverseEnable,
                    getReverseEnable()
            );
        } else {
            getBookingTypeFailed("食堂暂无餐别，请重新选择食堂");
        }
        // Runs in both branches, so the grid also redraws when the list has just been emptied.
        mBookingTypeAdapter.notifyDataSetChanged();
    }

    /**
     * The shop's retail flag counts as enabled only when it equals 1.
     */
    private boolean getReverseEnable() {
        return shopListData.get(shopSelectIndex).getRetailEnable() == 1;
    }

    private int getShopId() {
        return shopListData.get(shopSelectIndex).getShopId();
    }

    @Override
    public void getBookingTypeFailed(String message) {
        Utils.showToast(message);
    }
}

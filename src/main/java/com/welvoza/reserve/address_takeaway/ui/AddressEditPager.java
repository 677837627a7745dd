/*
 * Screen for adding a takeaway delivery address, or for editing one when it is built with an
 * existing entity. In edit mode it prefills the form and adds a title action that asks for
 * confirmation before deleting. On view creation it fetches the region tree, and the picker turns
 * the user's chosen indexes into a selected region node. The confirm button validates the form and
 * passes it to the edit use case. Each use case's callbacks on this class show or hide a shared
 * loading dialog, show a toast, and close the screen with Result.OK after a successful save or
 * delete.
 */
package com.welvoza.reserve.address_takeaway.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.address_picker.dto.AddressDto;
import com.welvoza.reserve.address_picker.gateway.HTTPAddressGateway;
import com.welvoza.reserve.address_picker.interactor.AddressOutputPort;
import com.welvoza.reserve.address_picker.interactor.AddressUseCase;
import com.welvoza.reserve.address_picker.ui.AddressPickerView;
import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressDeleteGateway;
import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressEditGateway;
import com.welvoza.reserve.address_takeaway.interator.AddressDeleteOutputPort;
import com.welvoza.reserve.address_takeaway.interator.AddressDeleteUseCase;
import com.welvoza.reserve.address_takeaway.interator.AddressEditOutputPort;
import com.welvoza.reserve.address_takeaway.interator.AddressEditUseCase;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.ClearEditText;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;

import java.util.ArrayList;
import java.util.List;

public class AddressEditPager extends BackBaseView implements AddressOutputPort, AddressEditOutputPort, AddressDeleteOutputPort {
    private LoadingDialog mLoadingDialog;

    private EditText mEt_address;
    private ClearEditText mEt_address_detail, mEt_name, mEt_mobile;
    private TextView mTv_default;
    private RadioGroup genderRadioGroup;
    /**
     * Stays -1 until a gender is chosen; the radio listener sets 1 for male and 2 for female, and
     * confirm rejects values below zero.
     */
    private int eaterGender = -1;

    private AddressListEntity mAddressListEntity;
    /**
     * Holds the picker's top level; getAddressSuccess fills it with the children of the first
     * entry the fetch returns.
     */
    private List<AddressDto> mAddressDtoList = new ArrayList<>();

    private AddressPickerView mAddressPickerView;
    /**
     * The last index path chosen in the picker, handed back to it so the previous choice is
     * restored when it reopens.
     */
    private int[] addressIndexes;
    /**
     * The node picked in the picker. While it is null in edit mode, the entity's stored addressId
     * is submitted instead.
     */
    private AddressDto selectedAddress;

    private AddressUseCase mAddressUseCase;
    private AddressEditUseCase mEditUseCase;
    private AddressDeleteUseCase mDeleteUseCase;

    public AddressEditPager(AddressListEntity data) {
        this.mAddressListEntity = data;
    }

    @Override
    public int layout() {
        return R.layout.pager_address_edit;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The use cases are built here because onCreateView, which runs afterwards, already calls
        // startGetAddress.
        this.mAddressUseCase = new AddressUseCase(new HTTPAddressGateway(), this);
        // The gateway is told whether an existing address is being edited or a new one is being
        // added.
        this.mEditUseCase = new AddressEditUseCase(new HTTPAddressEditGateway(mAddressListEntity != null), this);
        this.mDeleteUseCase = new AddressDeleteUseCase(new HTTPAddressDeleteGateway(), this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        mLoadingDialog = new LoadingDialog();
        setTitleName(mAddressListEntity != null ? "编辑地址" : "新增收货地址");
        if (mAddressListEntity != null) {
            showTitleRightTxt(true);
            setTitleRightTxt("删除");
            setTitleRightTxtClick(v -> {
                // Deletion starts only when the confirmation dialog closes with Result.OK, and it
                // sends the entity's address id as a string.
                AppContext.box.add(new DeleteAddressDialog(), (result, piece) -> {
                    if (result == Result.OK) {
                        mDeleteUseCase.startDeleteAddress(String.valueOf(mAddressListEntity.zysSupplierUserAddressId));
                    }
                });
            });
        }
        initView();
        // Fetches the region tree up front so the picker can open on the first tap of the
        // choose-address view.
        mAddressUseCase.startGetAddress();
    }

    private void initView() {
        mEt_address = view.findViewById(R.id.et_pwd_old);
        mEt_address_detail = view.findViewById(R.id.et_pwd_new);
        mEt_name = view.findViewById(R.id.et_eater_name);
        mEt_mobile = view.findViewById(R.id.et_eater_mobile);
        mEt_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEt_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A first character other than "1" clears the field, so numbers must start with 1.
                // Typing "5" empties the field, while "1" stays.
                if (s.toString().length() == 1 && !s.toString().equals("1")) {
                    mEt_mobile.setText("");
                }
                // Input is cut to 11 characters, with the cursor moved to the end. Pasting 13
                // digits keeps the first 11. The setText call fires this watcher again with 11
                // characters, which changes nothing.
                if (s.toString().length() > 11) {
                    mEt_mobile.setText(s.toString().substring(0, 11));
                    mEt_mobile.setSelection(mEt_mobile.getText().toString().length());
                    if (mEt_mobile.hasFocus()) {
                        mEt_mobile.setSelection(mEt_mobile.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTv_default = view.findViewById(R.id.tv_address_default_check);
        view.findViewById(R.id.tv_address_default).setOnClickListener(v -> {
            // The default-address flag lives only in this view's selected state, which confirm
            // reads.
            mTv_default.setSelected(!mTv_default.isSelected());
        });
        genderRadioGroup = (RadioGroup) findViewById(R.id.rg_eater_gender);
        genderRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any other checked id leaves eaterGender unchanged.
            switch (checkedId) {
                case R.id.rb_eater_male:
                    eaterGender = 1;
                    break;
                case R.id.rb_eater_female:
                    eaterGender = 2;
                    break;
            }
        });
        RadioButton rb_eater_male = view.findViewById(R.id.rb_eater_male);
        RadioButton rb_eater_female = view.findViewById(R.id.rb_eater_female);
        // Each button loads its own Drawable because one instance holds a single set of bounds and
        // state. setCompoundDrawables draws using the bounds set here, 20 dp square.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.check_radio_button_default_select);
        int radioButtonSize = dpToPx(getContext(), 20);
        drawable.setBounds(0, 0, radioButtonSize, radioButtonSize);
        rb_eater_male.setCompoundDrawables(drawable, null, null, null);

        drawable = getContext().getResources().getDrawable(R.drawable.check_radio_button_default_select);
        drawable.setBounds(0, 0, radioButtonSize, radioButtonSize);
        rb_eater_female.setCompoundDrawables(drawable, null, null, null);

        if (mAddressListEntity != null) {
            mEt_address.setText(mAddressListEntity.addressFullName);
            mEt_address_detail.setText(mAddressListEntity.addressDetails);
            mEt_name.setText(mAddressListEntity.eaterName);
            mEt_mobile.setText(mAddressListEntity.eaterMobile);
            mTv_default.setSelected(mAddressListEntity.defaultAddressEnable);
            // check() fires the listener above, so eaterGender takes the stored 1 or 2. Any other
            // stored value leaves it at -1 until the user picks one.
            switch (mAddressListEntity.eaterGender) {
                case 1:
                    genderRadioGroup.check(R.id.rb_eater_male);
                    break;
                case 2:
                    genderRadioGroup.check(R.id.rb_eater_female);
                    break;
                default:
                    break;
            }
        }
        view.findViewById(R.id.tv_choose_address).setOnClickListener(v -> {
            // If the tree is not loaded yet, for example because the first fetch failed or came
            // back empty, this tap only fetches it again, and the user has to tap again to open
            // the picker.
            if (mAddressDtoList == null || mAddressDtoList.size() == 0) {
                mAddressUseCase.startGetAddress();
            } else {
                showAddressPickerView();
            }
        });

        view.findViewById(R.id.tv_pwd_confirm).setOnClickListener(v -> {
            Utils.hideSystemKeyBoard(mEt_address_detail);
            Utils.hideSystemKeyBoard(mEt_name);
            Utils.hideSystemKeyBoard(mEt_mobile);
            // In add mode a region must be picked; in edit mode the stored region is kept when
            // nothing new is picked.
            if (mAddressListEntity == null && selectedAddress == null) {
                Utils.showToast("请选择地址");
                return;
            }
            if (TextUtils.isEmpty(mEt_name.getText().toString()) || TextUtils.isEmpty(mEt_mobile.getText().toString())) {
                Utils.showToast("请完善联系人信息");
                return;
            }
            if (eaterGender < 0) {
                Utils.showToast("请完善联系人信息");
                return;
            }
            // This length check runs last; with the watcher's 11-character cap, only numbers of
            // exactly 11 characters that start with 1 get through.
            if (mEt_mobile.getText().toString().length() != 11) {
                Utils.showToast("请输入正确的手机号");
                return;
            }
            // In add mode the user address id is an empty string, and the region id comes from the
            // picked node if there is one, otherwise from the entity.
            mEditUseCase.startEditAddress(
                    mAddressListEntity != null ? String.valueOf(mAddressListEntity.zysSupplierUserAddressId) : "",
                    selectedAddress != null ? String.valueOf(selectedAddress.getAddressId()) : String.valueOf(mAddressListEntity.addressId), 
                    mEt_address_detail.getText().toString(),
                    mEt_name.getText().toString(),
                    mEt_mobile.getText().toString(),
                    mTv_default.isSelected(), eaterGender);
        });
    }

    private void showAddressPickerView() {
        // The picker and its callback are created once and reused on later taps.
        if (mAddressPickerView == null) {
            mAddressPickerView = new AddressPickerView(getContext(), R.style.Dialog, mAddressDtoList);
            mAddressPickerView.setAreaPickerViewCallback(addressIndexes -> {
                this.addressIndexes = addressIndexes;
                // Each index is a position at one level of the tree, starting from
                // mAddressDtoList. The node at the last level becomes selectedAddress, and the
                // names along the path are joined with "-". For example, [0, 2, 1] picks
                // list[0].children[2].children[1] and gives "A-B-C".
                if (addressIndexes.length == 4) {
                    selectedAddress = mAddressDtoList.get(addressIndexes[0])
                            .getAddressDtoList().get(addressIndexes[1])
                            .getAddressDtoList().get(addressIndexes[2])
                            .getAddressDtoList().get(addressIndexes[3]);
                    // The full name is written into the tree node itself, so it stays on that node
                    // for later picks.
                    selectedAddress.addressFullName = mAddressDtoList.get(addressIndexes[0]).getAddressName()
                            + "-" + mAddressDtoList.get(addressIndexes[0]).getAddressDtoList().get(addressIndexes[1]).getAddressName()
                            + "-" + mAddressDtoList.get(addressIndexes[0]).getAddressDtoList().get(addressIndexes[1]).getAddressDtoList().get(addressIndexes[2]).getAddressName()
                            + "-" + mAddressDtoList.get(addressIndexes[0]).getAddressDtoList().get(addressIndexes[1]).getAddressDtoList().get(addressIndexes[2]).getAddressDtoList().get(addressIndexes[3]).getAddressName();
                } else if (addressIndexes.length == 3) {
                    selectedAddress = mAddressDtoList.get(addressIndexes[0])
                            .getAddressDtoList().get(addressIndexes[1])
                            .getAddressDtoList().get(addressIndexes[2]);
                    selectedAddress.addressFullName = mAddressDtoList.get(addressIndexes[0]).getAddressName()
                            + "-" + mAddressDtoList.get(addressIndexes[0]).getAddressDtoList().get(addressIndexes[1]).getAddressName()
                            + "-" + mAddressDtoList.get(addressIndexes[0]).getAddressDtoList().get(addressIndexes[1]).getAddressDtoList().get(addressIndexes[2]).getAddressName();
                } else if (addressIndexes.length == 2) {
                    selectedAddress = mAddressDtoList.get(addressIndexes[0])
                            .getAddressDtoList().get(addressIndexes[1]);
                    selectedAddress.addressFullName = mAddressDtoList.get(addressIndexes[0]).getAddressName()
                            + "-" + mAddressDtoList.get(addressIndexes[0]).getAddressDtoList().get(addressIndexes[1]).getAddressName();
                } else {
                    selectedAddress = mAddressDtoList.get(addressIndexes[0]);
                    selectedAddress.addressFullName = mAddressDtoList.get(addressIndexes[0]).getAddressName();
                }
                mEt_address.setText(selectedAddress.addressFullName);
            });
        }
        // Passes the last picked path so the picker opens on the earlier choice.
        mAddressPickerView.setSelect(addressIndexes);
        mAddressPickerView.show();
    }

    /**
     * Converts dp to px from the screen's logical density dpi divided by 160. Example: 20 dp at 320
     * densityDpi gives 20 * 2 = 40 px.
     */
    private int dpToPx(Context context, int dp) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        float px = dp * (densityDpi / 160);
        return Math.round(px);
    }

    @Override
    public void toStartGetAddress() {
        // The same loading dialog is added when each request starts and removed in every success
        // and failure callback.
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void getAddressSuccess(List<AddressDto> list) {
        AppContext.box.remove(mLoadingDialog);
        // Only the children of the first returned entry become the picker's top level. A missing
        // or empty result shows a toast and keeps the previously loaded list.
        if (list == null || list.size() == 0 || list.get(0).getAddressDtoList().size() == 0) {
            Utils.showToast("暂无地址信息，请联系管理员在后台添加");
        } else {
            // The list is cleared first, so a refetch replaces the tree instead of appending to
            // it.
            mAddressDtoList.clear();
            mAddressDtoList.addAll(list.get(0).getAddressDtoList());
        }
    }

    @Override
    public void getAddressFailed(String msg) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(msg);
    }

    @Override
    public void toStartEditAddress() {
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void editAddressSuccess() {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(mAddressListEntity != null ? "地址更新成功" : "新增地址成功");
        // A successful save closes the screen with Result.OK so the caller can react to the
        // change.
        remove(Result.OK);
    }

    @Override
    public void editAddressFailed(String msg) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(msg);
    }

    @Override
    public void toStartDeleteAddress() {
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void deleteAddressSuccess() {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast("删除成功");
        // A successful deletion closes the screen with the same Result.OK code as a save.
        remove(Result.OK);
    }

    @Override
    public void deleteAddressFailed(String msg) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(msg);
    }
}

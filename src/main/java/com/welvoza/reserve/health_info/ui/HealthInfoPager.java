/*
 * Shows and edits the user's health profile: gender, height, weight, birthday, labour intensity,
 * special-condition labels and weight-management goal. onCreate fills the option lists and builds
 * three use cases that report back to this pager. Building the view wires the click handlers and
 * asks for the stored profile. When the profile arrives, the fields are filled and the label list
 * is requested, which becomes the multi-choice list with a leading "无" entry. Saving checks that
 * no field still shows the placeholder, turns the selections into a request and, on success, marks
 * the user as having health info, closes the pager and may open a web pager. The selection indexes
 * are shared by the pickers, initData and saveHealthInfo, and keep the shown text and the sent
 * codes in step.
 */
package com.welvoza.reserve.health_info.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.dinner_offer.DataSelectListener;
import com.welvoza.reserve.health_info.entity.HealthInfoEntity;
import com.welvoza.reserve.health_info.entity.MultiPickerEntity;
import com.welvoza.reserve.health_info.gateway.HTTPGetHealthInfoGateway;
import com.welvoza.reserve.health_info.gateway.HTTPSaveHealthInfoGateway;
import com.welvoza.reserve.health_info.interactor.GetHealthInfoOutputPort;
import com.welvoza.reserve.health_info.interactor.GetHealthInfoUseCase;
import com.welvoza.reserve.health_info.interactor.SaveHealthInfoOutputPort;
import com.welvoza.reserve.health_info.interactor.SaveHealthInfoRequest;
import com.welvoza.reserve.health_info.interactor.SaveHealthInfoUseCase;
import com.welvoza.reserve.health_label.entity.HealthLabelEntity;
import com.welvoza.reserve.health_label.gateway.HTTPHealthLabelListGateway;
import com.welvoza.reserve.health_label.interactor.HealthLabelListOutputPort;
import com.welvoza.reserve.health_label.interactor.HealthLabelListUseCase;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.utils.MoneyInputFilter;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.DefaultGuiBackgroundProvider;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.welvoza.reserve.webview.DynamicWebViewPager;
import com.welvoza.reserve.webview.WebViewFuction;
import com.welvoza.reserve.widget.SuffixEditText;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the multi-picker listener and three output ports so that every asynchronous result,
 * whether loaded labels, loaded profile or save outcome, comes back into this one pager.
 */
public class HealthInfoPager extends BackBaseView implements OnMultiPickerSelectedListener, HealthLabelListOutputPort, SaveHealthInfoOutputPort, GetHealthInfoOutputPort {

  // 性别标签
  private TextView tv_gender;
  // 身高
  private SuffixEditText et_height;
  // 体重
  private SuffixEditText et_weight;
  // 生日标签
  private TextView tv_birthday;
  // 体力劳动强度标签
  private TextView tv_strength;
  // 特殊情况标签
  private TextView tv_special;
  // 性别布局
  private ConstraintLayout cl_pager_health_info_gender;
  // 生日布局
  private ConstraintLayout cl_pager_health_info_birthday;
  // 体力劳动强度布局
  private ConstraintLayout cl_pager_health_info_strength;
  // 特殊情况布局
  private ConstraintLayout cl_pager_health_info_special;
  // 保存按钮
  private TextView tv_health_info_save;

  /**
   * The order of the entries added in onCreate defines the indexes that the pickers return and
   * that saveHealthInfo and initData map to and from the server's sex code.
   */
  private List<String> genderList = new ArrayList<>();
  // 性别 0 男 1 女
  private int genderSelIndex = -1;
  /**
   * Starts as today's date in yyyy-MM-dd form. showTimePicker parses it with " 00:00:00" appended
   * to seed the date picker, so it must keep this format.
   */
  private String birthday = TimeUtil.dateFormat(new Date(),"yyyy-MM-dd");
  private List<String> strengthList = new ArrayList<>();
  /**
   * A value of -1 means nothing has been picked yet. It is passed to setSelectOptions so the
   * picker opens on the current choice.
   */
  private int strengthSelIndex = -1;

  /**
   * Entries for the special-condition multi picker. getHealthLabelListSuccess appends to it, and
   * onMultiPickerSelected replaces it with the list the picker returns, which is the list
   * saveHealthInfo reads.
   */
  private List<MultiPickerEntity> specialList = new ArrayList<>();
  private List<HealthLabelEntity> healthLabelEntityList = new ArrayList<>();

  private GetHealthInfoUseCase getHealthInfoUseCase;
  private SaveHealthInfoUseCase saveHealthInfoUseCase;
  private HealthLabelListUseCase healthLabelListUseCase;
  /**
   * The last profile returned by the server. getHealthLabelListSuccess reads its healthLabelIds,
   * which works because the label request is only issued from getHealthInfoSuccess, after this
   * field is set.
   */
  private HealthInfoEntity healthInfoEntity;

  // 体重管理目标
  private TextView tv_weighttarget;
  private ConstraintLayout cl_pager_health_info_weighttarget;
  private List<String> weightTargetList = new ArrayList<>();
  /**
   * The server's healthGoal is used directly as an index into weightTargetList, and the index is
   * sent back unchanged when saving.
   */
  private int weightTargetSelIndex = -1;

  /**
   * Added to the app box when a save starts and removed on either save outcome.
   */
  private LoadingDialog loading;

  private TextWatcher textWatcher;

  public HealthInfoPager() {
    // Registers the sub box whose table is placed in the picker piece's frame layout. The
    // special-condition click handler fetches it with getSubBoxes().get(0), so it relies on this
    // being the first sub box.
    addSubBox("special_multi_picker", new GuiSubBoxDelegate() {
      @Override
      public GuiTable createTable(GuiPiece piece) {
        return new GuiTable((ViewGroup) piece.getView().findViewById(R.id.frameLayout_health_multi_picker_piece));
      }

      @Override
      public void onBoxCreated(Box box) {
        super.onBoxCreated(box);
        box.setBackgroundProvider(new DefaultGuiBackgroundProvider());
      }
    });
  }

  @Override
  public boolean back() {
    return true;
  }

  @Override
  public int layout() {
    return R.layout.pager_health_info;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // The gender and strength lists are cleared before filling so repeated creation does not
    // duplicate entries.
    genderList.clear();
    genderList.add("男");
    genderList.add("女");
    strengthList.clear();
    strengthList.add("极轻体力劳动者");
    strengthList.add("轻体力劳动者");
    strengthList.add("中体力劳动者");
    strengthList.add("重体力劳动者");
    weightTargetList.add("保持");
    weightTargetList.add("减重");
    weightTargetList.add("增重");

    // Each use case is given this pager as its output port, so all results arrive through the
    // callback methods below.
    getHealthInfoUseCase = new GetHealthInfoUseCase(new HTTPGetHealthInfoGateway(), this);
    healthLabelListUseCase = new HealthLabelListUseCase(new HTTPHealthLabelListGateway(), this);
    saveHealthInfoUseCase = new SaveHealthInfoUseCase(new HTTPSaveHealthInfoGateway(), this);
    loading = new LoadingDialog();
  }

  @Override
  public void onCreateView(ViewGroup container, Context context) {
    super.onCreateView(container, context);

    setTitleName("健康资料");
    showTitleRightImg(false);

    initView();
  }

  /**
   * Must run after the layout is inflated into view, because it looks up every widget. It ends by
   * starting the profile load.
   */
  private void initView() {
    tv_gender = view.findViewById(R.id.tv_gender);
    et_height = view.findViewById(R.id.et_height);
    et_height.setHintTextColor(Color.parseColor("#666666"));
    et_height.setSuffix("厘米");
    et_height.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
    et_weight = view.findViewById(R.id.et_weight);
    et_weight.setHintTextColor(Color.parseColor("#666666"));
    et_weight.setSuffix("公斤");
    et_weight.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);


    // 体重上限 999.99
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i1) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i2, int i1) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String temp = editable.toString();
        double data = 0.0;
        if(!TextUtils.isEmpty(temp)) {
          data = Double.parseDouble(temp);
        }
        // The watcher is detached before setText, because setText would fire afterTextChanged
        // again and recurse. It is re-attached afterwards, and the cursor is moved to the end
        // because setText resets it.
        et_weight.removeTextChangedListener(this);
        if (data >= 1000) {
          et_weight.setText("999.99");
        } else {
          et_weight.setText(editable.toString());
        }
       et_weight.setSelection(et_weight.getText().length());
        et_weight.addTextChangedListener(this);
      }
    };

    // Input passes through MoneyInputFilter before the watcher sees it.
    InputFilter[] filters = {
        new MoneyInputFilter()
    };
    et_weight.setFilters(filters);
    et_weight.addTextChangedListener(textWatcher);

    tv_birthday = view.findViewById(R.id.tv_birthday);
    tv_strength = view.findViewById(R.id.tv_strength);
    tv_special = view.findViewById(R.id.tv_special);

    cl_pager_health_info_gender = view.findViewById(R.id.cl_pager_health_info_gender);
    cl_pager_health_info_gender.setOnClickListener(v -> {
      pickerGender();
    });

    cl_pager_health_info_birthday = view.findViewById(R.id.cl_pager_health_info_birthday);
    cl_pager_health_info_birthday.setOnClickListener(v -> {
      // Stores the chosen date in birthday so the next picker opens at it, and shows the same
      // yyyy-MM-dd text.
      showTimePicker(s -> {
        birthday = new SimpleDateFormat("yyyy-MM-dd").format(s);
        tv_birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(s));
      });
    });

    cl_pager_health_info_strength = view.findViewById(R.id.cl_pager_health_info_strength);
    cl_pager_health_info_strength.setOnClickListener(v -> {
      pickerStrength();
    });

    cl_pager_health_info_special = view.findViewById(R.id.cl_pager_health_info_special);
    cl_pager_health_info_special.setOnClickListener(v -> {
      // Each click adds a new MultiPickerPiece built from the current specialList. The choice
      // comes back through onMultiPickerSelected.
      Box specialMultiPicker = (Box) getSubBoxes().get(0);
      specialMultiPicker.add(new MultiPickerPiece(specialList, "选择特殊情况", HealthInfoPager.this));
    });

    tv_health_info_save = view.findViewById(R.id.tv_health_info_save);
    tv_health_info_save.setOnClickListener(v -> {
      // Validation compares each shown text against the placeholder "请选择" and stops at the first
      // unfilled field with a toast. Values loaded by initData count as filled because it
      // overwrites that text.
      if(tv_gender.getText().toString().equals("请选择")) {
        Utils.showToast("请选择性别");
        return;
      }
      if(TextUtils.isEmpty(et_height.getText().toString())) {
        Utils.showToast("请输入身高");
        return;
      }
      if(TextUtils.isEmpty(et_weight.getText().toString())) {
        Utils.showToast("请输入体重");
        return;
      }
      if(tv_birthday.getText().toString().equals("请选择")) {
        Utils.showToast("请选择出生日期");
        return;
      }
      if(tv_strength.getText().toString().equals("请选择")) {
        Utils.showToast("请选择体力劳动强度");
        return;
      }
      if(tv_special.getText().toString().equals("请选择")) {
        Utils.showToast("请选择特殊情况");
        return;
      }
      if(tv_weighttarget.getText().toString().equals("请选择")) {
        Utils.showToast("请选择体重管理目标");
        return;
      }

      saveHealthInfo();
    });

    cl_pager_health_info_weighttarget = view.findViewById(R.id.cl_pager_health_info_weighttarget);
    cl_pager_health_info_weighttarget.setOnClickListener(v -> {
      pickerWeightTarget();
    });
    // Looked up before the profile request below, whose result initData writes into this view.
    tv_weighttarget = view.findViewById(R.id.tv_weighttarget);

    // Starts the load chain: profile first, then labels from getHealthInfoSuccess.
    getHealthInfoUseCase.getHealthInfo(AppContext.userInfo.getUserId());
  }

  private void saveHealthInfo() {
    SaveHealthInfoRequest saveHealthInfoRequest = new SaveHealthInfoRequest();
    saveHealthInfoRequest.userId = AppContext.userInfo.getUserId();
    // Maps picker index 0 to server sex 1 and any other index to 2, the inverse of the mapping in
    // initData.
    saveHealthInfoRequest.sex = genderSelIndex == 0 ? 1 : 2;
    saveHealthInfoRequest.height = et_height.getText().toString();
    saveHealthInfoRequest.weight = et_weight.getText().toString();
    // Birthday and labour intensity are sent as the displayed text, not as indexes.
    saveHealthInfoRequest.birthday = tv_birthday.getText().toString();
    saveHealthInfoRequest.labourIntensity = tv_strength.getText().toString();
    // Joins the ids of the selected entries with commas and then drops the trailing comma.
    // Example: selected ids 3 and 7 give "3,7," and then "3,7". If only "无" is selected, the
    // result is "-1", which becomes "" below.
    String healthLabelIds = "";
    for(MultiPickerEntity multiPickerEntity : specialList) {
      if(multiPickerEntity.selected) {
        healthLabelIds += multiPickerEntity.id + ",";
      }
    }
    healthLabelIds = healthLabelIds.substring(0, healthLabelIds.length() - 1);

    // 只选了"无"时不传标签
    if("-1".equals(healthLabelIds)) {
      healthLabelIds = "";
    }
    saveHealthInfoRequest.healthLabelIds = healthLabelIds;
    // Sent as the picker index, from 0 to 2, matching how initData reads it back.
    saveHealthInfoRequest.healthGoal = weightTargetSelIndex;

    saveHealthInfoUseCase.saveHealthInfo(saveHealthInfoRequest);
  }

  /**
   * Fills only the fields the server has values for. A sex of 0, a null or zero height or weight,
   * or an empty string leaves the placeholder. Example: sex 2 gives index 1, which shows the
   * second gender entry.
   */
  private void initData() {
    if(healthInfoEntity != null) {
      if(healthInfoEntity.sex != 0) {
        genderSelIndex = healthInfoEntity.sex == 1 ? 0 : 1;
        tv_gender.setText(genderList.get(genderSelIndex));
      }
      if(healthInfoEntity.height != null && healthInfoEntity.height.intValue() != 0) {
        et_height.setText(healthInfoEntity.height.toString());
      }
      if(healthInfoEntity.weight != null && healthInfoEntity.weight.intValue() != 0) {
        et_weight.setText(healthInfoEntity.weight.toString());
      }
      if(!TextUtils.isEmpty(healthInfoEntity.birthday)) {
        birthday = healthInfoEntity.birthday;
        tv_birthday.setText(birthday);
      }
      if(!TextUtils.isEmpty(healthInfoEntity.labourIntensity)) {
        // indexOf returns -1 if the server text is not in strengthList. The text is still shown,
        // and the picker then opens without a preset choice.
        strengthSelIndex = strengthList.indexOf(healthInfoEntity.labourIntensity);
        tv_strength.setText(healthInfoEntity.labourIntensity);
      }
      // Applied without a check, and used directly as the list index.
      weightTargetSelIndex = healthInfoEntity.healthGoal;
      tv_weighttarget.setText(weightTargetList.get(weightTargetSelIndex));

    }
  }

  private void pickerGender() {
    // options1 is the picked index. It is stored before the text is updated so that saveHealthInfo
    // and the next picker see it.
    OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
      genderSelIndex = options1;
      String genderStr = genderList.get(options1);
      tv_gender.setText(genderStr);
    })
        .setSelectOptions(genderSelIndex)
        .setTitleText("选择性别")
        .setSubmitText("确定")
        .setCancelText("取消")
        .setTitleColor(Color.BLACK)
        .setCancelColor(Color.BLUE)
        .setSubmitColor(Color.BLUE)
        .setContentTextSize(20)
        .setOutSideCancelable(true)
        .build();
    optionsPickerView.setPicker(genderList);
    optionsPickerView.show();
  }

  private void showTimePicker(DataSelectListener listener) {
    // The selectable range runs from 100 years ago up to today, so a future birthday cannot be
    // picked.
    Calendar startDate = Calendar.getInstance();
    startDate.setTime(new Date());
    startDate.add(Calendar.YEAR, -100);

    Calendar endDate = Calendar.getInstance();
    endDate.setTime(new Date());

    TimePickerView timePickerView = new TimePickerBuilder(getContext(), (date, v) -> {
      if (listener != null) {
        listener.onSelect(date);
      }
    })
        .setRangDate(startDate, endDate)
        .setDecorView((ViewGroup) findViewById(R.id.main))
        .build();

    Calendar currentSelectDate = Calendar.getInstance();
    // Opens the picker at the current birthday, whether that is today, a loaded date or the last
    // pick.
    currentSelectDate.setTime(TimeUtil.stringToDate(birthday + " 00:00:00"));
    timePickerView.setDate(currentSelectDate);

    timePickerView.setTitleText("选择出生日期");
    timePickerView.show();
  }

  private void pickerStrength() {
    // Same pattern as pickerGender: store the index, then show the matching text.
    OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
      strengthSelIndex = options1;
      String str = strengthList.get(options1);
      tv_strength.setText(str);
    })
        .setSelectOptions(strengthSelIndex)
        .setTitleText("选择体力劳动强度")
        .setSubmitText("确定")
        .setCancelText("取消")
        .setTitleColor(Color.BLACK)
        .setCancelColor(Color.BLUE)
        .setSubmitColor(Color.BLUE)
        .setContentTextSize(20)
        .setOutSideCancelable(true)
        .build();
    optionsPickerView.setPicker(strengthList);
    optionsPickerView.show();
  }

  private void pickerWeightTarget() {
    // Stores the picked index, which saveHealthInfo sends directly as healthGoal.
    OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
      weightTargetSelIndex = options1;
      String str = weightTargetList.get(options1);
      tv_weighttarget.setText(str);
    })
        .setSelectOptions(weightTargetSelIndex)
        .setTitleText("选择体重管理目标")
        .setSubmitText("确定")
        .setCancelText("取消")
        .setTitleColor(Color.BLACK)
        .setCancelColor(Color.BLUE)
        .setSubmitColor(Color.BLUE)
        .setContentTextSize(20)
        .setOutSideCancelable(true)
        .build();
    optionsPickerView.setPicker(weightTargetList);
    optionsPickerView.show();
  }

  @Override
  public void onMultiPickerSelected(List<MultiPickerEntity> list) {
    // Keeps the returned list so that saving uses the latest choices. It then joins the selected
    // names, drops the trailing comma, and cuts text of 20 or more characters to its first 18 plus
    // "...". Example: a 25-character string becomes 18 characters plus "...", which is 21
    // characters.
    specialList = list;
    String str = "";
    for(MultiPickerEntity multiPickerEntity : list) {
      if(multiPickerEntity.selected) {
        str += multiPickerEntity.name + ",";
      }
    }
    str = str.substring(0, str.length() - 1);
    if(str.length() >= 20) {
      str = str.substring(0, 18) + "...";
    }
    tv_special.setText(str);
  }

  @Override
  public void getHealthInfoSuccess(HealthInfoEntity healthInfo) {
    // The order matters: store the entity, fill the fields, then request labels, because the label
    // callback reads healthInfoEntity.
    this.healthInfoEntity = healthInfo;
    initData();
    healthLabelListUseCase.getHealthLabelList(1);
  }

  @Override
  public void getHealthInfoFailed(String error) {
    // On failure the pager shows a toast and closes itself.
    Utils.showToast("获取健康资料发生错误");
    remove();
  }

  @Override
  public void startGetHealthInfo() {

  }

  @Override
  public void getHealthLabelListSuccess(List<HealthLabelEntity> healthLabels) {
    // Each label becomes an unselected picker entry appended to specialList.
    healthLabelEntityList = healthLabels;
    for (HealthLabelEntity healthLabelEntity : healthLabels) {
      MultiPickerEntity entity = new MultiPickerEntity();
      entity.id = healthLabelEntity.foodHealthLabelId;
      entity.name = healthLabelEntity.foodHealthLabelName;
      specialList.add(entity);
    }

    // "无" 选项放在首位，默认选中
    MultiPickerEntity temp = new MultiPickerEntity();
    temp.name = "无";
    temp.selected = true;
    temp.id = -1;
    specialList.add(0, temp);

    // When stored ids exist, "无" is unselected and each id token marks the first entry whose id
    // matches it. Example: "3,7" selects the entries with ids 3 and 7.
    if(!TextUtils.isEmpty(healthInfoEntity.healthLabelIds)) {
      specialList.get(0).selected = false;
      String[] healthLabelIds = healthInfoEntity.healthLabelIds.split(",");
      for (String id : healthLabelIds) {
        for (MultiPickerEntity multiPickerEntity : specialList) {
          if (multiPickerEntity.id == Integer.valueOf(id)) {
            multiPickerEntity.selected = true;
            break;
          }
        }
      }
    }

    // Reuses the picker listener to store the list and render the summary text.
    onMultiPickerSelected(specialList);
  }

  @Override
  public void getHealthLabelListFailed(String error) {
    Utils.showToast("获取健康标签发生错误");
    // A label load failure also closes the pager after a toast.
    remove();

  }

  @Override
  public void startGetHealthLabelList() {

  }

  @Override
  public void startSaveHealthInfo() {
    // Shows the loading dialog while the save request runs.
    AppContext.box.add(loading);
  }

  @Override
  public void saveHealthInfoSuccess(boolean isNew) {
    // Hides the loading dialog, sets hasHealthInfo on the stored user info and writes it back so
    // other screens see it, then closes this pager.
    AppContext.box.remove(loading);

    Utils.showToast("保存成功");

    UserInfoEntity userInfoEntity = AppContext.userInfo.getUserInfo();
    userInfoEntity.hasHealthInfo = true;
    AppContext.userInfo.storeUserInfo(userInfoEntity);
    remove();

    // Only when nutritionEnable is set, opens a web pager at the base URL plus the embed path and
    // registers functions the page can call. goNative answers through goNativePara with the token,
    // module and supplier code. app_back closes the web pager. tokenFail passes its params to the
    // token-invalid port.
    if (AppContext.switchConfig.getSwitchConfig().nutritionEnable) {
      DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
          .function("goNative", new WebViewFuction() {
            @Override
            public void onFuctionCalled(DynamicWebViewPager dynamicWebViewPager, String params) {
              Map<String, String> map = new HashMap<>();
              map.put("token", AppContext.tokenManager.getToken());
              map.put("module", "nutritionCtr");
              map.put("supplierCode", AppContext.userInfo.getSupplierCode());
              dynamicWebViewPager.executeFunction("goNativePara", map);
            }
          })
          .function("app_back", new WebViewFuction() {
            @Override
            public void onFuctionCalled(DynamicWebViewPager dynamicWebViewPager, String params) {
              dynamicWebViewPager.remove();
            }
          })
          .function("tokenFail", new WebViewFuction() {
            @Override
            public void onFuctionCalled(DynamicWebViewPager dynamicWebViewPager, String params) {
              AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
            }
          })
          .build();
      AppContext.box.add(pager);
    }
  }

  @Override
  public void saveHealthInfoFailed(String error) {
    // Hides the loading dialog but keeps this pager open so the user can retry.
    AppContext.box.remove(loading);

    Utils.showToast("保存失败，请稍后重试");
  }
}

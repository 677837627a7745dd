/*
 * Builds the app-side user record from a UserInfoDto in a single constructor. Plain fields are
 * copied across, and the role ids become three permission flags with no DTO counterpart. The five
 * supplementary balances are packed into two lists: maps for the enabled ones only, and names for
 * all five. HTTPUserInfoGateway creates it from a parsed response and stores it with
 * AppContext.userInfo.storeUserInfo.
 */
package com.welvoza.reserve.userinfo_manager.entity;

import com.welvoza.reserve.userinfo_manager.dto.UserInfoDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoEntity {

    public String platformUserId;
    public String supplierUserId;
    public String userName;
    public String userNumber;
    public String mobile;
    public String supplierId;
    public String supplierName;
    public String supplierCode;
    public String orgId;
    public String orgName;
    public String idCard;
    public int faceStatus;
    public int faceVersion;
    public String faceUrl;
    public String desc;
    public int walletStatus;
    public int cashBalance;
    public double deposit;
    public int supplementBalance;
    public int supplementOneBalance;         // int
    public String supplementOneBalanceName;
    public boolean supplementOneBalanceEnable;
    public int supplementTwoBalance;         // int
    public String supplementTwoBalanceName;
    public boolean supplementTwoBalanceEnable;
    public int supplementThreeBalance;         // int
    public String supplementThreeBalanceName;
    public boolean supplementThreeBalanceEnable;
    public int supplementFourBalance;         // int
    public String supplementFourBalanceName;
    public boolean supplementFourBalanceEnable;
    public int supplementFiveBalance;         // int
    public String supplementFiveBalanceName;
    public boolean supplementFiveBalanceEnable;
    public String aliUserId;
    public boolean aliFaceEnable;
    public String wxUserId;          // 登录微信时的openid，用于对接老接口
    public String userCode;          // 卡号
    public boolean reverseEnable;    // 是否允许反结算(标记人员)
    public int arrearageCount;       // 是否允许点餐
    public boolean hasHealthInfo;    // 是否允许点餐（是否查询今日健康码）
    public boolean entertainEnable;  // 是否开启游戏
    public int frozenAmount;         // 充值冻结金额
    /**
     * This flag, overtimeMealEnable and guestMealEnable are set only from roleIdList in the
     * constructor. They stay false unless the matching role id is present.
     */
    public boolean teamOrderEnable;  // 是否允许组团订餐（权限）
    public boolean overtimeMealEnable;  // 是否允许加班餐（权限）
    public boolean guestMealEnable;
    public String acrossSupplierId;  // 跨就餐点供应商id
    public String acrossUserId;      // 跨就餐点 用户ID
    public int acrossConcurrent;     // 跨就餐点 允许跨就餐的就餐点数量 -1.不限制 0.只能本就餐点就餐 大于0则跨就餐点累计不超过限制数
    public boolean supplierYuanIs;   // 是否元会员
    public String className;         // 班级名称

    /**
     * Holds one map per enabled supplement, in the order One to Five. The keys are "name",
     * "amount" (the balance as a decimal string), "index" (position 0 to 4) and a marker key such
     * as "supplementTwo" mapped to "exist". The list is created at declaration, so the constructor
     * appends to an empty list.
     */
    public List<Map<String, String>> supplementList = new ArrayList<>();
    /**
     * Holds all five names in order, including those of disabled supplements and null names.
     * Position i here matches the "index" value stored in supplementList.
     */
    public List<String> supplementNameList = new ArrayList<>();

    /**
     * The dto must be non-null because every field read dereferences it. The supplement lists are
     * built from the this.* copies, so the supplement fields must be copied before those lists are
     * assembled.
     */
    public UserInfoEntity(UserInfoDto dto) {
        this.platformUserId = dto.platformUserId;
        this.supplierUserId = dto.supplierUserId;
        this.userName = dto.userName;
        this.userNumber = dto.userNumber;
        this.mobile = dto.mobile;
        this.supplierId = dto.supplierId;
        this.supplierName = dto.supplierName;
        this.supplierCode = dto.supplierCode;
        this.orgId = dto.orgId;
        this.orgName = dto.orgName;
        this.idCard = dto.idCard;
        this.faceStatus = dto.faceStatus;
        this.faceVersion = dto.faceVersion;
        this.faceUrl = dto.faceUrl;
        this.desc = dto.desc;
        this.walletStatus = dto.walletStatus;
        this.cashBalance = dto.cashBalance;
        this.deposit = dto.deposit;
        this.supplementBalance = dto.supplementBalance;

        this.supplementOneBalance = dto.supplementOneBalance;
        this.supplementOneBalanceName = dto.supplementOneBalanceName;
        this.supplementOneBalanceEnable = dto.supplementOneBalanceEnable;

        this.supplementTwoBalance = dto.supplementTwoBalance;
        this.supplementTwoBalanceName = dto.supplementTwoBalanceName;
        this.supplementTwoBalanceEnable = dto.supplementTwoBalanceEnable;

        this.supplementThreeBalance = dto.supplementThreeBalance;
        this.supplementThreeBalanceName = dto.supplementThreeBalanceName;
        this.supplementThreeBalanceEnable = dto.supplementThreeBalanceEnable;

        this.supplementFourBalance = dto.supplementFourBalance;
        this.supplementFourBalanceName = dto.supplementFourBalanceName;
        this.supplementFourBalanceEnable = dto.supplementFourBalanceEnable;

        this.supplementFiveBalance = dto.supplementFiveBalance;
        this.supplementFiveBalanceName = dto.supplementFiveBalanceName;
        this.supplementFiveBalanceEnable = dto.supplementFiveBalanceEnable;


        this.aliUserId = dto.aliUserId;
        this.aliFaceEnable = dto.aliFaceEnable;
        this.wxUserId = dto.wxUserId;
        this.userCode = dto.userCode;
        this.reverseEnable = dto.reverseEnable;
        this.arrearageCount = dto.arrearageCount;
        this.hasHealthInfo = dto.hasHealthInfo;
        this.entertainEnable = dto.entertainEnable;
        this.frozenAmount = dto.frozenAmount;
        // Each role id sets at most one flag, and repeated ids simply set it again. The flags are
        // only ever turned on here, never off.
        if (dto.roleIdList != null) {
            for (int i : dto.roleIdList) {
                if (i == 302) {
                    this.teamOrderEnable = true;
                } else if (i ==  303) {
                    this.overtimeMealEnable = true;
                } else if (i == 304) {
                    this.guestMealEnable = true;
                }
            }
        }

        // Arrays.asList autoboxes the five values into parallel lists. Position i in enableList,
        // nameList, flagList and balanceList therefore always describes the same supplement.
        List<Boolean> enableList = Arrays.asList(this.supplementOneBalanceEnable, this.supplementTwoBalanceEnable, this.supplementThreeBalanceEnable, this.supplementFourBalanceEnable, this.supplementFiveBalanceEnable);
        List<String> nameList = Arrays.asList(this.supplementOneBalanceName, this.supplementTwoBalanceName, this.supplementThreeBalanceName, this.supplementFourBalanceName, this.supplementFiveBalanceName);
        List<String> flagList = Arrays.asList("supplementOne", "supplementTwo", "supplementThree", "supplementFour", "supplementFive");
        List<Integer> balanceList = Arrays.asList(this.supplementOneBalance, this.supplementTwoBalance, this.supplementThreeBalance, this.supplementFourBalance, this.supplementFiveBalance);

        // Example: with only Two and Four enabled, holding balances 150 and 0, two maps are added.
        // The first has amount "150", index "1" and supplementTwo "exist". The second has amount
        // "0", index "3" and supplementFour "exist".
        for (int i = 0; i < enableList.size(); i++) {
            if (enableList.get(i)) {
                Map<String, String> supplementTemp = new HashMap<>();
                supplementTemp.put("name", nameList.get(i));
                // Concatenating with "" gives the raw int as text, with no fen-to-yuan conversion.
                // A null name is stored as a null map value, which HashMap accepts.
                supplementTemp.put("amount", balanceList.get(i) + "");
                supplementTemp.put("index", i + "");
                supplementTemp.put(flagList.get(i), "exist");

                this.supplementList.add(supplementTemp);
            }
        }

        // All five names are added whether or not they are enabled, so this list always has
        // exactly five entries.
        this.supplementNameList.addAll(nameList);

        // The cross-site fields are not used above, so copying them after the lists does not
        // affect the derived values.
        this.acrossSupplierId = dto.acrossSupplierId;
        this.acrossUserId = dto.acrossUserId;
        this.acrossConcurrent = dto.acrossConcurrent;
        this.supplierYuanIs = dto.supplierYuanIs;
        this.className = dto.className;
    }
}

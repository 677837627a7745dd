/*
 * Carries the switch configuration: feature flags, the raw supplier module list and conf JSON, and
 * the parsed module entries. Gson fills it from the server response and from SharedPreferences;
 * HttpGetSwitchConfigGateway then derives the boolean flags, using the static codes as version
 * thresholds.
 */
package com.welvoza.reserve.switch_config.dto;

public class SwitchConfigDto {
    /**
     * Every flag starts false; the gateway only turns flags on from the version code or
     * supplierModules, except offsiteEnable, which it can also force off.
     */
    public boolean dinnerOfferEnable = false;         // 优惠策略
    public boolean newsEnable = false;                   // 新闻管理
    public boolean cabinetEnable = false;               // 进深柜同步
    public boolean cameraEnable = false;                 // 摄像头管理
    public boolean surveyEnable = false;                 // 问卷调查
    public boolean interactiveEnable = false;           // 互动娱乐
    public boolean roomsEnable = false;                   // 房间预定
    public boolean hostMealEnable = false;               //宿舍点餐
    public boolean flowEnable = false;                     //流量检测
    public boolean takeWayEnable = false;               //外卖状态
    public boolean rechargeEnable = false;             //充值状态
    public boolean loginV2Enable = false;               //登陆界面
    public boolean rePaymentEnable = false;           //還款代繳
    public boolean rateEnable = false;                      //供應商評價
    public boolean dynamicWebviewEnable = false;
    public boolean newNewsCenterEnable = false;       //新的新聞
    public boolean newsCenterEnable = false;            //新聞中心
    public boolean newShopListEnable = false;
    public boolean teamOrderEnable = false;            //学生开团
    public boolean batchBuffetEnable = false;          //班车自主取单
    public boolean nutritionEnable = false;          //营养分析
    public boolean batchReserveEnable = false;          //通用批量预约
    public boolean dishV2Enable = false;               //菜品配置优化
    public boolean batchRefundEnable = false;          //通用批量退餐
    public boolean fuManChengEnable = false;
    public boolean approvalEnable = false;          //事情审批
    public boolean carouselAdsEnable = false;          //是否启用轮播
    public boolean offsiteEnable = false;

    public boolean cashWithdrawalEnable = false;          //是否启用满城账户提现
    public boolean newReserveEnable = false;          //显示首页预约新版
    public boolean reserveEnable = false;          //显示首页预约V1版

    /**
     * Thresholds compared with module.version.code: a feature is on when the code is at least its
     * threshold. Example: a code of 20041601 reaches recharge (20041601) and takeaway (19121301)
     * but not news center (20051401).
     */
    public static int SWITCH_VERSION_CODE_TAKEAWAY = 19121301;       //外卖

    public static int SWITCH_VERSION_CODE_RECHARGE = 20041601;       //充值

    public static int SWITCH_VERSION_CODE_VERIFY = 20041301;         //滑动验证

    public static int SWITCH_VERSION_CODE_REPAYMENT = 20022701; //還款代繳

    public static int SWITCH_VERSION_CODE_RATE = 20010101; //供應商評價

    public static int SWITCH_VERSION_CODE_NEWS_CENTER = 20051401; //新聞中心

    public static int SWITCH_VERSION_CODE_NEW_SHOP_LIST = 20052101;

    public static int SWITCH_VERSION_CODE_BATCH_BUFFET = 20052801; //班車自主取單

    public static int SWITCH_VERSION_CODE_BATCH_RESERVE = 20061101; //通用批量預約

    public static int SWITCH_VERSION_CODE_DISH_V2 = 20072701; //菜品配置優化

    public static int SWITCH_VERSION_CODE_CASH_WITHDRAWAL = 23042001; //满城账户提现

    public static int SWITCH_VERSION_CODE_APPROVAL = 20121202; //事情审批

    public static int SWITCH_VERSION_CAROUSEL_ADS = 21011401; //轮播图

    /**
     * Also checked after the supplier module step, so offsiteEnable needs both module 50 or an
     * empty list and a version code of at least this value.
     */
    public static int SWITCH_VERSION_CODE_OFFSITE = 21021201;

    public static int SWITCH_VERSION_CODE_SUPPLIERS = 21060101; //供应商列表

    public static int SWITCH_VERSION_CODE_NEW_HOME_PAGE = 23061201; //新版首页预约

    /**
     * A '#'-separated list of module numbers; null leaves the module flags alone, an empty string
     * turns on a fixed set of them.
     */
    public String supplierModules = null;

    /**
     * Raw JSON that the gateway parses into module, replacing it, whenever it is non-empty.
     */
    public String confJson;

    /**
     * Initialised so a new instance already has module.version with code 0, which enables no
     * version-gated feature.
     */
    public ModuleConfigDto module = new ModuleConfigDto();

    public static class ModuleConfigDto {
        public SwitchConfig function_mine_walletRecord = new SwitchConfig();
        public SwitchConfig api_getOrderInfo = new SwitchConfig();
        public SwitchConfig version = new SwitchConfig();
    }

    /**
     * One configuration entry; the gateway reads only the version entry's code.
     */
    public static class SwitchConfig {
        public String name = "";
        public boolean value = false;
        public String url = "";
        public int code = 0;
    }

}

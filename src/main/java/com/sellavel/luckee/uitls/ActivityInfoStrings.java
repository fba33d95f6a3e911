/*
 * Holds the names of custom statistics events and screens, and sends events through StatService
 * with key-value attributes. The constants are grouped by screen: a PAGE_ name for the screen
 * itself and action names for taps made on it. Callers pass one of these names to sendNormalEvent,
 * either with a ready Properties object or with a single key and value that the method wraps in a
 * new Properties. Every event is recorded against the context from MyApplication.getInstance(), so
 * that instance must exist before any event is sent.
 */
package com.sellavel.luckee.uitls;

import com.tencent.stat.StatService;
import com.sellavel.luckee.MyApplication;

import java.util.Properties;

/**
 * 事件统计keys
 */

public class ActivityInfoStrings {

    // 升级
    public static final String SETTING_VERSION = "setting_version";
    // 清除缓存
    public static final String SETTING_CLEAR_CACHE = "setting_clear_cache";
    // 账号
    public static final String SETTING_ACCOUNT = "setting_account";
    // 帐号设置页面
    public static final String PAGE_SETTING = "page_setting";

    // 钱包里首页面
    public static final String PAGE_WALLET = "page_wallet";
    /**
     * Wallet screen actions. The string value, not the constant name, is what reaches StatService,
     * so editing the text, even only its case, changes which event is recorded.
     */
    public static final String WALLET_LEBAO = "wallet_lebao";
    public static final String WALLET_LEBEI = "wallet_lebei";
    public static final String WALLET_RECHARGE = "wallet_recharge";
    // 充值页面
    public static final String PAGE_WALLET_RECHARGE = "page_wallet_recharge";
    public static final String WALLET_TRADE_RECORD = "wallet_trade_record";
    public static final String WALLET_CHARGE_CLICK = "wallet_recharge_click";

    // 地址
    public static final String PAGE_ADDRESS = "page_address";
    public static final String ADDRESS_CHOOSE_CLICK = "address_choose_click";

    // 关注页面
    public static final String PAGE_SHOP_COLLECT = "page_shop_collect";
    public static final String SHOP_COLLECT_SHOP = "shop_collect_shop";
    public static final String SHOP_COLLECT_ITEM = "shop_collect_item";

    public static final String PAGE_GOODS_COLLECT = "page_goods_collect";
    public static final String GOODS_COLLECT_ITEM = "goods_collect_item";


    // 首页
    public static final String PAGE_HOME = "page_home";
    /**
     * Home screen actions. The values mix lower-case and capitalised prefixes, and each is sent
     * exactly as written.
     */
    public static final String HOME_SEARCH = "home_search_clcik";
    public static final String HOME_MESSAGE_CLICK = "home_message_click";
    public static final String HOME_BANNER_CLICK = "Home_banner_click";
    public static final String HOME_ADDRESS_CLICK = "home_address_click";
    public static final String HOME_REFRESH = "home_refresh";
    public static final String HOME_MALL = "Home_mall";
    public static final String HOME_TRAVEL = "Home_travel";
    public static final String HOME_FUN_LIFE = "Home_fun_life";
    public static final String HOME_GROUP_SHOP = "Home_group_shop";
    public static final String HOME_GOODS_CHOOSEN_MORE = "home_goods_choosen_more";
    public static final String HOME_GOODS_CHOOSEN_CLICK = "home_goods_choosen_click"; //吾享精选
    public static final String HOME_GOODS_NEW_MORE = "home_goods_new_more";
    public static final String HOME_GOODS_NEW_CLICK = "home_goods_new_click"; //主题馆主
    public static final String HOME_GOODS_LIKE_MORE = "home_goods_like_more";
    public static final String HOME_GOODS_LIKE_CLICK = "home_goods_like_click"; // 猜你喜欢
    public static final String HOME_SHOP_LIST_CLICK = "home_shop_list_click"; // 商店列表
    public static final String HOME_SHOP_DYNAMICS_CLICK = "Home_shop_dynamics_click"; //门店动态

    /**
     * Goods-search screen name and its history, hot-term and search-button actions.
     */
    public static final String PAGE_GOODS_SEARCH = "page_shop_search";
    public static final String GOODS_SEARCH_HISTORY_CLICK = "goods_search_history_click";
    public static final String GOODS_SEARCH_HOT_CLICK = "goods_search_hot_click";
    public static final String GOODS_SEARCH_SEARCH = "goods_search_search";

    /**
     * Shop-search counterparts of the goods-search names above.
     */
    public static final String PAGE_SHOP_SEARCH = "page_shop_search";
    public static final String SHOP_SEARCH_HISTORY_CLICK = "shop_search_history_click";
    public static final String SHOP_SEARCH_HOT_CLICK = "shop_search_hot_click";
    public static final String SHOP_SEARCH_SEARCH = "shop_search_search";

    // 签到
    public static final String PAGE_SIGN = "page_sign";
    public static final String SIGN_CLICK = "sign_click";

    // 分享
    public static final String PAGE_SPREAD = "page_spread";
    public static final String SPREAD_CLICK = "spread_click";
    /**
     * The text differs from the constant name, so the event recorded for SHARE_CLICK is named
     * "share_type".
     */
    public static final String SHARE_CLICK = "share_type";

    // 等级
    public static final String PAGE_LEVEL = "page_level";
    /**
     * Level screen actions for consumption, sign-in and sharing.
     */
    public static final String LEVEL_CONSUME = "level_consume";
    public static final String LEVEL_SIGN = "level_sign";
    public static final String LEVEL_SHARE = "level_share";


    /**
     * props可以把该事件的属性信息描述出来，在后台看到更详细的统计
     *
     * @param eventName 事件名称 value数据的key值
     * @param props     Properties 实例
     */
    public static void sendNormalEvent(String eventName, Properties props) {
        // Hands the caller's Properties straight to StatService: eventName becomes the recorded
        // event and each entry in props becomes one of its attributes.
        StatService.trackCustomKVEvent(MyApplication.getInstance(), eventName, props);
    }

    /**
     * props可以把该事件的属性信息描述出来，在后台看到更详细的统计
     *
     * @param eventName 事件名称 value数据的key值
     * @param key       数据的key值
     * @param value     数据内容
     */
    public static void sendNormalEvent(String eventName, String key, String value) {
        // Builds a one-entry Properties, so for example sendNormalEvent(HOME_MALL, "k", "v")
        // records the event Home_mall with the attribute k=v. Properties rejects a null key or
        // value with a NullPointerException, so both must be non-null.
        Properties main = new Properties();
        main.setProperty(key, value);
        StatService.trackCustomKVEvent(MyApplication.getInstance(), eventName, main);
    }


}

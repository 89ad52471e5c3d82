/*
 * Collects string keys and fixed string values, grouped into nested objects by purpose. Service
 * and Data hold plain val keys, while ServerParams and SmsType hold const val strings. Callers
 * read them by qualified names such as HttpConfig.ServerParams.GAME_ID. Several strings repeat
 * ones found in Code.BundleKey, such as role_id, order_no and price. Each object keeps its own
 * copy, so editing one leaves the other unchanged.
 */
package com.selvovel.btgame.config

object HttpConfig {

    /**
     * Being plain val, these are not compile-time constants. They cannot appear as annotation
     * arguments, and Java reads them through getters on Service.INSTANCE.
     */
    object Service {
        val APP_ID = "app_id"
        val AD_ID = "ad_id"
        val TIME = "time"
        val EXTRA = "extra"
        val SIGN = "sign"
        val ACTION_TYPE = "action_type"
    }

    /**
     * Each value is the lowercase spelling of its name, so a key added here should follow that
     * pattern.
     */
    object Data {
        val SDK_VERSION = "sdk_version"
        val SYSTEM_OS = "system_os"
        val SYSTEM_VERSION = "system_version"
        val MEID = "meid"
        val IMSI = "imsi"
        /**
         * IMSI2 and IMEI2 are keys separate from IMSI and IMEI, so a value stored under one is not
         * read back under the other.
         */
        val IMSI2 = "imsi2"
        val IMEI = "imei"
        val IMEI2 = "imei2"
        val DEVICE_ID = "device_id"
        val APPLICATION_NAME = "application_name"
        val APPLICATION_VERSION = "application_version"
        val PACKAGE_NAME = "package_name"
        val SCREEN_SIZE = "screen_size"
        val DEVICE_NAME = "device_name"
        val ANDROID_ID = "android_id"
        val SSID = "ssid"
        val MAC = "mac"
        val LATITUDE = "latitude"
        val LONGITUDE = "longitude"
        val CUID = "cuid"
        val OAID = "oaid"
        val UA = "ua"
        val UUID = "uuid"
        val FROM = "from"
        val APP_VERSION = "app_version"
    }

    /**
     * Unlike the keys in Service and Data, these are const val and are inlined at each use site,
     * so changing a string requires recompiling dependent code.
     */
    object ServerParams {
        const val PAY_TYPE = "pay_type"
        const val SUGGEST_ID = "suggest_id"
        const val SERVICE = "service"
        const val OUT_TRADE_NO = "out_trade_no"
        const val TOTAL_CHARGE = "total_charge"
        const val SERVER_ID = "server_id"
        const val ROLE_NAME = "role_name"
        const val ROLE_ID = "role_id"
        const val MSG_ID = "msg_id"
        const val PAY_DATE = "pay_date"
        const val PAY_TOTAL = "pay_total"
        const val ORDER_NO = "order_no"
        const val MSG_TYPE = "msg_type"
        const val PRICE = "price"
        const val EXCHANGE_ID = "exchange_id"
        /**
         * The name TEL_NUM does not match its text. The key is phone, the same string as
         * Code.BundleKey.PHONE.
         */
        const val TEL_NUM = "phone"
        const val IS_MY = "is_my"
        const val VERSION_CHECK = "version_check"
        const val CATEGORY = "category"
        const val USER_MENU = "usermenu"
        const val LIST_TYPE = "list_type"
        const val CARD_TYPE = "card_type"
        const val EXCHANGE_CANCEL = "exchange_cancel"
        const val EXCHANGE_CLOSE = "exchange_close"
        const val EXCHANGE_PRICE = "exchange_price"
        const val EXCHANGE_TIPS1 = "exchange_tips1"
        const val EXCHANGE_TIPS2 = "exchange_tips2"
        const val COUPON_ID = "coupon_id"
        const val EXCHANGE_SORT_SELECT = "exchange_sort_select"
        const val EXCHANGE_EDIT = "exchange_edit"
        const val STATUS = "status"
        const val REBATE_NOTE = "rebate_note"
        const val REBATE_ID = "rebate_id"
        /**
         * COUPON_TIP holds the plural coupon_tips, so code matching keys by text must use the
         * value, not the constant's name.
         */
        const val COUPON_TIP = "coupon_tips"
        const val NEWS_ID = "news_id"
        const val NEWS_CATEGORY = "news_category"
        const val SCREEN_IMAGE = "screen_image"
        const val INDEX_GAME_CATEGORY_NEW = "index_game_category_new"
        const val NAVBAR = "navbar"
        const val INDEX_TOPIC = "index_topic"
        const val INDEX_BANNER = "index_banner"
        const val INDEX_GAME_CATEGORY = "index_game_category"
        const val INDEX_PLATE_AREA = "index_plate_area"
        const val NEWS_TYPE = "news_type"
        const val REBATE_RECORD_TIPS = "rebate_record_tips"
        const val GAME_CATEGORY_LIST = "game_category_list"
        const val RECOVERY_TIPS1 = "recovery_tips1"
        const val RECOVERY_TIPS2 = "recovery_tips2"
        const val RECOVERY_TIPS3 = "recovery_tips3"
        const val PAGE = "page"
        const val PAGE_SIZE = "page_size"
        const val GAME_IDS = "game_ids"
        const val PLATE_TYPE = "plate_type"
        const val PLATE_NAME = "plate_name"
        const val MEMBER_TYPE = "member_type"
        const val ZW_MEDIA = "zw_media"
        const val CONTENT = "content"
        const val TITLE = "title"
        const val GIFT_ID = "gift_id"
        const val LOGIN_TOKEN = "login_token"
        const val TYPE = "type"
        const val OS = "os"
        const val HEADER_PIC = "header_pic"
        const val KEYWD = "keywd"
        const val SORT = "sort"
        const val GAME_NAME = "game_name"
        const val MEMBER_NAME = "member_name"
        const val REAL_NAME = "realname"
        /**
         * REAL_NAME, ID_CARD, VERIFY_CODE, USER_MENU and LINK_TYPE have no underscore in their
         * values, for example idcard. The Code.BundleKey.ID_CARD value id_card does keep one, so
         * the two objects cannot be swapped for each other.
         */
        const val ID_CARD = "idcard"
        const val OPHONE = "ophone"
        const val NICKNAME = "nickname"
        const val MEMBER_ID = "member_id"
        const val GAME_ID = "game_id"
        const val MEMBER_PWD = "member_pwd"
        const val PASSWORD = "password"
        const val VERIFY_CODE = "verifycode"
        const val SIM_LOGIN = "sim_login"
        const val SIM_ACCESS_TOKEN = "sim_access_token"
        const val LINK_TYPE = "linktype"
        const val LINK_ID = "linkid"
        const val OS_TYPE = "os_type"
        const val CODE = "code"
        const val SCOPE = "scope"
        const val CLIENTID = "clientid"
        const val ACTION = "action"
        const val ACCESS_TOKEN = "access_token"
        /**
         * The UNION_ names also differ from their text. UNION_PASSWORD is login_password,
         * UNION_EVENT is scene, UNION_USER_ACCOUNT is login_username and UNION_USER_ID is user_id.
         */
        const val UNION_PASSWORD = "login_password"
        const val UNION_REPEAT_PASSWORD = "repeat_password"
        const val UNION_RAW_PASSWORD = "raw_password"
        const val UNION_NEW_PASSWORD = "new_password"
        const val UNION_EVENT = "scene"
        //绑定手机号
        const val UNION_EVENT_BIND_TEL = "phone_bind"
        //忘记密码
        const val UNION_EVENT_FORGET_PASSWORD = "forgot_password"
        //修改绑定手机号
        const val UNION_EVENT_UNBIND_TEL = "phone_unbunding"
        const val UNION_USER_ID = "user_id"
        const val UNION_USER_ACCOUNT = "login_username"
    }

    /**
     * PHONE_BIND holds phone_bind, the same text as ServerParams.UNION_EVENT_BIND_TEL, so a string
     * comparison between the two finds them equal. These strings live in their own object and are
     * reached as HttpConfig.SmsType.USER_LOGIN and so on.
     */
    object SmsType {
        //注册
        const val USER_REGISTER = "user_register"
        //绑定手机号
        const val PHONE_BIND = "phone_bind"
        //解除绑定手机号
        const val PHONE_DISBIND = "phone_disbind"
        //登陆
        const val USER_LOGIN = "user_login"

    }


}

/*
 * Groups app-wide constants into nested objects, so callers reach them by qualified names such as
 * Code.BundleKey.GAME_ID. Each string value spells its own name, in capitals under MetaData and in
 * lowercase elsewhere. Two keys with the same text in different groups do not clash.
 */
package com.selvovel.btgame.config

object Code {

    /**
     * These are plain val, not const val, so they cannot be used as annotation arguments, and Java
     * reads them through getters on MetaData.INSTANCE.
     */
    object MetaData {
        val APP_ID = "APP_ID"
        val BT_CHANNEL = "BT_CHANNEL"
        val APP_KEY = "APP_KEY"
    }

    /**
     * The two codes differ by one. Any code added here should stay distinct from both, so that
     * comparing a code against them still tells the cases apart.
     */
    object PermissionCode {
        val ALL_PERMISSION_CODE = 256
        val STORAGE_PERMISSION_CODE = 257
    }

    object ShaKey {
        val PROTOCOL_START_DIALOG = "protocol_start_dialog"
        val IGNORE_VERSION = "ignore_version"
    }


    /**
     * Every const val here is inlined at each use site at compile time, so changing a value means
     * recompiling the callers. Renaming a value's text breaks any reader that still expects the
     * old key.
     */
    object BundleKey {
        const val WEB_FULL = "web_full"
        const val GOTO = "goto"
        const val WEB_URL = "web_url"
        const val TITLE = "title"
        const val ACCOUNT_NAME = "account_name"
        const val GIFT_ID = "gift_id"
        const val PKG = "pkg"
        const val MEMBER_ID = "member_id"
        const val GAME_ID = "game_id"
        /**
         * GAME_NAME_TAG, GAME_NAME_NO_TAG and GAME_NAME are three separate keys, so a value stored
         * under one is not found under the others.
         */
        const val GAME_NAME_TAG = "game_name_tag"
        const val GAME_NAME_NO_TAG = "game_name_no_tag"
        const val ROLE_ID = "role_id"
        const val RESULT = "result"
        const val ACCOUNT = "account"
        const val GAME_ICON = "game_icon"
        const val GAME_INFO = "game_info"
        const val GIFT_STATUS = "gift_status"
        const val CATEGORY = "category"
        const val INDEX_CATEGORY = "index_category"
        const val ID_CARD = "id_card"
        const val NAME = "name"
        const val USER_ID = "user_id"
        const val NEED_HINT = "need_hint"
        const val TYPE = "type"
        const val TOKEN = "token"
        const val SHARE = "share"
        const val SEARCH = "search"
        const val MEMBER_NAME = "member_name"
        const val LOGIN = "login"
        const val ORDER = "order"
        const val DATE = "date"
        const val ACCOUNT_ID = "account_id"
        const val EXCHANGE_ID = "exchange_id"
        const val REBATE_ID = "rebate_id"
        const val PHONE = "phone"
        const val PRICE = "price"
        const val RECHARGE_MONEY = "recharge_money"
        const val ORIENTATION = "orientation"
        const val PAY_DATE = "pay_date"
        const val ORDER_NO = "order_no"
        const val INDEX_ID = "index_id"
        const val PLATE_TYPE = "plate_type"
        const val PLATE_NAME = "plate_name"
        const val GAME_NAME = "game_name"
    }

}

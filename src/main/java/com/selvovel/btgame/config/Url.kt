package com.selvovel.btgame.config

/**
 * Every endpoint is a compile-time string built from BASE_URL, so changing BASE_URL moves every
 * constant in this object.
 */
object Url {
    /**
     * OAuth认证
     */
    private const val BASE_URL = "https://api.gamebox.example"
    /**
     * userapi is the prefix for login, account, gamebox, message, rebate, suggest, members and
     * collect calls; only tracking and payment use other prefixes.
     */
    private const val OAUTH_BASE_URL_HTTP = BASE_URL + "/userapi" //oauth2接口地址
    /**
     * ACTIVATE_URL is the only constant built on this prefix.
     */
    private const val BASE_ACTIVATE_URL = BASE_URL + "/trackapi"
    /**
     * Recharge, coupon and order-check calls use this prefix, not userapi.
     */
    private const val BASE_PAY_URL = BASE_URL + "/payapi"

    /**
     * This shares the /authorize path with LOGIN_BY_PHONE_URL and LOGIN_BY_SIM_URL; only the
     * _action query tells them apart, and this one sends none.
     */
    const val LOGIN_URL = "$OAUTH_BASE_URL_HTTP/authorize"

    const val REGISTER_BY_PHONE_URL = "$OAUTH_BASE_URL_HTTP/v2/users?_action=user_create_by_phone"

    const val GET_INFO_URL = "$OAUTH_BASE_URL_HTTP/v2/users?_action=get_info"

    /**
     * 用户登出
     */
    const val LOGOUT_URL = "$OAUTH_BASE_URL_HTTP/v2/users?_action=logout"

    /**
     * 请求发送验证码接口
     */
    const val REQUEST_SMS_CODE_URL = "$OAUTH_BASE_URL_HTTP/verifycode"

    /**
     * 请求发送验证码接口v2
     */
    const val REQUEST_SMS_CODE_URL_V2 = "$OAUTH_BASE_URL_HTTP/v2/verifycode?_scene=%s"

    /**
     * 重置密码
     */
    const val RESET_PASSWORD_URL = "$OAUTH_BASE_URL_HTTP/users?_action=reset_password"

    /**
     * 忘记密码
     */
    const val FORGET_PASSWORD_URL = "$OAUTH_BASE_URL_HTTP/users?_action=forgot_password"

    /**
     * 验证码登录接口
     */
    const val LOGIN_BY_PHONE_URL = "$OAUTH_BASE_URL_HTTP/authorize?_action=login_by_phone"

    /**
     * 单机模式登录接口
     */
    const val LOGIN_BY_SIM_URL = "$OAUTH_BASE_URL_HTTP/authorize?_action=sim_login"

    /**
     * 更新用户手机号
     */
    const val PHONE_EXBIND_URL = "$OAUTH_BASE_URL_HTTP/v2/users?_action=phone_exbind"

    /**
     * 解除手机绑定
     */
    const val PHONE_DISBIND_URL = "$OAUTH_BASE_URL_HTTP/v2/users?_action=phone_disbind"

    /**
     * 更新用户信息
     */
    const val UPDATE_INFO_URL = "$OAUTH_BASE_URL_HTTP/v2/users?_action=update_info"

    /**
     * 初始化接口
     */
    const val APP_INIT_URL = "$OAUTH_BASE_URL_HTTP/ui/gamebox"

    /**
     * 账号充值
     */
    const val RECHARGE_COIN = "$BASE_PAY_URL/recharge_coin"

    /**
     * The gamebox calls all share one path and differ only in the _action value, so a typo in
     * _action reaches another handler or none.
     */
    const val NEWS_DETAIL_URL = "$OAUTH_BASE_URL_HTTP/gamebox?_action=news_detail"

    const val ACTIVITY_LIST_URL = "$OAUTH_BASE_URL_HTTP/gamebox?_action=news_list"

    /**
     * The v2 is part of the path here, not a query value.
     */
    const val ACTIVATE_URL = "$BASE_ACTIVATE_URL/v2/sdkinit"

    const val INDEX_ACTION_URL = "$OAUTH_BASE_URL_HTTP/gamebox?_action=index_action_get"

    const val GIFT_DETAIL_URL = "$OAUTH_BASE_URL_HTTP/gamebox?_action=gift_detail"

    const val GIFT_LIST_URL = "$OAUTH_BASE_URL_HTTP/gamebox?_action=gift_list"

    const val MY_GIFT_URL = "$OAUTH_BASE_URL_HTTP/gamebox?_action=my_gift"

    const val GET_GIFT_URL = "$OAUTH_BASE_URL_HTTP/gamebox?_action=gift_get"

    const val GAME_DETAIL_URL = "$OAUTH_BASE_URL_HTTP/gamebox?_action=game_detail"

    /**
     * The braces give the same string as the $ form used around it.
     */
    const val SERVER_LIST_URL = "${OAUTH_BASE_URL_HTTP}/gamebox?_action=server_list"


    /**
     * VIP
     */

    const val VIP_CARD_INFO = "$OAUTH_BASE_URL_HTTP/gamebox?_action=vip_card_info"

    const val VIP_CARD_RECHARGE = "$OAUTH_BASE_URL_HTTP/gamebox?_action=vip_card_recharge"

    const val VIP_CARD_GET_COIN = "$OAUTH_BASE_URL_HTTP/gamebox?_action=vip_card_get_coin"
    /**
     * 消息
     */

    const val MESSAGE_DETAIL_URL = "$OAUTH_BASE_URL_HTTP/message?_action=message_detail"

    const val MESSAGRE_LIST_URL = "$OAUTH_BASE_URL_HTTP/message?_action=message_list"

    /**
     * 一键登录
     */
    const val ONEKEY_CREATE_URL = "$OAUTH_BASE_URL_HTTP/token?_action=onekey_create"

    const val ONEKEY_LOGIN_URL = "$OAUTH_BASE_URL_HTTP/token?_action=onekey_login"

    /**
     * This holds two %s slots and must go through String.format before use: the first fills the
     * path after /user/, the second the v query value.
     */
    const val IDENTITY_BIND_URL = "$OAUTH_BASE_URL_HTTP/user/%s?_action=identity_bind&v=%s"//身份证绑定


    /**
     * 优惠卷
     */
    const val COUPON_LIST_URL = "$BASE_PAY_URL/coupon?_action=coupon_list"//优惠券列表

    /**
     * The coupon list and coupon claim share the /coupon path under payapi.
     */
    const val GET_COUPON_URL = "$BASE_PAY_URL/coupon?_action=given_coupon"//领取优惠券

    /**
     * This has no _action; GeneralRequest.checkPay posts to it.
     */
    const val CHECK_PAY_URL = "$BASE_PAY_URL/check_order"

    /**
     * The four plate calls differ only by _action.
     */
    const val PLATE_LIST = "$OAUTH_BASE_URL_HTTP/gamebox?_action=plate_list"

    const val PLATE_GAME_LIST = "$OAUTH_BASE_URL_HTTP/gamebox?_action=plate_game_list"

    const val PLATE_SEARCH_LIST = "$OAUTH_BASE_URL_HTTP/gamebox?_action=plate_search_list"

    const val PLATE_SEARCH_GAME = "$OAUTH_BASE_URL_HTTP/gamebox?_action=plate_search_game"

    /**
     * 返利
     */
    const val REBATE_DETAIL_URL = "$OAUTH_BASE_URL_HTTP/rebate?_action=rebate_detail"

    /**
     * The rebate calls all share the /rebate path and are routed by _action.
     */
    const val REBATE_LIST_URL = "$OAUTH_BASE_URL_HTTP/rebate?_action=rebate_list"

    const val REBATE_CREATE_URL = "$OAUTH_BASE_URL_HTTP/rebate?_action=rebate_create"

    const val REBATE_CREATE_PREVIEW_URL =
        "$OAUTH_BASE_URL_HTTP/rebate?_action=rebate_create_preview"

    const val REBATE_PREVIEW_GAME_URL = "$OAUTH_BASE_URL_HTTP/rebate?_action=rebate_preview_game"

    const val REBATE_PREVIEW_URL = "$OAUTH_BASE_URL_HTTP/rebate?_action=rebate_preview"

    /**
     *建议
     */
    const val SUGGEST_LIST_URL = "$OAUTH_BASE_URL_HTTP/suggest?_action=suggest_list"//建议
    /*
    创建建议
     */
    const val SUGGEST_GREATE_URL = "$OAUTH_BASE_URL_HTTP/suggest?_action=suggest_create"
    /*
    判断建议系统是否开启
     */
    const val SUGGEST_OPEN_CHECK = "$OAUTH_BASE_URL_HTTP/suggest?_action=suggest_open_check"
    /*
    点赞建议
     */
    const val SUGGEST_LIKE_URL = "${OAUTH_BASE_URL_HTTP}/suggest?_action=suggest_like"

    /*账号交易，账号出售*/
    const val MEMBER_LIST_URL = OAUTH_BASE_URL_HTTP + "/members?_action=member_list"
    /**
     * Plain + concatenation of const values is still a compile-time constant, the same as the $
     * form.
     */
    const val MEMBER_LIST_GROUP_URL = OAUTH_BASE_URL_HTTP + "/members?_action=member_list_group"
    const val MEMBER_DELETE_CODE_URL = OAUTH_BASE_URL_HTTP + "/members?_action=member_delete_code"
    const val MEMBER_EDIT_URL = OAUTH_BASE_URL_HTTP + "/members?_action=member_edit"
    //账号交易——账号出售——获取卖号信息
    const val MEMBER_SELECT_URL = OAUTH_BASE_URL_HTTP + "/members?_action=member_select"
    //账号交易——账号出售——删除账号
    const val MEMBER_DELETE_URL = OAUTH_BASE_URL_HTTP + "/members?_action=member_delete"
    //账号交易——账号出售——找回账号
    const val RECOVERY_CREATE_CODE_URL = OAUTH_BASE_URL_HTTP + "/members?_action=recovery_create_code"
    /**
     * Recovery comes in code, create and check steps, each its own _action.
     */
    const val RECOVERY_CREATE_URL = OAUTH_BASE_URL_HTTP + "/members?_action=recovery_create"
    const val RECOVERY_CHECK_URL = OAUTH_BASE_URL_HTTP + "/members?_action=recovery_check"
    //账号交易——账号出售——游戏账号
    const val GAME_SELECT_URL = OAUTH_BASE_URL_HTTP + "/members?_action=game_select"
    /**
     * EXCHANGE_LIST_URL is the one GeneralRequest.getExchangeList posts to.
     */
    const val EXCHANGE_CREATE_URL = OAUTH_BASE_URL_HTTP + "/members?_action=exchange_create"
    const val EXCHANGE_CREATE_CODE_URL = OAUTH_BASE_URL_HTTP + "/members?_action=exchange_create_code"
    const val EXCHANGE_UPDATE_URL = OAUTH_BASE_URL_HTTP + "/members?_action=exchange_update"
    const val EXCHANGE_DETAIL_URL = OAUTH_BASE_URL_HTTP + "/members?_action=exchange_detail"
    const val EXCHANGE_ORDER_URL = OAUTH_BASE_URL_HTTP + "/members?_action=exchange_order"
    const val EXCHANGE_LIST_URL = OAUTH_BASE_URL_HTTP + "/members?_action=exchange_list"

    /**
     * 收藏
     */
    const val COLLECT_CREATE_URL = OAUTH_BASE_URL_HTTP + "/collect?_action=collect_create"
    /**
     * GeneralRequest.collectCreate posts to COLLECT_CREATE_URL, which toggles the favourite state.
     */
    const val COLLECT_LIST_URL = OAUTH_BASE_URL_HTTP + "/collect?_action=collect_list"
}

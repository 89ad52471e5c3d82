/*
 * Process-wide holder of mutable tip texts and rebate hints, read from Kotlin and, through
 * @JvmField and @JvmStatic, as static members from Java.
 */
package com.selvovel.btgame.info

/**
 * Tip texts shown across the screens; the server values from the tips request replace the
 * defaults below.
 */
object TipsInfo {
    @JvmField
    var sellTip: String = "1. 出售的小号需已绑定本平台账号，审核通过后才会上架。\n2. 小号售出后将转移给买家，无法找回。\n3. 售出所得扣除手续费后发放到账户余额。"

    @JvmField
    var buyTip: String = "1. 购买的小号将转入您的账号，可在小号管理中查看。\n2. 交易完成后不支持退款。\n3. 角色信息以截图和描述为准。"

    @JvmField
    var couponTip: String = "1. 代金券仅限指定游戏内充值使用。\n2. 代金券过期后自动作废。"

    @JvmField
    var recoveryTip1: String = "回收小号后将按充值金额发放代金券，回收后的小号可在规定时间内赎回。"

    @JvmField
    var recoveryTip2: String = "赎回需退还回收时发放的代金券，代金券不足时需补交平台币。"

    @JvmField
    var recoveryTip3: String = "回收的小号超过赎回期限后将无法找回。"

    @JvmField
    var rebateRecordTip: String = "返利申请提交后将在1-3个工作日内处理。"

    @JvmField
    var searchTip: String = "搜索游戏"

    @JvmField
    var paySuccessTip: String = "小号已转入您的账号，可在小号管理中查看。"

    @JvmField
    var redeemSuccessTip: String = "小号已赎回到您的账号，可在小号管理中查看。"

    /**
     * Starts empty, so readers see no rebate hints until something fills the list.
     */
    @JvmField
    var rebateHint: ArrayList<RebateHint> = arrayListOf()

    /**
     * Returns the current searchTip, so a replaced value shows on the next call.
     */
    @JvmStatic
    fun getSearchTip(): String = searchTip
}

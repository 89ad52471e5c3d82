package com.selvovel.btgame.ui.main.model

/**
 * describe：福利领取Model
 */

class WelfareBean {
}

package com.selvovel.btgame.ui.main.view

import com.selvovel.btgame.weight.web.view.IBaseWebView

/**
 * describe：福利领取页面View接口
 */
interface IWelfareView : IBaseWebView

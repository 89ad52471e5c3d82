/*
 * Web view contract adding no methods to those declared in IBaseWebView.
 */
package com.selvovel.btgame.ui.main.view

import com.selvovel.btgame.weight.web.view.IBaseWebView

interface IWebView : IBaseWebView {
}

/*
 * A view contract for the web screen that adds no members to IBaseWebView.
 */
package com.selvovel.btgame.ui.web.view

import com.selvovel.btgame.weight.web.view.IBaseWebView

interface IWebView : IBaseWebView

/*
 * Adds no code of its own; all behavior comes from Umeng's WXCallbackActivity.
 */
package com.selvovel.btgame.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity() : WXCallbackActivity() {

}

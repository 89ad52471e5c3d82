/*
 * Declares an empty model class for the settings screen.
 */
package com.selvovel.btgame.ui.setting.model

class SettingBean {
}

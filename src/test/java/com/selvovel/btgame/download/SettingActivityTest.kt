/*
 * Reaches SettingActivity through the main screen's fifth tab and taps the check-update row, which
 * is answered from the stub store's config. One test raises version_check.version by one and
 * expects the update dialog with its notes. The other leaves the version as seeded and expects the
 * no-new-version toast.
 */
package com.selvovel.btgame.download

import android.view.View
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.setting.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Settings, "check update": asks the server for the version, offers a newer one or says there is none. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private fun settings(): SettingActivity {
        val main = Device.launch()
        Device.tap(main.findViewById(R.id.fiveth_layout))
        Device.wait { Device.views(main.window.decorView, "设置").isNotEmpty() }
        Device.tapItem(main.window.decorView, "设置")
        return AppHost.next(main) as SettingActivity
    }

    @Test
    fun checkUpdateOffersANewerVersion() {
        val setting = settings()
        val check = Device.store.config.getAsJsonObject("version_check")
        val version = check.get("version").asInt
        // The config object is edited in place, so the finally block must put the old version
        // back, or later reads of the same store would still see a newer version on offer.
        check.addProperty("version", version + 1)
        try {
            Device.tap(setting.findViewById(R.id.check_update_layout))
            assertTrue(Device.wait { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.update_tv)?.isShown == true })
            assertTrue(AppHost.texts(Device.dialogRoot()).contains("修复了一些问题，提升了稳定性"))
        } finally {
            check.addProperty("version", version)
        }
    }

    @Test
    fun checkUpdateWithTheCurrentVersionSaysThereIsNone() {
        val setting = settings()
        Device.tap(setting.findViewById(R.id.check_update_layout))
        assertTrue(Device.wait { AppHost.toast() != null })
        assertEquals("暂未发现新版本", AppHost.toast())
    }
}

/*
 * Tests the My downloads screen. The home screen first downloads two games and installs one of
 * them, then opens DownloadActivity. That screen has two lists switched by tabs: download_rv for
 * downloaded games not yet installed and install_rv for installed ones. Deleting a download is
 * checked on screen, on disk and in the DBHelper table.
 */
package com.selvovel.btgame.download

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.manage.DBHelper
import com.selvovel.btgame.ui.download.activity.DownloadActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My downloads: the games being downloaded and the installed ones, and deleting a download. */
@RunWith(RobolectricTestRunner::class)
class DownloadActivityTest {
    /**
     * A finished download is recognised by the row button changing to the install label.
     */
    private fun download(main: MainActivity, name: String) {
        Device.tap(Device.rowButton(main.window.decorView, name))
        assertTrue(Device.wait { Device.rowButton(main.window.decorView, name).text == "安装" })
    }

    private fun rows(screen: DownloadActivity, list: Int) = AppHost.texts(screen.findViewById<RecyclerView>(list))

    @Test
    fun listsDownloadsAndInstalledGamesAndDeletesADownload() {
        val main = Device.launch()
        Device.wait { AppHost.texts(main).contains("星际征途") }
        download(main, "星际征途")
        // After this install, 星际征途 must move from the downloads list to the installed list.
        Device.install(Device.installRequest(main))
        download(main, "卡牌大师")
        Device.tap(main.findViewById(R.id.recommend_download_btn))
        val screen = AppHost.next(main) as DownloadActivity
        assertTrue(Device.wait { rows(screen, R.id.download_rv).containsAll(listOf("卡牌大师", "安装")) })
        assertFalse(rows(screen, R.id.download_rv).contains("星际征途"))

        // install_tv switches to the installed tab.
        Device.tap(screen.findViewById(R.id.install_tv))
        assertTrue(Device.wait { rows(screen, R.id.install_rv).containsAll(listOf("星际征途", "启动")) })
        assertFalse(rows(screen, R.id.install_rv).contains("卡牌大师"))

        Device.tap(screen.findViewById(R.id.download_tv))
        // After returning to the downloads tab, the header's right button makes each row show a
        // delete button.
        Device.tap(screen.findViewById(R.id.comm_goback_right_tv))
        assertTrue(Device.wait { rows(screen, R.id.download_rv).contains("删除") })
        Device.tap(Device.views(screen.findViewById(R.id.download_rv), "删除").first())
        assertTrue(AppHost.texts(Device.dialogRoot()).any { it.startsWith("是否删除《卡牌大师》的下载任务及安装包?") })
        Device.tapInDialog("确定")
        assertTrue(Device.wait { !rows(screen, R.id.download_rv).contains("卡牌大师") })
        assertFalse(Device.file(Device.game(1004).apk).exists())
        // Only game 1005's record remains; deleting the download removed game 1004's record along
        // with its APK.
        assertEquals(listOf(1005), DBHelper.getInstance(screen).getAllDate().map { it.game_id })
    }
}

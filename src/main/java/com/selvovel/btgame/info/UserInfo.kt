/*
 * Keeps the logged-in account state in one process-wide object. The user profile and the token are
 * cached in memory and mirrored to the "user" shared store, so after a process restart each is
 * reloaded the first time it is read. Login status comes from the token alone. clean() clears both
 * through their setters, so the stored copies are overwritten too. Two helpers write the access
 * token and the app version code into small text files.
 */
package com.selvovel.btgame.info

import android.content.Context
import android.os.Environment
import com.selvovel.base.application.BaseApplication
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.SharedUtil
import com.selvovel.btgame.bean.UserBean
import com.selvovel.btgame.bean.UserTokenBean
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object UserInfo {

    /**
     * 保存/标记用户是否是快捷登录
    */
    @set:JvmName("quickLoginIsSuccess")
    var quickLoginIsSuccess: Int = 0
    fun setQuickLoginIsSuccess(value: Int) { quickLoginIsSuccess = value }

    /**
     * 保存用户信息
     */
    fun getUser() = user
    var user: UserBean? = null
        @JvmName("user") get() {
            // The store is read only while the cached field is null. If nothing is stored, the
            // field stays null and the store is queried again on the next read.
            if (field == null) {
                field = SharedUtil.getInstance("user").getShaBean(
                    "UserBean",
                    UserBean::class.java
                )
            }
            return field
        }
        set(user) {
            field = user
            // Every assignment writes through to the store, including null.
            SharedUtil.getInstance("user").saveShaBean("UserBean", user)
        }
    /**
     *  获取 是否登陆过
     */
    fun isLogin(): Boolean {
        // Reading token may load it from the store first. A saved user without a token still
        // counts as logged out.
        return token != null
    }

    /**
     * 获取/保存
     */
    fun getToken() = token
    fun setToken(value: UserTokenBean?) { token = value }
    var token: UserTokenBean? = null
        /**
         * Same lazy pattern as user: memory first, then the "UserToken" entry while the field is
         * null.
         */
        @JvmName("token") get() {
            if (field == null) {
                field = SharedUtil.getInstance("user").getShaBean(
                    "UserToken",
                    UserTokenBean::class.java
                )
            }
            return field
        }
        @JvmName("token") set(token) {
            field = token
            SharedUtil.getInstance("user").saveShaBean("UserToken", token)

        }

    /**
     * 清理用户缓存
     */
    fun clean() {
        // Assigning through the setters, not the fields, sends each null to saveShaBean as well.
        // Later reads query the store again.
        this.token = null
        this.user = null
    }

    /**
     * 游戏 存储账户，存在应用私有目录，其他应用读不到
     */
    fun saveLoginToken() {
        try {
            // filesDir is the app's internal storage, unlike the external root used by
            // saveBTGameVersion.
            val appDir = BaseApplication.getApplication().filesDir
            val directory = appDir.absolutePath + File.separator + ".btgame" + File.separator + "com.selvovel.btgame"
            val fileDir = File(directory)
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            val tokenPath = "$directory/btgame"
            val fileToken = File(tokenPath)
            if (!fileToken.exists()) {
                fileToken.createNewFile()
            }
            // FileOutputStream truncates the file. If token or its access_token is null, the file
            // is left empty. use closes the stream even when write throws.
            FileOutputStream(fileToken).use { fo ->
                val mToken = token?.access_token
                if (mToken != null) {
                    fo.write(mToken.toByteArray(charset("UTF-8")))
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 记录 version的信息
     */
    fun saveBTGameVersion(mContext: Context) {
        try {
            // Same directory layout as saveLoginToken, but rooted at external storage.
            val sdCard = Environment.getExternalStorageDirectory()
            val directory = sdCard.absolutePath + File.separator + ".btgame" + File.separator + "com.selvovel.btgame"
            val fileDir = File(directory)
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            val tokenPath = "$directory/btgameVersion"
            val fileToken = File(tokenPath)
            if (!fileToken.exists()) {
                fileToken.createNewFile()
            }
            val fo = FileOutputStream(fileToken)
            // Concatenating with "" turns the version code into decimal text, for example 12
            // becomes the bytes "12".
            fo.write(("" + AndroidUtil.getVersionCode(mContext)).toByteArray(charset("UTF-8")))
            fo.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

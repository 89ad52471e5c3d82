/*
 * Screen for putting a game account up for sale. The user picks a game and one of its accounts
 * through dialogs fed by the presenter, fills in the form, and attaches up to four screenshots
 * kept in urlList. submit validates the fields and base64-encodes each screenshot. It then opens
 * the seller notice dialog, whose callbacks ask the presenter for a verification code and send the
 * sale. goToSell, the picker dialogs and clearForm share the chosen ids and names, and
 * showSelected copies the names into the views.
 */
package com.selvovel.btgame.ui.main.fragment

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.BitmapUtils
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.SellAccountModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.ui.main.adapter.PhotoAdapter
import com.selvovel.btgame.ui.main.model.SellAccountBean
import com.selvovel.btgame.ui.main.presenter.SellAccountPresenter
import com.selvovel.btgame.ui.main.view.ISellAccountView
import com.selvovel.btgame.utils.dialog.ImagePagerDialog
import com.selvovel.btgame.utils.dialog.ProgressDialog
import com.selvovel.btgame.utils.dialog.TradingInstructionsDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

import io.reactivex.rxjava3.functions.Consumer

import java.util.ArrayList
import java.util.HashMap

/**
 * 卖号
 */
class SellAccountFragment : BaseFragment<SellAccountModel, ISellAccountView, SellAccountPresenter>(), ISellAccountView {

    /**
     * Assigned in initView before initListener sets the click handler that uses it.
     */
    private lateinit var rxPermissions: RxPermissions

    /**
     * -1 means nothing chosen yet.
     */
    private var gameId = -1
    private var gameName: String? = null
    /**
     * Like gameId, -1 means no account; choosing another game resets it.
     */
    private var accountId = -1
    private var accountName: String? = null

    private var photoAdapter: PhotoAdapter? = null

    /**
     * Picked image paths followed by the "default" add cell, as in CommentActivity.
     */
    private val urlList = ArrayList<String>()
    /**
     * With the add cell counted, 5 entries means four photos; refreshAdapter then drops the add
     * cell, so at most four screenshots are kept.
     */
    private val MAX_PHOTO = 5
    private val REQUEST_CODE_CHOOSE = 68
    /**
     * Bound to this fragment's lifecycle and created on first use by the image preview.
     */
    private val glide by lazy { Glide.with(this) }

    override fun setLayoutID(): Int = R.layout.frg_sell_account

    override fun createPresenter(): SellAccountPresenter = SellAccountPresenter()

    override fun initView() {
        rxPermissions = RxPermissions(this)
        // Starts with only the add cell, the same state clearForm restores.
        urlList.clear()
        urlList.add("default")
        photoAdapter = PhotoAdapter(urlList, mContext, object : PhotoAdapter.DelListener {
            override fun del(position: Int) {
                urlList.removeAt(position)
                // Example: four photos and no add cell, minus one, leaves three photos at size 3,
                // so the add cell comes back. With [p1, p2, p3, default], minus p1, the last entry
                // already is the add cell, so nothing is added.
                if (urlList.size == MAX_PHOTO - 2 && urlList[MAX_PHOTO - 3] != "default") {
                    urlList.add("default")
                }
                refreshAdapter()
            }
        })
        dataBinding.gamePhotoGv.adapter = photoAdapter
        // goToSell may have run before the view existed.
        showSelected()
        initListener()
    }

    private fun initListener() {
        dataBinding.gameNameLayout.setOnClickListener {
            // OnClickTime.isFastDoubleClick drops a quick repeat tap, so it does not start a
            // second request.
            if (!OnClickTime.isFastDoubleClick()) {
                mPresenter?.initGameClassify(mContext)
            }
        }
        dataBinding.gameAccountLayout.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // The account list is only requested once a game is chosen, because the request
                // needs gameId.
                if (gameId == -1) {
                    toast("请先选择游戏")
                } else {
                    mPresenter?.initAccountClassify(mContext, gameId)
                }
            }
        }
        dataBinding.gamePhotoGv.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (urlList[position] == "default") {
                try {
                    // requestEachCombined reports one combined Permission result for the listed
                    // permissions.
                    rxPermissions.requestEachCombined(WRITE_EXTERNAL_STORAGE)
                        .subscribe(object : Consumer<Permission> {
                            override fun accept(permission: Permission) {
                                if (permission.granted) {
                                    // The picker opens 500 ms later on the main thread rather than
                                    // straight from the permission result.
                                    Handler(Looper.getMainLooper()).postDelayed({ jumpToDCIM() }, 500)
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    toast("添加截图需要存储权限，请开启后重试")
                                } else {
                                    toast("添加截图需要存储权限，请开启后重试")
                                    // A denial with no rationale to show is what RxPermissions
                                    // reports once the user chose not to be asked again, so the
                                    // user is also sent to the settings.
                                    AndroidUtil.gotoSetting(mActivity)
                                }
                            }
                        })
                } catch (e: Exception) {
                }
            } else {
                val tmpList = ArrayList<String>()
                tmpList.addAll(urlList)
                // The add cell is always last, so removing it leaves position pointing at the same
                // photo in tmpList.
                tmpList.remove("default")
                ImagePagerDialog.show(mActivity, glide, tmpList, position)
            }
        }
        dataBinding.submitTv.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                submit()
            }
        }
    }

    private fun submit() {
        val serverId = dataBinding.gameRegionalEt.text.toString().trim()
        // toIntOrNull gives null for an empty or non-numeric price such as "12.5", and the check
        // below rejects that just like 0 or a negative value.
        val price = dataBinding.gamePriceEt.text.toString().trim().toIntOrNull()
        val title = dataBinding.gameTitleEt.text.toString().trim()
        val content = dataBinding.gameDetailEt.text.toString().trim()
        val memberPwd = dataBinding.gamePasswordEt.text.toString().trim()
        // Checks run in form order and stop at the first failure; the detail text and password are
        // sent even when empty.
        if (gameId == -1) {
            toast("请选择游戏")
            return
        }
        if (accountId == -1) {
            toast("请选择小号")
            return
        }
        if (DataUtil.isEmpty(serverId)) {
            toast("请填写区服")
            return
        }
        if (price == null || price <= 0) {
            toast("请填写正确的售价")
            return
        }
        if (DataUtil.isEmpty(title)) {
            toast("请填写标题")
            return
        }
        val screenImg = ArrayList<String>()
        // Counts photos rather than cells, so after the loop it is the number of screenshots that
        // should have been encoded.
        var index = 0
        for (url in urlList) {
            if (url == "default") {
                continue
            }
            index++
            val code = BitmapUtils.compressImage(BitmapFactory.decodeFile(url))
            // An empty result from BitmapUtils.compressImage counts as a failed encoding, and that
            // image is left out.
            if (DataUtil.isNotEmpty(code)) {
                screenImg.add("data:image/jpg;base64," + code)
            }
        }
        // One failed image stops the whole submission: for example, three photos with one empty
        // encoding give 2 against 3.
        if (screenImg.size != index) {
            toast("图片转码失败")
            return
        }
        // The ids are copied now, so the request sends the game and account that were validated
        // even if the selection changes while the dialog is open.
        val sellGameId = gameId
        val sellAccountId = accountId
        TradingInstructionsDialog(mContext, "卖家须知", TipsInfo.sellTip, "我已阅读卖家须知", "确定出售", "取消",
            object : TradingInstructionsDialog.TradingDialogListener {
                override fun getCode(callback: TradingInstructionsDialog.CallBack) {
                    mPresenter?.getCode(sellAccountId, sellGameId, object : HttpCallBack<Boolean> {
                        override fun onSuccess(t: Boolean?) {
                            // A null or false result only shows a toast; callback.callback() is
                            // called only from onFailure.
                            if (t == true) {
                                toast("发送验证码成功")
                            } else {
                                toast("发送验证码失败")
                            }
                        }

                        override fun onFailure(error: String) {
                            toast(error)
                            callback.callback()
                        }

                        override fun onCompleted() {
                        }
                    })
                }

                override fun submit(code: String, callback: TradingInstructionsDialog.CallBack) {
                    ProgressDialog.show(mContext, "提交中...")
                    // The price is sent multiplied by 100, so an entry of 12 goes out as 1200.
                    mPresenter?.sellAccount(sellGameId, sellAccountId, serverId, price * 100, title, code, content, memberPwd, screenImg,
                        object : HttpCallBack<SellAccountBean> {
                            override fun onSuccess(t: SellAccountBean?) {
                                // The progress dialog is dismissed on both outcomes, but only
                                // success calls back to the dialog and clears the form, so a
                                // failed sale keeps what was entered.
                                ProgressDialog.dismiss()
                                toast(t?.msg ?: "提交成功")
                                callback.callback()
                                clearForm()
                            }

                            override fun onFailure(error: String) {
                                ProgressDialog.dismiss()
                                toast(error)
                            }

                            override fun onCompleted() {
                            }
                        })
                }
            }, true).show()
    }

    private fun clearForm() {
        // Returns the fragment to its initView state: no game or account, empty fields, and only
        // the add cell.
        gameId = -1
        gameName = null
        accountId = -1
        accountName = null
        showSelected()
        dataBinding.gameRegionalEt.setText("")
        dataBinding.gamePriceEt.setText("")
        dataBinding.gameTitleEt.setText("")
        dataBinding.gameDetailEt.setText("")
        dataBinding.gamePasswordEt.setText("")
        urlList.clear()
        urlList.add("default")
        // Notified directly, because a single add cell never reaches the size that refreshAdapter
        // trims.
        photoAdapter?.notifyDataSetChanged()
    }

    private fun showSelected() {
        dataBinding.gameNameTv.text = gameName ?: ""
        dataBinding.gameAccountTv.text = accountName ?: ""
    }

    /**
     * Prefills the game and account; a missing or -1 id leaves that choice empty.
     */
    fun goToSell(gameId: Int?, gameName: String?, accountId: Int?, accountName: String?) {
        // A missing game id returns early and keeps whatever was selected before, account
        // included.
        if (gameId == null || gameId == -1) {
            return
        }
        this.gameId = gameId
        this.gameName = gameName
        if (accountId == null || accountId == -1) {
            this.accountId = -1
            this.accountName = null
        } else {
            this.accountId = accountId
            this.accountName = accountName
        }
        // Views are only touched when mView is set; otherwise the values wait in the fields.
        if (mView != null) {
            showSelected()
        }
    }

    override fun refreshGameClassify(classifyList: HashMap<String, Int>) {
        if (classifyList.isEmpty()) {
            toast("暂无可出售的游戏")
            return
        }
        // HashMap key order is unspecified, so the list order can differ between calls; on tap the
        // name is looked up again to get its id.
        val names = ArrayList(classifyList.keys)
        AlertDialog.Builder(mContext)
            .setTitle("选择游戏")
            .setItems(names.toTypedArray()) { _, which ->
                val id = classifyList[names[which]] ?: return@setItems
                // Another game drops the chosen account, which belongs to the old game.
                if (id != gameId) {
                    accountId = -1
                    accountName = null
                }
                gameId = id
                gameName = names[which]
                showSelected()
            }
            .show()
    }

    override fun refreshAccountClassify(classifyMap: HashMap<String, Int>) {
        if (classifyMap.isEmpty()) {
            toast("该游戏暂无可出售的小号")
            return
        }
        val names = ArrayList(classifyMap.keys)
        AlertDialog.Builder(mContext)
            .setTitle("选择小号")
            .setItems(names.toTypedArray()) { _, which ->
                val id = classifyMap[names[which]] ?: return@setItems
                // Picking an account leaves the game as it is; a later game change in
                // refreshGameClassify resets it.
                accountId = id
                accountName = names[which]
                showSelected()
            }
            .show()
    }

    private fun jumpToDCIM() {
        // maxSelectable is MAX_PHOTO - urlList.size while urlList still holds the add cell, so
        // [p1, default] allows 3 more and reaches the four-photo cap.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .showSingleMediaType(true)
            .capture(false)
            .countable(true)
            .maxSelectable(MAX_PHOTO - urlList.size)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.8f)
            .theme(R.style.Matisse_Zhihu)
            .imageEngine(GlideEngine())
            .forResult(REQUEST_CODE_CHOOSE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or another request code leaves urlList unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val list = Matisse.obtainPathResult(data)
            // The add cell is taken off, the new paths appended, and the add cell put back last.
            urlList.remove("default")
            urlList.addAll(list)
            urlList.add("default")
            refreshAdapter()
        }
    }

    private fun refreshAdapter() {
        // MAX_PHOTO entries means four photos plus the add cell, so the add cell goes.
        if (urlList.size == MAX_PHOTO) {
            // Example: one photo plus the add cell, then three picked, gives size 5 and leaves
            // four photos with no add cell.
            urlList.removeAt(urlList.size - 1)
        }
        photoAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same page name, so the analytics page covers
        // the time the fragment is resumed.
        MobclickAgent.onPageStart("SellAccountFragment")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("SellAccountFragment")
    }
}

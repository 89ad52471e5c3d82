/*
 * Lets the user write a comment on a game, attach up to four local images, and submit both through
 * CommentPresenter. urlList backs the photo grid: it holds the picked file paths followed by a
 * trailing "default" entry that acts as the add-photo cell, and that entry is dropped once four
 * photos are present. Tapping the add cell requests storage permission and opens the Matisse
 * picker, whose result comes back through onActivityResult, which rebuilds the list. On submit,
 * each path is decoded, compressed and Base64-encoded into a data URI before the request goes out.
 */
package com.selvovel.btgame.ui.comment.activity

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions3.Permission
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.BitmapUtils
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.CommentModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.comment.presenter.CommentPresenter
import com.selvovel.btgame.ui.comment.view.ICommentView
import com.selvovel.btgame.ui.main.adapter.PhotoAdapter
import com.selvovel.btgame.utils.dialog.ImagePagerDialog
import com.selvovel.btgame.utils.dialog.ProgressDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import android.graphics.BitmapFactory
import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList

class CommentActivity : BaseActivity<CommentModel, ICommentView, CommentPresenter>(), ICommentView {


    override fun createPresenter(): CommentPresenter {
        return CommentPresenter()
    }

    /**
     * Read from the "game_id" extra and later used with !! at submit time, so init must have
     * stored it.
     */
    var gameId: Int? = null
    private var photoAdapter: PhotoAdapter? = null
    private val COMMENT_MAX_NUM = 200
    val COMMENT_MIN_NUM = 10
    val urlList = ArrayList<String>()
    /**
     * Counts grid cells including the add cell, so at most MAX_PHOTO - 1 = 4 photos can be
     * attached.
     */
    val MAX_PHOTO = 5
    private val REQUEST_CODE_CHOOSE = 67
    internal val glide by lazy {
        Glide.with(this)
    }
    /**
     * Cleared while a submission is in flight and restored on every outcome, so repeated taps
     * cannot send the comment twice.
     */
    var canSubmit = true

    override fun init(savedInstanceState: Bundle?) {
        gameId = intent.extras?.getInt("game_id", 0)
        if (gameId == null) {
            toast("参数传递失败")
            finish()
            return
        }

        // "default" marks the add-photo cell at the end of the grid
        urlList.clear()
        urlList.add("default")

        photoAdapter = PhotoAdapter(urlList, mContext, object : PhotoAdapter.DelListener {
            override fun del(position: Int) {
                urlList.removeAt(position)
                // Restores the add cell after deleting from a full grid. Example: four photos fill
                // the list (size 4, no "default"). Deleting one leaves size 3 with a photo at
                // index 2, so "default" is appended again.
                if (urlList.size == MAX_PHOTO - 2 && urlList[MAX_PHOTO - 3] != "default") {
                    urlList.add("default")
                }
                refreshAdapter()
            }
        })

        dataBinding.commentGv.adapter = photoAdapter

        initListener()
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {

            }
        })


        dataBinding.commentGv.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (urlList[position].equals("default")) {
                    try {
                        // The combined Permission reports granted, denied with rationale, or
                        // permanently denied. The last case also opens the app settings.
                        rxPermissions.requestEachCombined(WRITE_EXTERNAL_STORAGE)
                            .subscribe(object : Consumer<Permission> {
                                override fun accept(permission: Permission) {
                                    if (permission.granted == true) {
                                        // Opens the picker after a 500 ms delay posted to a new
                                        // Handler.
                                        Handler().postDelayed({ JumpToDCIM() }, 500)
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        // At least one denied permission without asking again.
                                        toast("添加截图需要存储权限，请开启后重试")
                                    } else {
                                        // At least one denied permission with ask no more.
                                        toast("添加截图需要存储权限，请开启后重试")
                                        AndroidUtil.gotoSetting(mActivity)
                                    }
                                }

                            })
                    } catch (e: Exception) {

                    }
                } else {

                    // With four photos and no add cell, the whole list is shown. Otherwise, the
                    // trailing "default" entry is stripped so pager positions line up with photo
                    // positions.
                    if (urlList.size == MAX_PHOTO - 1 && urlList[MAX_PHOTO - 2] != "default") {
                        ImagePagerDialog.show(mActivity, glide, urlList, position)
                    } else {
                        val tmpList = ArrayList<String>()
                        tmpList.addAll(urlList)
                        tmpList.removeAt(tmpList.lastIndex)
                        ImagePagerDialog.show(mActivity, glide, tmpList, position)
                    }

                }

            }
        })
        dataBinding.submitTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!OnClickTime.isFastDoubleClick()) {
                    if (canSubmit) {
                        val comment = dataBinding.commentEt.text.toString()
                        if (dataBinding.commentEt.text.length == 0) {
                            toast("请添加评论后提交")
                            return
                        }
                        // Length is counted on the untrimmed text, so ten spaces pass this check.
                        if (comment.length < COMMENT_MIN_NUM) {
                            toast("评论需超过10个字")
                            return
                        }

                        canSubmit = false

                        ProgressDialog.show(mContext, "提交评论中...")

                        val phoneList = ArrayList<String>()

                        // Counts real photos so it can be compared with the number that encoded
                        // successfully.
                        var index = 0
                        for(url in urlList){
                            if(url.equals("default")){
                                continue
                            }
                            index++
                            val code = BitmapUtils.compressImage(BitmapFactory.decodeFile(url))

                            if (DataUtil.isNotEmpty(code)) {
                                // Prefixed as a JPEG data URI, which is the form sent to
                                // submitComment.
                                phoneList.add("data:image/jpg;base64," + code)
                            }

                        }

                        // If any photo failed to encode, phoneList is shorter than index and
                        // nothing is submitted.
                        if(phoneList.size == index){
                            mPresenter?.submitComment(
                                gameId!!, comment, phoneList, object : HttpCallBack<Any> {
                                    override fun onSuccess(t: Any?) {
                                        toast("评论发布成功，审核通过后玩家可见~")
                                        ProgressDialog.dismiss()
                                        // RESULT_OK tells the launching screen that a comment was
                                        // posted.
                                        setResult(Activity.RESULT_OK)
                                        canSubmit = true
                                        finish()
                                    }

                                    override fun onFailure(error: String) {
                                        toast(error)
                                        canSubmit = true
                                        ProgressDialog.dismiss()
                                    }

                                    override fun onCompleted() {
                                    }
                                })
                        }else{
                            toast("图片转码失败")
                            canSubmit = true
                            ProgressDialog.dismiss()
                        }


                    }


                }

            }
        })
    }

    fun JumpToDCIM() {
        // maxSelectable leaves room for only the remaining slots. Example: one photo plus the add
        // cell gives size 2, so 5 - 2 = 3 more can be picked, for a total of four.
        Matisse.from(this)
            .choose(MimeType.ofAll())//图片类型
            .showSingleMediaType(true)
            .capture(false)
            .countable(true)
            .maxSelectable(MAX_PHOTO - urlList.size)//最大选择数量
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.8f)
            .theme(R.style.Matisse_Zhihu)
            .imageEngine(GlideEngine())
            .forResult(REQUEST_CODE_CHOOSE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val list = Matisse.obtainPathResult(data)
            // Drops the trailing add cell before appending the new paths, then re-adds it at the
            // end.
            removeItem()
            urlList.addAll(list)
            urlList.add("default")

            refreshAdapter()
        }
    }

    private fun refreshAdapter() {
        // A size of 5 means four photos plus the add cell, so the add cell is removed to cap the
        // grid at four photos.
        if (urlList.size == MAX_PHOTO) {
            urlList.removeAt(urlList.size - 1)
        }
        photoAdapter?.notifyDataSetChanged()
    }

    private fun removeItem() {
        // Leaves the list alone when it is empty. Otherwise it removes the last entry, which is
        // expected to be the add cell.
        if (urlList.size - 1 == MAX_PHOTO || urlList.size == 0) {
            //不处理
        } else
            urlList.removeAt(urlList.size - 1)
    }

    override fun netChange() {
        // Network changes are handed to MyDownloadInfo with this screen's permission helper.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_comment
    }
}

/*
 * Shows the signed-in user's profile (id, avatar, nickname, phone, real name) from UserInfo and
 * lets each item be changed. An avatar change runs as a chain: the storage permission, then the
 * Matisse picker (request 0x103), then the system crop screen (0x104) writing to uritempFile, then
 * a base64 upload through the presenter. A nickname change goes through EditDialog and the
 * presenter. Phone binding, real-name and password screens are started for a result, and
 * onActivityResult routes each result by request code to a data refresh or to a forced re-login.
 */
package com.selvovel.btgame.ui.personal.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.BitmapUtils
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.PersonalModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.bindphone.activity.BindPhoneActivity
import com.selvovel.btgame.ui.forgetpassword.activity.ForgetPasswordActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.presenter.MyPresenter
import com.selvovel.btgame.ui.personal.presenter.PersonalPresenter
import com.selvovel.btgame.ui.personal.view.IPersonalView
import com.selvovel.btgame.ui.realname.activity.RealNameActivity
import com.selvovel.btgame.utils.dialog.EditDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

class PersonalActivity : BaseActivity<PersonalModel, IPersonalView, PersonalPresenter>(), IPersonalView {

    /**
     * Created lazily on first use in initView, so the request manager is bound to this activity.
     */
    private val glide by lazy { Glide.with(this) }
    /**
     * Set by photoClip just before the crop screen starts, and read back when request 0x104
     * returns; it is null until the first crop is launched.
     */
    private var uritempFile: Uri? = null

    override fun createPresenter(): PersonalPresenter {
        return PersonalPresenter()
    }

    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_personal
    }

    /**
     * The views must be filled before the listeners are set, because the listeners read the same
     * UserInfo state that initView displays.
     */
    override fun init(savedInstanceState: Bundle?) {
        initView()
        initListener()
    }

    private fun initView() {
        // The screen assumes a logged-in user; every later UserInfo.getUser()!! in the handlers
        // relies on this as well.
        val user = UserInfo.getUser()!!
        dataBinding.idTv.text = user.user_id.toString()
        // A missing or failing header_pic falls back to the default portrait, and both images are
        // circle-cropped.
        glide.load(user.header_pic).error(R.drawable.icon_portrait)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(dataBinding.portraitIv)
        dataBinding.nameTv.text = user.nickname
        dataBinding.phoneTv.text = user.phone
        dataBinding.realNameTv.text = user.identity_realname
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {

            }
        })
        //头像
        dataBinding.portraitLayout.setOnClickListener {
            // The debounce guard at the top of each handler drops a second tap that comes too
            // quickly, so one screen or dialog opens per tap.
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            // While avatar changes are disabled, a tap only shows the server-provided tip, when
            // there is one.
            if (UserInfo.getUser()!!.header_pic_enable) {
                try {
                    // requestEachCombined emits a single combined Permission, so exactly one of
                    // the three branches below runs for each tap.
                    rxPermissions
                        .requestEachCombined(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .subscribe { permission ->
                            if (permission.granted) {
                                // 用户已经同意该权限
                                Handler().postDelayed({ JumpToDCIM() }, 500)
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                toast("添加截图需要存储权限，请开启后重试")
                            } else {
                                //用户拒绝了权限，并且选中『不再询问』
                                toast("添加截图需要存储权限，请开启后重试")
                                // Only when the user has picked "never ask again" is the app's
                                // system settings page opened, since the dialog can no longer
                                // appear.
                                AndroidUtil.gotoSetting(mActivity)
                            }
                        }
                } catch (e: Exception) {

                }
            } else {
                UserInfo.getUser()!!.header_pic_enable_tips?.let { toast(it) }
            }
        }
        //昵称
        dataBinding.nameLayout.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            if (UserInfo.getUser()!!.nickname_enable) {
                EditDialog(
                    this,
                    "更换昵称",
                    "请输入你想要更换的昵称!",
                    UserInfo.getUser()!!.nickname,
                    "确定修改",
                    "取消",
                    object : EditDialog.EditDialogListener {
                        // The text typed in the dialog is sent as the new nickname; the dialog
                        // opens prefilled with the current one.
                        override fun click(name: String) {
                            mPresenter?.updateNickName(name, object : HttpCallBack<String?> {
                                override fun onSuccess(data: String?) {
                                    data?.let { toast(it) }
                                    // After a successful rename, the server message becomes the
                                    // tip and nickname_enable turns false, so the next tap shows
                                    // that tip instead of the dialog.
                                    UserInfo.getUser()?.nickname_enable_tips = data
                                    UserInfo.getUser()?.nickname_enable = false
                                }

                                override fun onFailure(errorMessage: String) {
                                    toast(errorMessage)
                                }

                                override fun onCompleted() {
                                }
                            })
                        }
                    },
                    20
                )
                    .show()
            } else {
                UserInfo.getUser()!!.nickname_enable_tips?.let { toast(it) }
            }
        }
        //手机号
        dataBinding.phoneLayout.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            // Request 0x101 (257) comes back to onActivityResult, which refreshes the user when
            // the result extra is true.
            startAct(BindPhoneActivity::class.java, 0x101)
        }
        //密码
        dataBinding.passwordLayout.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            val bundle = Bundle()
            // type 1 is sent to ForgetPasswordActivity, and a successful result on 0x105 forces a
            // new login.
            bundle.putInt("type", 1)
            startAct(ForgetPasswordActivity::class.java, bundle, 0x105)
        }
        //实名认证
        dataBinding.realNameLayout.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            val user = UserInfo.getUser()
            if (user != null) {
                // The bundle stays null for an unverified user; for a verified user it carries the
                // stored name and ID number.
                var bundle: Bundle? = null
                if (user.is_identity) {
                    bundle = Bundle()
                    bundle.putString("name", user.identity_realname)
                    bundle.putString("id_card", user.identity_idcard)
                }
                startAct(RealNameActivity::class.java, bundle, 0x102)
            }
        }
        //退出登录
        dataBinding.logoutTv.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            // Success and failure do the same thing: the local session is cleared and the screen
            // closes whatever the server answers.
            mPresenter?.logout(object : HttpCallBack<Any?> {
                override fun onSuccess(data: Any?) {
                    toast("退出登录")
                    UserInfo.clean()
                    finish()
                }

                override fun onFailure(errorMessage: String) {
                    toast("退出登录")
                    UserInfo.clean()
                    finish()
                }

                override fun onCompleted() {
                }
            })
        }
    }

    /**
     * Opens a single-image picker with the camera turned off, locked to portrait; its choice comes
     * back as request 0x103.
     */
    fun JumpToDCIM() {
        /*** 改头像 跳转到相册  */
        Matisse.from(this /* Activity或Fragment */)
            .choose(MimeType.ofImage()) // 选择 mime 的类型
            .showSingleMediaType(true)
            .capture(false)
            .countable(true) //显示数量
            .maxSelectable(1) // 图片选择的最多数量
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.8f)
            .theme(R.style.Matisse_Zhihu)
            .imageEngine(GlideEngine()) // 加载方式
            .forResult(0x103) // 设置作为标记的请求码
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                0x103 -> {
                    // 结果回调
                    val pickfile = Matisse.obtainResult(data)[0]
                    /***打开图片剪切 */
                    photoClip(pickfile)
                }
                0x104 -> {
                    /***获取裁剪之后的图片数据 */
                    if (uritempFile != null) {
                        // Reads the file the crop screen wrote to uritempFile; a stream that is
                        // null or cannot be decoded gives a null bitmap.
                        val bitmap = contentResolver.openInputStream(uritempFile!!)?.use { BitmapFactory.decodeStream(it) }
                        if (bitmap == null) {
                            toast("裁剪图片失败")
                        } else {
                            // An empty result from compressImage is treated as a failed
                            // conversion, and nothing is uploaded.
                            val base64 = BitmapUtils.compressImage(bitmap)
                            if (DataUtil.isEmpty(base64)) {
                                toast("图片转码失败")
                            } else {
                                mPresenter?.updateIcon(
                                    "data:image/jpg;base64," + base64,
                                    object : HttpCallBack<String?> {
                                        override fun onSuccess(data: String?) {
                                            data?.let { toast(it) }
                                            // As with the nickname, a successful upload turns
                                            // further avatar changes off and keeps the server
                                            // message as the tip.
                                            UserInfo.getUser()?.header_pic_enable = false
                                            UserInfo.getUser()?.header_pic_enable_tips = data
                                        }

                                        override fun onFailure(errorMessage: String) {
                                            toast(errorMessage)
                                        }

                                        override fun onCompleted() {
                                        }
                                    })
                            }
                        }
                    } else {
                        toast("裁剪图片失败")
                    }
                }
                // Shared by phone binding (0x101) and real-name verification (0x102); only a true
                // "result" extra counts as success.
                0x101, 0x102 -> if (data != null) {
                    val b = data.extras
                    if (b != null && b.getBoolean("result", false)) {
                        // MyPresenter reloads the user, and initView redraws once the load
                        // succeeds. The success toast below appears at once, before that reload
                        // ends.
                        MyPresenter().init(callBack = object : HttpCallBack<Boolean?> {
                            override fun onSuccess(result: Boolean?) {
                                initView()
                            }

                            override fun onFailure(errorMessage: String) {
                                toast(errorMessage)
                            }

                            override fun onCompleted() {
                            }

                        })
                        toast("绑定成功")
                    }
                }
                // After a successful password change the session is cleared, and the login screen
                // opens with type 1 in place of this screen.
                0x105 -> if (data != null) {
                    val b = data.extras
                    if (b != null && b.getBoolean("result", false)) {
                        UserInfo.clean()
                        toast("修改成功，请重新登录")
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        startAct(LoginActivity::class.java, bundle)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Sends the picked image to the system crop activity. The result is written to a file rather
     * than returned in the intent, and comes back as request 0x104.
     */
    private fun photoClip(uri: Uri) { // 调用系统中自带的图片剪裁
        val intent = Intent("com.android.camera.action.CROP")
        // The read and write URI grants let the crop activity open the picked image and write its
        // output.
        intent.setFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        intent.setDataAndType(uri, "image/*")
        // 设置裁剪
        intent.putExtra("crop", "true")
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val extStorageDirectory = Environment.getExternalStorageDirectory()
        // A fixed path under external storage, so each crop overwrites the same small.jpg.
        uritempFile = Uri.parse("file:///" + extStorageDirectory.path + "/small.jpg")
        // EXTRA_OUTPUT makes the crop screen save to uritempFile, which the 0x104 branch then
        // decodes.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        startActivityForResult(intent, 0x104)
    }

}

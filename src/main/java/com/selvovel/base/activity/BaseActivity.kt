/*
 * Sets up a data-bound screen and then hands control to the subclass. onCreate runs in a fixed
 * order: window features, fullscreen, orientation and status bar styling before super.onCreate,
 * then the optional broadcast receiver, AppManager registration, content binding, presenter
 * attach, toolbar setup, and finally init. A receiver for screen and connectivity broadcasts keeps
 * a haveNet flag, shows a non-cancelable no-network dialog and calls refresh once the connection
 * returns. A retry button in that dialog pings a host on a background pool. The class also
 * provides navigation helpers, hides the keyboard on taps outside an EditText, and offers an
 * optional two-press exit.
 */
package com.selvovel.base.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.google.android.material.appbar.AppBarLayout
import com.tbruyelle.rxpermissions3.RxPermissions
import com.selvovel.base.R
import com.selvovel.base.contract.BaseContract
import com.selvovel.base.grobal.AppManager
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.InternetUtil
import com.selvovel.base.utils.StatusBarUtil
import com.selvovel.base.utils.toast.ShowToast

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * VD is the layout binding and P a presenter typed to the view contract V. The activity passes
 * itself to attachView through an unchecked cast to V, so a subclass must implement V.
 */
abstract class BaseActivity<VD : ViewDataBinding, V : BaseContract.IBaseView, P : BasePresenter<V>> : AppCompatActivity(),
    BaseContract.IBaseView {

    /**
     * Created at the very start of onCreate, before super.onCreate, so it is ready before any
     * subclass code runs.
     */
    lateinit var rxPermissions: RxPermissions

    /**
     * Both are assigned only after the binding and presenter are set up, so createPresenter and
     * attachView must not read them; reading a lateinit before assignment throws.
     */
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    lateinit var dataBinding: VD
        protected set
    /**
     * Stays null when createPresenter returns null; onDestroy uses a safe call for that case.
     */
    var mPresenter: P? = null
        protected set

    /**
     * These four are looked up by fixed ids in initTitle and stay null when the layout lacks those
     * ids.
     */
    protected var mToolbar: Toolbar? = null
    protected var mTitle: TextView? = null
    protected var mRightImg: ImageView? = null
    protected var mBarLayout: AppBarLayout? = null

    /**
     * Non-null only when openNetBroad() returned true during onCreate.
     */
    private var netBroad: NetBroad? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        rxPermissions = RxPermissions(this)
        // Window features must be requested before content is set, so this precedes both
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        if (hideStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        //全屏显示
        hideBottomUIMenu()
        if (usePortrait()) {
            // 竖屏的
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
        super.onCreate(savedInstanceState)

        if (openNetBroad()) {
            //注册 广播接收者对象
            val filter = IntentFilter()
            netBroad = NetBroad()
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            // onDestroy unregisters under the same openNetBroad() check, so an override must
            // return the same value at both times.
            registerReceiver(netBroad, filter)
        }

        AppManager.getInstance().addActivity(this)
        dataBinding = DataBindingUtil.setContentView(this, setLayoutID())
        // createPresenter is called once for the null test and again for the stored instance, so
        // it must return non-null consistently and do nothing else, as its doc asks.
        if (createPresenter() != null) {
            mPresenter = createPresenter()
            mPresenter!!.attachView(this as V)
        }

        mContext = this
        mActivity = this
        // Top padding equals the status bar height truncated to whole pixels, e.g. 63.0f gives 63;
        // it is 0 when the dimension is not found.
        dataBinding.root.setPadding(0, getStatusBarHeight().toInt(), 0, 0)
        initTitle()
        init(savedInstanceState)

    }

    /**
     * Looks up the platform dimen status_bar_height by name; getIdentifier returns 0 when it is
     * absent, and the height then stays 0f.
     */
    private fun getStatusBarHeight(): Float {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        var statusBarHeight = 0f
        if (resourceId > 0) {
            statusBarHeight = resources.getDimension(resourceId)
        }
        return statusBarHeight
    }

    private fun initTitle() {
        mBarLayout = findView<AppBarLayout?>(R.id.app_bar_layout)
        mToolbar = findView<Toolbar?>(R.id.toolbar)
        mTitle = findView<TextView?>(R.id.comm_title)
        mRightImg = findView<ImageView?>(R.id.comm_right_img)

        // Without an app bar or toolbar in the layout, no action bar is installed and the
        // initTitle hook is never called.
        if (mBarLayout == null || mToolbar == null) {
            return
        }
        setSupportActionBar(mToolbar)
        val actionBar = supportActionBar
        if (canBack()) {
            actionBar?.setDisplayHomeAsUpEnabled(true) //允许显示返回按钮，当没有后退时隐藏
            // Elevation is set only when canBack() is true and on API 21 or later.
            if (Build.VERSION.SDK_INT >= 21) {
                mBarLayout!!.elevation = 10.6f
            }
        }
        // Clears the built-in titles so only the custom mTitle text shows; actionBar is non-null
        // here because setSupportActionBar has just run.
        actionBar!!.title = ""
        mToolbar!!.title = ""
        if (mTitle != null && mRightImg != null) {
            initTitle(mBarLayout!!, mTitle!!, mRightImg!!)
        }
    }

    /**
     * 隐藏状态栏
     */
    open fun hideStatusBar(): Boolean = false
    open fun usePortrait(): Boolean = true
    open fun needDialog(): Boolean = false
    open fun initTitle(mBarLayout: AppBarLayout, mTitle: TextView, mRightImg: ImageView) {
    }

    /**
     * 必须会被优先调用，不要做其他操作
     */
    protected abstract fun createPresenter(): P?

    /**
     * 绑定布局
     */
    protected abstract fun setLayoutID(): Int

    /**
     * 初始化UI
     */
    protected abstract fun init(savedInstanceState: Bundle?)


    /**
     * 网络变化，子类可重写实现特殊动作
     */
    protected abstract fun netChange()

    /**
     * Unchecked cast to the requested type; returns null when the id is not in the current layout.
     */
    fun <T : View?> findView(resId: Int): T? {
        val v: View? = super.findViewById(resId)
        return if (v != null) v as T else null
    }

    override fun startAct(cls: Class<out Activity>) {
        val intent = Intent(mContext, cls)
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task:
        // activities above it are finished and it receives the intent instead of a new instance
        // being created. The other startAct overloads use the same flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    override fun startAct(
        cls: Class<out Activity>,
        bundle: Bundle?
    ) {
        val intent = Intent(mContext, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    override fun startAct(cls: Class<out Activity>, requestCode: Int) {
        val intent = Intent(mContext, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityForResult(intent, requestCode)
    }

    override fun startAct(
        cls: Class<out Activity>, bundle: Bundle?,
        requestCode: Int
    ) {
        val intent = Intent(mContext, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityForResult(intent, requestCode)
    }

    override fun hintKbTwo() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when the input method is active and the focused view is attached
        // to a window.
        if (imm.isActive && currentFocus != null) {
            if (currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(
                    currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    override fun toast(obj: Any) {
        ShowToast.getInstance(mContext).show(obj)
    }

    override fun errorToast(obj: Any) {
        ShowToast.getInstance(mContext).show(obj)
    }

    override fun toastTest() {
        ShowToast.getInstance(mContext).show("功能有待开发")
    }

    override fun finishAct() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Home hides the keyboard, runs back handling, then calls finish as well.
        return if (item!!.itemId == android.R.id.home) {
            hintKbTwo()
            onBackPressed()
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    //是否显示左侧按钮，退出按钮
    open fun canBack(): Boolean = false


    override fun onDestroy() {
        super.onDestroy()
        if (openNetBroad()) unregisterReceiver(netBroad)
        mPresenter?.apply {
            detachView()
        }
    }

    //是否有网标志
    private var haveNet = true

    inner class NetBroad : BroadcastReceiver() {
        /**
         * 接收到亮屏、灭屏及网络变化的广播就执行这个方法
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            //网络发生改变
            netChange()
            //判断网络状态是否正常 ,如果网络正常
            if (InternetUtil.isNetWorkConnected(mContext)) {
                // Acts only on a transition from offline to online. The base refresh resets
                // haveNet, so an override that skips super leaves it false and every later
                // connected broadcast calls refresh again.
                if (!haveNet) {
                    netDialog?.dismiss()
                    netDialog = null
                    refresh()
                }
            } else {
                // netChange has already run above for every broadcast, including screen on and
                // off; the dialog appears only when needDialog() is true.
                haveNet = false
                //网络断掉
                if (needDialog()) showNetDialog()
            }
        }
    }

    /**
     * 是否开启断网广播接收，默认是
     */
    open fun openNetBroad(): Boolean = true
    open fun isExit(): Boolean = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When isExit() is true, super.onKeyDown is not called for the back key.
        return if (keyCode == KeyEvent.KEYCODE_BACK && isExit()) {
            exit()
            false
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Shares its name with the isExit() hook but is separate: it records whether a first back
     * press is still within its two-second window.
     */
    private var isExit = false
    private fun exit() {
        // The first press arms the flag and schedules a reset after 2000 ms; a second press while
        // armed calls appExit and then AppManager exit. Presses at 0 s and 1.5 s exit; presses at
        // 0 s and 2.5 s only show the toast again.
        if (!isExit) {
            isExit = true
            toast("再按一次退出程序")
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            appExit()
            AppManager.getInstance().AppExit(mContext)
        }
    }

    @SuppressLint("HandlerLeak") //延迟重置退出标志
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }

    open fun appExit() {}

    /**
     * 隐藏虚拟按键，并且全屏
     */
    @SuppressLint("ObsoleteSdkInt")
    fun hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT in 12..18) { // lower api
            // API 12 to 18 can only hide the navigation bar.
            val v = this.window.decorView
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            val decorView = window.decorView
            // IMMERSIVE_STICKY lets a swipe show the bars briefly; they hide again without
            // clearing the flags.
            val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = uiOptions
        }
    }

    //自定义断网dialog
    private var netDialog: Dialog? = null
    /**
     * Zero core threads, no practical upper bound, and a SynchronousQueue that hands each task
     * straight to a thread; idle threads end after 60 s. Each retry click gets a thread at once.
     */
    private val cachedThreadPool = ThreadPoolExecutor(
        0, Int.MAX_VALUE,
        60L, TimeUnit.SECONDS,
        SynchronousQueue<Runnable>()
    )

    //显示网络对话框
    private fun showNetDialog() {
        // Any earlier dialog is dismissed first, so at most one is showing.
        netDialog?.dismiss()
        netDialog = Dialog(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_no_net, null)
        val tvRefresh = view.findViewById<TextView>(R.id.refresh_tv)
        tvRefresh.setOnClickListener {
            cachedThreadPool.execute {
                judgeTheConnect()
            }
        }
        netDialog?.setContentView(view)
        val windowManager = mActivity.getSystemService(WINDOW_SERVICE) as WindowManager

        // 获取屏幕宽、高用
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        netDialog?.window?.setBackgroundDrawableResource(android.R.color.white)
        // Neither outside touches nor back close it; only a reconnect broadcast or a successful
        // ping dismisses it.
        netDialog?.setCanceledOnTouchOutside(false)
        netDialog?.setCancelable(false)
        netDialog?.show()
    }

    //点击刷新时通过 ping 判断网络是否连接正常
    internal fun judgeTheConnect() {
        try {
            val runtime = Runtime.getRuntime()
            // Sends one ping with a three-second deadline; exit code 0 means a reply arrived.
            // waitFor blocks, which is why this runs on the pool.
            val ipProcess = runtime.exec("ping -c 1 -w 3 www.baidu.com")
            val exitValue = try {
                ipProcess.waitFor()
            } finally {
                ipProcess.destroy()
            }
            // The dialog and toast must be touched on the main thread. If the process cannot
            // start, the exception is swallowed and the dialog stays up with no toast.
            runOnUiThread {
                if (exitValue == 0) {
                    //已连接
                    if (netDialog != null) netDialog!!.dismiss()
                    refresh()
                } else {
                    //未连接
                    toast("网络无链接")
                }
            }
        } catch (ignored: Exception) {
        }
    }

    //只有网络断开的情况下的需要刷新的界面，在子类中重新定义实现
    open fun refresh() {
        // Subclass overrides should call super so that haveNet is reset.
        haveNet = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // Checks only ACTION_DOWN, and every event still goes to super, so views receive the
            // tap too.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val view = currentFocus
                // 点击其他地方隐藏键盘
                if (isShouldHideInput(view, ev)) {
                    hideSoftInput(view?.windowToken)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    //判断触摸点是否落在当前获得焦点的EditText之外，是则收起键盘
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // Returns false for a null focus or any view that is not an EditText, so no hiding happens
        // then.
        if (v != null && (v is EditText)) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // Bounds are exclusive and in window coordinates. For an EditText at (100,200) sized
            // 300x50, a touch at (150,220) is inside and gives false; a touch at (100,220) lies on
            // the edge and counts as outside.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    //隐藏键盘
    private fun hideSoftInput(token: IBinder?) {
        // A missing window token skips the call.
        if (token != null) {
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


}

/*
 * A base activity for SwipeBackActivity screens that prepares the window, attaches an optional
 * presenter, inflates a data-binding layout, wires an optional toolbar and then hands over to the
 * subclass through init. In onCreate the window flags come first, then super.onCreate, presenter
 * attach, content binding, the receiver, the toolbar and finally init, so subclasses see
 * everything ready. A NetBroad receiver shows a blocking dialog while offline and calls refresh
 * once the connection returns. The retry button in that dialog pings on a pool thread. The class
 * also handles double-back exit and hides the keyboard on taps outside a focused EditText.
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

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.selvovel.base.R
import com.selvovel.base.contract.BaseContract
import com.selvovel.base.grobal.AppManager
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.InternetUtil
import com.selvovel.base.utils.toast.ShowToast

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import me.imid.swipebacklayout.lib.app.SwipeBackActivity

/**
 * desc：基类activity
 */
abstract class BaseSwipeActivity<VD : ViewDataBinding, V : BaseContract.IBaseView, P : BasePresenter<V>> : SwipeBackActivity(), BaseContract.IBaseView {

    /**
     * Assigned only near the end of onCreate, so any code that reads these before that point
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var mActivity: Activity

    /**
     * Non-null while the no-network dialog is up; being set back to null is what makes the
     * receiver or judgeTheConnect call refresh.
     */
    private var netDialog: Dialog? = null

    /**
     * Set by DataBindingUtil.setContentView in onCreate and left unset on the brought-to-front
     * path.
     */
    protected lateinit var dataBinding: VD

    /**
     * Stays null when createPresenter returns null; attached in onCreate and detached in
     * onDestroy.
     */
    protected var mPresenter: P? = null

    /**
     * The toolbar fields are looked up by fixed ids in initTitle and stay null when the layout
     * lacks those views.
     */
    protected var mToolbar: Toolbar? = null

    protected var mBarLayout: AppBarLayout? = null
    protected var mTitle: TextView? = null
    protected var mRightImg: ImageView? = null

    private var netBroad: NetBroad? = null

    /**
     * True during the two seconds after a first back press; mHandler clears it.
     */
    private var isExit: Boolean = false

    /**
     * 是否取消状态栏
     *
     * @return true: 隐藏状态栏，false:不隐藏状态栏
     */
    open fun hideStatusBar(): Boolean {
        return false
    }

    /**
     * 返回箭头
     *
     * @return true: 返回箭头，false:不返回箭头
     */
    open fun canBack(): Boolean {
        return false
    }

    /**
     * 是否设置 滑动删除 功能
     *
     * @return true: 开启滑动关闭，false:关闭滑动关闭
     */
    open fun swipeToDismiss(): Boolean {
        return true
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is added, which happens later
        // through data binding.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val mActionBar = supportActionBar
        mActionBar?.hide()
        if (hideStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        val intent = intent
        //已被带到前台的实例直接关闭
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        hideBottomUIMenu()

        super.onCreate(savedInstanceState)
        // swipeBackLayout is provided by SwipeBackActivity once super.onCreate has run; the
        // gesture stays on unless swipeToDismiss is overridden to false.
        swipeBackLayout.setEnableGesture(swipeToDismiss())

        AppManager.getInstance().addActivity(this)

        // createPresenter is called a second time here, and that second result is the one kept and
        // attached.
        if (createPresenter() != null) {
            mPresenter = createPresenter()!!
            mPresenter!!.attachView(this as V)
        }

        // The presenter is attached before the layout is inflated.
        dataBinding = DataBindingUtil.setContentView(this, setLayoutID())

        // Screen on and off broadcasts reach the same onReceive as connectivity changes, so each
        // of them also triggers netChange and a connectivity check.
        if (openNetBroad()) {
            val filter = IntentFilter()
            netBroad = NetBroad()
            filter.addAction("android.intent.action.SCREEN_OFF")
            filter.addAction("android.intent.action.SCREEN_ON")
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            registerReceiver(netBroad, filter)
        }

        mContext = this
        mActivity = this

        // This runs after the content is set because findView searches the inflated layout.
        initTitle()

        init(savedInstanceState)
    }

    private fun initTitle() {
        mBarLayout = findView(R.id.app_bar_layout)
        mToolbar = findView(R.id.toolbar)
        mTitle = findView(R.id.comm_title)
        mRightImg = findView(R.id.comm_right_img)

        // Without both an AppBarLayout and a Toolbar no support action bar is installed and the
        // subclass initTitle hook is skipped.
        if (mBarLayout == null || mToolbar == null)
            return

        setSupportActionBar(mToolbar)
        val mActionBar = supportActionBar
        if (canBack()) {
            mActionBar?.setDisplayHomeAsUpEnabled(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // View.setElevation exists only from Lollipop on.
                mBarLayout!!.elevation = 10.6f
            }
        }
        // Both titles are cleared so setSupportActionBar does not draw the activity label on the
        // toolbar.
        mActionBar!!.title = ""
        mToolbar!!.title = ""

        if (mTitle != null && mRightImg != null) {
            initTitle(mBarLayout!!, mTitle!!, mRightImg!!)
        }

    }

    /**
     * Activity中初始化toolBar
     * @param mBarLayout AppBarLayout
     * @param mTitle    标题
     * @param mRightImg 右按钮
     */
    open fun initTitle(mBarLayout: AppBarLayout, mTitle: TextView, mRightImg: ImageView) {

    }

    /**
     *
     * @param <T>            目标view
     * @param viewId         viewId
     * @return
     */
    open fun <T : View> findView(viewId: Int): T? {
        // The cast to T is unchecked, so asking for the wrong type fails with ClassCastException
        // where the caller uses the result.
        val view = super.findViewById<View>(viewId)

        return if (view != null) {
            view as T?
        } else null

    }

    /**
     * 设置布局
     *
     * @return setContentView
     */
    protected abstract fun setLayoutID(): Int

    protected abstract fun createPresenter(): P?

    protected abstract fun init(savedInstanceState: Bundle?)

    override fun startAct(cls: Class<out Activity>) {
        val intent = Intent(mContext, cls)
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing instance of the
        // target and hands it the intent through onNewIntent instead of creating another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    override fun startAct(cls: Class<out Activity>, bundle: Bundle?) {
        val intent = Intent(mContext, cls)
        // A null bundle simply adds no extras.
        if (bundle != null)
            intent.putExtras(bundle)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * The requestCode overloads use the same flags but deliver a result back through
     * onActivityResult.
     */
    override fun startAct(cls: Class<out Activity>, requestCode: Int) {
        val intent = Intent(mContext, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityForResult(intent, requestCode)
    }

    override fun startAct(cls: Class<out Activity>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(mContext, cls)
        if (bundle != null)
            intent.putExtras(bundle)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityForResult(intent, requestCode)
    }

    override fun hintKbTwo() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Nothing happens unless the input method is active and a focused view is attached to a
        // window.
        if (imm.isActive && currentFocus != null) {
            if (currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }


    /**
     * 显示吐司
     *
     * @param obj
     */
    override fun toast(obj: Any) {
        ShowToast.getInstance(mContext).show(obj)
    }

    /**
     * 显示错误吐司
     *
     * @param obj
     */
    override fun errorToast(obj: Any) {
        // Shows the same toast as toast(); there is no separate error style.
        ShowToast.getInstance(mContext).show(obj)
    }


    /**
     * 功能有待开发
     */
    override fun toastTest() {
        ShowToast.getInstance(mContext).show("功能有待开发")
    }

    override fun finishAct() {
        this.finish()
    }

    /**
     * 返回箭头点击事件
     *
     * @param item
     * @return
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow hides the keyboard first, then runs onBackPressed and finish.
        if (item.itemId == android.R.id.home) {
            hintKbTwo()
            onBackPressed()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mPresenter != null)
            mPresenter!!.detachView()

        // The same openNetBroad result must hold here as in onCreate, since unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (openNetBroad())
            unregisterReceiver(netBroad)
    }

    inner class NetBroad : BroadcastReceiver() {

        /**
         * With zero core threads and a SynchronousQueue, each retry tap while no thread is idle
         * starts a new thread; idle threads end after 60 seconds.
         */
        val cachedThreadPool: ThreadPoolExecutor = ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                SynchronousQueue<Runnable>())

        override fun onReceive(context: Context?, intent: Intent?) {

            // netChange runs on every broadcast, before connectivity is known.
            netChange()

            val isConnected = InternetUtil.isNetWorkConnected(mContext)

            // Once connected, refresh runs only if the offline dialog was showing, so a connected
            // broadcast with no dialog does nothing.
            if (isConnected) {
                if (netDialog != null) {
                    netDialog!!.dismiss()
                    netDialog = null
                    refresh()
                }
            } else {
                // An existing dialog is dismissed before a new one is built, so repeated offline
                // broadcasts leave exactly one dialog.
                if (netDialog != null) {
                    netDialog!!.dismiss()
                }
                netDialog = Dialog(mContext)
                @SuppressLint("InflateParams")
                val mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_no_net, null)
                mView.findViewById<TextView>(R.id.refresh_tv).setOnClickListener {
                    // The ping blocks for up to three seconds, so it runs off the UI thread.
                    cachedThreadPool.execute {
                        judgeTheConnect()
                    }
                }
                netDialog!!.setContentView(mView)
                val mWm = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = DisplayMetrics()
                mWm.defaultDisplay.getMetrics(display)

                val window = netDialog!!.window
                @Suppress("DEPRECATION")
                window?.setBackgroundDrawableResource(android.R.color.white)

                // Neither back nor an outside touch closes the dialog; only a reconnect broadcast
                // or a successful ping does.
                netDialog!!.setCanceledOnTouchOutside(false)
                netDialog!!.setCancelable(false)
                netDialog!!.show()
            }

        }
    }

    /**
     * 测试网络是否链接
     **/
    internal fun judgeTheConnect() {
        try {
            // Sends one ping with a three-second deadline; exit status 0 means a reply came back.
            // The process is destroyed in finally. On success the dialog is closed and refresh
            // runs on the UI thread, even if the dialog was already gone. A failure or exception
            // leaves the dialog up.
            val p = Runtime.getRuntime().exec("ping -c 1 -w 3 www.baidu.com")
            val status = try {
                p.waitFor()
            } finally {
                p.destroy()
            }
            if (status == 0)
                runOnUiThread {
                    if (netDialog != null) {
                        netDialog!!.dismiss()
                        netDialog = null
                    }
                    refresh()
                }
        } catch (e: Exception) {
        }
    }

    /**
     * 网络变化监听
     */
    protected abstract fun netChange()

    /**
     * 如果打开弹出网络，则进行刷新接口
     */
    open fun refresh() {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var mBoo: Boolean? = null
        // When isExit() is true, back presses go to exit() and onKeyDown returns false; every
        // other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isExit()) {
            exit()
            mBoo = false
        } else {
            mBoo = super.onKeyDown(keyCode, event)
        }
        return mBoo
    }

    /**
     * 是否开启重写退出方法
     */
    open fun isExit(): Boolean {
        return false
    }

    /**
     * 是否开启网络广播监听
     *
     * @return 默认开启
     */
    open fun openNetBroad(): Boolean {
        return true
    }

    /**
     * 双击返回事件
     */
    private fun exit() {
        // A first press at t=0 sets the flag, shows a toast and posts message 0 for t=2000 ms. A
        // second press before then calls appExit and then AppManager.AppExit. After 2000 ms the
        // handler clears the flag and the next press starts over.
        if (!isExit) {
            isExit = true
            toast("再按一次退出程序")
            mHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            appExit()
            AppManager.getInstance().AppExit(mContext)
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage resets isExit on that thread.
     */
    @SuppressLint("HandlerLeak")
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }

    /**
     * 双击退出执行函数
     */
    open fun appExit() {
    }

    @SuppressLint("ObsoleteSdkInt")
    fun hideBottomUIMenu() {//隐藏虚拟按键
        // API 12 to 18 only hides the navigation bar. On 19 and up IMMERSIVE_STICKY lets a swipe
        // show the bars for a moment before they hide again. Below 12 nothing changes.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19)
        { // lower api
            val v = this.window.decorView
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }else if (Build.VERSION.SDK_INT >= 19)
        {
            //for new api versions.
            val decorView = window.decorView
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        }
    }

    private fun hideSoftInput(token: IBinder?) {
        // A null token leaves the keyboard as it is.
        if (token != null) {
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }

    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The check runs on each ACTION_DOWN, and the event is always passed on to super, so the
        // tap is still handled normally.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v!!.windowToken)
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * 点击的是否是 edittext 以外的区域
     */
    @Suppress("LocalVariableName")
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // For an EditText at window position (100,200) sized 300x80, taps strictly inside x
        // 100–400 and y 200–280 keep the keyboard, while a tap at (50,250) hides it. Edge pixels
        // count as outside, and a focused view that is not an EditText never hides the keyboard.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            // 获取输入框当前的位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }
}

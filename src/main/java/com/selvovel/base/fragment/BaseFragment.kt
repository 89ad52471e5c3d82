/*
 * Abstract fragment base that inflates a data-bound layout, wires an optional toolbar found by
 * fixed view ids, and serves as the view for a presenter. The presenter is created and attached in
 * onCreate and detached in onDestroy. The binding, context and activity are only set in
 * onCreateView, so members that use them must not run before it. Subclasses supply the layout id,
 * the presenter and initView, and may opt into back navigation, custom title setup and
 * re-initialization when the fragment is shown again.
 */
package com.selvovel.base.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.selvovel.base.R
import com.selvovel.base.contract.BaseContract
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.base.utils.toast.ToastType

abstract class BaseFragment<VD : ViewDataBinding, V : BaseContract.IBaseView, P : BasePresenter<V>> : Fragment(), BaseContract.IBaseView {

    protected var mToolbar: Toolbar? = null
    protected var mBarLayout: AppBarLayout? = null
    protected var mTitle: TextView? = null
    protected var mRightImg: ImageView? = null
    protected var mView: View? = null

    lateinit var dataBinding: VD

    lateinit var mContext: Context
    lateinit var mActivity: Activity
    var mPresenter: P? = null
        protected set

    protected abstract fun setLayoutID(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored presenter comes from a second createPresenter call; the first call only
        // checks that one is offered at all.
        if (null != createPresenter()) {
            this.mPresenter = createPresenter()
            if (null != mPresenter) {
                // The unchecked cast relies on the subclass implementing V.
                mPresenter!!.attachView(this as V)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false so the fragment manager adds the returned root itself.
        dataBinding = DataBindingUtil.inflate<VD>(inflater, setLayoutID(), container, false) as VD
        mView = dataBinding.root
        // These non-null assertions hold here because onCreateView runs only while the fragment is
        // attached.
        mContext = context!!
        mActivity = activity!!
        // Toolbar setup runs before initView, so subclasses can already use mToolbar, mTitle and
        // mRightImg there.
        initTitle()
        initView()
        return mView
    }

    private fun initTitle() {
        mBarLayout = mView?.findViewById(R.id.app_bar_layout)
        mToolbar = mView?.findViewById(R.id.toolbar)
        mTitle = mView?.findViewById(R.id.comm_title)
        mRightImg = mView?.findViewById(R.id.comm_right_img)

        // Layouts lacking either app_bar_layout or toolbar skip all action bar setup, though the
        // title and image lookups are still kept.
        if (null == mBarLayout || null == mToolbar) return
        // Lets this fragment receive options menu callbacks, including the up arrow item.
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).setSupportActionBar(mToolbar)
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (canBack()) {
            actionBar?.setDisplayHomeAsUpEnabled(true)
            // The elevation setter exists only from API 21, hence the guard.
            if (Build.VERSION.SDK_INT >= 21) {
                mBarLayout!!.elevation = 10.6f
            }
        }
        // Both built-in titles are blanked so only the layout's own title view shows text.
        actionBar?.title = ""
        mToolbar!!.title = ""

        // The subclass title hook runs only when all four toolbar views were found.
        if (null == mTitle || null == mRightImg)
            return
        initTitle(mBarLayout!!, mTitle!!, mRightImg!!)
    }

    protected abstract fun createPresenter(): P?

    protected abstract fun initView()

    /**
     * Fires only when a hidden fragment is shown again and the subclass opted in via
     * isVisibleHidden, never on first display.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (isVisibleHidden) {
                visibleInit()
            }
        }
    }

    /**
     * With CLEAR_TOP plus SINGLE_TOP, an existing instance of the target in the task has the
     * activities above it finished and receives onNewIntent instead of being recreated.
     */
    override fun startAct(cls: Class<out Activity>) {
        val intent = Intent(context, cls)
        @SuppressLint("WrongConstant")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * Same flags as above; a null bundle simply adds no extras.
     */
    override fun startAct(cls: Class<out Activity>, bundle: Bundle?) {
        val intent = Intent(context, cls)
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        @SuppressLint("WrongConstant")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * The fragment's own startActivityForResult routes the result back to this fragment's
     * onActivityResult.
     */
    override fun startAct(cls: Class<out Activity>, requestCode: Int) {
        val intent = Intent(context, cls)
        @SuppressLint("WrongConstant")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityForResult(intent, requestCode)
    }

    override fun startAct(cls: Class<out Activity>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(context, cls)
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        @SuppressLint("WrongConstant")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise nothing happens.
     */
    override fun hintKbTwo() {
        val imm = mActivity.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && mActivity.currentFocus != null) {
            if (mActivity.currentFocus?.windowToken != null) {
                imm.hideSoftInputFromWindow(mActivity.currentFocus
                        ?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    override fun toast(obj: Any) {
        ShowToast.getInstance(mContext).show(obj)
    }

    /**
     * Error messages use the CENTER toast type, unlike toast, which uses the default placement.
     */
    override fun errorToast(obj: Any) {
        ShowToast.getInstance(mContext).show(obj, ToastType.CENTER)
    }

    /**
     * Shows a fixed centered notice that the feature is still to be developed.
     */
    override fun toastTest() {
        ShowToast.getInstance(mContext).show("功能有待开发", ToastType.CENTER)
    }

    /**
     * Returning true adds the up arrow and raises the app bar, but only when a toolbar was found.
     */
    open fun canBack(): Boolean {
        return false
    }

    override fun finishAct() {
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        if (null != mPresenter) {
            mPresenter!!.detachView()
        }
    }

    /**
     * Opt-in flag read by onHiddenChanged; false keeps visibleInit from ever running.
     */
    open val isVisibleHidden: Boolean
        get() = false

    open fun visibleInit() {}

    open fun initTitle(mBarLayout: AppBarLayout, mTitle: TextView, mRightImg: ImageView) {}
}

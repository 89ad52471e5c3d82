/*
 * Shows the signed-in user's recoverable game accounts as a paged list, and lets each row either
 * open a transaction screen or start a recovery request confirmed by a verification code. Rows
 * come from the presenter's refreshMemberList, and refreshAccount merges every returned page into
 * accountList. accountList and accountLoadFinish are the same objects the adapter reads, so they
 * are changed in place and then announced with notifyDataSetChanged. accountPage always holds the
 * next page to request: pull-to-refresh and onResume reset it to 1, and the scroll listener asks
 * for it once the last row is fully shown.
 */
package com.selvovel.btgame.ui.main.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.RecoveryAccountModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.container.activity.ContainerActivity
import com.selvovel.btgame.ui.main.adapter.RecoveryAccountAdapter
import com.selvovel.btgame.ui.main.model.RecoveryBean
import com.selvovel.btgame.ui.main.presenter.RecoveryAccountPresenter
import com.selvovel.btgame.ui.main.view.IRecoveryAccountView
import com.selvovel.btgame.utils.dialog.TradingInstructionsDialog

class RecoveryAccountFragment: BaseFragment<RecoveryAccountModel, IRecoveryAccountView, RecoveryAccountPresenter>() {
    override fun createPresenter(): RecoveryAccountPresenter {
        return RecoveryAccountPresenter()
    }

    override fun initView() {
        dataBinding.recoveryAccountRv.layoutManager = LinearLayoutManager(mContext)
        // Both callbacks receive an adapter position and read the row from accountList, so
        // positions are only valid while the adapter still shows that same list.
        val recoveryAccountListener = object : RecoveryAccountAdapter.RecoveryListener {
            override fun transaction(position: Int){
                val bean = accountList[position]
                val bundle = Bundle()
                bundle.putInt("type", 2)
                bundle.putInt("game_id",bean.game_id)
                bundle.putString("game_name",bean.game_name)
                bundle.putInt("account_id",bean.member_id)
                bundle.putString("account_name",bean.member_name)
                startAct(ContainerActivity::class.java, bundle)
            }

            // Recovery runs in three server steps: checkRecovery returns the text shown in the
            // dialog, the dialog's getCode requests a verification code, and submit sends that
            // code to createRecovery.
            override fun recovery(position: Int) {
                val bean = accountList[position]
                mPresenter?.checkRecovery(bean.game_id, bean.member_id,object : HttpCallBack<String>{
                    override fun onSuccess(t: String?) {
                        TradingInstructionsDialog(mContext,"", t,"","提交回收","取消",
                            object : TradingInstructionsDialog.TradingDialogListener {
                                override fun getCode(callback: TradingInstructionsDialog.CallBack) {
                                    mPresenter?.getCode(bean.game_id,bean.member_id,object : HttpCallBack<Boolean>{
                                        override fun onSuccess(t: Boolean?) {
                                            // A null or false result counts as a failed send; only
                                            // onFailure signals the dialog through callback.
                                            if (t == true){
                                                toast("发送验证码成功")
                                            }else {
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
                                    mPresenter?.createRecovery(bean.game_id, bean.member_id, code,object :  HttpCallBack<String>{
                                        override fun onSuccess(t: String?) {
                                            // The dialog is signalled only when the server returns
                                            // a message, so a null success or an onFailure leaves
                                            // it open.
                                            t?.let {
                                                toast(it)
                                                callback.callback()
                                            }
                                        }

                                        override fun onFailure(error: String) {
                                            toast(error)
                                        }

                                        override fun onCompleted() {

                                        }

                                    })
                                }

                            }, true).show()
                    }

                    override fun onFailure(error: String) {
                        toast(error)
                    }

                    override fun onCompleted() {

                    }

                })
            }
        }
        // Passing accountList and accountLoadFinish by reference lets refreshAccount change what
        // the adapter shows; first use of glide here creates the Glide RequestManager.
        recoveryAccountAdapter = RecoveryAccountAdapter(accountList, mContext, glide, accountLoadFinish, recoveryAccountListener)
        dataBinding.recoveryAccountRv.adapter = recoveryAccountAdapter
        initListener()
    }

    private fun initListener() {
        dataBinding.accountRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.accountRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A manual refresh restarts at page 1, so refreshAccount will clear the old rows
                // before adding the new page.
                accountPage = 1
                mPresenter?.refreshMemberList(accountPage , GeneralRequest.PAGE_SIZE, 1, object : HttpCallBack<ArrayList<RecoveryBean>> {
                    override fun onSuccess(t: ArrayList<RecoveryBean>?) {
                        dataBinding.accountRefreshLayout.isRefreshing = false
                        refreshAccount(t)
                    }

                    override fun onFailure(error: String) {
                        if (dataBinding.accountRefreshLayout.isRefreshing) {
                            dataBinding.accountRefreshLayout.isRefreshing = false
                        }
                        toast(error)
                    }

                    override fun onCompleted() {

                    }

                })
            }

        })

        dataBinding.recoveryAccountRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState === RecyclerView.SCROLL_STATE_IDLE) {
                    // accountLastDataId is the position just past the last fully visible row, so
                    // it equals itemCount only when the final row is completely on screen.
                    val lastPosition = accountLastDataId
                    if (lastPosition == recoveryAccountAdapter?.itemCount) {
                        // Stops when the last page was short or a request is already running, so
                        // one idle scroll cannot fire duplicate loads.
                        if (accountLoadFinish.isFinish || accountLoading) {
                            return
                        }
                        accountLoading = true
                        mPresenter?.refreshMemberList(accountPage, GeneralRequest.PAGE_SIZE, 1, object : HttpCallBack<ArrayList<RecoveryBean>> {
                                override fun onSuccess(t: ArrayList<RecoveryBean>?) {
                                    accountLoading = false
                                    refreshAccount(t)
                                }

                                // Clearing the flag on failure lets the next idle scroll at the
                                // bottom retry the same page, since accountPage was not advanced.
                                override fun onFailure(error: String) {
                                    accountLoading = false
                                    toast(error)
                                }

                                override fun onCompleted() {

                                }

                            })
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // The sum below reduces to the last fully visible position plus one: with
                    // first = 3 and last fully visible = 9, it gives 3 + 6 + 1 = 10. If no row is
                    // fully visible, LinearLayoutManager returns NO_POSITION (-1) and the result
                    // is 0.
                    val visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition
                    accountLastDataId = firstVisibleItemPosition + visibleItemCount + 1
                }
            }
        })



    }

    /**
     * This instance is owned by the adapter too, so it must be cleared and filled, never
     * reassigned.
     */
    var accountList: ArrayList<RecoveryBean> = arrayListOf()
    var accountPage: Int = 1
    /**
     * Written by onScrolled and compared with itemCount when scrolling stops; onResume resets it
     * to 0 when logged out.
     */
    var accountLastDataId: Int = 0
    /**
     * Shared with the adapter; only isFinish is changed so both sides keep seeing the same object.
     */
    var accountLoadFinish = LoadFinish(false)
    private var accountLoading = false
    var recoveryAccountAdapter: RecoveryAccountAdapter? = null
    private val glide: RequestManager by lazy { Glide.with(this) }

    /**
     * Page 1 replaces the rows and later pages append. A null list adds nothing and leaves
     * accountPage unchanged, so the same page is requested again next time.
     */
    fun refreshAccount(list: ArrayList<RecoveryBean>?) {
        if (accountPage == 1) {
            accountList.clear()
        }

        if (dataBinding.accountRefreshLayout.isRefreshing) {
            dataBinding.accountRefreshLayout.isRefreshing = false
        }

        list?.let {
            accountLoadFinish.isFinish = false
            // A page shorter than PAGE_SIZE marks the end: with a PAGE_SIZE of 10, a reply of 7
            // rows sets isFinish, while 10 rows leave it false and the next scroll loads more.
            if (list.size < GeneralRequest.PAGE_SIZE) {
                accountLoadFinish.isFinish = true
            }
            // The page counter advances even when the page was short, but isFinish then blocks
            // further scroll loads until a reset to page 1.
            accountPage += 1
            accountList.addAll(it)
            recoveryAccountAdapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Umeng page tracking pairs onPageStart here with onPageEnd in onPause, and both must use
        // the same page name.
        MobclickAgent.onPageStart("RecoveryAccountFragment")
        try {
            initData()
        } catch (e: Exception) {

        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(
            "RecoveryAccountFragment"
        )
    }

    /**
     * Runs on every resume, so returning to the fragment always shows fresh data or an empty list
     * after logout.
     */
    private fun initData() {
        if (!UserInfo.isLogin()) { // 没登陆的时候清空数据
            accountList.clear()
            accountPage = 1
            accountLastDataId = 0
            accountLoadFinish.isFinish = false
            recoveryAccountAdapter?.notifyDataSetChanged()
        } else {
            // Every resume reloads from page 1, so refreshAccount drops the old rows first.
            accountPage = 1
            mPresenter?.refreshMemberList(accountPage , GeneralRequest.PAGE_SIZE, 1, object : HttpCallBack<ArrayList<RecoveryBean>> {
                override fun onSuccess(t: ArrayList<RecoveryBean>?) {
                    refreshAccount(t)
                }

                override fun onFailure(error: String) {
                    toast(error)
                }

                override fun onCompleted() {

                }

            })
        }

    }

    override fun setLayoutID(): Int {
        return R.layout.frg_recovery_account
    }

    /**
     * Every parameter is nullable and defaults to null, so an implementation is called with any
     * subset of game and account details and must handle the missing ones.
     */
    interface GotoSellListener {
        fun gotoSell(
            gameId: Int? = null,
            gameName: String? = null,
            accountId: Int? = null,
            accountName: String? = null
        )
    }
}

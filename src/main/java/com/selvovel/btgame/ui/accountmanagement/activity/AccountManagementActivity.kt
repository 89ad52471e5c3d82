/*
 * Shows the sub-accounts of one game as a paged, searchable list, with per-row delete and rename
 * actions. init reads the game id and builds the adapter; the adapter's listener opens dialogs
 * that call the presenter and change accountList in place. initListener wires the search box,
 * pull-to-refresh, scroll-to-bottom paging and the OptionSearch keyword callback, and all of them
 * load through search. search remembers the keyword and tags each request with a sequence number;
 * refreshAccountList then clears the list on page 1, appends the batch, advances page and updates
 * loadFinish. page, key, canSearch, requestSeq and loadFinish are the state these paths share, and
 * onResume reloads from page 1.
 */
package com.selvovel.btgame.ui.accountmanagement.activity

import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.AccountManagementModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.accountmanagement.adapter.AccountManagementAdapter
import com.selvovel.btgame.ui.accountmanagement.model.AccountManagementBean
import com.selvovel.btgame.ui.accountmanagement.presenter.AccountManagementPresenter
import com.selvovel.btgame.ui.accountmanagement.view.IAccountManagementView
import com.selvovel.btgame.ui.search.activity.SearchActivity
import com.selvovel.btgame.utils.dialog.EditDialog
import com.selvovel.btgame.utils.dialog.TradingInstructionsDialog

import org.json.JSONObject

class AccountManagementActivity : BaseActivity<AccountManagementModel, IAccountManagementView, AccountManagementPresenter>() {

    /**
     * Becomes null only when the intent has no extras; a missing key inside existing extras yields
     * the default 0, which passes the check in init.
     */
    private var gameId: Int? = null
    private var accountAdapter: AccountManagementAdapter? = null
    private var accountList: ArrayList<AccountManagementBean> = arrayListOf()
    /**
     * Number of the next page to request: callers reset it to 1 before a fresh search, and
     * refreshAccountList increments it after each batch that is not null.
     */
    private var page = 1
    private var mOptionSearch: SearchActivity.OptionSearch? = null
    /**
     * The same object is handed to the adapter, so both see the flag; it turns true once a batch
     * shorter than PAGE_SIZE arrives, and scroll paging then stops.
     */
    private var loadFinish = LoadFinish(false)
    /**
     * Last keyword sent, reused by pull-to-refresh, scroll paging and onResume so later pages stay
     * on the same search.
     */
    private var key = ""
    /**
     * False while a request is outstanding; only the keyboard search action checks it.
     */
    private var canSearch = true
    private var lastDataId = 0
    /**
     * Incremented by every search; a callback applies its result only if its captured value still
     * matches.
     */
    private var requestSeq = 0

    override fun createPresenter(): AccountManagementPresenter {
        return AccountManagementPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        gameId = intent.extras?.getInt("game_id", 0)
        if (gameId == null) {
            toast("参数传递失败")
            finish()
            return
        }
        dataBinding.accountRv.layoutManager = LinearLayoutManager(mContext)
        //disable recyclerView change animator
        (dataBinding.accountRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        //初始化适配器
        accountAdapter = AccountManagementAdapter(accountList, mContext, object : AccountManagementAdapter.AccountListener {
            // The bean is read when the row is clicked, and the dialog text is built from its
            // member_name.
            override fun clickDel(position: Int) {
                var bean = accountList[position]
                var tips = "即将删除“${bean.member_name}”\n请验证手机，删除后不可恢复！"
                TradingInstructionsDialog(mContext, "", tips, "", "确定删除", "取消", object : TradingInstructionsDialog.TradingDialogListener {
                    override fun submit(code: String, callback: TradingInstructionsDialog.CallBack) {
                        // Sends the code entered in the dialog together with member_id;
                        // callback.callback() runs only when the server answers true.
                        mPresenter?.delMember(bean.member_id, code, object : HttpCallBack<Boolean> {
                            override fun onSuccess(t: Boolean?) {
                                if (t == true) {
                                    // Removes the bean read when the dialog opened, as the list may
                                    // have changed while the dialog was showing.
                                    accountList.remove(bean)
                                    accountAdapter?.notifyDataSetChanged()
                                    callback.callback()
                                } else {
                                    toast("删除失败")
                                }
                            }

                            override fun onFailure(error: String) {
                                toast(error)
                            }

                            override fun onCompleted() {
                            }
                        })
                    }

                    // Asks for a verification code for this member; the dialog's callback runs
                    // only when the request fails.
                    override fun getCode(callback: TradingInstructionsDialog.CallBack) {
                        mPresenter?.getDelCode(bean.member_id, object : HttpCallBack<Boolean> {
                            override fun onSuccess(t: Boolean?) {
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
                }, true, true, true, 5, tips.length - 15).show()
            }

            // The dialog is prefilled with the current name; position is captured at click time
            // and reused when the reply arrives.
            override fun clickChange(position: Int) {
                var bean = accountList[position]
                EditDialog(mContext, "更换昵称", "请填写新小号名！", bean.member_name, "确定修改", "取消", object : EditDialog.EditDialogListener {
                    override fun click(name: String) {
                        // init returns before the adapter is built when gameId is null, so this
                        // path only runs with a value.
                        mPresenter?.changeName(gameId!!, bean.member_id, name, object : HttpCallBack<String> {
                            override fun onSuccess(t: String?) {
                                // The reply is a JSON string whose member_id and member_name are
                                // written back into the same bean, so only that row is redrawn.
                                var obj = JSONObject(t)
                                bean.member_id = obj.getInt("member_id")
                                bean.member_name = obj.getString("member_name")
                                accountAdapter?.notifyItemChanged(position)
                            }

                            override fun onFailure(error: String) {
                                toast(error)
                            }

                            override fun onCompleted() {
                            }
                        })
                    }

                }, 8).show()
            }

        }, loadFinish)
        dataBinding.accountRv.adapter = accountAdapter
        initListener()
    }


    private fun initListener() {
        //标题栏返回按钮
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
            }
        })
        //搜索框结束输入事件
        dataBinding.searchAccountEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (canSearch) {
                    page = 1
                    search(dataBinding.searchAccountEt.text.toString())
                }
                true
            } else {
                false
            }
        }

        //搜索
        dataBinding.searchAccountEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every edit is forwarded to mOptionSearch, which reports the keyword back through
            // getKeyword, and the clear button shows only while text is present.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val keyWord = s.toString()
                mOptionSearch?.optionSearch(keyWord)
                if (keyWord.isNotEmpty()) {
                    dataBinding.delBtn.visibility = View.VISIBLE
                } else {
                    dataBinding.delBtn.visibility = View.GONE
                }
            }

        })
        //清空搜索
        dataBinding.delBtn.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // Clearing the text fires onTextChanged with an empty string, which hides the
                // button and sends "" through mOptionSearch.
                dataBinding.searchAccountEt.setText("")
            }
        }
        //下拉刷新
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener {
            page = 1
            search(key)
        }
        //滑动到底部
        dataBinding.accountRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager
                if (lm is LinearLayoutManager) {
                    val first = lm.findFirstVisibleItemPosition()
                    val last = lm.findLastCompletelyVisibleItemPosition()
                    // The expression reduces to last + 1, the count of items up to the last fully
                    // visible row; for example first 3 and last 9 give 10, and with no fully
                    // visible row last is -1, giving 0.
                    lastDataId = first + (last - first) + 1
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //当前显示的最后一个item的位置
                        val data = lastDataId
                        if (null != accountAdapter) {
                            // With 10 items and lastDataId 10, the last row is fully shown, so the
                            // next page is fetched with the stored key; page was already advanced
                            // by the previous batch.
                            if (data == accountAdapter!!.itemCount) {
                                if (loadFinish.isFinish()) {
                                    return
                                }
                                search(key)
                            }
                        }
                    }
                }
            }

        })
        //关键词输入完成的回调
        mOptionSearch = SearchActivity.OptionSearch(Looper.getMainLooper())
        // The keyword reported here starts a fresh search from page 1.
        mOptionSearch?.setListener(object : SearchActivity.OptionSearch.IFinishListener {
            override fun getKeyword(keyword: String?) {
                if (mPresenter != null) {
                    page = 1
                    search(keyword)
                }
            }
        })
    }

    /**
     * Does not touch page, so callers choose between a fresh load (page 1) and the next page; a
     * null keyword is stored as "".
     */
    private fun search(searchKey: String?) {
        key = searchKey ?: ""
        if (gameId == null) {
            return
        }
        var gid = gameId!!
        // If a newer request supersedes this one, canSearch stays false until the newer one
        // answers.
        canSearch = false
        // Only the response of the newest request is applied; earlier ones are dropped.
        val seq = ++requestSeq
        mPresenter?.refreshAccountList(gid, page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<AccountManagementBean>> {
            override fun onSuccess(list: ArrayList<AccountManagementBean>?) {
                // Example: requests 3 and 4 are in flight; when 3 answers, requestSeq is 4, so its
                // list, refresh spinner reset and canSearch change are all skipped.
                if (seq != requestSeq) return
                canSearch = true
                dataBinding.refreshLayout.isRefreshing = false
                refreshAccountList(list)
            }

            override fun onFailure(error: String) {
                if (seq != requestSeq) return
                canSearch = true
                dataBinding.refreshLayout.isRefreshing = false
                toast(error)
            }

            override fun onCompleted() {
            }
        }, key)
    }

    /**
     * This is the only load that needs no user action, so it also produces the first page after
     * the activity opens.
     */
    override fun onResume() {
        super.onResume()
        // Re-runs the stored keyword on every resume from the first page.
        page = 1
        search(key)
    }

    /**
     * A null list changes nothing, including page. Example: a full batch on page 1 replaces the
     * list and sets page to 2; a shorter next batch is appended, page becomes 3 and loadFinish
     * turns true.
     */
    fun refreshAccountList(list: ArrayList<AccountManagementBean>?) {
        list?.let { listData ->
            if (page == 1) {
                accountList.clear()
            }
            // Resetting first lets a full batch reopen paging after an earlier short one, such as
            // a new keyword after a small result.
            loadFinish.setFinish(false)
            if (listData.size < GeneralRequest.PAGE_SIZE) {
                loadFinish.setFinish(true)
            }
            page++
            accountList.addAll(listData)
            accountAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Delegates network-change handling to MyDownloadInfo, passing the permission helper and this
     * activity.
     */
    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_account_management
    }

}

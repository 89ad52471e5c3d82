/*
 * Shows the user's trades in three switchable tabs: purchased, selling and favourites. Each tab
 * has its own SwipeRefreshLayout, RecyclerView, adapter, backing list, page counter, end-of-data
 * flag and in-flight flag. initView builds the view lists and adapters, then wires listeners
 * through initListener. onResume calls initData, which requests one page for each tab. Every
 * successful page reply goes through refreshList, whether it comes from initData, scrolling to the
 * end or pull-to-refresh. refreshList appends the rows, moves the page counter on and decides
 * whether more pages may exist.
 */
package com.selvovel.btgame.ui.main.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.AccountBean
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.MyDealModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.adapter.MyDealAdapter
import com.selvovel.btgame.ui.main.model.MyDealBean
import com.selvovel.btgame.ui.main.presenter.MyDealPresenter
import com.selvovel.btgame.ui.main.view.IMyDealView
import com.selvovel.btgame.ui.orderdetail.activity.OrderDetailActivity
import com.selvovel.btgame.ui.pay.activity.PayActivity
import com.selvovel.btgame.utils.dialog.ChangePriceDialog
import com.selvovel.btgame.utils.dialog.HintDialog

/**
 * Acts as the view for MyDealPresenter. It is also the click listener for the three tab titles, so
 * onClick gets every tab-title tap.
 */
class MyDealFragment : BaseFragment<MyDealModel, IMyDealView, MyDealPresenter>(), IMyDealView,
    View.OnClickListener {
    /**
     * Tab type codes. They double as indexes into dealLayout, dealTv and dealTipView, and they
     * match the literal 0, 1 and 2 used in onClick. The same codes tell refreshList and
     * MyDealAdapter which tab a list belongs to.
     */
    val PURCHASED = 0
    val SELL = 1
    val COLLECTOIN = 2

    //交易
    private var indexId: Int = 0
    /**
     * Three parallel lists in PURCHASED, SELL, COLLECTOIN order. indexId, the selected tab (0 at
     * start), picks the entry that refreshView shows and onClick hides.
     */
    private lateinit var dealTipView: List<View>
    private lateinit var dealLayout: List<SwipeRefreshLayout>
    private lateinit var dealTv: List<TextView>
    /**
     * Glide.with(this) ties image loading to this fragment's lifecycle. The one lazily created
     * RequestManager is shared by all three adapters and the price dialog.
     */
    internal val glide: RequestManager by lazy {
        Glide.with(this)
    }

    /**
     * Purchased tab state: the rows the adapter displays, and the last-visible-item count that
     * onScrolled writes for the load-more check. It also holds the next page to request, starting
     * at 1, and the end-of-data flag. The adapter is constructed with this same LoadFinish
     * instance, so changes to isFinish made here reach the object the adapter holds.
     */
    var purchasedList = ArrayList<AccountBean>()
    var purchasedAdapter: MyDealAdapter? = null
    var purchasedLastDataId: Int = 0
    var purchasedPage: Int = 1 //已购数据的页数 默认为1
    var purchasedLoadFinish: LoadFinish = LoadFinish(false)//已购加载数据的状态
    /**
     * True while a scroll-triggered purchased request is in flight; it stops a second page request
     * for the same tab.
     */
    private var purchasedLoading = false
    /**
     * Sell tab state. It mirrors the purchased fields one for one and is driven by the sell
     * listeners and the SELL branch of refreshList.
     */
    var sellPage: Int = 1 //出售数据的页数 默认为1
    var sellLoadFinish: LoadFinish = LoadFinish(false)//加载数据的状态
    private var sellLoading = false
    var sellLastDataId: Int = 0
    var sellList = ArrayList<AccountBean>()
    var sellAdapter: MyDealAdapter? = null
    /**
     * Favourites tab state. It follows the same pattern and is driven by the collection listeners
     * and the COLLECTOIN branch of refreshList.
     */
    var collectionPage = 1 //收藏数据的页数 默认为1
    var collectionLoadFinish: LoadFinish = LoadFinish(false)//加载数据的状态
    private var collectionLoading = false
    var collectionLastDataId: Int = 0
    var collectionList = ArrayList<AccountBean>()
    var collectionAdapter: MyDealAdapter? = null
    override fun createPresenter(): MyDealPresenter {
        return MyDealPresenter()
    }

    override fun setLayoutID(): Int {
        return R.layout.frg_my_deal
    }

    /**
     * The three view lists must be filled before refreshView runs, because refreshView indexes
     * them with indexId. The adapters must exist before initListener, because the scroll listeners
     * compare against adapter item counts.
     */
    override fun initView() {
        dealLayout = listOf(
            dataBinding.purchasedRefreshLayout,
            dataBinding.sellRefreshLayout,
            dataBinding.collectionRefreshLayout
        )
        dealTv = listOf(
            dataBinding.purchasedTv,
            dataBinding.sellTv,
            dataBinding.collectionTv
        )
        dealTipView = listOf(
            dataBinding.purchasedTip,
            dataBinding.sellTip,
            dataBinding.collectionTip
        )
        // Shows the tab at indexId, 0 on first creation. The other tabs are not hidden here, so
        // their hidden starting state comes from the layout.
        refreshView()

        dataBinding.purchasedRv.layoutManager = LinearLayoutManager(mContext)

        // Buttons in a purchased row depend on the row's status. first_btn_tv opens payment or
        // order detail. second_btn_tv asks the presenter to update the exchange. A tap on any
        // other view opens order detail.
        purchasedAdapter = MyDealAdapter(
            purchasedList, mContext, glide,
            purchasedLoadFinish, PURCHASED,
            object : MyDealAdapter.OnItemClickListener {
                override fun OnClick(view: View, position: Int) {
                    // The row is read by the adapter position at tap time. The callbacks below
                    // write back to that same position later.
                    var bean = purchasedList.get(position)
                    when (view.id) {
                        R.id.first_btn_tv -> {
                            // Only status 2 (payment page) and status 3 (order detail) react to
                            // the first button. Any other status makes the tap do nothing.
                            when (bean.status) {
                                2 -> {
                                    val intent = Intent(mContext, PayActivity::class.java)
                                    intent.putExtra("order", bean)
                                    // With CLEAR_TOP and SINGLE_TOP together, an existing
                                    // PayActivity in the task is brought forward and given the new
                                    // intent. Activities above it are closed, and no second copy
                                    // is stacked.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent)
                                }
                                3 -> {
                                    val bundle = Bundle()
                                    bundle.putInt("exchange_id", bean.exchange_id)
                                    startAct(OrderDetailActivity::class.java, bundle)
                                }
                            }
                        }
                        R.id.second_btn_tv -> {
                            // Sends the exchange id with the fixed arguments 0, 1, 0, 0. On
                            // success, the status and status_name returned by the server replace
                            // the row's own values.
                            mPresenter?.updateExchange(
                                bean.exchange_id,
                                object : HttpCallBack<MyDealBean> {
                                    override fun onSuccess(t: MyDealBean?) {
                                        // A null reply body is ignored: no toast and no row
                                        // change.
                                        t?.let {
                                            toast(it.msg)
                                            // The row is changed in place and only its position is
                                            // redrawn, so the rest of the list and its scroll
                                            // position stay as they are.
                                            purchasedList.get(position).status =
                                                it.status
                                            purchasedList.get(position).status_name =
                                                it.status_name
                                            purchasedAdapter?.notifyItemChanged(
                                                position
                                            )
                                        }
                                    }

                                    override fun onFailure(error: String) {
                                        toast(error)
                                    }

                                    override fun onCompleted() {
                                    }
                                }, 0, 1, 0, 0
                            )
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putInt("exchange_id", bean.exchange_id)
                            startAct(OrderDetailActivity::class.java, bundle)
                        }
                    }
                }

            })
        dataBinding.purchasedRv.adapter = purchasedAdapter
        dataBinding.sellRv.layoutManager = LinearLayoutManager(mContext)
        // In sell rows, first_btn_tv opens the price dialog. second_btn_tv depends on status, and
        // any other view opens order detail.
        sellAdapter = MyDealAdapter(
            sellList, mContext, glide,
            sellLoadFinish, SELL, object : MyDealAdapter.OnItemClickListener {
                override fun OnClick(view: View, position: Int) {
                    var bean = sellList.get(position)
                    when (view.id) {
                        R.id.first_btn_tv -> {
                            // The dialog gets the game icon and the current price. Its change
                            // callback returns the new integer price, which is sent to the server.
                            ChangePriceDialog(
                                mContext, glide, bean.game_icon, bean.price,
                                object : ChangePriceDialog.PriceDialogListener {
                                    override fun change(price: Int) {
                                        // The new price goes as the last argument, after the fixed
                                        // 0, 0, 1. The request only starts after the user confirms
                                        // in the dialog.
                                        mPresenter?.updateExchange(
                                            bean.exchange_id,
                                            object : HttpCallBack<MyDealBean> {
                                                override fun onSuccess(t: MyDealBean?) {
                                                    t?.let {
                                                        toast(t.msg)
                                                        // The price shown comes from the dialog value, not
                                                        // from the server reply. The server reply only
                                                        // supplies status and status_name.
                                                        sellList.get(position).price =
                                                            price
                                                        sellList.get(position).status =
                                                            it.status
                                                        sellList.get(position).status_name =
                                                            it.status_name
                                                        sellAdapter?.notifyItemChanged(
                                                            position
                                                        )
                                                    }

                                                }

                                                override fun onFailure(error: String) {
                                                    toast(error)
                                                }

                                                override fun onCompleted() {
                                                }
                                            }, 0, 0, 1, price
                                        )
                                    }
                                }).show()
                        }
                        R.id.second_btn_tv -> {
                            // Status 0 sends an update with 1, 0, 0, 0 and applies the returned
                            // status. Statuses 1 and 3 open order detail. Any other status ignores
                            // the tap.
                            when (bean.status) {
                                0 -> mPresenter?.updateExchange(
                                    bean.exchange_id,
                                    object : HttpCallBack<MyDealBean> {
                                        override fun onSuccess(t: MyDealBean?) {
                                            t?.let {
                                                toast(it.msg)
                                                sellList.get(position).status =
                                                    it.status
                                                sellList.get(position).status_name =
                                                    it.status_name
                                                sellAdapter?.notifyItemChanged(
                                                    position
                                                )
                                            }
                                        }

                                        override fun onFailure(error: String) {
                                            toast(error)
                                        }

                                        override fun onCompleted() {

                                        }

                                    }, 1, 0, 0, 0
                                )
                                1, 3 -> {
                                    val bundle = Bundle()
                                    bundle.putInt("exchange_id", bean.exchange_id)
                                    startAct(OrderDetailActivity::class.java, bundle)
                                }
                            }
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putInt("exchange_id", bean.exchange_id)
                            startAct(OrderDetailActivity::class.java, bundle)
                        }
                    }
                }

            })
        dataBinding.sellRv.adapter = sellAdapter
        dataBinding.collectionRv.layoutManager = LinearLayoutManager(mContext)
        // In favourite rows, first_btn_tv asks before removing the favourite. Any other view opens
        // order detail.
        collectionAdapter = MyDealAdapter(
            collectionList, mContext, glide,
            collectionLoadFinish, COLLECTOIN, object : MyDealAdapter.OnItemClickListener {
                override fun OnClick(view: View, position: Int) {

                    var bean = collectionList.get(position)
                    when (view.id) {
                        R.id.first_btn_tv -> {
                            // Confirmation dialog with no title, a prompt, a confirm label and a
                            // cancel label. The trailing true is passed through to HintDialog
                            // unchanged.
                            HintDialog(
                                mContext,
                                null,
                                SpannableString("是否将该项收藏移除收藏列表\n\n\n"),
                                "确定移除",
                                "取消",
                                object : HintDialog.HintDialogListener {
                                    override fun click(callback: HintDialog.CallBack) {
                                        // Sends the exchange id as a string with the fixed type
                                        // argument 2. The reply comes back as a Boolean.
                                        GeneralRequest.collectCreate(
                                            bean.exchange_id.toString() + "", 2,
                                            object : HttpCallBack<Boolean> {
                                                override fun onSuccess(t: Boolean?) {
                                                    // Only an explicit false removes the row. true and
                                                    // null both fall through to the "cancel favourite
                                                    // failed" toast.
                                                    if (t == false) {
                                                        // Removal is by the captured bean rather than by
                                                        // position, so it still removes the right row if the
                                                        // list shifted while the request was pending.
                                                        collectionList.remove(bean)
                                                        collectionAdapter?.notifyDataSetChanged()
                                                    } else {
                                                        ShowToast.getInstance(mContext)
                                                            .show("取消收藏失败，请稍后重试")
                                                    }
                                                }

                                                override fun onFailure(error: String) {
                                                    ShowToast.getInstance(mContext)
                                                        .show(error)
                                                }

                                                override fun onCompleted() {
                                                }

                                            })
                                        // The dialog callback runs right after the request is
                                        // sent, not after it finishes. The dialog can therefore
                                        // close before the result arrives.
                                        callback.callback()
                                    }

                                    override fun finish(callback: HintDialog.CallBack) {
                                        // The cancel path only runs the dialog callback and sends
                                        // no request.
                                        callback.callback()
                                    }
                                },
                                true
                            ).show()
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putInt("exchange_id", bean.exchange_id)
                            startAct(OrderDetailActivity::class.java, bundle)
                        }
                    }

                }

            })
        dataBinding.collectionRv.adapter = collectionAdapter

        // Wiring happens last so every listener sees adapters that already exist.
        initListener()

    }

    /**
     * Loads the first page of each tab. If no user is logged in, every tab is first reset to page
     * 1 with no end flag and no rows, and its adapter is told the list emptied. For a logged-in
     * user, the page counters are left as they are, so each request uses whatever page the tab has
     * reached.
     */
    private fun initData() {
        if (!UserInfo.isLogin()) {
            purchasedPage = 1 //已购数据的页数 默认为1
            purchasedLastDataId = 0
            purchasedLoadFinish.isFinish = false//已购加载数据的状态
            purchasedList.clear()
            purchasedAdapter?.notifyDataSetChanged()
            sellPage = 1 //出售数据的页数 默认为1
            sellLastDataId = 0
            sellLoadFinish.isFinish = false//加载数据的状态
            sellList.clear()
            sellAdapter?.notifyDataSetChanged()
            collectionPage = 1 //收藏数据的页数 默认为1
            collectionLastDataId = 0
            collectionLoadFinish.isFinish = false//加载数据的状态
            collectionList.clear()
            collectionAdapter?.notifyDataSetChanged()
        }
        // The three requests are independent and not chained. Each reply goes to refreshList with
        // its own tab code, in whatever order the replies arrive. Failures only toast. These calls
        // do not set the in-flight flags.
        GeneralRequest.getExchangeList(
            purchasedPage, "已购",
            object : HttpCallBack<ArrayList<AccountBean>> {
                override fun onSuccess(t: ArrayList<AccountBean>?) {
                    refreshList(PURCHASED, t)
                }

                override fun onFailure(error: String) {
                    toast(error)
                }

                override fun onCompleted() {
                }

            }, GeneralRequest.PAGE_SIZE, null, null, true, null
        )

        GeneralRequest.getExchangeList(
            sellPage, "出售",
            object : HttpCallBack<ArrayList<AccountBean>> {
                override fun onSuccess(t: ArrayList<AccountBean>?) {
                    refreshList(SELL, t)
                }

                override fun onFailure(error: String) {
                    toast(error)
                }

                override fun onCompleted() {
                }

            }, GeneralRequest.PAGE_SIZE, null, null, true, null
        )
        GeneralRequest.getExchangeList(
            collectionPage, "收藏",
            object : HttpCallBack<ArrayList<AccountBean>> {
                override fun onSuccess(t: ArrayList<AccountBean>?) {
                    refreshList(COLLECTOIN, t)
                }

                override fun onFailure(error: String) {
                    toast(error)
                }

                override fun onCompleted() {
                }

            }, GeneralRequest.PAGE_SIZE, null, null, true, null
        )
    }

    /**
     * Attaches the tab-title clicks, one load-more scroll listener per list and one
     * pull-to-refresh listener per tab. Each tab's listeners touch only that tab's fields.
     */
    private fun initListener() {
        for (view in dealTv) {
            view.setOnClickListener(this)
        }

        // onScrolled keeps purchasedLastDataId up to date. onScrollStateChanged uses that value
        // once scrolling stops.
        dataBinding.purchasedRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 滚动停止且已滑到列表末尾时加载下一页
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires only when scrolling has stopped and the last item is fully on screen. For
                // example, 10 rows with row 9 fully visible give purchasedLastDataId 10, which
                // equals itemCount. A null adapter makes the right side null, so the check fails.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && purchasedLastDataId == purchasedAdapter?.itemCount) {
                    // No request if the last page already came back short, or if one is already in
                    // flight.
                    if (purchasedLoadFinish.isFinish || purchasedLoading) return
                    // The flag is cleared in both onSuccess and onFailure, so a failed load does
                    // not block later attempts.
                    purchasedLoading = true
                    GeneralRequest.getExchangeList(
                        purchasedPage, "已购",
                        object : HttpCallBack<ArrayList<AccountBean>> {
                            override fun onSuccess(t: ArrayList<AccountBean>?) {
                                purchasedLoading = false
                                refreshList(PURCHASED, t)
                            }

                            override fun onFailure(error: String) {
                                purchasedLoading = false
                                toast(error)
                            }

                            override fun onCompleted() {
                            }

                        }, GeneralRequest.PAGE_SIZE, null, null, true, null
                    )
                }
            }

            // Records how many items lie up to and including the last fully visible one. Layout
            // managers that are not linear leave the value unchanged.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //布局的状态（线性 或者网格）
                val layoutManager = recyclerView.layoutManager
                //判断是否为线性布局
                if (layoutManager is LinearLayoutManager) {
                    //当前第一条Item的位置pos
                    val firstDataId = layoutManager.findFirstVisibleItemPosition()
                    //获取最后一个完全显示的ItemPosition
                    val lastVisiableIndex = layoutManager.findLastCompletelyVisibleItemPosition()
                    // The first-item terms cancel, so this is last + 1. With first 3 and last
                    // fully visible 9, the value is 10. If no item is fully visible the position
                    // is -1, giving 0, and that matches an empty adapter's itemCount of 0.
                    purchasedLastDataId = firstDataId + (lastVisiableIndex - firstDataId) + 1
                }

            }
        })
        // Same load-more logic for the sell list, using the sell counters, flag and adapter.
        dataBinding.sellRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 滚动停止且已滑到列表末尾时加载下一页
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // As in the purchased list: the request fires on idle once the last sell row is
                // fully visible, and the adapter's item count is the end marker.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && sellLastDataId == sellAdapter?.itemCount) {
                    if (sellLoadFinish.isFinish || sellLoading) return
                    sellLoading = true
                    GeneralRequest.getExchangeList(
                        sellPage, "出售",
                        object : HttpCallBack<ArrayList<AccountBean>> {
                            override fun onSuccess(t: ArrayList<AccountBean>?) {
                                sellLoading = false
                                refreshList(SELL, t)
                            }

                            override fun onFailure(error: String) {
                                sellLoading = false
                                toast(error)
                            }

                            override fun onCompleted() {
                            }

                        }, GeneralRequest.PAGE_SIZE, null, null, true, null
                    )
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //布局的状态（线性 或者网格）
                val layoutManager = recyclerView.layoutManager
                //判断是否为线性布局
                if (layoutManager is LinearLayoutManager) {
                    //当前第一条Item的位置pos
                    val firstDataId = layoutManager.findFirstVisibleItemPosition()
                    //获取最后一个完全显示的ItemPosition
                    val lastVisiableIndex = layoutManager.findLastCompletelyVisibleItemPosition()
                    sellLastDataId = firstDataId + (lastVisiableIndex - firstDataId) + 1
                }

            }
        })
        // Same load-more logic for the favourites list, using the collection counters, flag and
        // adapter.
        dataBinding.collectionRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 滚动停止且已滑到列表末尾时加载下一页
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // As above: a favourites page is requested only when scrolling stops with the
                // final row fully visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && collectionLastDataId == collectionAdapter?.itemCount) {
                    if (collectionLoadFinish.isFinish || collectionLoading) return
                    collectionLoading = true
                    GeneralRequest.getExchangeList(
                        collectionPage, "收藏",
                        object : HttpCallBack<ArrayList<AccountBean>> {
                            override fun onSuccess(t: ArrayList<AccountBean>?) {
                                collectionLoading = false
                                refreshList(COLLECTOIN, t)
                            }

                            override fun onFailure(error: String) {
                                collectionLoading = false
                                toast(error)
                            }

                            override fun onCompleted() {
                            }

                        }, GeneralRequest.PAGE_SIZE, null, null, true, null
                    )
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //布局的状态（线性 或者网格）
                val layoutManager = recyclerView.layoutManager
                //判断是否为线性布局
                if (layoutManager is LinearLayoutManager) {
                    //当前第一条Item的位置pos
                    val firstDataId = layoutManager.findFirstVisibleItemPosition()
                    //获取最后一个完全显示的ItemPosition
                    val lastVisiableIndex = layoutManager.findLastCompletelyVisibleItemPosition()
                    collectionLastDataId = firstDataId + (lastVisiableIndex - firstDataId) + 1
                }

            }
        })
        // Pull-to-refresh reloads the first purchased page and replaces the list.
        dataBinding.purchasedRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.purchasedRefreshLayout.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting the page before the request makes the reply be treated as page 1.
                // refreshList then clears the rows and moves the counter to 2.
                purchasedPage = 1
                GeneralRequest.getExchangeList(
                    purchasedPage, "已购",
                    object : HttpCallBack<ArrayList<AccountBean>> {
                        override fun onSuccess(t: ArrayList<AccountBean>?) {
                            dataBinding.purchasedRefreshLayout.isRefreshing = false
                            // The list is cleared and the end flag reset here as well, so a
                            // refreshed short page sets isFinish again from fresh data.
                            purchasedList.clear()
                            purchasedLoadFinish.isFinish = false
                            refreshList(PURCHASED, t)
                        }

                        // The spinner is stopped on failure too, otherwise it would keep spinning.
                        // The old rows and page counter stay as they were.
                        override fun onFailure(error: String) {
                            if (dataBinding.purchasedRefreshLayout.isRefreshing) {
                                dataBinding.purchasedRefreshLayout.isRefreshing = false
                            }
                            toast(error)
                        }

                        override fun onCompleted() {
                        }

                    }, GeneralRequest.PAGE_SIZE, null, null, true, null
                )
            }
        })
        // Same refresh flow for the sell tab.
        dataBinding.sellRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.sellRefreshLayout.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                sellPage = 1

                GeneralRequest.getExchangeList(
                    sellPage, "出售",
                    object : HttpCallBack<ArrayList<AccountBean>> {
                        override fun onSuccess(t: ArrayList<AccountBean>?) {
                            dataBinding.sellRefreshLayout.isRefreshing = false
                            sellList.clear()
                            sellLoadFinish.isFinish = false
                            refreshList(SELL, t)
                        }

                        override fun onFailure(error: String) {
                            if (dataBinding.sellRefreshLayout.isRefreshing) {
                                dataBinding.sellRefreshLayout.isRefreshing = false
                            }
                            toast(error)
                        }

                        override fun onCompleted() {
                        }

                    }, GeneralRequest.PAGE_SIZE, null, null, true, null
                )
            }
        })
        // Same refresh flow for the favourites tab.
        dataBinding.collectionRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.collectionRefreshLayout.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                collectionPage = 1
                GeneralRequest.getExchangeList(
                    collectionPage, "收藏",
                    object : HttpCallBack<ArrayList<AccountBean>> {
                        override fun onSuccess(t: ArrayList<AccountBean>?) {
                            dataBinding.collectionRefreshLayout.isRefreshing = false
                            collectionList.clear()
                            collectionLoadFinish.isFinish = false
                            refreshList(COLLECTOIN, t)
                        }

                        override fun onFailure(error: String) {
                            if (dataBinding.collectionRefreshLayout.isRefreshing) {
                                dataBinding.collectionRefreshLayout.isRefreshing = false
                            }
                            toast(error)
                        }

                        override fun onCompleted() {
                        }

                    }, GeneralRequest.PAGE_SIZE, null, null, true, null
                )
            }
        })


    }


    /**
     * Makes the indexId tab visible: its indicator, its list container and a bold title in the
     * selected colour. It never hides anything. onClick hides the previous tab before calling it.
     */
    private fun refreshView() {
        dealTipView.get(indexId).visibility = View.VISIBLE
        dealLayout.get(indexId).visibility = View.VISIBLE
        dealTv.get(indexId).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        dealTv.get(indexId).setTextColor(ContextCompat.getColor(mContext, R.color.color_black5))
    }


    /**
     * Maps the tapped title to a tab index. An unknown id keeps the current index, which the check
     * below then ignores.
     */
    override fun onClick(v: View?) {
        // Takes this fragment's monitor while the tab index is read and swapped.
        synchronized(this) {
            var index: Int = indexId
            when (v?.id) {
                R.id.purchased_tv -> index = 0
                R.id.sell_tv -> index = 1
                R.id.collection_tv -> index = 2
            }
            // Tapping the tab that is already selected, or a tap judged a fast double click,
            // changes nothing.
            if (indexId != index && !OnClickTime.isFastDoubleClick()) {
                // The old tab is hidden and its title set back to normal weight and the tips
                // colour before indexId moves. This order matters because refreshView only ever
                // shows.
                dealLayout.get(indexId).visibility = View.GONE
                dealTv.get(indexId).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                dealTv.get(indexId).setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
                dealTipView.get(indexId).visibility = View.GONE

                indexId = index
                refreshView()
            }
        }
    }

    /**
     * Merges one page reply into a tab. On page 1 the list is cleared first. The end flag is set
     * when the reply is shorter than GeneralRequest.PAGE_SIZE. The page counter is incremented and
     * the rows are appended.
     */
    fun refreshList(type: Int, list: ArrayList<AccountBean>?) {
        // A null reply changes nothing: the page, flags and rows stay as they were. An empty reply
        // counts as a short page.
        list?.let {
            when (type) {
                PURCHASED -> {
                    // Page 1 means a first load or refresh, so old rows are dropped. Later pages
                    // append.
                    if (purchasedPage == 1) {
                        purchasedList.clear()
                    }
                    // With a page size of 20, a 20-item reply keeps isFinish false and moves the
                    // page from 1 to 2. A 13-item reply sets isFinish true, and that stops
                    // load-more in the scroll listener.
                    purchasedLoadFinish.isFinish = false
                    if (list.size < GeneralRequest.PAGE_SIZE) {
                        purchasedLoadFinish.isFinish = true
                    }
                    // The counter always advances, even on a short or empty page.
                    purchasedPage += 1
                    purchasedList.addAll(list)
                    purchasedAdapter?.notifyDataSetChanged()
                }
                // Same handling for sell replies, on the sell list, page and flag.
                SELL -> {
                    if (sellPage == 1) {
                        sellList.clear()
                    }
                    sellLoadFinish.isFinish = false
                    if (list.size < GeneralRequest.PAGE_SIZE) {
                        sellLoadFinish.isFinish = true
                    }
                    sellPage += 1
                    sellList.addAll(list)
                    sellAdapter?.notifyDataSetChanged()
                }
                // Same handling for favourites replies, on the collection list, page and flag.
                COLLECTOIN -> {
                    if (collectionPage == 1) {
                        collectionList.clear()
                    }
                    collectionLoadFinish.isFinish = false
                    if (list.size < GeneralRequest.PAGE_SIZE) {
                        collectionLoadFinish.isFinish = true
                    }
                    collectionPage += 1
                    collectionList.addAll(list)
                    collectionAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Reloads the tabs every time the fragment resumes. Any exception from initData is caught and
     * dropped, so the page-start report below still runs.
     */
    override fun onResume() {
        super.onResume()
        try {
            initData()
        } catch (e: Exception) {
        }
        // Umeng page tracking. This start is paired with the onPageEnd call in onPause under the
        // same page name.
        MobclickAgent.onPageStart("MyDealFragment")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("MyDealFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

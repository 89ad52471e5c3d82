/*
 * Shows a list of recovery records in a RecyclerView, followed by one footer row. getItemCount
 * adds one to the record count, and getItemViewType marks the last position as the footer, so
 * onCreateViewHolder and onBindViewHolder pick a record holder or a footer holder by that type.
 * Each record row fills its texts and icon from its RecoveryBean. Tapping its recovery button
 * opens a RedeemDialog, and a reported redeem then shows a SuccessDialog whose buttons open game
 * management or the game. The footer reads the shared LoadFinish flag to show a loading,
 * end-of-list or empty state, and that state only changes when the footer is bound again.
 */
package com.selvovel.btgame.ui.main.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.gamemanagement.activity.GameManagementActivity
import com.selvovel.btgame.ui.main.model.RecoveryBean
import com.selvovel.btgame.utils.GameUtils
import com.selvovel.btgame.utils.dialog.RedeemDialog
import com.selvovel.btgame.utils.dialog.SuccessDialog

/**
 * datas is held by reference and read at every count and bind, so changes to the caller's list
 * only show once the adapter is told to refresh.
 */
class RecoveryRecordAdapter(
    private val datas: ArrayList<RecoveryBean>,
    val mContext: Context, private val glide: RequestManager, private val loadFinish: LoadFinish) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids returned by getItemViewType; any type other than ITEM_DATA gets a footer
     * holder in onCreateViewHolder.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2


    /**
     * @功能说明:  创建viewholder对应
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == ITEM_DATA) {
            val holder = LayoutInflater.from(mContext).inflate(R.layout.item_recovery_record, parent, false)
            // The inflated params are replaced so each row spans the list width and wraps its
            // content height.
            holder.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            viewHolder = RecoveryRecordHolder(holder)
        } else {
            val footHolder = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            footHolder.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )

            viewHolder = FootHolder(footHolder)
        }
        return viewHolder
    }


    /**
     * @功能说明: 数据条目数加上一个footer
     */
    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still has one row. With 3 records the
        // count is 4, and position 3 is the footer.
        return datas.size + 1

    }


    /**
     * @param position
     * @功能说明: 最后一项为footer，其余为数据项
     */
    override fun getItemViewType(position: Int): Int {
        // Only the last position is the footer. With no records itemCount is 1, so position 0 is
        // the footer.
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else
            ITEM_DATA

    }

    /**
     * @param holder
     * @param position
     * @功能说明: 进行具体的holder类型判断并赋值
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecoveryRecordAdapter.RecoveryRecordHolder){
            // Record holders only get positions below datas.size, so this index stays in range.
            val bean = datas[position]
            holder.accountLastTimeTv.text = "回收时间："+bean.recovery_date
            // 根据图片地址加载出图片
            glide.load(bean.game_icon)
                .error(R.drawable.bg_load_img)
                .placeholder(R.drawable.bg_grey_circular20)
                .into(holder.iconIv)
            //名称
            DataUtil.changeName(holder.nameTv, holder.smallNameTv, bean.game_name, bean.game_name_no_tag, bean.game_name_tag)

            holder.memberTv.text  = "小号：${bean.member_name}"

            // recharge_money is scaled by 0.01 before formatting; for example, 1250 becomes 12.5
            // before DataUtil.doubleFormat.
            holder.rechargeTv.text = "累计充值: ${DataUtil.doubleFormat(bean.recharge_money * 0.01)}元"

            // A new listener replaces the old one on each bind, so the closure always refers to
            // the bean now shown in this row.
            holder.recoveryTv.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Taps that OnClickTime.isFastDoubleClick reports as too quick are ignored,
                    // and no dialog opens for them.
                    if (!OnClickTime.isFastDoubleClick()){
                        // Only bean.member_id comes from the record; the other dialog arguments
                        // are fixed strings, passed as they are.
                        RedeemDialog(mContext,bean.member_id,"赎回《游戏名》的小号名称，将扣除回收发放的代金券。\n"+
                            "如果代金券被用掉，需要补交平台币，平台币不足，需要充值补差价。\n" ,"3张(剩余5张)","1","11元",object :RedeemDialog.RedeemDialogListener{
                            // Runs when the dialog reports a result. It shows the code and type in
                            // a toast, then opens the success dialog, without checking either
                            // value.
                            override fun click(code: String, type: Int) {
                                ShowToast.getInstance(mContext).show(code + " ;type=" + type)
                                SuccessDialog(mContext,"","赎回成功!",
                                    TipsInfo.redeemSuccessTip, "查看小号", "进入游戏", "",object : GobackTitle.BtnListener{
                                        override fun leftBtnListener() {
                                            val intent = Intent(mContext, GameManagementActivity::class.java)
                                            // CLEAR_TOP with SINGLE_TOP reuses a
                                            // GameManagementActivity already in the task and drops
                                            // the activities above it, instead of stacking a new
                                            // copy.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            mContext.startActivity(intent)
                                        }

                                        override fun rightBtnListener() {
                                            // Opens the record's game when it is installed.
                                            // Otherwise it falls back to the game's detail page,
                                            // passing the id under "game_id".
                                            if (AndroidUtil.isInstall(mContext, bean.android_package_name)){
                                                GameUtils.openGame(mContext,bean.android_package_name,bean.game_id)
                                            }else{
                                                val intent = Intent(mContext, GameDetailActivity::class.java)
                                                val bundle = Bundle()
                                                bundle.putInt("game_id",bean.game_id)
                                                intent.putExtras(bundle)
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                mContext.startActivity(intent)
                                            }
                                        }
                                    })
                                    .show()
                            }

                        })
                            .show()
                    }

                }
            })

        }else if (holder is RecoveryRecordAdapter.FootHolder) {
            // The empty text is hidden first, so a recycled footer does not keep the empty state
            // from an earlier bind.
            holder.emptyTv.visibility = View.GONE
            // loadFinish is read only at bind time, so the footer shows the flag's value as of its
            // last bind.
            if (loadFinish.isFinish) {
                //已经加载完成，没有更多数据
                holder.progress.visibility = View.GONE
                // A footer at position 0 means there are no records, so a finished load shows the
                // empty view instead of the end hint.
                if (position == 0) {
                    //第一加载完没有数据
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                }else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mContext.getString(R.string.foot_hint)
                }
            }else {
                //数据正在加载
                holder.hintTv.visibility = View.VISIBLE
                // While loading, the hint and the progress bar both show, and emptyTv stays hidden
                // from the reset above.
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mContext.getString(R.string.loading_hint)
            }
        }
    }


    /**
     * footer view
     */
    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * FootHolder finds its three views once, when it is created; onBindViewHolder only changes
         * their visibility and text.
         */
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }

    /**
     * 回收记录Holder
     */
    class RecoveryRecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are found once per holder, so rebinding a recycled row does not search the layout
         * again.
         */
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var memberTv: TextView = itemView.findViewById(R.id.account_name_tv)
        var accountLastTimeTv: TextView = itemView.findViewById(R.id.account_last_time_tv)
        var rechargeTv: TextView = itemView.findViewById(R.id.recharge_money_tv)
        var recoveryTv: TextView = itemView.findViewById(R.id.recovery_tv)

    }
}

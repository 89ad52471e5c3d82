/*
 * Shows the user's favorited games as rows, always followed by one footer row whose look depends
 * on the shared LoadFinish flag and on whether any games remain. Each game row shows the icon,
 * name, type and size, discount and tags. Tapping the row opens the game detail screen. The cancel
 * button asks for confirmation and sends an un-favorite request. When that request reports false,
 * the adapter removes the game from the list it was given and redraws everything, so the caller's
 * list and this adapter stay the same object.
 */
package com.selvovel.btgame.ui.collection.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.base.weight.FlowTagLayout
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.ui.collection.model.CollectionBean
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.utils.dialog.HintDialog

/**
 * 收藏游戏列表适配器
 */
class CollectionGameAdapter(private val data: ArrayList<CollectionBean>, private val mContext: Context, private val glide: RequestManager, private var loadFinish: LoadFinish) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes: the footer is always the last position and every other position is a game
     * row.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA) {
            //渲染布局
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_collection_game, parent, false)
            //设置布局参数
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            CollectionGameHolder(view)
        } else {
            //渲染布局
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            //设置布局参数
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            FootHolder(view)
        }
    }


    /**
     * There is one more slot than data entries for the footer, so an empty list still yields one
     * item, the footer at position 0.
     */
    override fun getItemCount(): Int {
        return data.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CollectionGameHolder) {//游戏信息
            // Position indexes data directly because the footer is the last slot. With three
            // games, positions 0 to 2 are data and position 3 is the footer, so this never goes
            // out of range.
            val item = data[position].linkdata
            //游戏图标
            glide.load(item.game_icon).error(R.drawable.bg_load_img).placeholder(R.drawable.bg_grey_circular20).apply(RequestOptions.bitmapTransform(RoundedCorners(20))).into(holder.iconIv)
            //游戏名字
            DataUtil.changeName(holder.nameTv, holder.smallNameTv, item.game_name, item.game_name_no_tag, item.game_name_tag)
            //游戏类型和大小
            DataUtil.changeType(holder.typeTv, item.android_package_size + " · " + item.game_categories_name, item.game_info_list)
            //折扣
            val num = item.user_ratio ?: throw NullPointerException() // 不为空再执行
            if (Math.abs(num - 1) < 0.0000001) {//显示全折
                holder.discountTv.visibility = View.GONE
            } else {
                holder.discountTv.visibility = View.VISIBLE
                // The ratio is scaled by ten before formatting with one decimal, so 0.55 is passed
                // as 5.5 with the 折 pattern.
                holder.discountTv.text = DataUtil.doubleFormat(item.user_ratio!! * 10, "%.1f折")
            }
            //游戏标签
            holder.gameFlagLayout.addGameTags(item.tag_list)
            // The listener is replaced on every bind so that it captures the item now shown in
            // this reused holder.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!OnClickTime.isFastDoubleClick()) {//判断是否在快速点击
                        val intent = Intent(mContext, GameDetailActivity::class.java)
                        val bundle = Bundle()
                        // A missing game id throws only when the row is tapped, not when it is
                        // bound.
                        bundle.putInt("game_id", item.game_id ?: throw  NullPointerException())//不为空再执行
                        intent.putExtras(bundle)
                        // CLEAR_TOP with SINGLE_TOP reuses a detail screen already in the task and
                        // drops the screens above it instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        mContext.startActivity(intent)
                    }
                }
            })
            holder.cancelTv.setOnClickListener {//取消收藏
                if (!OnClickTime.isFastDoubleClick()) {
                    //提示对话框
                    HintDialog(mContext, null, SpannableString("是否将《" + item.game_name + "》移除收藏列表\n\n\n"), "确定移除", "取消", object : HintDialog.HintDialogListener {
                        override fun click(callback: HintDialog.CallBack) {
                            // The game id is sent as a string. The dialog is closed by the
                            // callback below right after the request starts, without waiting for
                            // the response.
                            GeneralRequest.collectCreate(item.game_id.toString(), 1, object : HttpCallBack<Boolean?> {//移除收藏
                                override fun onSuccess(t: Boolean?) {
                                    // Only false is treated as a successful removal; true or null
                                    // shows the failure toast. Entries are matched by identity of
                                    // linkdata. The full refresh also rebinds the footer, which
                                    // shows the empty view once the last game is gone.
                                    if (t == false) {
                                        data.removeAll { it.linkdata === item }
                                        notifyDataSetChanged()
                                    } else {
                                        ShowToast.getInstance(mContext).show("取消收藏失败，请稍后重试")
                                    }
                                }

                                override fun onFailure(error: String) {
                                    ShowToast.getInstance(mContext).show(error)
                                }

                                override fun onCompleted() {

                                }
                            })
                            callback.callback()
                        }

                        // The second button only closes the dialog.
                        override fun finish(callback: HintDialog.CallBack) {
                            callback.callback()
                        }

                    }, true).show()
                }
            }
        } else if (holder is FootHolder) {
            // This is reset on every bind because holders are reused and a previous bind may have
            // shown it.
            holder.emptyTv.visibility = View.GONE
            if (loadFinish.isFinish) {
                holder.progress.visibility = View.GONE
                // A footer at position 0 means the data list is empty, so the empty view replaces
                // the end-of-list hint.
                if (position == 0) {
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                } else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mContext.getString(R.string.foot_hint)
                }
            } else {
                // While loading is not finished, the spinner and loading text show, whatever the
                // list size.
                holder.hintTv.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mContext.getString(R.string.loading_hint)
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else {
            ITEM_DATA
        }
    }

    /**
     * Views are looked up once per holder, so binding only sets their content.
     */
    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }

    class CollectionGameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var discountTv: TextView = itemView.findViewById(R.id.discount_tv)
        var typeTv: TextView = itemView.findViewById(R.id.type_tv)
        var gameFlagLayout: FlowTagLayout = itemView.findViewById(R.id.game_flag_layout)
        var cancelTv: TextView = itemView.findViewById(R.id.cancel_tv)
    }
}

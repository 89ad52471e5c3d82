/*
 * Feeds a RecyclerView with a list of PlateBean rows followed by one footer row. getItemViewType
 * picks a row kind from position and plate_type, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills it. Game rows are handed to GameUtils.bind, picture rows
 * load banner_url through Glide, and the footer shows a loading, end-of-list or empty state from
 * the shared LoadFinish flag. Taps reach the owner through GameListener.
 */
package com.selvovel.btgame.ui.main.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tbruyelle.rxpermissions3.RxPermissions
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.FlowTagLayout
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.utils.GameUtils
import com.selvovel.btgame.weight.BTVideoPlayer

import java.util.ArrayList

/**
 * The ArrayList is kept by reference, so rows the caller adds or removes appear only after the
 * caller notifies the adapter; loadFinish is likewise read at bind time.
 */
class GameListAdapter(
    private val datas: ArrayList<PlateBean>,
    private val mActivity: Activity,
    private val glide: RequestManager,
    private var gameListener: GameListener? = null,
    private var loadFinish: LoadFinish,
    private val rxPermissions: RxPermissions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct from ITEM_FOOTER and ITEM_SEARCH_DATA.
     */
    private val ITEM_DATA = 2
    private val ITEM_PIC = 4

    /**
     * Receives a game id when a row is tapped; the listener is also passed to GameUtils.bind.
     */
    interface GameListener {
        fun click(id: Int)
    }

    /**
     * Any viewType not matched by the first three branches falls through to the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA) {
            val view =
                LayoutInflater.from(mActivity).inflate(R.layout.item_game_vertical, parent, false)
            // Inflating with attachToRoot false and then replacing the params makes each row fill
            // the list width and wrap its content height.
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            GameVerticalHolder(view)
        } else if (viewType == ITEM_SEARCH_DATA) {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_search, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            SearchHolder(view)
        } else if (viewType == ITEM_PIC) {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_game_image, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            PicHolder(view)
        } else {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            FootHolder(view)
        }
    }

    /**
     * One extra slot for the footer, so an empty list still yields one row: itemCount 1, with the
     * footer at position 0.
     */
    override fun getItemCount(): Int {
        return datas.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameVerticalHolder) {
            // Safe to index because the footer always takes the last position, so every non-footer
            // position is below datas.size.
            val bean = datas[position]
            GameUtils.bind(
                mActivity,
                position,
                bean,
                holder,
                glide,
                gameListener,
                rxPermissions
            )
        } else if (holder is FootHolder) {
            // Holders are recycled, so every visibility is set on each bind rather than relying on
            // an earlier state.
            holder.emptyTv.visibility = View.GONE
            if (loadFinish.isFinish) {
                holder.progress.visibility = View.GONE
                // The footer is at position 0 only when datas is empty, so a finished load with no
                // data shows the empty view instead of the end hint.
                if (position == 0) {
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                } else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mActivity.getString(R.string.foot_hint)
                }
            } else {
                // While loading, the spinner and the loading text show together.
                holder.hintTv.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mActivity.getString(R.string.loading_hint)
            }
        } else if (holder is SearchHolder) {
            val item = datas[position]
            holder.nameTv.text = item.game_name
            holder.itemView.setOnClickListener {
                // Taps that OnClickTime reports as a fast double click are dropped, so the
                // listener fires once per burst.
                if (!OnClickTime.isFastDoubleClick()) {
                    gameListener?.click(item.game_id)
                }
            }
        }else if (holder is PicHolder){
            val bean = datas[position]
            // Shows the grey placeholder until the banner loads, then applies RoundedCorners with
            // a radius of 1 pixel.
            glide.load(bean.banner_url)
                .placeholder(R.drawable.bg_grey_circular20)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(1)))
                .into(holder.iv)
        }
    }

    // The last row is the footer; plates with type -1 are shown as a picture
    override fun getItemViewType(position: Int): Int {
        // With three plates, itemCount is 4, so position 3 is the footer and positions 0 to 2 are
        // checked against plate_type.
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else {
            if (datas[position].plate_type == -1) {
            ITEM_PIC
            } else {
                ITEM_DATA
        }
        }
    }

    /**
     * Holds the views of a game row for GameUtils.bind.
     */
    class GameVerticalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gameLayout: RelativeLayout
        var iconIv: ImageView
        var smallIconIv: ImageView
        var nameTv: TextView
        var smallNameTv: TextView
        var downloadTv: TextView
        var discountTv: TextView
        var typeTv: TextView
        var gameFlagLayout: FlowTagLayout
        var division: View
        var bannerCV: CardView
        var bannerPlayer: BTVideoPlayer
        var bannerImage: ImageView

        /**
         * Each view is looked up once, when the holder is created, and reused on every later bind.
         */
        init {
            gameLayout = itemView.findViewById(R.id.game_layout)
            iconIv = itemView.findViewById(R.id.icon_iv)
            smallIconIv = itemView.findViewById(R.id.small_icon_iv)
            nameTv = itemView.findViewById(R.id.name_tv)
            smallNameTv = itemView.findViewById(R.id.small_name_tv)
            downloadTv = itemView.findViewById(R.id.download_tv)
            discountTv = itemView.findViewById(R.id.discount_tv)
            typeTv = itemView.findViewById(R.id.type_tv)
            gameFlagLayout = itemView.findViewById(R.id.game_flag_layout)
            division = itemView.findViewById(R.id.division)
            bannerCV = itemView.findViewById(R.id.banner_cv)
            bannerPlayer = itemView.findViewById(R.id.banner_player)
            bannerImage = itemView.findViewById(R.id.banner_image)
        }
    }

    /**
     * The footer's hint text, spinner and empty-state text, toggled in onBindViewHolder.
     */
    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }

    /**
     * These are properties, so they are set during construction, before any adapter callback reads
     * them.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_SEARCH_DATA = 3

    /**
     * Row with only a game name; its tap sends the plate's game_id to the listener.
     */
    class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameTv: TextView = itemView.findViewById(R.id.game_name_tv)
    }
    class PicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv: ImageView = itemView.findViewById(R.id.image)
    }
}

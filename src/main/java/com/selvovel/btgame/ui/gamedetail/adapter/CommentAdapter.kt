/*
 * Shows a list of comments in a RecyclerView with one footer row after them that reports the
 * loading state. Each data row shows the author's name, a circular avatar, the date, the text, the
 * like count and any attached images. Tapping the like area sends a like request when a user is
 * logged in, and otherwise opens the login screen. The footer reads the shared LoadFinish flag, so
 * the caller must update that flag and notify the adapter before the footer text changes.
 */
package com.selvovel.btgame.ui.gamedetail.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.selvovel.base.weight.SelfAdaptionGridView
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.comment.model.CommentBean
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.orderdetail.adapter.PhotoNetAdapter

/**
 * datas is kept as passed, not copied, so items the caller adds appear after the adapter is
 * notified.
 */
class CommentAdapter(private val datas: ArrayList<CommentBean>, internal val mActivity: Activity,
                     private val glide: RequestManager, private val loadFinish: LoadFinish) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType; they only need to differ from each other.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2

    /**
     * Picks the layout by view type and then replaces the inflated layout params so each row fills
     * the width and wraps its height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == ITEM_DATA) {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_comment, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = CommentHolder(view)
        } else {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = FootHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still has one row: the footer at position
        // 0.
        return datas.size + 1
    }

    /**
     * The footer is always last, so a data position indexes datas directly.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentHolder) {
            val bean = datas[position]
            holder.nameTv!!.text = bean.user_nickname
            glide!!.load(bean.user_header_pic).apply(RequestOptions.bitmapTransform(CircleCrop())).error(R.drawable.bg_load_img).into(holder.photoIv!!)
            holder.timeTv!!.text = bean.create_date
            holder.commentTv!!.text = bean.content
            holder.likeTv!!.text = bean.like_sum.toString()
            // Both branches set the colour and the icon because holders are reused, and a row
            // would otherwise keep the like state of an earlier item.
            if (bean.is_like) {
                holder.likeTv!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.color_text_blue))
                holder.likeIv!!.setImageResource(R.drawable.new_btn_like)
            } else {
                holder.likeTv!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.color_main_btn_tv_normal))
                holder.likeIv!!.setImageResource(R.drawable.new_btn_unlike)
            }
            // A new listener is set on every bind, so it always refers to this row's bean and
            // holder.
            holder.likeLayout!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // 判断是否登录
                    if (UserInfo.isLogin()) {
                        //上传点赞
                        GeneralRequest.suggestLike(bean.suggest_id, object :HttpCallBack<Boolean>{
                            // The returned value is taken as the new like state, and the count
                            // moves by one to match: with like_sum 5, true gives 6 and false gives
                            // 4. A null result leaves the row unchanged.
                            override fun onSuccess(result: Boolean?) {
                                if (result != null) {
                                    bean.is_like = result
                                    if (result) {
                                        holder.likeTv!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.color_text_blue))
                                        holder.likeIv!!.setImageResource(R.drawable.new_btn_like)
                                        bean.like_sum = bean.like_sum + 1
                                    } else {
                                        holder.likeTv!!.setTextColor(ContextCompat.getColor(mActivity!!, R.color.color_main_btn_tv_normal))
                                        holder.likeIv!!.setImageResource(R.drawable.new_btn_unlike)
                                        bean.like_sum = bean.like_sum - 1
                                    }
                                    holder.likeTv!!.setText(bean.like_sum.toString())
                                }
                            }

                            // Failures are ignored, so a failed request leaves the icon and the
                            // count as they were.
                            override fun onFailure(error: String) {}
                            override fun onCompleted() {}

                        })
                    } else {
                        //登录
                        val intent = Intent(mActivity, LoginActivity::class.java)
                        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity that is already in the
                        // task instead of stacking a second one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        mActivity!!.startActivity(intent)
                    }
                }
            })
            // Hides the divider under the last data row; with 3 comments, only position 2 has
            // none.
            if (position == datas!!.size - 1) {
                holder.division!!.visibility = View.GONE
            } else {
                holder.division!!.visibility = View.VISIBLE
            }
            // A new PhotoNetAdapter is built on each bind, and the grid is hidden when there are
            // no images so no old photos show.
            if (bean.screen_image!!.size > 0) {
                val adapter = PhotoNetAdapter(bean.screen_image!!, mActivity!!, glide!!)
                holder.photoGv!!.visibility = View.VISIBLE
                holder.photoGv!!.adapter = adapter
            } else {
                holder.photoGv!!.visibility = View.GONE
            }
        } else if (holder is FootHolder) {
            // Once loading has finished, position 0 means datas is empty, so the empty-list hint
            // is shown; otherwise the end-of-list hint is shown. While loading, the spinner is
            // visible.
            if (loadFinish!!.isFinish) {
                holder.progress!!.visibility = View.GONE
                if (position == 0) {
                    holder.hintTv!!.text = "暂无内容"
                } else {
                    holder.hintTv!!.text = mActivity!!.getString(R.string.foot_hint)
                }
            } else {
                holder.progress!!.visibility = View.VISIBLE
                holder.hintTv!!.text = mActivity!!.getString(R.string.loading_hint)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position, which is datas.size, is the footer.
        return if (position == itemCount - 1) ITEM_FOOTER else ITEM_DATA
    }

    /**
     * Looks up the row's child views once, so binding does not search the view tree again.
     */
    class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var photoIv: ImageView
        var nameTv: TextView
        var timeTv: TextView
        var commentTv: TextView
        var photoGv: SelfAdaptionGridView
        var likeLayout: LinearLayout
        var likeIv: ImageView
        var likeTv: TextView
        val division: View

        init {
            photoIv = itemView.findViewById(R.id.photo_iv)
            nameTv = itemView.findViewById(R.id.name_tv)
            timeTv = itemView.findViewById(R.id.time_tv)
            commentTv = itemView.findViewById(R.id.comment_tv)
            photoGv = itemView.findViewById(R.id.photo_gv)
            likeLayout = itemView.findViewById(R.id.like_layout)
            likeIv = itemView.findViewById(R.id.like_iv)
            likeTv = itemView.findViewById(R.id.like_tv)
            division = itemView.findViewById(R.id.division)
        }
    }

    /**
     * Holds the footer's hint text and spinner, which are toggled by the loading flag.
     */
    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var hintTv: TextView
        var progress: ProgressBar

        init {
            hintTv = itemView.findViewById(R.id.hint_tv)
            progress = itemView.findViewById(R.id.progress)
        }
    }

}

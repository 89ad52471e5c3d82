/*
 * Shows the IndexPlate list as single-select category titles: the selected row is bold black on
 * white, and every other row is normal weight in the tips colour on a transparent background.
 * clickPosId holds the selected position, and preHolder holds the last holder styled as selected.
 * That lets a new selection restyle the old row directly, without rebinding it. Both a tap and
 * clickTitle notify the listener first, then move the selection.
 */
package com.selvovel.btgame.ui.main.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selvovel.btgame.R
import com.selvovel.btgame.bean.IndexPlate

class ClassifyTitleAdapter(
    private var clickPosId: Int = 0,
    private val datas: List<IndexPlate>,
    private val mContext: Context,
    private val clickListener: ClassifyTitleClick
) :
    RecyclerView.Adapter<ClassifyTitleAdapter.ClassifyTitleHolder>() {

    private var preHolder: ClassifyTitleHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassifyTitleHolder {
        val inflate: View =
            LayoutInflater.from(mContext).inflate(R.layout.item_classify_title, parent, false)
        // Replaces the inflated params so each row spans the full width and wraps its height.
        val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        inflate.layoutParams = params
        return ClassifyTitleHolder(inflate)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ClassifyTitleHolder, position: Int) {
        val indexPlate = datas[position]
        // Style is reapplied on every bind because holders are reused, so an unselected row must
        // be reset explicitly.
        if (clickPosId == position) {
            //当前是选中状态
            click(holder)
        } else {
            cancel(holder)
        }
        holder.titleTv.text = indexPlate.name
        holder.titleTv.setOnClickListener {
            // Tapping the title that is already selected does nothing, and the listener is not
            // called.
            if (clickPosId != position) {
                clickListener.click(indexPlate)
                if (preHolder != null) {
                    cancel(preHolder)
                }
                clickPosId = position
                click(holder)
            }
        }

    }

    /**
     * Selects a row from code; a position outside datas throws at the lookup.
     */
    fun clickTitle(position:Int){
        val indexPlate = datas[position]
        if (clickPosId != position) {
            clickListener.click(indexPlate)
            if (preHolder != null) {
                cancel(preHolder)
            }
            clickPosId = position
            // Rebinding the row runs click through onBindViewHolder, which also updates preHolder.
            notifyItemChanged(position)
        }
    }

    private fun cancel(holder: ClassifyTitleHolder?) {
        holder?.titleTv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
        holder?.titleTv?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        holder?.titleTv?.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun click(holder: ClassifyTitleHolder?) {
        holder?.titleTv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_black5))
        holder?.titleTv?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        holder?.titleTv?.setBackgroundColor(Color.WHITE)
        // Remembered so the next selection can clear this row's style.
        preHolder = holder
    }


    class ClassifyTitleHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.classify_title_tv)
    }


    interface ClassifyTitleClick {
        fun click(indexPlate: IndexPlate)
    }
}
